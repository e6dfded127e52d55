/*
 * Drives a drive file's properties dialog end to end, signed in as Bo against an account server on
 * this machine. Each test registers Bo and Ana, signs Bo in, and uploads a file into a drive
 * shared read-only with a new chat of the two. Two tests open the drive listing, the file's
 * context menu and its properties dialog, change Ana's row through its spinner, confirm or cancel
 * the prompt, and check both the rows shown and the file's share map on the server. The last test
 * asks, as Bo, for a share link to Ana's file. After each test the server is stopped and the
 * shared config and screen are reset.
 */
package app.chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import app.accounts.cache.FileIdUtils;
import app.base.ui.listeners.StorageListener;
import app.connect.login.ConnectLoginImpl;
import app.fileitems.FileEntry;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import server.account.AccountServer;
import server.account.ChatServer;
import server.account.FilesStore;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * File access and sharing rights: a drive file's properties list who may use it; the owner changes a person's access
 * with the row's spinner, takes it away, and ends the public link. Signed in as Bo on the stand-in account server.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "+h740dp") // a phone's height: the dialog shows the properties and the list
public class FilePropertiesDialogTest {
    /**
     * Set by signedIn; release stops it without a check, and every test here calls signedIn first.
     */
    AccountServer server;
    String bo;
    String ana;

    @After
    public void release() throws Exception {
        server.stop();
        RemoteConfig.properties = null;
        MainScreen.release();
    }

    /**
     * Builds the screen before signing in, sets the wifi state, then signs Bo in and waits until
     * the login reports signed in; the sign-in callback ignores its arguments because settle
     * checks the outcome.
     */
    private MainScreen signedIn() throws Exception {
        server = AccountJobsTest.serverOnThisMachine();
        bo = server.register("bo@example.com", "pass-word-1", "Bo").accountId;
        ana = server.register("ana@example.com", "pass-word-2", "Ana").accountId;
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        com.fenlerel.files.Launch.wifi();
        ((ConnectLoginImpl) AppContext.getLogin()).connectManager.signIn2("bo@example.com", "pass-word-1", (error, needsAuth) -> { }, null);
        AccountJobsTest.settle(() -> AppContext.getLogin().isSignedIn());
        return screen;
    }

    /** A file of the owner's drive root that their chat with the other may read (as a file sent in it). */
    private FilesStore.Node sentInChat(String owner, String other, String name) throws Exception {
        FilesStore.Upload upload = new FilesStore.Upload();
        upload.parent = "";
        upload.name = name;
        upload.bytes.write("plan".getBytes("UTF-8"));
        // The upload's parent is "", so the file is committed at the root of the owner's drive,
        // which is what the tests open.
        FilesStore.Node n = server.files.commit(server.files.drive(owner), upload);
        // The owner creates the chat with both accounts as members; its id becomes the file's
        // group share key.
        ChatServer.Group chat = server.chats.create(owner, new LinkedHashSet<>(Arrays.asList(owner, other)), true, null);
        // The chat's "read" share is what puts the other member in the access list with "can
        // view".
        n.groupShares.put(chat.id, "read");
        return n;
    }

    /** The screen draws its next frame (the dialog lays out what changed). */
    private static boolean frame() {
        // Advancing the main looper by 16 ms lets posted layout work run; returning true lets it
        // lead a settle condition joined with &&.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        return true;
    }

    /** The user opens the spinner and picks its item at position. */
    private static void pick(com.fenlerel.android.ui.SpinnerProUIOnlyNotify spinner, int position) throws InterruptedException {
        // Clicking the drop-down view at position performs the pick as a user would; settle then
        // lets the resulting work finish.
        spinner.getAdapter().getDropDownView(position, null, spinner).performClick();
        MainScreen.settle();
    }

