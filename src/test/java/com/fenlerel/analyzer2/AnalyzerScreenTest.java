/*
 * Creates two pictures under DCIM/Camera in the storage folder that holds a Demo folder. It then
 * opens the analyzer on that storage through MelveTorFragment.openAnalyzer and, after
 * MainScreen.settle, picks the DCIM card from the adapter's data. The card must count both
 * pictures and their 3000 + 2000 = 5000 bytes. Teardown releases MainScreen.
 */
package com.fenlerel.analyzer2;

import static org.junit.Assert.*;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.analyzer.AnalyzerCard;

import com.fenlerel.filemao.R;
import com.fenlerel.files.home.MelveTorFragment;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Storage analyzer, opened from a storage tile: the camera folder gets a card with its pictures and
 * their size.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyzerScreenTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    /**
     * Parent folders are created first so that the nested camera path can be written.
     */
    private static void file(File f, int bytes) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void cameraCardListsPictures() throws Exception {
        File folder = MainScreen.folder("Demo");
        // The storage root is the parent of Demo, so DCIM sits beside Demo.
        File storage = folder.getParentFile();
        file(new File(storage, "DCIM/Camera/IMG_1.jpg"), 3000);
        file(new File(storage, "DCIM/Camera/IMG_2.jpg"), 2000);
        MainScreen screen = new MainScreen(folder);

        MelveTorFragment.openAnalyzer(Uri.fromFile(storage), "Internal storage", screen.activity, "Home");
        MainScreen.settle();
        AnalyzerFragment analyzer = (AnalyzerFragment) screen.activity.getCurrentFragment();
        RecyclerView cards = analyzer.getView().findViewById(R.id.cards_recycler_analyzer);
        // The RecyclerView shows the fragment's adapter, so the adapter's data is what the screen
        // renders.
        assertEquals(analyzer.adapter, cards.getAdapter());
        AnalyzerCard camera = null;
        for (int i = 0; i < analyzer.adapter.data.items.size(); i++) {
            AnalyzerCard card = analyzer.adapter.data.items.get(i);
            // The list can hold null entries; they are skipped.
            if (card != null && card.location == MediaLocation.DCIM) {
                camera = card;
            }
        }
        assertNotNull(camera);
        assertEquals(2, camera.count);
        assertEquals(5000, camera.size);
    }
}
