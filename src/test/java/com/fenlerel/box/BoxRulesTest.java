package com.fenlerel.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.box.BoxApiHelper;

import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;

/** The rules the Box account rests on: when the sign-in is shown, paging, item addresses, downloads. */
@RunWith(RobolectricTestRunner.class)
public class BoxRulesTest {

    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void failRequest(BoxAccount account, boolean startLogin) {
        try {
            account.executeRequest(startLogin, helper -> helper.getFolderInfo("0"));
            fail("Box's server answered");
        } catch (IOException expected) {
        }
    }

    /** A failing request shows the sign-in once for each sign-in listener, and never without startLogin. */
    @Test
    public void signInShownOncePerListener() {
        BoxAccount account = new BoxAccount("me@example.invalid");
        failRequest(account, false);
        assertNull(nextStarted());

        failRequest(account, true);
        Intent first = nextStarted();
        assertEquals(AccountAuthActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(AccountAuthActivity.AccAuthMode.Login, first.getSerializableExtra("mode_key"));
        assertEquals(account.toString(), first.getStringExtra("map_key"));
        account.getSession(false).startAuthenticationUI(); // asked again by the same listener: not shown twice
        assertNull(nextStarted());
        failRequest(account, true); // a new listener: the sign-in is shown again
        assertTrue(nextStarted() != null);
    }

    /** A pending account is taken once: the same key a second time finds nothing and the screen closes. */
    @Test
    public void pendingAccountIsSingleUse() {
        BoxAccount account = new BoxAccount(null);
        account.getSession(true);
        AccountAuthActivity.addPendingAccount(account);
        AccountAuthActivity.startAuthActivity(account.toString(), AccountType.BoxNet, AccountAuthActivity.AccAuthMode.NewAccount);
        Intent auth = nextStarted();
        Activity first = Robolectric.buildActivity(AccountAuthActivity.class, auth).setup().get();
        assertTrue(shadowOf(first).getNextStartedActivity() != null);
        Activity second = Robolectric.buildActivity(AccountAuthActivity.class, auth).create().get();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    private static BoxIteratorItems page(long total, String... names) {
        try {
            return new BoxIteratorItems(pageJson(total, names));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject pageJson(long total, String... names) throws org.json.JSONException {
        JSONArray entries = new JSONArray();
        for (String name : names)
            entries.put(new JSONObject().put("type", "file").put("id", name.hashCode()).put("name", name));
        JSONObject json = new JSONObject().put("entries", entries);
        if (total >= 0)
            json.put("total_count", total);
        return json;
    }

    private static List<String> names(List<BoxItem> items) {
        List<String> result = new ArrayList<>();
        for (BoxItem item : items)
            result.add(item.getName());
        return result;
    }

    /** Pages are asked for at the running offset until the total; odd totals and empty pages end the list. */
    @Test
    public void pagesAreCollectedUpToTheTotal() throws Exception {
        List<Integer> offsets = new ArrayList<>();
        List<BoxItem> all = BoxApiHelper.fetchAllPages(offset -> {
            offsets.add(offset);
            return offset == 0 ? page(5, "a", "b") : offset == 2 ? page(5, "c", "d") : page(5, "e");
        });
        assertEquals(List.of("a", "b", "c", "d", "e"), names(all));
        assertEquals(List.of(0, 2, 4), offsets);

        // a page holding more than the total leaves room for is not taken
        all = BoxApiHelper.fetchAllPages(offset -> offset == 0 ? page(3, "a", "b") : page(3, "c", "d"));
        assertEquals(List.of("a", "b"), names(all));

        assertNull(BoxApiHelper.fetchAllPages(offset -> page(0)));
        assertNull(BoxApiHelper.fetchAllPages(offset -> null));
        assertNull(BoxApiHelper.fetchAllPages(offset -> page(-1, "a")));
    }

    /** An item's address ends in "name*id", the id is read back from it, and the root folder is "0". */
    @Test
    public void itemUris() throws Exception {
        BoxAccount account = new BoxAccount("me@example.invalid");
        BoxItem folder = BoxItem.create(new JSONObject().put("type", "folder").put("id", "11").put("name", "Docs")
                .put("parent", new JSONObject().put("type", "folder").put("id", "0")));
        Uri root = BoxApiHelper.buildItemUri(account, null, folder);
        assertEquals(account.toUri(), root);
        Uri docs = BoxApiHelper.buildItemUri(account, root, folder);
        assertEquals("Docs*11", docs.getLastPathSegment());
        assertEquals("11", BoxApiHelper.getItemIdFromUri(docs));
        assertEquals("0", BoxApiHelper.getItemIdFromUri(root));
        assertEquals(root, BoxApiHelper.dropLastPathSegment(docs));
        assertEquals("0", BoxApiHelper.getParentId(folder));
        BoxItem top = BoxItem.create(new JSONObject().put("type", "folder").put("id", "0")
                .put("parent", new JSONObject().put("type", "folder").put("id", "5")));
        assertNull(BoxApiHelper.getParentId(top));
    }

    /** A download that fails ends the stream, and closing it reports the failure as an IOException. */
    @Test
    public void failedDownloadReportedOnClose() throws Exception {
        BoxAccount account = new BoxAccount("me@example.invalid");
        InputStream in = account.executeRequest(false, helper -> helper.openDownloadStream("7"));
        assertEquals(-1, in.read());
        try {
            in.close();
            fail("the failed download was not reported");
        } catch (IOException e) {
            assertTrue(String.valueOf(e), e.getCause() instanceof com.box.androidsdk.content.BoxException);
        }
    }
}
