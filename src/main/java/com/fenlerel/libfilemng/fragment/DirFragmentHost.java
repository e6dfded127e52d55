package com.fenlerel.libfilemng.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.copypaste.PrivoViaManager;

import java.util.List;

/**
 * The screen that holds the directory fragments: it shows them, keeps their breadcrumbs, opens
 * what they ask for and runs their file operations.
 */
public interface DirFragmentHost {
    PrivoViaManager getPrivoViaManager();

    void openEntry(Uri forCurrentUri, FileEntry fileToOpen, String forceViewer, Bundle extras);

    void openUri(Uri uri, Uri scrollToUri, boolean isOpenContextMenu, Bundle extraFrameworkBundle,
                 String intentAction, String intentType);

    void showFragment(Fragment fragment);

    void addFragments(List<LocationInfo> locations, Fragment currentFragment);
}
