/*
 * Accepts every proposed name: accept returns true whatever listener, folder URI, name or lastDot
 * array it is given.
 */
package app.filemng.dialog;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenlerel.libfilemng.fragment.dialog.NameDialogFragment;

public final class FilterAccepter {

    public static boolean accept(@Nullable NameDialogFragment.NameDialogListener fragment, Uri folderUri, @Nullable String name, boolean[] lastDot) {
        return true;
    }
}
