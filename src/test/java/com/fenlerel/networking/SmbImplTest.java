package com.fenlerel.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.filemng.support.ServerStore;
import app.fileitems.FileEntry;
import app.navigation.FragmentFactory;
import app.resources2.UriOps;
import app.smb.network.Credentials;
import app.smb.network.SmbDirLoader;
import app.smb.network.SmbServerLoader;
import app.storage.saf.SafHelper;
import app.ui.AppContext;

import com.fenlerel.files.ShadowJarDexFile;
import com.fenlerel.libfilemng.SmbServer;
import com.fenlerel.libfilemng.fragment.samba.SmbDirFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Local network (SMB): a server added by address with a user and password lists its shares and a
 * share's folder, through jcifs as JcifsLoader loads it from the app's asset; a file is read, one
 * pasted in and deleted; a wrong password asks for the login. Against Samba on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJarDexFile.class)
public class SmbImplTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static SambaServer samba;

    @BeforeClass
    public static void startServer() throws Exception {
        samba = new SambaServer(tmp.newFolder("samba"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        samba.close();
    }

    private static List<String> names(List<FileEntry> entries) {
        List<String> names = new ArrayList<>();
        for (FileEntry e : entries)
            names.add(e.getName());
        Collections.sort(names);
        return names;
    }

    /** The loader SmbDirFragment.createLoader makes for a folder uri that carries a user and password. */
    private static SmbDirLoader loader(SmbDirFragment fragment, Uri uri) {
        Credentials credentials = SafHelper.parseCredentials(uri);
        fragment.currentUri = SafHelper.withHostAuthority(uri);
        SmbDirLoader loader = new SmbDirLoader(fragment.openSmbDir(fragment.currentUri, credentials.user, credentials.password),
                fragment, credentials);
        fragment.loaderController = loader;
        return loader;
    }

    @Test
    public void addedServerListsItsSharesAndTheShareOpensTakesAPasteAndADelete() throws Throwable {
        Files.write(new File(samba.share, "notes.txt").toPath(), "hello over smb".getBytes(StandardCharsets.UTF_8));
        new File(samba.share, "docs").mkdir();
        ServerStore.instance.dbHelper = new ServerStore.ServerDbHelper();
        // as the add-server dialog saves it
        ServerStore.instance.saveServer(new SmbServer("", "127.0.0.1", "me", "secret", false, ""));

        List<FileEntry> servers = SmbServerLoader.listServers(true, true);
        assertEquals(1, servers.size());
        Uri host = servers.get(0).getUri();
        assertTrue(FragmentFactory.createFragment(host, null) instanceof SmbDirFragment);
        assertTrue(names(loader(new SmbDirFragment(), host).loadData(null).rawEntries).contains("share"));

        Uri share = host.buildUpon().appendEncodedPath("share/").build();
        List<FileEntry> files = loader(new SmbDirFragment(), share).loadData(null).rawEntries;
        assertEquals(Arrays.asList("docs", "notes.txt"), names(files));
        FileEntry notes = files.get(0).getName().equals("notes.txt") ? files.get(0) : files.get(1);
        // a file opens through the entry the content provider resolves from the listed entry's uri
        try (InputStream in = UriOps.getEntry(notes.getUri(), null).openInputStream()) {
            assertEquals("hello over smb", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // a paste writes into the open folder, and a delete removes what it wrote
        FileEntry pasted = UriOps.uploadFile(share, "copy.txt",
                new ByteArrayInputStream("pasted".getBytes(StandardCharsets.UTF_8)), null, null, null);
        assertEquals("pasted", new String(Files.readAllBytes(new File(samba.share, "copy.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals(6, UriOps.getEntry(share.buildUpon().appendPath("copy.txt").build(), null).getSize());
        pasted.delete();
        assertFalse(new File(samba.share, "copy.txt").exists());
    }

    @Test
    public void wrongPasswordAsksForTheLoginAndTheLoginListsTheShares() throws Throwable {
        SmbDirFragment fragment = new SmbDirFragment();
        SmbDirLoader loader = loader(fragment, Uri.parse("smb://me:wrong@127.0.0.1/"));
        assertTrue(loader.loadData(null).rawEntries.isEmpty());
        assertTrue(AppContext.mainHandler.hasCallbacks(fragment.refreshRunnable));

        fragment.onInput("me", "secret", null); // the login dialog's answer
        assertTrue(names(loader.loadData(null).rawEntries).contains("share"));
    }
}
