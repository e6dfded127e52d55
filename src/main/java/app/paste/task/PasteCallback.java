package app.paste.task;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;

import java.util.Collection;

/**
 * Hears the end of a paste, delete or compress run by PrivoViaManager.
 */
public interface PasteCallback {
    /**
     * @param uris      the entries the operation touched or made; may be null
     * @param pasteArgs the arguments of a paste, else null
     */
    void onOperationFinished(PrivoViaManager.OpType opType, PrivoViaManager.OpResult opResult,
                             @Nullable Collection<Uri> uris, @Nullable PasteArgs pasteArgs);
}
