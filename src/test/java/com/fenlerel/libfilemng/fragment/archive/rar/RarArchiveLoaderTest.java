package com.fenlerel.libfilemng.fragment.archive.rar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.fileitems.FileEntry;
import app.resources2.UriOps;
import app.navigation.FragmentFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

/**
 * RAR archives: a single-volume archive opens on its folders and files, a folder inside it lists,
 * and a file inside it gives its bytes, as a paste out of the archive reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class RarArchiveLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A block of the RAR 4 format: its CRC (the low half of the CRC-32 of the rest), type, flags, size, fields. */
    private static void block(ByteArrayOutputStream out, int type, int flags, byte[] fields) {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        head.write(type);
        le(head, flags, 2);
        le(head, 7 + fields.length, 2);
        head.write(fields, 0, fields.length);
        CRC32 crc = new CRC32();
        crc.update(head.toByteArray());
        le(out, (int) crc.getValue(), 2);
        out.write(head.toByteArray(), 0, head.size());
    }

    private static void le(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++)
            out.write((int) (value >>> (8 * i)));
    }

    /** A stored (unpacked) entry; a null body is a folder. Names use the format's backslash. */
    private static void entry(ByteArrayOutputStream out, String name, byte[] body) {
        byte[] data = body != null ? body : new byte[0];
        byte[] rawName = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        CRC32 crc = new CRC32();
        crc.update(data);
        le(fields, data.length, 4);                         // packed size
        le(fields, data.length, 4);                         // unpacked size
        fields.write(0);                                    // host: MS-DOS
        le(fields, body != null ? crc.getValue() : 0, 4);
        le(fields, (44 << 25) | (1 << 21) | (1 << 16), 4);  // 2024-01-01 as a DOS time
        fields.write(20);                                   // version needed: 2.0
        fields.write(0x30);                                 // method: store
        le(fields, rawName.length, 2);
        le(fields, body != null ? 0x20 : 0x10, 4);          // attributes: archive / folder
        fields.write(rawName, 0, rawName.length);
        block(out, 0x74, 0x8000 | (body != null ? 0 : 0xE0), fields.toByteArray());
        out.write(data, 0, data.length);
    }

    private static List<String> names(List<FileEntry> entries) {
        List<String> names = new ArrayList<>();
        for (FileEntry e : entries)
            names.add(e.getName());
        Collections.sort(names);
        return names;
    }

    @Test
    public void singleVolumeArchiveListsItsFoldersAndFilesAndGivesAFile() throws Exception {
        ByteArrayOutputStream rar = new ByteArrayOutputStream();
        rar.write(new byte[]{0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00}); // the marker
        block(rar, 0x73, 0, new byte[6]);                                 // archive header: one volume
        entry(rar, "docs", null);
        entry(rar, "docs\\readme.txt", "read me".getBytes(StandardCharsets.UTF_8));
        entry(rar, "notes.txt", "hello from rar".getBytes(StandardCharsets.UTF_8));
        block(rar, 0x7B, 0x4000, new byte[0]);                            // end of archive
        File bundle = new File(tmp.getRoot(), "bundle.rar");
        Files.write(bundle.toPath(), rar.toByteArray());

        Uri uri = Uri.fromFile(bundle);
        assertTrue(FragmentFactory.createFragment(uri, null) instanceof RarDirFragment);
        List<FileEntry> top = new RarDirLoader(uri).loadData(null).rawEntries;
        assertEquals(Arrays.asList("docs", "notes.txt"), names(top));
        FileEntry docs = top.get(0).isDirectory() ? top.get(0) : top.get(1);
        assertEquals("docs", docs.getName());

        List<FileEntry> inDocs = new RarDirLoader(docs.getUri()).loadData(null).rawEntries;
        assertEquals(Collections.singletonList("readme.txt"), names(inDocs));
        // extracting it finds its entry by uri, as a paste out of the archive does
        try (InputStream in = UriOps.getEntry(inDocs.get(0).getUri(), null).openInputStream()) {
            assertEquals("read me", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
