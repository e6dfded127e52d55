/*
 * Exercises the vendor drive against an AccountServer started on this machine. signedIn registers
 * a user, opens the main screen and signs in. put writes files and their revisions straight into
 * the server's FilesStore, and drive and find read that store back. The tests act only through the
 * app's screens and calls, then check the result on the server side: reading a file, keeping it
 * offline, making a folder, pasting a local file, deleting, fetching an older revision by link,
 * and listing versions. After each test the server stops, and RemoteConfig.properties and the main
 * screen are reset.
 */
package com.fenlerel.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.accounts.AccountFilesFragment;
import app.accounts.cache.FileIdUtils;
import app.connect.login.ConnectLoginImpl;
import app.ui.AppContext;
import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import server.account.AccountServer;
import server.account.FilesStore;

/**
 * "Fenlerel Cloud" (the signed-in user's vendor drive) against the stand-in account server: its folder lists, a new
 * folder is made, a local file pasted into it is uploaded, a drive file opens with its content and is kept available
 * offline, and a delete removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorDriveTest {
    AccountServer server;

    @After
    public void release() throws Exception {
        // Every test calls signedIn, so server is set by the time this runs.
        server.stop();
        RemoteConfig.properties = null;
        MainScreen.release();
    }

    /** The main screen on a local folder, signed in to a new account of the stand-in server. */
    private MainScreen signedIn(File folder) throws Exception {
        // A new server for each test, with one registered user whose drive put, drive and find
        // work on.
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        server.register("bo@example.com", "pass-word-1", "Bo");
        MainScreen screen = new MainScreen(folder);
        ((ConnectLoginImpl) AppContext.getLogin()).connectManager.signIn2("bo@example.com", "pass-word-1", (error, needsAuth) -> { }, null);
        // signIn2 reports through a callback that is ignored here. The test goes on once
        // isSignedIn turns true.
        AccountJobsTest.settle(() -> AppContext.getLogin().isSignedIn());
        return screen;
    }

    /** A file of the drive's root with its revisions, oldest first. */
    private void put(String name, String... revisions) throws Exception {
        FilesStore.Upload upload = new FilesStore.Upload();
        // An empty parent puts the file in the drive's root. This first commit creates the node
        // with revisions[0].
        upload.parent = "";
        upload.name = name;
        upload.bytes.write(revisions[0].getBytes("UTF-8"));
        FilesStore.Node n = server.files.commit(drive(), upload);
        // Each later revision is committed against the node's key, so ("draft", "final") leaves
        // one node with two revisions, final committed last.
        for (int i = 1; i < revisions.length; i++) {
            FilesStore.Upload next = new FilesStore.Upload();
            next.fileKey = n.key;
            next.bytes.write(revisions[i].getBytes("UTF-8"));
            server.files.commit(drive(), next);
        }
    }

    private Map<String, FilesStore.Node> drive() {
        // The drive is looked up by the account id the server assigned to the registered address.
        return server.files.drive(server.accounts.get("bo@example.com").accountId);
    }

    private FilesStore.Node find(String name) {
        // Returns the first node with exactly this name, or null. Folders are stored with a
        // trailing slash, as find("Docs/") below shows.
        for (FilesStore.Node n : drive().values())
            if (name.equals(n.name))
                return n;
        return null;
    }

    @Test
    public void driveListsCreatesUploadsOpensDeletes() throws Exception {
        File folder = MainScreen.folder("Demo");
        // notes.txt, holding hello, is the local file later copied into the drive.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "notes.txt"))) {
            out.write("hello".getBytes("UTF-8"));
        }
        MainScreen screen = signedIn(folder);
        put("report.txt", "quarterly");

        // the drawer's "Fenlerel Cloud" opens the drive's root
        Uri root = FileIdUtils.buildCloudUri(AppContext.getLogin().getUserId());
        screen.activity.openUri(root, null, false, null, null, null);
        MainScreen.settle();
        assertTrue(String.valueOf(screen.fragment()), screen.fragment() instanceof AccountFilesFragment);
        // The listing arrives after the fragment opens, so entries are read only once the list is
        // no longer empty.
        AccountJobsTest.settle(() -> !screen.fragment().adapter.entries.isEmpty());
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
        // The entry's content stream must give back the 9 bytes of quarterly that put stored.
        try (InputStream in = screen.entry("report.txt").getContentStream()) {
            app.io.IoUtils.copy(in, content);
        }
        assertEquals("quarterly", content.toString("UTF-8"));

        // available offline: a copy of the file is kept in the user's offline folder
        org.robolectric.fakes.RoboMenuItem offline = new org.robolectric.fakes.RoboMenuItem(R.id.available_offline);
        // The item is passed checked, as a toggle turned on. The offline folder must then hold
        // exactly one file with the same content.
        offline.setChecked(true);
        screen.fragment().onMenuItemSelected(offline, screen.entry("report.txt"));
        File offlineDir = new File(app.offline.KeyBuilder.getAvailableOfflineFilesPath());
        AccountJobsTest.settle(() -> offlineDir.list() != null && offlineDir.list().length == 1);
        assertEquals("quarterly", new String(java.nio.file.Files.readAllBytes(offlineDir.listFiles()[0].toPath()), "UTF-8"));
        assertTrue(screen.entry("report.txt").isAvailableOffline());

        screen.menu(R.id.menu_new_folder);
        screen.enterName("Docs");
        // The dialog's name reaches the server as the node Docs/, with dir set.
        AccountJobsTest.settle(() -> find("Docs/") != null);
        assertTrue(find("Docs/").dir);
        // the folder's listing is read again once the folder is made, and then once the upload ends
        AccountJobsTest.settle(() -> screen.fragment().adapter.entries.size() == 2);
        assertTrue(screen.entry("Docs").isDirectory());

        // a local file copied and pasted into the drive is uploaded
        screen.activity.openLocation(Uri.fromFile(folder), null, null);
        MainScreen.settle();
        // Copy is taken in the local folder's view. Reopening the drive root then makes menu_paste
        // upload notes.txt there.
        screen.context("notes.txt", R.id.copy);
        screen.activity.openUri(root, null, false, null, null, null);
        MainScreen.settle();
        screen.menu(R.id.menu_paste);
        AccountJobsTest.settle(() -> find("notes.txt") != null);
        // The head of the uploaded node must carry hello.
        assertEquals("hello", new String(find("notes.txt").head().data, "UTF-8"));

        // Three entries means report.txt, Docs and notes.txt are all listed before the delete
        // starts.
        AccountJobsTest.settle(() -> screen.fragment().adapter.entries.size() == 3);
        screen.context("report.txt", R.id.delete);
        // The delete runs only after the confirmation, and the node disappears from the store once
        // it is done.
        screen.confirm();
        AccountJobsTest.settle(() -> find("report.txt") == null);
        assertNull(find("report.txt"));
    }

    /** A download link asked for an older revision of a drive file gets that revision's content. */
    @Test
    public void aLinkToAnOlderRevisionGetsThatRevision() throws Exception {
        signedIn(MainScreen.folder("Demo"));
        // Two revisions, so revisions.get(0) below is the first one, draft.
        put("plan.docx", "draft", "final");
        FilesStore.Node plan = find("plan.docx");
        // Asks the account for a download url of revision 0, with the file addressed by user id
        // and node key. await blocks until the answer comes.
        Files.UrlAndRevision link = AppContext.getLogin().getAccountInfo().urlAndRevisionAdvPretty(new com.fenlerel.connect.common.files.FileId(
                AppContext.getLogin().getUserId(), plan.key), plan.revisions.get(0).id, com.fenlerel.connect.common.files.DataType.file, 3600L).await();
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
        // The url is opened directly, outside the app, so the content checked is exactly what the
        // server serves for that revision.
        try (InputStream in = new java.net.URL(link.getUrl()).openStream()) {
            app.io.IoUtils.copy(in, content);
        }
        assertEquals("draft", content.toString("UTF-8"));
    }

    /** A drive file's "Versions" lists its revisions, newest first. */
    @Test
    public void versionsListTheRevisions() throws Exception {
        MainScreen screen = signedIn(MainScreen.folder("Demo"));
        com.fenlerel.files.Launch.wifi();
        put("plan.docx", "draft", "final");
        screen.activity.openUri(FileIdUtils.buildCloudUri(AppContext.getLogin().getUserId()), null, false, null, null, null);
        MainScreen.settle();
        AccountJobsTest.settle(() -> !screen.fragment().adapter.entries.isEmpty());
        screen.context("plan.docx", R.id.versions);
        // Choosing Versions starts a FileSaver activity. Its intent is taken from the application
        // and started by hand.
        android.content.Intent versions = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FileSaver saver = org.robolectric.Robolectric.buildActivity(FileSaver.class, versions).setup().get();
        MainScreen.settle();
        java.util.List<com.fenlerel.libfilemng.fragment.versions.VersionsFragment> found = new java.util.ArrayList<>();
        // The VersionsFragment sits in the child fragment manager of one of FileSaver's fragments,
        // so both levels are searched. found is cleared on every try so a retry does not add it
        // twice.
        AccountJobsTest.settle(() -> {
            found.clear();
            for (androidx.fragment.app.Fragment f : saver.getSupportFragmentManager().getFragments())
                for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments())
                    if (c instanceof com.fenlerel.libfilemng.fragment.versions.VersionsFragment)
                        found.add((com.fenlerel.libfilemng.fragment.versions.VersionsFragment) c);
            // The search counts as done only once the adapter exists and holds both revisions.
            return !found.isEmpty() && found.get(0).adapter != null && found.get(0).adapter.entries.size() == 2;
        });
        assertEquals(2, found.get(0).adapter.entries.size());
        java.util.Set<String> listed = new java.util.HashSet<>();
        // Compared as sets of revision ids, so the order shown is not checked here, only that the
        // listed ids match the stored ones.
        for (app.fileitems.FileEntry e : found.get(0).adapter.entries)
            listed.add(e.getRevision(false));
        java.util.Set<String> stored = new java.util.HashSet<>();
        for (FilesStore.Rev r : find("plan.docx").revisions)
            stored.add(r.id);
        assertEquals(stored, listed);
    }
}
