/*
 * Builds the tree root/b/c holding one 10-byte file, plus an empty sibling b-x, and scans it into
 * a DirSizeCache. Each test then deletes part of the tree and refreshes the parent. Deleted
 * folders must read as -1, and the refreshed parent must read 0 because it has nothing left.
 */
package com.fenlerel.libfilemng.fragment.analyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The analyzer's cached folder sizes after a folder is deleted, beside a sibling whose name goes
 * on with a dash ("b-x" sorts between "b" and "b/c").
 */
public class DirSizeCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;
    private File b;
    private File c;

    private DirSizeCache scanned() throws Exception {
        root = tmp.getRoot();
        b = new File(root, "b");
        c = new File(b, "c");
        assertTrue(c.mkdirs());
        assertTrue(new File(root, "b-x").mkdir());
        try (FileOutputStream out = new FileOutputStream(new File(c, "f.txt"))) {
            out.write(new byte[10]);
        }
        DirSizeCache cache = new DirSizeCache(root);
        cache.scan();
        // The scan must already count f.txt's 10 bytes under c, or the later -1 would prove
        // nothing.
        assertEquals(10, cache.getSize(c));
        return cache;
    }

    /**
     * Deletes depth first because File.delete fails on a non-empty directory; listFiles returns
     * null for a plain file, which ends the recursion.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (File child : children)
                deleteTree(child);
        assertTrue(f.delete());
    }

    @Test
    public void aDeletedSubfolderLeavesTheCache() throws Exception {
        DirSizeCache cache = scanned();
        deleteTree(c);
        cache.refresh(b);
        // The removed c reads as -1, while b, whose only content was c, reads 0.
        assertEquals(-1, cache.getSize(c));
        assertEquals(0, cache.getSize(b));
    }

    @Test
    public void aDeletedFolderTakesItsSubfoldersOut() throws Exception {
        DirSizeCache cache = scanned();
        deleteTree(b);
        cache.refresh(root);
        // c disappears together with its deleted parent b, even though only root was refreshed.
        assertEquals(-1, cache.getSize(c));
        assertEquals(0, cache.getSize(root));
    }
}
