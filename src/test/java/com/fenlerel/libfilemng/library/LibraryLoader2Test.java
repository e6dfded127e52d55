/*
 * Exercises LibraryLoader2's shared cache. A walk of a local root is kept once in nameCache and
 * serves every library type, while uriCache holds each library URI's result. Before and after each
 * test the cache is closed, and LibraryFragment.refreshCache reopens it under the key "test". A
 * generation number guards stores: after a full flush, a result computed under the earlier
 * generation is refused.
 */
package com.fenlerel.libfilemng.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.fileitems.FileEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

/** Media libraries: a local root listed per type, and the cache the library screens share. */
@RunWith(RobolectricTestRunner.class)
public class LibraryLoader2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void releaseApplication() throws Exception {
        LibraryLoader2.closeCache("test");
    }

    @Before
    public void openCache() {
        LibraryLoader2.closeCache("test");
        LibraryFragment.refreshCache(LibraryType.image.uri, "test");
    }

    /**
     * Builds the image or audio library URI for the temporary root: the type's URI plus one
     * segment, local: and the root path with a trailing slash.
     */
    private Uri lib(LibraryType type) {
        return type.uri.buildUpon().appendPath("local:" + tmp.getRoot().getPath() + "/").build();
    }

    private static TreeSet<String> names(LibraryLoader2.CacheResult<List<FileEntry>> result) {
        TreeSet<String> names = new TreeSet<>();
        for (FileEntry e : result.value)
            names.add(e.getName());
        return names;
    }

    private void touch(String path) throws Exception {
        File f = new File(tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        assertTrue(f.createNewFile());
    }

    @Test
    public void eachLibraryListsItsTypeFromTheWholeRootButNotFromDotFolders() throws Exception {
        touch("a.jpg");
        touch("b.txt");
        touch("sub/c.png");
        touch(".thumbs/d.jpg");
        touch("music/song.mp3");

        // b.txt matches neither type and .thumbs/d.jpg sits in a dot folder, so images yield a.jpg
        // and sub/c.png, and audio yields music/song.mp3.
        assertEquals(new TreeSet<>(java.util.Arrays.asList("a.jpg", "c.png")), names(LibraryLoader2.loadFolder(lib(LibraryType.image), false, null)));
        assertEquals(new TreeSet<>(java.util.Collections.singleton("song.mp3")), names(LibraryLoader2.loadFolder(lib(LibraryType.audio), false, null)));
        // one walk of the root serves both types
        assertEquals(1, LibraryLoader2.nameCache.size());
    }

    @Test
    public void flushMarksEveryTypeOfTheRootAndTheNextLoadSeesNewFiles() throws Exception {
        touch("a.jpg");
        Uri images = lib(LibraryType.image), audio = lib(LibraryType.audio);
        // With true the loader answers from the cache only. Before any walk it returns the shared
        // NotCached result; after the walks below it has the one image.
        assertSame(LibraryLoader2.CacheErr.NotCached.result, LibraryLoader2.loadFolder(images, true, null));
        LibraryLoader2.loadFolder(images, false, null);
        LibraryLoader2.loadFolder(audio, false, null);
        assertEquals(1, LibraryLoader2.loadFolder(images, true, null).value.size());

        touch("b.gif");
        // Flushing the image URI also marks the audio entry of the same root Flushed. The next
        // cache-only read misses, and a fresh walk finds a.jpg and b.gif.
        LibraryLoader2.flushCache(images);
        assertSame(LibraryLoader2.CacheErr.Flushed, LibraryLoader2.uriCache.get(audio).error);
        assertSame(LibraryLoader2.CacheErr.NotCached.result, LibraryLoader2.loadFolder(images, true, null));
        assertEquals(2, LibraryLoader2.loadFolder(images, false, null).value.size());
    }

    @Test
    public void aLoadStartedBeforeAFullFlushCannotStoreItsResult() {
        int generation = LibraryLoader2.currentGeneration();
        LibraryLoader2.flushCache(LibraryType.image.uri);
        // The same store is refused under the generation read before the flush and accepted under
        // the current one.
        assertFalse(LibraryLoader2.cachePut(generation, LibraryLoader2.nameCache, "local:/x/", LibraryLoader2.CacheErr.IoError.result));
        assertTrue(LibraryLoader2.cachePut(LibraryLoader2.currentGeneration(), LibraryLoader2.nameCache, "local:/x/", LibraryLoader2.CacheErr.IoError.result));
        LibraryLoader2.closeCache("test");
        assertTrue(LibraryLoader2.currentGeneration() < 0);
    }

    @Test
    public void cacheKeysTurnBackIntoTheirLocations() {
        // A local: key becomes a file URI that keeps the trailing slash; a cloud: key parses as
        // the URI after the prefix.
        Uri local = LibraryLoader2.parseCacheKey("local:/storage/emulated/0/");
        assertEquals("file", local.getScheme());
        assertEquals("/storage/emulated/0/", local.getPath());

        Uri cloud = LibraryLoader2.parseCacheKey("cloud:account://gdrive/Docs/x");
        assertEquals("account", cloud.getScheme());
        assertEquals("gdrive", cloud.getAuthority());
        assertEquals("/Docs/x", cloud.getPath());

        Uri libCloud = LibraryType.video.uri.buildUpon().appendPath("cloud:account://gdrive").build();
        assertEquals(Uri.parse("account://gdrive"), LibraryLoader2.getCloudAccountUri(libCloud));
        // A library URI with a local root has no cloud account.
        assertNull(LibraryLoader2.getCloudAccountUri(lib(LibraryType.video)));
    }
}
