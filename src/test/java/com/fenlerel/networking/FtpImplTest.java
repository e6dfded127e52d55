package com.fenlerel.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.filemng.ftp.FtpBridge;
import app.filemng.ftp.FtpDirectoryLoader;
import app.filemng.ftp.FtpServerLoader;
import app.filemng.support.ServerStore;
import app.fileitems.FileEntry;
import app.navigation.FragmentFactory;
import app.resources2.UriOps;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.fragment.dialog.FtpServerDialog;
import com.fenlerel.libfilemng.fragment.ftp.FtpDirFragment;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.message.MessageResource;
import org.apache.ftpserver.message.MessageResourceFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * FTP servers: a server added in the add-server dialog is listed, opened through the FTP
 * implementation loaded by class name, its folder listed, a file read back, one written and a folder made,
 * against an FTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DefaultFtpServer ftpd;
    private File home;
    private int port;

    @Before
    public void startServer() throws Exception {
        home = tmp.newFolder("home");
        Files.write(new File(home, "notes.txt").toPath(), "hello over ftp".getBytes(StandardCharsets.UTF_8));
        new File(home, "docs").mkdir();

        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("me");
        user.setPassword("secret");
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        users.save(user);

        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(users);
        // RFC 3659 puts a space before an MLST entry's facts; the server's stock reply leaves it out
        final MessageResource messages = new MessageResourceFactory().createMessageResource();
        factory.setMessageResource(new MessageResource() {
            @Override
            public String getMessage(int code, String subId, String language) {
                return code == 250 && "MLST".equals(subId) ? "Listing\n {output.msg}End" : messages.getMessage(code, subId, language);
            }

            @Override
            public Map<String, String> getMessages(String language) {
                return messages.getMessages(language);
            }

            @Override
            public List<String> getAvailableLanguages() {
                return messages.getAvailableLanguages();
            }
        });
        ftpd = (DefaultFtpServer) factory.createServer();
        ftpd.start();
        port = ftpd.getListener("default").getPort();
        // the store was opened once per process; give it this test's application
        ServerStore.instance.dbHelper = new ServerStore.ServerDbHelper();
    }

    @After
    public void stop() throws Exception {
        for (org.apache.commons.net.ftp.FTPClient client : FtpImpl.ftpClients.values())
            FtpImpl.shutdownQuietly(client);
        FtpImpl.ftpClients.clear();
        ftpd.stop();
    }

    @Test
    public void savedServerListsItsFolderAndReadsAFile() throws Throwable {
        assertTrue(FtpBridge.INST instanceof FtpImpl);
        // the user adds the server in the add-server dialog: address, port, user and password, the rest as it comes
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FtpServerDialog.newInstance(null).show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.host)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.serverPort)).setText("" + port);
        ((EditText) dialog.findViewById(R.id.user)).setText("me");
        ((EditText) dialog.findViewById(R.id.pass)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<FileEntry> servers = FtpServerLoader.listServers();
        assertEquals(1, servers.size());
        Uri uri = servers.get(0).getUri();
        assertTrue(FragmentFactory.createFragment(uri, null) instanceof FtpDirFragment);

        // what FtpDirFragment's loader lists, given the server and the uri as onCreate resolves them
        FtpServer server = (FtpServer) ServerStore.instance.findServerFromUri(uri);
        List<String> names = new ArrayList<>();
        FileEntry notes = null;
        for (FileEntry e : new FtpDirectoryLoader(ServerStore.stripServerParams(uri), server).loadData(null).rawEntries) {
            names.add(e.getName());
            if ("notes.txt".equals(e.getName()))
                notes = e;
        }
        Collections.sort(names);
        assertEquals(java.util.Arrays.asList("docs", "notes.txt"), names);

        // a file opens through the entry the content provider resolves from the listed entry's uri
        try (InputStream in = UriOps.getEntry(notes.getUri(), null).openInputStream()) {
            assertEquals("hello over ftp", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // a pasted file is written into the open folder, and a folder is made there; both come back as
        // entries of that folder, with what the server tells of them
        FileEntry pasted = UriOps.uploadFile(uri, "copy.txt", new java.io.ByteArrayInputStream("pasted".getBytes(StandardCharsets.UTF_8)), null, null, null);
        assertEquals("pasted", new String(Files.readAllBytes(new File(home, "copy.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals(6, pasted.getSize());
        assertEquals("/copy.txt", pasted.getUri().getPath());
        FileEntry made = FtpBridge.INST.createFolder(null, uri, "made");
        assertTrue(new File(home, "made").isDirectory());
        assertTrue(made.isDirectory());
        assertEquals("/made", made.getUri().getPath());
    }

    /** Two servers saved on one host, each with its own user, list each its own folder. */
    @Test
    public void twoServersOnOneHostListTheirOwnFolders() throws Throwable {
        File other = tmp.newFolder("other");
        new File(other, "theirs.txt").createNewFile();
        BaseUser user = new BaseUser();
        user.setName("you");
        user.setPassword("other");
        user.setHomeDirectory(other.getAbsolutePath());
        ftpd.getUserManager().save(user);
        ServerStore.instance.saveServer(new FtpServer(FtpServer.Type.FTP, "127.0.0.1", port, "me", "secret", false, "", null,
                FtpServer.ConnectionMode.Passive, FtpServer.EncryptionMode.Explicit));
        ServerStore.instance.saveServer(new FtpServer(FtpServer.Type.FTP, "127.0.0.1", port, "you", "other", false, "", null,
                FtpServer.ConnectionMode.Passive, FtpServer.EncryptionMode.Explicit));

        List<List<String>> listings = new ArrayList<>();
        for (FileEntry saved : FtpServerLoader.listServers()) {
            Uri uri = saved.getUri();
            FtpServer server = (FtpServer) ServerStore.instance.findServerFromUri(uri);
            List<String> names = new ArrayList<>();
            for (FileEntry e : new FtpDirectoryLoader(ServerStore.stripServerParams(uri), server).loadData(null).rawEntries)
                names.add(e.getName());
            Collections.sort(names);
            listings.add(names);
        }
        assertEquals(java.util.Arrays.asList(java.util.Arrays.asList("docs", "notes.txt"),
                Collections.singletonList("theirs.txt")), listings);
    }

    /** An ftp address that names the user and the password, with no saved server, logs in with them. */
    @Test
    public void addressWithUserAndPasswordListsItsFolder() {
        List<String> names = new ArrayList<>();
        for (FileEntry e : FtpBridge.INST.enumFolder(Uri.parse("ftp://me:secret@127.0.0.1:" + port + "/")))
            names.add(e.getName());
        Collections.sort(names);
        assertEquals(java.util.Arrays.asList("docs", "notes.txt"), names);
    }
}
