/*
 * Encodes each call the way CommandClient sends it, hands its parameters to CommandServer.execute
 * in the same process, and decodes the answer with CommandClient.resolveBody, so both ends meet
 * without a network. The server is backed by a dynamic proxy of Files. An error thrown there has
 * to reach the caller as an ApiException carrying the same code. The last test loads StringMap
 * into an ApiDoc.
 */
package com.fenlerel.connect.common.io;

import static org.junit.Assert.*;

import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.docs.ApiDoc;
import com.fenlerel.connect.common.docs.ApiTypeDoc;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.util.StringMap;
import com.fenlerel.connect.common.util.params.Params;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The account RPC: a call encoded by CommandClient, run by CommandServer, and its answer decoded; the API doc of its types. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandRoundTripTest {
    /**
     * Looked up once in the static block. If the method were missing, the class would fail to load
     * with an AssertionError, and every test would fail.
     */
    static final Method RENAME;

    static {
        try {
            RENAME = Files.class.getMethod("fileRenameWithResult", FileId.class, String.class);
        } catch (NoSuchMethodException e) {
            throw new AssertionError(e);
        }
    }

    /** A Files service that renames "k1" and knows no other key. */
    static CommandServer server() {
        // The proxy handles only a rename of "k1". Any other method, or any other key, throws
        // ApiException with faeEntryNotFound, which the error test expects to get back.
        Object files = Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[]{Files.class}, (p, m, args) -> {
            FileId id = (FileId) args[0];
            if (!m.getName().equals("fileRenameWithResult") || !"k1".equals(id.getKey()))
                throw new ApiException(ApiErrorCode.faeEntryNotFound, "no " + id.getKey());
            FileResult r = new FileResult();
            // The account and key are echoed back along with the new name, so the test can check
            // that each argument made the trip.
            r.account = id.account;
            r.key = id.key;
            r.name = (String) args[1];
            return r;
        });
        return new CommandServer(files);
    }

    static Object call(CommandServer server, Object... args) throws Throwable {
        // The request's parameters are copied into a Params.Editable, which is the form execute
        // takes.
        CommandClient.Request req = CommandClient.buildRequestEntity(RENAME, args);
        Params.Editable params = new Params.Editable();
        for (Map.Entry<String, String> e : req.getParameters().entrySet())
            params.add(e.getKey(), e.getValue());
        // resolveBody turns the server's answer into RENAME's return value, or throws the error
        // the server reported.
        return CommandClient.resolveBody(server.execute(params, new HashMap<>()), RENAME);
    }

    @Test
    public void renameTravelsBothWays() throws Throwable {
        // The "ü" checks that a non-ASCII name survives encoding in both directions.
        FileResult r = (FileResult) call(server(), new FileId("acc", "k1"), "new name ü.txt");
        assertEquals("new name ü.txt", r.name);
        assertEquals("k1", r.key);
        assertEquals("acc", r.account);
    }

    @Test
    public void serverErrorComesBackAsItsCode() throws Throwable {
        try {
            call(server(), new FileId("acc", "gone"), "x");
            fail();
        } catch (ApiException e) {
            assertEquals(ApiErrorCode.faeEntryNotFound, e.getApiErrorCode());
        }
    }

    @Test
    public void unknownPathIsAServerError() throws Throwable {
        try {
            // A CommandServer built with no service has nothing to run for this call. The answer
            // is serverError, not entry-not-found.
            call(new CommandServer(), new FileId("acc", "k1"), "x");
            fail();
        } catch (ApiException e) {
            assertEquals(ApiErrorCode.serverError, e.getApiErrorCode());
        }
    }

    @Test
    public void mapTypeIsDocumentedWithoutItsInsides() throws Exception {
        ApiDoc doc = new ApiDoc();
        ApiTypeDoc map = doc.load(StringMap.class);
        // StringMap is described as a map from String to String and has no fields of its own.
        assertEquals("map String to String", map.toString());
        assertTrue(map.getFields().isEmpty());
        // Loading StringMap leaves exactly two types registered in the doc.
        assertEquals(2, doc.getTypes().size());
    }
}
