package lib.core.files.save;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The steps of a save that the saving screen is told about.
 */
public final class SaveHelper {
    private SaveHelper() {
    }

    public interface SaveListener {
        void onSaveStarted();

        /** The save needs a premium feature: the screen offers the upgrade. */
        void showGoPremium(@NonNull String feature, @Nullable String description);

        void onSaveFinished();
    }
}
