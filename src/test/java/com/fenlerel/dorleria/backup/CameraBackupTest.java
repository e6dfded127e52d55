/*
 * Drives the backup switch end to end under Robolectric. A fake media store lists the .jpg files
 * under DCIM, the account server holds the signed-in user's drive, and the test keeps running the
 * services the app starts until both camera pictures are in that drive. Uploaded files are matched
 * back to the camera folder through their localPath metadata and compared by content. The settings
 * screen is then checked for the switch state and folder summary. Static state the test changes is
 * reset after each run.
 */
package com.fenlerel.dorleria.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.connect.login.ConnectLoginImpl;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.files.BackupSettingsFragment;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import net.gotev.uploadservice.UploadService;
import server.account.AccountServer;
import server.account.FilesStore;

/**
 * Settings' "Back up settings": signed in, turning the backup on finds the camera folder and uploads its pictures into the
 * drive's backups (the stand-in account server's store), and the screen shows the backup on for that folder.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBackupTest {
    AccountServer server;
    /**
     * Holds the config state from before the test changes it, so that it can be put back after the
     * test.
     */
    int configState;

    /** The system's media store: the pictures on the storage, by path. */
    public static class Media extends ContentProvider {
        /**
         * This is the root the query walks; the test sets it before the provider is created.
         */
        static File storage;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the DATA column, the file path, is filled; projection, selection and sort order
            // are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            List<File> files = new ArrayList<>();
            collect(storage, files);
            for (File f : files) {
                // The first selection argument is read as a LIKE pattern with its % signs stripped
                // and matched as a plain substring of the path. With no arguments, every .jpg
                // under storage is returned.
                String like = args != null && args.length > 0 ? args[0].replace("%", "") : "";
                if (f.getName().endsWith(".jpg") && f.getPath().contains(like))
                    cursor.addRow(new Object[]{f.getPath()});
            }
            return cursor;
        }

        static void collect(File dir, List<File> out) {
            File[] children = dir.listFiles();
            // listFiles gives null for a non-directory or an unreadable one, which the loop treats
            // as empty.
            for (int i = 0; children != null && i < children.length; i++) {
                if (children[i].isDirectory())
                    collect(children[i], out);
                else
                    out.add(children[i]);
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void release() throws Exception {
        // Undoes what the test set on shared static state, so later tests in the same JVM start
        // from the defaults.
        app.config.TagContainerManager.container.state = configState;
        server.stop();
        RemoteConfig.properties = null;
        UploadService.e0.clear();
        MainScreen.release();
    }

    /** Runs the services the app started, as Android would, until it starts no more. */
    private void runStartedServices() {
        // Pops started-service intents one at a time. A service run here may start others, which
        // join the queue and are run in the same loop. Intents for any other service are dropped.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(BackupCheckService.class.getName()))
                Robolectric.buildService(BackupCheckService.class, started).create().startCommand(0, 1);
            else if (started.getComponent().getClassName().equals(UploadService.class.getName()))
                Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
        }
    }

    @Test
    public void backupUploadsCameraPictures() throws Exception {
        File demo = MainScreen.folder("Demo");
        File camera = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (String name : new String[]{"IMG_1.jpg", "IMG_2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(camera, name))) {
                out.write(("picture " + name).getBytes("UTF-8"));
            }
        }
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        server.register("bo@example.com", "pass-word-1", "Bo");
        MainScreen screen = new MainScreen(demo);
        // The provider scans DCIM, the camera folder's parent, so the app's media query finds the
        // two camera pictures.
        Media.storage = camera.getParentFile();
        // The provider is registered under the media store's authority, so the app's MediaStore
        // queries reach it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        // the phone is on Wi-Fi
        com.fenlerel.files.Launch.wifi();
        ((ConnectLoginImpl) AppContext.getLogin()).connectManager.signIn2("bo@example.com", "pass-word-1", (error, needsAuth) -> { }, null);
        AccountJobsTest.settle(() -> AppContext.getLogin().isSignedIn());

        // the remote settings are loaded (the drive's space row reads them; they load at start)
        configState = app.config.TagContainerManager.container.state;
        // Set to 1 so the screen treats the remote settings as loaded; @After puts back the value
        // saved just above.
        app.config.TagContainerManager.container.state = 1;
        // Settings' "Back up settings" row opens the backup's screen
        screen.activity.openLocation(FileEntry.BACKUP_URI, null, null);
        MainScreen.settle();
        BackupSettingsFragment backup = (BackupSettingsFragment) screen.activity.getSupportFragmentManager().findFragmentById(
                com.fenlerel.filemao.R.id.content_container);
        Preference onOff = backup.getPreferenceScreen().findPreference("100");
        ((SwitchPreferenceCompat) onOff).setChecked(true);
        // setChecked only changes the stored value, so the fragment's change handler is called
        // directly to start the backup.
        backup.onPreferenceChange(onOff, true);

        FilesStore store = server.files;
        String account = server.accounts.get("bo@example.com").accountId;
        // Each round runs the services queued so far, then counts the drive nodes named IMG_; the
        // wait ends once both pictures are there.
        AccountJobsTest.settle(() -> {
            runStartedServices();
            int uploaded = 0;
            for (FilesStore.Node n : store.drive(account).values())
                uploaded += n.name != null && n.name.startsWith("IMG_") ? 1 : 0;
            return uploaded == 2;
        });
        List<String> backedUp = new ArrayList<>();
        // Keeps only files whose localPath metadata is the path of the same-named file in the
        // camera folder, and reads their head() content.
        for (FilesStore.Node n : store.drive(account).values())
            if (!n.dir && new File(camera, n.name).getPath().equals(n.metadata.get("localPath")))
                backedUp.add(new String(n.head().data, "UTF-8"));
        // Sorted so the comparison does not depend on the drive's iteration order.
        java.util.Collections.sort(backedUp);
        assertEquals(java.util.Arrays.asList("picture IMG_1.jpg", "picture IMG_2.jpg"), backedUp);

        // the screen shows the backup on, for the camera folder
        backup.refreshFolderSummary(backup);
        assertTrue(((SwitchPreferenceCompat) backup.getPreferenceScreen().findPreference("100")).isChecked());
        assertEquals("Camera", backup.buildFolderSummary());
    }
}
