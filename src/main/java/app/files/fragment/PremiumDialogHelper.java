package app.files.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Answers of the go-premium feature dialog (com.fenlerel.libfilemng.fragment.GoPremiumDialog).
 */
public final class PremiumDialogHelper {
    private PremiumDialogHelper() {
    }

    public interface Listener {
        /** The dialog was closed. */
        void onDismiss();

        /** The user chose to upgrade; reason names the feature that asked for it. */
        void onRedirect(@NonNull String redirectionReason, @Nullable String from);

        /** The next dismiss leaves the host open, as another screen is shown over it. */
        void onKeepOpen();
    }
}