    @Test
    public void ownerChangesAndRemovesAccessAndEndsThePublicLink() throws Exception {
        MainScreen screen = signedIn();
        FilesStore.Node file = sentInChat(bo, ana, "plan.txt");
        // sentInChat gives the file exactly one group share, so the first key is the chat's id.
        long chat = file.groupShares.keySet().iterator().next();
        screen.activity.openUri(FileIdUtils.buildCloudUri(bo), null, false, null, null, null);
        MainScreen.settle();
        // Waits until the drive listing has entries before the file is taken from it by name.
        AccountJobsTest.settle(() -> !screen.fragment().adapter.entries.isEmpty());
        FileEntry entry = screen.entry("plan.txt");
        // the link is made public, as "Share link" does
        String[] link = new String[1];
        // The request is made with true, and afterwards the file is expected to hold a public
        // ticket on the server.
        HelpLauncher.loadSharedFileInfo(entry.getFileId(), true, new Listener() {
            @Override
            public void onSuccess(String data) {
                link[0] = data;
            }
        });
        AccountJobsTest.settle(() -> link[0] != null);
        assertNotNull(file.publicTicket);

        screen.context("plan.txt", R.id.properties);
        FilePropertiesDialog dialog = (FilePropertiesDialog) ShadowDialog.getLatestDialog();
        // Row 1 exists only after the access list is laid out, so each check lets a frame pass
        // first.
        AccountJobsTest.settle(() -> frame() && dialog.accessList.findViewHolderForAdapterPosition(1) != null);
        FileAccessAdapter.ItemViewHolder ana = (FileAccessAdapter.ItemViewHolder) dialog.accessList.findViewHolderForAdapterPosition(1);
        // Row 0 shows the owner, Bo; row 1 shows Ana, who may view through the chat's "read"
        // share.
        assertEquals("Bo", ((FileAccessAdapter.ItemViewHolder) dialog.accessList.findViewHolderForAdapterPosition(0)).nameView.getText().toString());
        assertEquals("Ana", ana.nameView.getText().toString());
        assertEquals(R.id.can_view, ana.accessSpinner.getSelectedItemId());
        assertEquals(View.VISIBLE, dialog.publicRow.getVisibility());

        // Position 0 is "can organize", which the server stores as "write" once the prompt is
        // confirmed.
        pick(ana.accessSpinner, 0); // can organize
        screen.confirm();
        AccountJobsTest.settle(() -> "write".equals(file.groupShares.get(chat)));
        assertEquals("write", file.groupShares.get(chat));
        // the list comes again from the server; picking the access a row already has sends nothing
        FileAccessAdapter access = (FileAccessAdapter) dialog.accessList.getAdapter();
        // Waits until the reloaded permissions report "write" and a frame has drawn them, so the
        // holder fetched next is bound to the new data.
        AccountJobsTest.settle(() -> frame() && "write".equals(access.permissions.get(0).getShareAccess()));
        frame();
        // The holder is fetched again because the rebound list may use a different view holder for
        // row 1.
        ana = (FileAccessAdapter.ItemViewHolder) dialog.accessList.findViewHolderForAdapterPosition(1);
        assertEquals(R.id.can_organize, ana.accessSpinner.getSelectedItemId());
        // Picking the access the row already has must open no prompt, so the latest dialog is
        // expected to be the same object.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        pick(ana.accessSpinner, 0);
        assertSame(shown, ShadowDialog.getLatestDialog());

        // Position 2 is "no access"; after confirming, Ana's row leaves the list, which keeps one
        // item, and the chat's share is gone from the file.
        pick(ana.accessSpinner, 2); // no access
        screen.confirm();
        AccountJobsTest.settle(() -> frame() && dialog.accessList.getAdapter().getItemCount() == 1);
        assertNull(file.groupShares.get(chat));

        // On the public link's spinner, position 2 is expected to end the link, which hides the
        // public row and clears the file's public ticket.
        pick(dialog.publicSpinner, 2); // the public link: no access
        AccountJobsTest.settle(() -> dialog.publicRow.getVisibility() == View.GONE);
        assertNull(file.publicTicket);
    }

    @Test
    public void accessPickedThenCancelledShowsTheAccessTheRowHas() throws Exception {
        MainScreen screen = signedIn();
        FilesStore.Node file = sentInChat(bo, ana, "plan.txt");
        long chat = file.groupShares.keySet().iterator().next();
        screen.activity.openUri(FileIdUtils.buildCloudUri(bo), null, false, null, null, null);
        MainScreen.settle();
        AccountJobsTest.settle(() -> !screen.fragment().adapter.entries.isEmpty());
        screen.context("plan.txt", R.id.properties);
        FilePropertiesDialog dialog = (FilePropertiesDialog) ShadowDialog.getLatestDialog();
        AccountJobsTest.settle(() -> frame() && dialog.accessList.findViewHolderForAdapterPosition(1) != null);
        FileAccessAdapter.ItemViewHolder ana = (FileAccessAdapter.ItemViewHolder) dialog.accessList.findViewHolderForAdapterPosition(1);
        assertEquals(R.id.can_view, ana.accessSpinner.getSelectedItemId());

        pick(ana.accessSpinner, 0); // can organize
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the prompt is cancelled with its negative button, the spinner is expected back at
        // "can view" and the server share is expected to stay "read".
        MainScreen.settle();
        assertEquals(R.id.can_view, ana.accessSpinner.getSelectedItemId());
        assertEquals("read", file.groupShares.get(chat));
    }

    /** A file another sent in a chat with the user: its link is given only while it is shared publicly. */
    @Test
    public void linkOfAFileSharedWithTheUser() throws Exception {
        // Here Ana owns the file and sent it in a chat with Bo, who is signed in and asks for its
        // link.
        signedIn();
        FilesStore.Node file = sentInChat(ana, bo, "notes.txt");
        // The id pairs the owner's account with the file's key on the server.
        FileId id = new FileId(ana, file.key);
        Object[] outcome = new Object[1];
        Listener listener = new Listener() {
            @Override
            public void onSuccess(String data) {
                outcome[0] = data;
            }

            @Override
            public void onError(Throwable e) {
                outcome[0] = e;
            }
        };
        // While the file has no public ticket, the request is expected to fail with an
        // ApiException whose code is faeNoAccessGranted.
        HelpLauncher.loadSharedFileInfo(id, true, listener);
        AccountJobsTest.settle(() -> outcome[0] != null);
        assertEquals(com.fenlerel.connect.common.io.ApiErrorCode.faeNoAccessGranted,
                ((com.fenlerel.connect.common.io.ApiException) outcome[0]).getApiErrorCode());

        // Once the server holds a public ticket, the same request is expected to succeed with the
        // link createShareLink builds for the id.
        file.publicTicket = "ticket";
        outcome[0] = null;
        HelpLauncher.loadSharedFileInfo(id, true, listener);
        AccountJobsTest.settle(() -> outcome[0] != null);
        assertEquals(HelpLauncher.createShareLink(id, false), outcome[0]);
    }

    /**
     * Base listener for the link requests: callbacks the tests don't use do nothing, and an error
     * fails the test unless a subclass overrides onError, as linkOfAFileSharedWithTheUser does.
     */
    abstract static class Listener implements StorageListener.TaskListener {
        @Override
        public void onFileReady(FileEntry fileEntry) {
        }

        @Override
        public void onPrompt() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onError(Throwable e) {
            throw new AssertionError(e);
        }
    }
}
