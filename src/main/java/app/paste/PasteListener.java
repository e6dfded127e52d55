/*
 * Callback told when a paste operation ends, with its type, its result, the resulting uris and the
 * paste arguments, which may be null.
 */
package app.paste;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.PasteArgs;

import java.util.List;

public interface PasteListener {
    void onPasteFinished(PrivoViaManager.OpType opType, PrivoViaManager.OpResult result, List<Uri> resultUris,
                         @Nullable PasteArgs pasteArgs);
}
