/*
 * Runs the app's chat screens end to end under Robolectric against an AccountServer started on
 * this machine, with three registered accounts and the first of them signed in. Each test seeds
 * chats, messages or blocks directly in server.chats. It then opens the real activities (the main
 * screen with its onboarding step, then MessagesActivity, ContactPickerActivity or dialogs), taps
 * views, and checks both the visible texts and the server's objects. Asynchronous work is awaited
 * by polling a condition with AccountJobsTest.settle and by MainScreen.settle. signIn overrides
 * the remote settings' state; release restores it, lets pending loads finish while the server
 * still answers, then stops the server.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.connect.login.ConnectLoginImpl;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.fragment.chats.ChatsEntry;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;
import com.fenlerel.connect.common.beans.GroupEventInfo;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.office.chat.ContactPickerActivity;
import com.fenlerel.office.chat.MessagesActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlerel.office.chat.pending.PendingEventsIntentService;
import server.account.AccountServer;
import server.account.ChatServer;

/**
 * The chat jobs, signed in against the stand-in account server (the connect-address setting points the app at
 * it): Ana's chats with Bo and Cy are on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * A new server for each test; the three ids are the account ids returned by register and are
     * used as chat members.
     */
    AccountServer server;
    String ana, bo, cy;
    app.config.TriggerRegistry config;
    /**
     * The value config.state had before signIn forced it, which release puts back.
     */
    int configState;

    @Before
    public void signIn() throws Exception {
        com.fenlerel.files.Launch.wifi();
        com.fenlerel.files.Launch.androidId();
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        ana = server.register("ana@example.com", "ana-pass", "Ana Lee").accountId;
        bo = server.register("bo@example.com", "bo-pass", "Bo Park").accountId;
        cy = server.register("cy@example.com", "cy-pass", "Cy Young").accountId;
        // The sign-in goes through the connect manager behind the app's login. Its callback is
        // ignored, and the test instead waits until the manager reports a user.
        ConnectLogin login = ((ConnectLoginImpl) AppContext.getLogin()).connectManager;
        login.signIn2("ana@example.com", "ana-pass", (error, needsAuth) -> { }, null);
        AccountJobsTest.settle(login::hasUser);
        // signed in, the main screen wants the remote settings loaded (they load from what the app ships)
        config = app.config.TagContainerManager.container;
        configState = config.state;
        config.state = 1;
    }

    @After
    public void release() throws Exception {
        // settings loaded in their place (at the EULA's acceptance, once a process) stay loaded
        if (app.config.TagContainerManager.container == config) {
            config.state = configState;
        }
        // loads that the screens still run (a chat's reload after a send) end in this test, while the server answers
        com.fenlerel.libfilemng.fragment.local.MainScreen.settle();
        // Stopped only after the settle above, so the loads still running are answered before the
        // server goes away.
        server.stop();
        // Static, so it is cleared to keep one test's remote properties out of the next test.
        RemoteConfig.properties = null;
    }

    /**
     * The first member is passed as the group's creator. A null name makes the group personal, and
     * such a chat is listed under the other member's display name, which is how messageIsSent
     * opens it.
     */
    private ChatServer.Group chat(String name, String... members) {
        ChatServer.Group group = server.chats.create(members[0], new HashSet<>(Arrays.asList(members)), name == null, null);
        group.name = name;
        return group;
    }

    /** The main screen on the Chats place, past the new user's EULA screen. */
    private FcFileBrowserWithDrawer openChats() throws Exception {
        // On first launch the main screen is built with a view intent for the chats URI, and the
        // first activity it starts is expected to be the onboarding one.
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, FileEntry.CHATS_URI).setClass(app, FcFileBrowserWithDrawer.class);
        FcFileBrowserWithDrawer main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class, view).setup().get();
        com.fenlerel.libfilemng.fragment.local.MainScreen.settle();
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        // The onboarding activity is built from that intent and its start button pressed. Its
        // result is then handed back to the main screen, as a finished activity-for-result would
        // hand it back.
        Activity eula = Robolectric.buildActivity(com.fenlerel.files.onboarding.OnBoardingActivity.class, onboarding).setup().get();
        eula.findViewById(R.id.button_start).performClick();
        shadowOf(main).receiveResult(onboarding, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
        return main;
    }

    private static List<String> chatNames(FcFileBrowserWithDrawer main) {
        List<String> names = new ArrayList<>();
        // Until the Chats fragment is current the list stays empty, so settle conditions keep
        // polling instead of failing; only ChatsEntry rows are counted.
        if (main.getCurrentFragment() instanceof ChatsFragment) {
            for (FileEntry e : ((ChatsFragment) main.getCurrentFragment()).adapter.entries) {
                if (e instanceof ChatsEntry) {
                    names.add(((ChatsEntry) e)._chatItem._name);
                }
            }
        }
        return names;
    }

    /** The texts the screen shows, in order. */
    private static List<String> texts(android.view.View view, List<String> into) {
        // Depth-first, so texts come in view-tree order, which the order checks in the tests rely
        // on; a TextView is added only if it is itself visible.
        if (view instanceof android.widget.TextView && view.getVisibility() == android.view.View.VISIBLE) {
            into.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Opens the chat of that name from the Chats list, as a tap on its row does. */
    private MessagesActivity openChat(String name) throws Exception {
        FcFileBrowserWithDrawer main = openChats();
        // Two waits: the entry must be in the adapter, and its row must also exist in the files
        // list before it can be clicked.
        AccountJobsTest.settle(() -> chatNames(main).contains(name));
        AccountJobsTest.settle(() -> row(main.findViewById(R.id.files), name) != null);
        row(main.findViewById(R.id.files), name).performClick();
        // The row's click starts MessagesActivity for a result, and that intent is used to build
        // the chat screen.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        MessagesActivity chat = Robolectric.buildActivity(MessagesActivity.class, open).setup().get();
        // The chat counts as open once its conversation holds the group profile.
        AccountJobsTest.settle(() -> chat.getMessagesFragment().conversation.groupProfile != null);
        com.fenlerel.libfilemng.fragment.local.MainScreen.settle();
        return chat;
    }

    @Test
    public void chatOpensWithItsMessages() throws Exception {
        ChatServer.Group trip = chat("Trip", bo, ana, cy);
        server.chats.event(trip, bo, GroupEventType.message, "Train at nine");
        server.chats.event(trip, cy, GroupEventType.message, "See you there");
        MessagesActivity chat = openChat("Trip");
        List<String> shown = texts(chat.getWindow().getDecorView(), new ArrayList<>());
        // Both messages must be shown, the earlier one first; if the second message is missing,
        // its index is -1 and the check fails.
        assertTrue(shown.toString(), shown.indexOf("Train at nine") >= 0 && shown.indexOf("Train at nine") < shown.indexOf("See you there"));
        assertEquals("Trip", chat.getTitle().toString());
        // opened, the chat's messages count as seen
        AccountJobsTest.settle(() -> server.chats.profile(trip, ana).numNewEvents == 0);
        assertEquals(0, server.chats.profile(trip, ana).numNewEvents);
    }

    @Test
    public void messageIsSent() throws Exception {
        ChatServer.Group talk = chat(null, bo, ana);
        server.chats.event(talk, bo, GroupEventType.message, "Lunch?");
        MessagesActivity chat = openChat("Bo Park");
        ((android.widget.EditText) chat.findViewById(R.id.edit)).setText("Yes, at noon");
        chat.findViewById(R.id.chat_message_send_button).performClick();
        // Android runs the services started (at the app's start and by the send), each sending what waits
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (PendingEventsIntentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(PendingEventsIntentService.class, started).create().startCommand(0, 1);
            }
        }
        // Waits for the text on screen and for the server group to hold three events; the sent
        // message is the third, at index 2.
        AccountJobsTest.settle(() -> texts(chat.getWindow().getDecorView(), new ArrayList<>()).contains("Yes, at noon")
                && talk.events.size() == 3);
        GroupEventInfo sent = talk.events.get(2);
        assertEquals(ana, sent.accountId);
        assertEquals("Yes, at noon", sent.message);
        List<String> shown = texts(chat.getWindow().getDecorView(), new ArrayList<>());
        // An equal first and last index means the sent text is shown exactly once.
        assertEquals(shown.toString(), shown.indexOf("Yes, at noon"), shown.lastIndexOf("Yes, at noon"));
        assertTrue(shown.indexOf("Lunch?") < shown.indexOf("Yes, at noon"));
    }

    @Test
    public void propertiesRenameTheGroup() throws Exception {
        ChatServer.Group trip = chat("Trip", ana, bo, cy);
        // Twelve messages are sent, so the later check can show that the first and the last are
        // both kept after the rename.
        for (int i = 1; i <= 12; i++) {
            server.chats.event(trip, bo, GroupEventType.message, "Plan part " + i);
        }
        MessagesActivity chat = openChat("Trip");
        // A RoboMenuItem carrying the properties id stands for choosing that item from the menu.
        chat.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.chat_properties));
        AccountJobsTest.settle(() -> chat.propertiesDialog.membersAdapter != null);
        android.widget.TextView name = chat.propertiesDialog.findViewById(R.id.device_contact_name_or_user_name);
        assertEquals("Trip", name.getText().toString());
        // the members, the owner first, after the row that adds people
        assertEquals(Arrays.asList("Ana Lee", "Bo Park", "Cy Young"), Arrays.asList(chat.propertiesDialog.membersAdapter.profiles.get(1).getName(),
                chat.propertiesDialog.membersAdapter.profiles.get(2).getName(), chat.propertiesDialog.membersAdapter.profiles.get(3).getName()));
        name.performClick();
        // the rename dialog, over the chat (the main screen below may show its own, e.g. a folder it can't read)
        java.util.function.Supplier<android.app.Dialog> renameDialog = () -> org.robolectric.shadows.ShadowDialog.getShownDialogs()
                .stream().filter(d -> d.isShowing() && d.findViewById(R.id.new_name) != null).findFirst().orElse(null);
        // The supplier is evaluated again on every poll, and the same lookup then returns the
        // dialog used below.
        AccountJobsTest.settle(() -> renameDialog.get() != null);
        android.app.Dialog rename = renameDialog.get();
        ((android.widget.EditText) rename.findViewById(R.id.new_name)).setText("Summer trip");
        ((androidx.appcompat.app.AlertDialog) rename).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AccountJobsTest.settle(() -> "Summer trip".equals(name.getText().toString()));
        // Checked on the server group, in the properties name field and in the window title.
        assertEquals("Summer trip", trip.name);
        assertEquals("Summer trip", name.getText().toString());
        assertEquals("Summer trip", chat.getTitle().toString());
        // the chat, read back from the device, still holds its messages
        List<String> kept = new ArrayList<>();
        for (com.fenlerel.office.chat.MessageItem m : chat.getMessagesFragment().conversation.getMessages()) {
            kept.add(m.body);
        }
        assertTrue(kept.toString(), kept.contains("Plan part 1") && kept.contains("Plan part 12"));
    }

    /** The view that shows the text, and the row of a list it is in. */
    private static android.view.View row(android.view.View view, String text) {
        // Matches the whole text exactly, then climbs until the parent is a RecyclerView and
        // returns that list item. The first match in depth-first order wins, and null means no
        // such text is shown.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (android.view.View) view.getParent();
            }
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = row(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newChatPicksContactsFoundByName() throws Exception {
        chat("Trip", ana, cy);
        FcFileBrowserWithDrawer main = openChats();
        // Only the one named chat exists, so a list of size one means it has loaded.
        AccountJobsTest.settle(() -> chatNames(main).size() == 1);
        // the new-chat button
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.fb_fab).getVisibility());
        ((com.fenlerel.android.ui.fab.MSFloatingActionsMenu) main.findViewById(R.id.fb_fab)).addButton.performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        ContactPickerActivity picker = Robolectric.buildActivity(ContactPickerActivity.class, pick).setup().get();
        android.view.View screen = picker.getWindow().getDecorView();
        ((android.widget.EditText) picker.findViewById(R.id.edit)).setText("park");
        // The lowercase text typed above must bring up a row for the contact whose name contains
        // it.
        AccountJobsTest.settle(() -> row(screen, "Bo Park") != null);
        row(screen, "Bo Park").performClick();
        // The pick counts as made once the selected-contacts area shows that text.
        AccountJobsTest.settle(() -> texts(picker.findViewById(R.id.contact_search_selected), new ArrayList<>()).contains("Bo"));
        picker.findViewById(R.id.ok).performClick();
        AccountJobsTest.settle(picker::isFinishing);
        ChatServer.Group created = null;
        // The other chat was created with a name, so it isn't personal; the only personal group is
        // the one the picker made.
        for (ChatServer.Group g : server.chats.groups.values()) {
            if (g.personal) {
                created = g;
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(ana, bo)), created.members);
        // the new chat opens
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), open.getComponent().getClassName());
        // The extra defaults to 0, so a missing chat id fails against the created group's id.
        assertEquals(created.id, open.getLongExtra(com.fenlerel.office.chat.MessagesListFragment.ARG_CHAT_ID, 0));
    }

    @Test
    public void chatsListsTheUsersChats() throws Exception {
        chat("Trip", ana, bo, cy);
        chat(null, ana, bo);
        // A chat that doesn't include the signed-in account. The list must hold only the two that
        // include it, with the personal one first under the other member's name.
        chat("Not hers", bo, cy);
        FcFileBrowserWithDrawer main = openChats();
        AccountJobsTest.settle(() -> chatNames(main).size() == 2);
        assertEquals(Arrays.asList("Bo Park", "Trip"), chatNames(main));
    }
    @Test
    public void propertiesMuteThenLeaveTheGroup() throws Exception {
        ChatServer.Group trip = chat("Trip", bo, ana, cy);
        MessagesActivity chat = openChat("Trip");
        chat.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.chat_properties));
        AccountJobsTest.settle(() -> chat.propertiesDialog.membersAdapter != null);
        // leave or mute: mute first
        chat.propertiesDialog.findViewById(R.id.leave_delete_chat_btn).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The leave dialog's neutral button mutes; the wait covers both the server's muted map and
        // the local groups config.
        ask.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        AccountJobsTest.settle(() -> trip.muted.containsKey(ana) && app.chat.cache2.GroupsConfigManager.getInstance().isMuted(trip.id));
        // a muted chat is offered leaving only
        chat.propertiesDialog.findViewById(R.id.leave_delete_chat_btn).performClick();
        // A new dialog object, not the first one, must appear before it is read.
        AccountJobsTest.settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != ask);
        androidx.appcompat.app.AlertDialog leave = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Once the chat is muted, the mute choice is hidden and the positive leave button remains.
        assertEquals(android.view.View.GONE, leave.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).getVisibility());
        leave.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AccountJobsTest.settle(chat::isFinishing);
        // Leaving removes the signed-in account from the server group's members.
        assertEquals(new HashSet<>(Arrays.asList(bo, cy)), trip.members);
    }

    /** Lays the window out on a phone's screen, as its next frame would. */
    public static boolean laidOut(android.app.Dialog dialog) {
        // Measures the window at exactly 480 by 2400 pixels and lays it out at that size.
        // Returning true lets it lead a settle condition joined by &&, so every poll lays the
        // window out again.
        android.view.View root = dialog.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        return true;
    }

    @Test
    public void blockedUsersAreListedAndUnblocked() throws Exception {
        // Blocks are keyed by the blocked account's id, with a Date as the value.
        server.chats.blocks(ana).put(bo, new java.util.Date());
        server.chats.blocks(ana).put(cy, new java.util.Date());
        FcFileBrowserWithDrawer main = openChats();
        AccountJobsTest.settle(() -> main.getCurrentFragment() instanceof ChatsFragment);
        // The block menu item opens the blocked-users dialog, which is then the latest dialog
        // shown.
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_block));
        android.app.Dialog blocked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(blocked instanceof app.chat.util.BlockedUsersDialog);
        android.view.View list = blocked.findViewById(R.id.block_list_recycler);
        // the list's rows come with the window's next layout
        AccountJobsTest.settle(() -> laidOut(blocked) && row(list, "Bo Park") != null && row(list, "Cy Young") != null);
        row(list, "Bo Park").findViewById(R.id.unblock_btn).performClick();
        // Laid out again on each poll so that the removed row leaves the view tree; the wait also
        // requires the server entry to be gone.
        AccountJobsTest.settle(() -> laidOut(blocked) && !server.chats.blocks(ana).containsKey(bo) && row(list, "Bo Park") == null);
        assertEquals(new HashSet<>(Arrays.asList(cy)), server.chats.blocks(ana).keySet());
        assertTrue(row(list, "Cy Young") != null);
    }
}
