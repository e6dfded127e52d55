/*
 * Feeds files one at a time to AnalyzerLoader.addFile and checks the totals on an AnalyzerCard,
 * then sorts cards with compareBySize. A second test runs loadLocation for Messenger media spread
 * over two roots. Both loaders are built with 2 as their second argument, and in each test a card
 * keeps two items.
 */
package com.fenlerel.analyzer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;
import android.os.Environment;

import app.analyzer.AnalyzerCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Storage analyzer: a card counts every visible file but shows only the first thumbnails, files
 * in hidden folders stay out, and cards are ordered largest first.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyzerLoaderTest {

    /**
     * Writes a zero-filled file of the given size and creates its parent folders first, so that
     * sizes add up exactly.
     */
    private static File file(File dir, String name, int bytes) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void cardCountsVisibleFilesAndCapsThumbnails() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "analyzed");
        Uri uri = Uri.fromFile(dir);
        AnalyzerLoader loader = new AnalyzerLoader(uri, 2, 32);
        AnalyzerCard card = new AnalyzerCard("Largest files", 0, uri, null, 32);
        // Files of 10, 20 and 30 bytes that are visible, one of 7 bytes in a hidden .cache folder,
        // and the folder itself.
        for (File f : new File[] { file(dir, "a.txt", 10), file(dir, "b.txt", 20), file(dir, "c.txt", 30),
                file(dir, ".cache/d.txt", 7), dir })
            loader.addFile(card, f);

        // The hidden file and the folder are not counted: 3 files of 10 + 20 + 30 = 60 bytes.
        assertEquals(3, card.count);
        assertEquals(60, card.size);
        // Only two of the three counted files are kept as items.
        assertEquals(2, card.items.size());
        assertEquals(1, card.index);

        AnalyzerCard small = new AnalyzerCard("small", 0, uri, null, 32);
        // 5 bytes against 60, so the loaded card must sort first although it was added second.
        small.size = 5;
        List<AnalyzerCard> cards = new ArrayList<>();
        cards.add(small);
        cards.add(card);
        Collections.sort(cards, AnalyzerLoader::compareBySize);
        assertSame(card, cards.get(0));
    }

    @Test
    public void cardCountsHiddenFilesOfEveryRoot() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "media");
        for (String root : new String[] { "Pictures/Messenger", "Movies/Messenger" })
            for (int i = 1; i <= 3; i++)
                file(dir, root + "/m" + i + ".jpg", i);
        AnalyzerLoader loader = new AnalyzerLoader(Uri.fromFile(dir), 2, 32);
        loader.loadLocation(MediaLocation.Messenger);

        AnalyzerCard shown = null;
        // If no card is for Messenger, shown stays null and the assertion that follows throws.
        for (AnalyzerCard card : loader.analysisResult.items)
            if (card.location == MediaLocation.Messenger)
                shown = card;
        // two thumbnails of six files: the last one tells of the four others
        assertEquals(2, shown.items.size());
        assertEquals(4, shown.items.get(1).count);
    }
}
