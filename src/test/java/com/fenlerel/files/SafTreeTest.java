/*
 * Checks the app's documents-provider flow against DeviceDocuments, a ContentProvider that serves
 * a cache-dir folder under the external storage documents authority. The first test drives the
 * request hint twice through askForFolder. Once it is cancelled, and once it goes through a
 * simulated folder-picker answer. Each time the hint's result is relayed to the browser by hand,
 * and after the grant the test lists and reads the folder through the provider. The second test
 * uses refusedAtOnce to put the hint in the state of a quickly refused volume request and checks
 * both answers to the documents-app offer. collect gathers visible texts for the listing check.
 */
package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.fileitems.FileEntry;
import app.resources2.UriOps;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.StorageRootConvertOp;
import com.fenlerel.libfilemng.entry.DocumentFileEntry;
import com.fenlerel.libfilemng.fragment.documentfile.DocumentFileFragment;
import com.fenlerel.libfilemng.fragment.documentfile.DocumentFileUtils;
import com.fenlerel.libfilemng.safpermrequest.SafRequestHint;
import com.fenlerel.libfilemng.safpermrequest.SafRequestOp;

/**
 * A storage the app may only write through the documents provider: the browser asks for the
 * folder (the hint, then the system's folder picker), lists it through the provider and opens a
 * file from it. Cancelling the hint grants nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SafTreeTest {
    /**
     * The provider registers under this authority and the test's tree uris use it too, so the
     * resolver routes them to DeviceDocuments.
     */
    static final String AUTHORITY = "com.android.externalstorage.documents";

    /**
     * The device's documents provider, in the contract's uri form (tree/T/document/D[/children]);
     * document "primary:path" is the file at path on the primary storage.
     */
    public static class DeviceDocuments extends ContentProvider {
        /**
         * The root that document ids resolve under. It is static because Robolectric makes the
         * provider instance, so the test sets it before creating the provider.
         */
        static File storage;

        /**
         * Resolves a document id by dropping everything up to the first colon, so
         * primary:Stick/a.txt becomes storage/Stick/a.txt. An id with no colon gives indexOf -1,
         * so the whole id is used as the path. A missing file throws, which query turns into a
         * short cursor and openFile passes on.
         */
        private static File file(String docId) throws FileNotFoundException {
            File f = new File(storage, docId.substring(docId.indexOf(':') + 1));
            if (!f.exists()) {
                throw new FileNotFoundException(docId);
            }
            return f;
        }

        /**
         * Adds one row in the projection's columns, since MatrixCursor's row builder ignores
         * columns that are not in the projection. Directories get the directory mime type and
         * every other file gets text/plain, and each row claims write and delete support.
         */
        private static void row(MatrixCursor c, String docId) throws FileNotFoundException {
            File f = file(docId);
            c.newRow().add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, docId)
                    .add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, f.getName())
                    .add(DocumentsContract.Document.COLUMN_MIME_TYPE, f.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "text/plain")
                    .add(DocumentsContract.Document.COLUMN_SIZE, f.length())
                    .add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, f.lastModified())
                    .add(DocumentsContract.Document.COLUMN_FLAGS, DocumentsContract.Document.FLAG_SUPPORTS_WRITE | DocumentsContract.Document.FLAG_SUPPORTS_DELETE);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<String> path = uri.getPathSegments();
            // Fewer than 4 segments carry no document id, as with a bare tree uri of 2 segments.
            if (path.size() < 4) {
                throw new UnsupportedOperationException("not a document: " + uri);
            }
            MatrixCursor c = new MatrixCursor(projection);
            try {
                if (path.size() == 5) { // the children of document D
                    // Child ids are the parent id plus /name, so primary:Stick lists
                    // primary:Stick/a.txt and primary:Stick/b.txt.
                    for (String name : file(path.get(3)).list()) {
                        row(c, path.get(3) + "/" + name);
                    }
                } else {
                    row(c, path.get(3));
                }
            } catch (FileNotFoundException e) {
                return c;
            }
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the document's file directly, with the mode string converted by parseMode; a
            // missing file throws FileNotFoundException from file.
            return ParcelFileDescriptor.open(file(uri.getPathSegments().get(3)), ParcelFileDescriptor.parseMode(mode));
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

    @Test
    public void grantedFolderIsListedAndOpenedThroughTheProvider() throws Exception {
        // Stick holds two files with known contents, alpha and beta, which are read back later
        // through the provider.
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        File stick = new File(storage, "Stick");
        stick.mkdirs();
        Files.writeString(new File(stick, "a.txt").toPath(), "alpha");
        Files.writeString(new File(stick, "b.txt").toPath(), "beta");
        Launch.mount(storage);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage root must be set before the provider is created and queried, because file
        // resolves every id against it.
        DeviceDocuments.storage = storage;
        // Registers DeviceDocuments under AUTHORITY, so the content resolver sends the test's tree
        // uris to it.
        Robolectric.buildContentProvider(DeviceDocuments.class).create(AUTHORITY);

        org.robolectric.android.controller.ActivityController<FcFileBrowserWithDrawer> browser = Robolectric.buildActivity(FcFileBrowserWithDrawer.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), FcFileBrowserWithDrawer.class)).setup();
        FcFileBrowserWithDrawer main = browser.get();
        Launch.settle();
        Launch.acceptEula(main);

        // The folder is asked for as a file uri, and the grant later comes back as a tree uri for
        // primary:Stick.
        Uri folder = Uri.fromFile(stick);
        // the user cancels the hint: nothing is granted and the browser stays where it was
        SafRequestHint hint = askForFolder(main, folder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.settle();
        assertTrue(hint.isFinishing());
        // Robolectric does not carry a finished activity's result back to its caller, so the test
        // relays the hint's result code and data to main.
        shadowOf(main).receiveResult(hint.getIntent(), shadowOf(hint).getResultCode(), shadowOf(hint).getResultIntent());
        Launch.settle();
        // Cancelling must leave no persisted grant, and the op that askForFolder stored in
        // pendingOp must end null.
        assertTrue(main.getContentResolver().getPersistedUriPermissions().isEmpty());
        assertNull(((app.resources2.PendingOpActivity) main).pendingOp);

        // the user goes on to the system's folder picker and picks the folder
        hint = askForFolder(main, folder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();
        // The positive button hands over to the system picker. The test reads the picker intent
        // the hint started instead of running a picker.
        Intent picker = shadowOf(hint).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The picker's answer is a tree uri for primary:Stick with read, write and persistable
        // flags, as a picker that grants the folder returns it.
        shadowOf(hint).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Stick"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        Launch.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(hint).getResultCode());
        assertTrue(hint.isFinishing());
        // The result is relayed as before, now with RESULT_OK.
        shadowOf(main).receiveResult(hint.getIntent(), Activity.RESULT_OK, shadowOf(hint).getResultIntent());
        Launch.settle();
        Launch.frames(main);

        // the browser lists the folder through the provider
        DocumentFileFragment list = (DocumentFileFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        // The listed location uses the storage scheme, not the tree uri the picker returned.
        assertEquals("storage", list.getCurrentUri().getScheme());
        List<String> texts = new ArrayList<>();
        collect(list.getView(), texts);
        assertTrue(texts.toString(), texts.contains("a.txt") && texts.contains("b.txt"));

        // and opens a file of it: the entry of the listed row reads the document
        Uri listed = null;
        // Keeps the uri of the last entry named a.txt, and listed stays null if none matches.
        for (FileEntry e : DocumentFileUtils.listEntries(list.getCurrentUri())) {
            listed = "a.txt".equals(e.getFileName()) ? e.getUri() : listed;
        }
        // Resolving the listed uri again must give a DocumentFileEntry, whose stream reads the
        // document through the provider and so yields alpha.
        FileEntry viewed = UriOps.getEntry(listed, null);
        assertTrue(viewed instanceof DocumentFileEntry);
        try (InputStream in = viewed.getContentStream()) {
            assertEquals("alpha", new String(in.readAllBytes()));
        }
        // the entry for a file of the granted folder (as a rename on that storage makes it) names the same document
        FileEntry a = new DocumentFileEntry(SafRequestOp.convertToSafUri(Uri.fromFile(new File(stick, "a.txt"))));
        assertEquals("a.txt", a.getFileName());
        assertEquals(listed, viewed.getUri());
        assertEquals(listed, a.getUri());
        main.onBackPressed(); // the user goes back out of the folder and leaves the browser
        Launch.settle();
        // Tearing the browser down inside the test runs its pause, stop and destroy after the back
        // press.
        browser.pause().stop().destroy();
    }

    @Test
    public void refusedVolumeAccessOffersTheDocumentsApp() throws Exception {
        android.content.pm.PackageInfo documentsApp = new android.content.pm.PackageInfo();
        // A package with the documents app's name is installed, since the offer's settings intent
        // names that package.
        documentsApp.packageName = "com.android.documentsui";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(documentsApp);
        // A volume path that need not exist on disk, since only its uri goes into the hint intent.
        Uri folder = Uri.fromFile(new File("/storage/USB1"));
        // Android 7 to 9: the hint asked for the volume's access, and the refusal came back at once
        SafRequestHint hint = refusedAtOnce(folder);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The offer's message must be the clear-data text, compared through the hint's own
        // resources.
        assertEquals(hint.getString(R.string.fc_offer_documents_app_clear_data), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();
        Intent details = shadowOf(hint).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The positive answer opens the documents app's details screen in system settings,
        // addressed by its package uri.
        assertEquals(Uri.parse("package:com.android.documentsui"), details.getData());
        assertTrue(hint.isFinishing());

        // the user turns the offer down: the app says the access was not granted
        hint = refusedAtOnce(folder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.settle();
        // Turning the offer down shows the not-granted toast, starts nothing and still finishes
        // the hint.
        assertEquals(hint.getString(R.string.permission_not_granted_msg), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hint).getNextStartedActivity());
        assertTrue(hint.isFinishing());
    }

    /** The hint as it stands once the volume's access request came back refused within the 600 ms it allows. */
    private static SafRequestHint refusedAtOnce(Uri folder) throws Exception {
        org.robolectric.android.controller.ActivityController<SafRequestHint> controller = Robolectric.buildActivity(SafRequestHint.class, SafRequestHint.createHintIntent(folder));
        SafRequestHint hint = controller.get();
        // These are set before setup, so the hint is created already treating a volume request as
        // sent. requestTime is set again after setup.
        hint.scopedAccessRequested = true;
        hint.requestTime = 1;
        controller.setup(); // waiting for that answer, it asks nothing more
        // Setting requestTime just before delivering the cancel makes the elapsed time about 0 ms,
        // well inside 600 ms.
        hint.requestTime = System.currentTimeMillis(); // asked just now
        // Request code 1 with RESULT_CANCELED and no data is the refusal. It is called directly
        // because no system dialog answers in the test.
        hint.onActivityResult(1, Activity.RESULT_CANCELED, null);
        Launch.settle();
        return hint;
    }

    /** As a storage root that needs a grant does (FolderAndEntriesSafOp.start): the op waits while the hint asks. */
    private static SafRequestHint askForFolder(FcFileBrowserWithDrawer main, Uri folder) throws Exception {
        // The op is stored on main before the hint starts, and the cancel case later checks that
        // this same field ends null.
        StorageRootConvertOp op = new StorageRootConvertOp(folder, main);
        op.needsConversionToSaf = true;
        ((app.resources2.PendingOpActivity) main).pendingOp = op; // as FolderAndEntriesSafOp.start keeps it
        // receiveResult later matches the hint's intent back to this request code 3.
        main.startActivityForResult(SafRequestHint.createHintIntent(folder), 3);
        Intent hint = shadowOf(main).getNextStartedActivity();
        // The start is only recorded, so the hint activity is built from the recorded intent and
        // set up here.
        SafRequestHint activity = Robolectric.buildActivity(SafRequestHint.class, hint).setup().get();
        Launch.settle();
        return activity;
    }

    /**
     * Invisible and gone views are skipped with all their children. Every visible TextView adds
     * its text, empty ones included, in depth-first order.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
