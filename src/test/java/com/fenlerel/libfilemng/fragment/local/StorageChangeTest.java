package com.fenlerel.libfilemng.fragment.local;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.storage.StorageManager;

import app.fileitems.FileEntry;
import app.progress.StorageLocations;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A change of the storage volumes keeps the open folder while its volume stays, and goes to the root when it leaves. */
@RunWith(RobolectricTestRunner.class)
public class StorageChangeTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    @Test
    public void folderStaysWhileItsVolumeIsMounted() throws Exception {
        File folder = MainScreen.folder("Demo");
        MainScreen screen = new MainScreen(folder);

        // a volume change, as the watchers report it
        StorageLocations.cachedPaths = null;
        StorageLocations.forceRefresh();
        MainScreen.settle();
        assertEquals(Uri.fromFile(folder), screen.fragment().getCurrentUri());

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).resetStorageVolumeList();
        StorageLocations.forceRefresh();
        MainScreen.settle();
        assertEquals(FileEntry.ROOT_URI, screen.fragment().getCurrentUri());
    }
}
