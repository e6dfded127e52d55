/*
 * Checks the chat store by feeding UpdateTracker.UpdateResult values to ChatCache.handleResult.
 * These results are built from AccountProfile and GroupProfile fixtures. The test then reads back
 * through cache.database queries, getChatsUpdateDate and listener callbacks recorded by a dynamic
 * proxy. Each test body runs inside onWorker, and release nulls the ChatCache, UpdateTracker and
 * OrderedRegistry singletons so the next getInstance starts over.
 */
package app.chat.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import chat.cache.AccountEntity;
import chat.cache.ChatSearchResult;
import chat.cache.SearchEntry;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupEventInfo;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.beans.GroupProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The chat's local store: a sync result goes through ChatCache into the Room database and is read
 * back through the same cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCacheTest {
    @After
    public void release() throws Exception {
        // Cleared so the next test's getInstance builds a new cache instead of keeping this test's
        // listeners and account state.
        ChatCache.instance = null;
        UpdateTracker.instance = null;
        OrderedRegistry.instance = null;
    }

    static AccountProfile person(String id, String name) {
        // The email is the lowercased name with the domain appended, and every profile carries the
        // same updated date of 1000 ms.
        AccountProfile p = new AccountProfile(id);
        p.setName(name);
        p.setEmail(name.toLowerCase() + "@example.com");
        p.setUpdated(new Date(1000));
        return p;
    }

    static GroupProfile group(long id, String name, Date active, AccountProfile... members) {
        GroupProfile g = new GroupProfile();
        // members must hold at least one profile, because the first becomes the last event's
        // sender. Exactly two members make the group personal. created and lastActive share one
        // date, and the last event's id is id*100, so group 7 carries event 700.
        g.id = id;
        g.name = name;
        g.members = new ArrayList<>(Arrays.asList(members));
        g.totalMembers = members.length;
        g.personal = members.length == 2;
        g.created = g.lastActive = active;
        GroupEventInfo event = new GroupEventInfo();
        event.setEventId(id * 100);
        event.setGroupId(id);
        event.setType(GroupEventType.message);
        event.setMessage("hello");
        event.setAccount(members[0]);
        event.setDate(active);
        g.lastEvent = event;
        return g;
    }

    /** Records which ChatListener callbacks ran. */
    static ChatListener recorder(List<String> calls) {
        // Every call on the proxy goes to the handler, which appends the method's name; for
        // callbacks that return nothing, the handler's result is ignored.
        return (ChatListener) Proxy.newProxyInstance(ChatListener.class.getClassLoader(), new Class[]{ChatListener.class},
                (proxy, method, args) -> calls.add(method.getName()));
    }

    /** Room refuses the main thread; the sync and the search loader run on workers. */
    static void onWorker(Runnable body) throws Throwable {
        // A one-slot array carries any throwable out of the lambda; after join it is rethrown, so
        // a failed assertion on the worker fails the test.
        Throwable[] error = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                body.run();
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        t.start();
        t.join();
        if (error[0] != null)
            throw error[0];
    }

    @Test
    public void syncedChatsAndContactsAreSavedAndReadBack() throws Throwable {
        onWorker(ChatCacheTest::syncAndReadBack);
    }

    static void syncAndReadBack() {
        ChatCache cache = ChatCache.getInstance();
        List<String> calls = new ArrayList<>();
        cache.listeners.add(recorder(calls));
        AccountProfile ann = person("a1", "Ann"), bob = person("b2", "Bob"), cyril = person("c3", "Cyril");
        GroupProfile team = group(7, "Team", new Date(5000), ann, bob, cyril);
        GroupProfile pair = group(8, "Pair", new Date(3000), ann, bob);

        // The last argument is the signed-in account's id; the profiles in the second list are the
        // contacts the sync delivered.
        cache.handleResult(new UpdateTracker.UpdateResult(Arrays.asList(team, pair), Arrays.asList(ann, bob, cyril), "a1"));

        // Asking for b2 and c3 must return exactly those two contacts, with the names and emails
        // from the fixtures.
        List<AccountEntity> people = cache.database.getCachedMessages(Arrays.asList("b2", "c3"));
        List<String> names = new ArrayList<>();
        for (AccountEntity p : people)
            names.add(p.name + " " + p.email);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Bob bob@example.com", "Cyril cyril@example.com")));
        assertEquals(2, names.size());
        assertTrue(calls.toString(), calls.contains("onMembersLoaded"));
        // the two new chats' conversations are reported added
        assertTrue(calls.toString(), calls.contains("onMessagesAdded") && !calls.contains("onMessagesRemoved"));

        // The group chat is found by its name, with its members, through the full-text index.
        List<SearchEntry> found = cache.database.searchMessages("a1", "Tea", 5, 0, 10);
        ChatSearchResult chat = null;
        for (SearchEntry e : found)
            if (e instanceof ChatSearchResult)
                chat = (ChatSearchResult) e;
        assertEquals("Team", chat.title);
        assertEquals(7, chat.id);
        // The prefix Tea reaches Team. The result's messages are counted per member: 3 here, and 2
        // once a member is gone.
        assertEquals(3, chat.messages.size());
        // The latest lastActive among the synced chats: Team at 5000 beats Pair at 3000.
        assertEquals(new Date(5000), cache.getChatsUpdateDate());
    }

    @Test
    public void aRenamedContactIsReportedUpdated() throws Throwable {
        onWorker(() -> {
            ChatCache cache = ChatCache.getInstance();
            List<String> calls = new ArrayList<>();
            cache.listeners.add(recorder(calls));
            AccountProfile ann = person("a1", "Ann"), bob = person("b2", "Bob");
            cache.handleResult(new UpdateTracker.UpdateResult(Arrays.asList(group(8, "Pair", new Date(3000), ann, bob)),
                    Arrays.asList(ann, bob), "a1"));
            // The first sync's callbacks are cleared, so only the second sync's are compared; a
            // changed contact with no chats must yield onChatsUpdated alone.
            calls.clear();
            cache.handleResult(new UpdateTracker.UpdateResult(new ArrayList<>(), Arrays.asList(person("b2", "Robert")), "a1"));
            assertEquals(Arrays.asList("onChatsUpdated"), calls);
        });
    }

    /** Finds the group chat named text in the store. */
    static ChatSearchResult findChat(ChatCache cache, String text) {
        for (SearchEntry e : cache.database.searchMessages("a1", text, 5, 0, 10))
            if (e instanceof ChatSearchResult)
                return (ChatSearchResult) e;
        return null;
    }

    @Test
    public void aMemberWhoLeftIsGoneAfterTheNextSync() throws Throwable {
        onWorker(() -> {
            ChatCache cache = ChatCache.getInstance();
            AccountProfile ann = person("a1", "Ann"), bob = person("b2", "Bob"), cyril = person("c3", "Cyril");
            cache.handleResult(new UpdateTracker.UpdateResult(Arrays.asList(group(7, "Team", new Date(5000), ann, bob, cyril)),
                    Arrays.asList(ann, bob, cyril), "a1"));
            GroupProfile renamed = group(7, "Team renamed", new Date(6000), ann, bob);
            // group() would mark a two-member chat personal, so the flag is set back to false to
            // keep it a group with one member fewer.
            renamed.personal = false;
            cache.handleResult(new UpdateTracker.UpdateResult(Arrays.asList(renamed), new ArrayList<>(), "a1"));
            ChatSearchResult chat = findChat(cache, "renamed");
            // Two members remain, and the newer lastActive of 6000 becomes the update date.
            assertEquals(2, chat.messages.size());
            assertEquals(new Date(6000), cache.getChatsUpdateDate());
        });
    }

    @Test
    public void aNullGroupInTheSyncLeavesTheOthersSaved() throws Throwable {
        onWorker(() -> {
            ChatCache cache = ChatCache.getInstance();
            AccountProfile ann = person("a1", "Ann"), bob = person("b2", "Bob"), cyril = person("c3", "Cyril");
            // A null entry ahead of the real group must not stop that group from being saved with
            // its three members and its date.
            cache.handleResult(new UpdateTracker.UpdateResult(Arrays.asList(null, group(7, "Team", new Date(5000), ann, bob, cyril)),
                    Arrays.asList(ann, bob, cyril), "a1"));
            assertEquals(3, findChat(cache, "Team").messages.size());
            assertEquals(new Date(5000), cache.getChatsUpdateDate());
        });
    }

    @Test
    public void searchingTheOwnNameFindsNoChatThroughTheOwnAccount() throws Throwable {
        onWorker(() -> {
            ChatCache cache = ChatCache.getInstance();
            AccountProfile ann = person("a1", "Ann"), bob = person("b2", "Bob"), cyril = person("c3", "Cyril");
            cache.handleResult(new UpdateTracker.UpdateResult(Arrays.asList(group(7, "Team", new Date(5000), ann, bob, cyril),
                    group(8, "Pair", new Date(3000), ann, bob)), Arrays.asList(ann, bob, cyril), "a1"));
            // a1 is the signed-in account and a member of both chats, yet searching its own name
            // returns no chat.
            assertEquals(null, findChat(cache, "Ann"));
        });
    }

    @Test
    public void anotherAccountsStoreIsEmptiedAndHoldsTheNewAccount() throws Throwable {
        onWorker(() -> {
            ChatCache cache = ChatCache.getInstance();
            AccountProfile ann = person("a1", "Ann"), bob = person("b2", "Bob");
            cache.handleResult(new UpdateTracker.UpdateResult(Arrays.asList(group(8, "Pair", new Date(3000), ann, bob)),
                    Arrays.asList(ann, bob), "a1"));
            // Switching to account z9 and running the setup empties the earlier account's contacts
            // and chats. It also stores z9 itself and records z9 as the database's account in the
            // prefs.
            cache.accountId = "z9";
            new DbAccountSetup(cache, "z9").run();
            assertEquals(0, cache.database.getCachedMessages(Arrays.asList("a1", "b2")).size());
            assertEquals(null, findChat(cache, "Pair"));
            List<AccountEntity> me = cache.database.getCachedMessages(Arrays.asList("z9"));
            assertEquals(1, me.size());
            assertEquals("z9", app.syncprefs.PrefsHelper.getPrefs("com.fenlerel.office.chat.cache.room.prefs")
                    .getString("com.fenlerel.office.chat.cache.room.prefs.db_account_id", null));
        });
    }

    @Test
    public void aChatIsFoundWhileItsQuotedNameIsTyped() throws Throwable {
        onWorker(() -> {
            ChatCache cache = ChatCache.getInstance();
            AccountProfile ann = person("a1", "Ann"), bob = person("b2", "Bob"), cyril = person("c3", "Cyril");
            cache.handleResult(new UpdateTracker.UpdateResult(Arrays.asList(group(7, "Team \"Mitte\"", new Date(5000), ann, bob, cyril)),
                    Arrays.asList(ann, bob, cyril), "a1"));
            // The unclosed quote in the typed text must still find the chat whose name contains
            // quotes.
            assertEquals(7, findChat(cache, "Team \"Mi").id);
        });
    }
}
