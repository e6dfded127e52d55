/*
 * Runnable that shows a short "folder does not exist" toast on the given DirFragment's activity.
 */
package com.fenlerel.libfilemng.fragment;

import android.widget.Toast;

import com.fenlerel.libfilemng.ResourceIds;

final class FolderNotFoundToast implements Runnable {

    final DirFragment fragment;

    FolderNotFoundToast(DirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Toast.makeText(fragment.getActivity(),
                ResourceIds.string.folder_does_not_exist, Toast.LENGTH_SHORT).show();
    }
}
