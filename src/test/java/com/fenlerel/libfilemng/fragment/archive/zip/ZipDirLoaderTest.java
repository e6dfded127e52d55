/*
 * Writes small zip files with java.util.zip, turns their file URIs into archive URIs with
 * ZipDirLoader.toZipUri and lists them with ZipDirLoader.listEntries. Listing the root must show a
 * top-level file and a docs folder, even though the archive holds no entry of its own for that
 * folder. Listing the folder's URI must give its children. An archive whose names are written in a
 * single-byte Cyrillic code page must make listing throw NeedZipEncodingException instead of
 * returning names.
 */
package com.fenlerel.libfilemng.fragment.archive.zip;

import static org.junit.Assert.*;

import android.net.Uri;

import com.fenlerel.office.filesList.NeedZipEncodingException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.fileitems.FileEntry;

/** Browsing a zip archive: its root, a folder inside it, and names that need an encoding choice. */
@RunWith(RobolectricTestRunner.class)
public class ZipDirLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File zip(String charset, String... names) throws Exception {
        // The name counts the entries so that archives with different entry counts get different
        // files; TemporaryFolder.newFile fails if the name already exists.
        File file = tmp.newFile("test" + names.length + ".zip");
        // The charset given to ZipOutputStream decides how entry names are encoded; only UTF-8
        // sets the zip flag that marks names as UTF-8.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file), Charset.forName(charset))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write("data".getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return file;
    }

    private static List<String> names(List<FileEntry> entries) {
        List<String> names = new ArrayList<>();
        for (FileEntry e : entries)
            names.add(e.getName());
        Collections.sort(names);
        return names;
    }

    @Test
    public void rootAndSubfolderList() throws Exception {
        Uri uri = ZipDirLoader.toZipUri(Uri.fromFile(zip("UTF-8", "a.txt", "docs/b.txt", "docs/c.txt")));
        List<FileEntry> root = ZipDirLoader.listEntries(uri);
        assertEquals(List.of("a.txt", "docs"), names(root));
        // No entry order is assumed from listEntries, so the folder is picked out by isDirectory.
        FileEntry docs = root.get(0).isDirectory() ? root.get(0) : root.get(1);
        assertEquals(List.of("b.txt", "c.txt"), names(ZipDirLoader.listEntries(docs.getUri())));
    }

    @Test(expected = NeedZipEncodingException.class)
    public void nonUnicodeNamesAskForAnEncoding() throws Exception {
        // The Cyrillic name is written in windows-1251, and listEntries is expected to throw
        // rather than hand back a decoded name.
        ZipDirLoader.listEntries(ZipDirLoader.toZipUri(Uri.fromFile(zip("windows-1251", "\u043f\u0440\u0438\u0432\u0435\u0442.txt"))));
    }
}
