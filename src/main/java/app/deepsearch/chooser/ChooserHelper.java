/*
 * Exposes a static entry point for showing a directory chooser; its body only calls
 * Debug.failAssert and shows nothing.
 */
package app.deepsearch.chooser;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;

public final class ChooserHelper {

    public static void showChooser(DirectoryChooserFragment.ChooserCallbacks pickerCallback, boolean isAdd) {
        Debug.failAssert();
    }
}
