/*
 * Checks that ContactSearchLoader finds contacts saved in the chat store by name prefix and
 * returns them a page at a time. Four contacts are saved, three of whose names start with "An".
 * The first page holds two names and the page with token "1" holds the third, and together the
 * pages give each match once. All work runs on a worker thread, and any error there is carried
 * back and rethrown so the test fails on it.
 */
package app.contacts.ui;

import static org.junit.Assert.assertEquals;

import app.chat.cache.ChatCache;
import app.chat.cache.OrderedRegistry;
import app.chat.cache.UpdateTracker;
import app.contacts.info.ContactInfo;
import app.ui.AppContext;
import chat.cache.AccountEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Contact search: matches come from the chat's local store first, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchLoaderTest {
    @After
    public void release() throws Exception {
        ChatCache.instance = null;
        UpdateTracker.instance = null;
        OrderedRegistry.instance = null;
    }

    static AccountEntity contact(String id, String name) {
        AccountEntity a = new AccountEntity();
        a.serverId = id;
        a.name = name;
        a.email = id + "@example.com";
        return a;
    }

    /**
     * The loader's result comes as Object; it is cast to ContactSearchLoadResult and reduced to
     * the contacts' names.
     */
    static List<String> names(Object result) {
        List<String> names = new ArrayList<>();
        for (ContactInfo info : ((ContactSearchLoadResult) result).collection)
            names.add(info.getName());
        return names;
    }

    @Test
    public void storedContactsAreFoundByNamePrefixOnePageAfterTheOther() throws Exception {
        List<String> page0 = new ArrayList<>(), page1 = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                ChatCache.getInstance().database.saveMessages(Arrays.asList(contact("a1", "Ann"), contact("a2", "Andy"),
                        contact("a3", "Anton"), contact("b1", "Bob")));
                // The first page has no token and the second uses "1"; with three matches, the
                // expected sizes are two and then one.
                page0.addAll(names(new ContactSearchLoader(AppContext.get(), "An", null, 5, 2).computeResult()));
                page1.addAll(names(new ContactSearchLoader(AppContext.get(), "An", "1", 5, 2).computeResult()));
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        worker.start();
        worker.join();
        // A failure on the worker would otherwise be lost, because an exception thrown on another
        // thread does not reach JUnit.
        if (error[0] != null)
            throw new AssertionError(error[0]);

        assertEquals(2, page0.size());
        assertEquals(1, page1.size());
        List<String> all = new ArrayList<>(page0);
        all.addAll(page1);
        // Compared as sets, so the order within and between pages does not matter.
        assertEquals(new HashSet<>(Arrays.asList("Ann", "Andy", "Anton")), new HashSet<>(all));
    }
}
