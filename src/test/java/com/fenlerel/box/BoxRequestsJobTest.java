/*
 * Runs BoxAccount requests against an HttpServer that starts on a free port before each test,
 * named by the system property box-api-address. answer parses the query, logs method, path and
 * offset into requests, checks the bearer token, and serves either a paged folder listing or a
 * name-in-use error. signedInAccount stores a user id and the token the server demands in
 * BoxAuthStorage. Each test checks both its result and the exact request log.
 */
package com.fenlerel.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;
import com.fenlerel.office.filesList.FileAlreadyExistsException;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.box.BoxApiHelper;
import app.box.auth.BoxAuthStorage;

/**
 * A signed-in Box account lists a folder page by page, and renames an item, over Box's REST API: here a small
 * server in the test, which the setting "box-api-address" points the requests at.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxRequestsJobTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread appends while the test thread reads.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/2.0/", exchange -> {
            try {
                answer(exchange);
            } catch (Exception e) {
                // Any exception in answer, such as a missing query parameter, becomes a 500 with
                // an empty JSON body.
                respond(exchange, 500, "{}");
            }
        });
        server.start();
        // Set after start() so the port is known; stopServer clears it again after each test.
        System.setProperty("box-api-address", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("box-api-address");
        server.stop(0);
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is taken from the encoded bytes, and the headers go out before the body is
        // written.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject item(String type, String id, String name) throws Exception {
        // Every item's parent is the root folder, id 0.
        return new JSONObject().put("type", type).put("id", id).put("name", name)
                .put("parent", new JSONObject().put("type", "folder").put("id", "0"));
    }

    /** The root folder holds three items and gives two a page; "Docs" can't be renamed to a name in use. */
    private void answer(HttpExchange exchange) throws Exception {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        // Each pair is split at its first '='; a pair without one makes substring throw, which the
        // handler turns into a 500.
        for (String pair : rawQuery != null ? rawQuery.split("&") : new String[0])
            query.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        String path = exchange.getRequestURI().getPath();
        // offset is logged as null when absent, as for the rename's PUT.
        requests.add(exchange.getRequestMethod() + " " + path + " " + query.get("offset"));
        // Any request without token-42 gets a 401.
        if (!"Bearer token-42".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            respond(exchange, 401, "");
        } else if (path.equals("/2.0/folders/0/items") && query.get("fields").contains("name")) {
            JSONObject[] all = {item("folder", "11", "Docs"), item("file", "12", "a.txt"), item("file", "13", "b.txt")};
            int offset = Integer.parseInt(query.get("offset"));
            JSONArray entries = new JSONArray();
            // Two items per page: offset 0 gives Docs and a.txt, offset 2 gives b.txt, with
            // total_count 3.
            for (int i = offset; i < Math.min(offset + 2, all.length); i++)
                entries.put(all[i]);
            respond(exchange, 200, new JSONObject().put("total_count", all.length).put("entries", entries)
                    .put("offset", offset).put("limit", query.get("limit")).toString());
        } else if (path.equals("/2.0/folders/11") && exchange.getRequestMethod().equals("PUT")
                && new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getString("name").equals("a.txt")) {
            // Only a PUT renaming folder 11 to a.txt gets the 409 item_name_in_use error.
            respond(exchange, 409, new JSONObject().put("type", "error").put("status", 409)
                    .put("code", "item_name_in_use").put("message", "Item with the same name already exists").toString());
        } else {
            // Every other request gets a 404.
            respond(exchange, 404, "{}");
        }
    }

    /** The account as a finished sign-in leaves it: its user and access token kept in its storage. */
    private static BoxAccount signedInAccount() {
        BoxAccount account = new BoxAccount("me@example.invalid");
        BoxAuthStorage storage = new BoxAuthStorage(account);
        // User 42 is recorded as last signed in, and its auth info holds token-42, which matches
        // the check in answer.
        storage.storeLastAuthenticatedUserId("42", null);
        storage.storeAuthInfoMap(Collections.singletonMap("42", new BoxAuthentication.BoxAuthenticationInfo("42", "token-42")), null);
        return account;
    }

    @Test
    public void listsFolderPageByPage() throws Exception {
        BoxAccount account = signedInAccount();
        // The request log below shows that the pages are fetched at offset 0 and then 2, and then
        // fetching stops.
        List<BoxItem> items = account.executeRequest(false, helper ->
                BoxApiHelper.fetchAllPages(offset -> BoxApiHelper.getFolderPage(helper.getFolderApi(), "0", offset)));

        List<String> names = new ArrayList<>();
        for (BoxItem item : items)
            names.add(item.getName());
        assertEquals(List.of("Docs", "a.txt", "b.txt"), names);
        // The entry with type folder comes back as a BoxFolder.
        assertTrue(items.get(0) instanceof BoxFolder);
        assertEquals(List.of("GET /2.0/folders/0/items 0", "GET /2.0/folders/0/items 2"), requests);
    }

    /** Box's answer that the name is in use reaches the caller as the program's "already exists" error. */
    @Test
    public void renameToNameInUseIsReportedAsExisting() throws Throwable {
        BoxAccount account = signedInAccount();
        BoxItem docs = BoxItem.create(item("folder", "11", "Docs"));
        // The entry wraps the Docs folder under the account's root uri.
        BoxAccountEntry entry = new BoxAccountEntry(account, account.toUri(), docs);
        try {
            entry.rename("a.txt");
            fail("the rename went through");
        } catch (IOException e) {
            assertTrue(String.valueOf(e), e.getCause() instanceof FileAlreadyExistsException);
            FileAlreadyExistsException exists = (FileAlreadyExistsException) e.getCause();
            // The exception carries the requested name and marks the item as a folder.
            assertEquals("a.txt", exists._path);
            assertTrue(exists._isFolder);
        }
        // The failed rename leaves the entry's name unchanged.
        assertEquals("Docs", entry.getFileName());
        // Exactly one PUT is sent, with no retry.
        assertEquals(List.of("PUT /2.0/folders/11 null"), requests);
    }
}
