/*
 * Runs ConvertJob against an HTTP server on this machine that answers each "METHOD path" from
 * answers and records each request body in received. Setup points the converter setting at that
 * server and scripts the upload and job creation. Each test then adds the job's poll answer and,
 * for a successful job, the result's content. A listener on the service collects every state the
 * job reports, so tests check the last state, states passed on the way, and the files left next to
 * the source.
 */
package app.converter;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import com.fenlerel.jalbenex_converter.JalbenexConvertService;
import com.fenlerel.jalbenex_converter.JalbenexConvertService.ConvertState;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The converter's worker (JalbenexConvertService's job) against a conversion server on this
 * machine: upload, job, polling, download next to the source, and its failure paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    HttpServer server;
    /** Answers by "METHOD path"; the bodies the server received, by the same key. */
    final Map<String, String> answers = new HashMap<>();
    final Map<String, String> received = new HashMap<>();
    final List<ConvertState> states = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back when the setting
        // is written.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The key leaves out the query string, so answers match on method and path alone.
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // The whole body is read before answering; received keeps only the latest body for
            // each key.
            received.put(key, body.toString("UTF-8"));
            String answer = answers.get(key);
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A key with no scripted answer gets 404, and an empty answer is sent with length -1,
            // which HttpServer takes as no response body.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The job reads the server address from these preferences; the "mconverter_server" entry
        // is removed so no earlier value stays, and commit writes before the job runs.
        AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE).edit()
                .putString("converter_server", "http://127.0.0.1:" + server.getAddress().getPort()).remove("mconverter_server").commit();
        // Resets the controller's static provider so nothing from an earlier test carries over.
        ConverterController.activeProvider = null;
        // The upload answer gives file id 11, which the job request must carry; job id 5 is the
        // one polled at "GET /jobs/5".
        answers.put("POST /files", "{\"id\": 11, \"name\": \"report.docx\"}");
        answers.put("POST /jobs", "{\"id\": 5, \"status\": \"converting\", \"target_format\": \"pdf\"}");
        JalbenexConvertService.listener = session -> states.add(session.state);
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        JalbenexConvertService.listener = null;
        // The service keeps its job state and listener in static fields, so both are reset to keep
        // one test's outcome out of the next.
        JalbenexConvertService.state = new JalbenexConvertService.JobState();
    }

    File runJob(File source) {
        // run is called directly on the test thread, so by the time it returns the job has
        // finished and states holds its whole history.
        JalbenexConvertService service = Robolectric.buildService(JalbenexConvertService.class).create().get();
        new ConvertJob(service, Uri.fromFile(source).toString(), "pdf", false).run();
        // Returns the source's folder, which is where the result is expected.
        return source.getParentFile();
    }

    File source() throws Exception {
        // Each call makes a fresh "docs" folder holding only the source, so counting its files
        // counts the outputs.
        File source = new File(tmp.newFolder("docs"), "report.docx");
        Files.write(source.toPath(), "WORD-CONTENT".getBytes(StandardCharsets.UTF_8));
        return source;
    }

    @Test
    public void convertedFileIsSavedNextToTheSource() throws Exception {
        answers.put("GET /jobs/5", "{\"id\": 5, \"status\": \"successful\", \"target_format\": \"pdf\","
                + " \"target_files\": [{\"id\": 21, \"name\": \"report.pdf\", \"size\": 9}]}");
        // The content is fetched by target file id 21, taken from the successful poll answer.
        answers.put("GET /files/21/content", "PDF-BYTES");
        File dir = runJob(source());

        assertTrue(received.get("POST /files").contains("WORD-CONTENT"));
        assertTrue(received.get("POST /jobs").contains("11"));
        assertTrue(received.get("POST /jobs").contains("pdf"));
        assertEquals("PDF-BYTES", new String(Files.readAllBytes(new File(dir, "report.pdf").toPath()), StandardCharsets.UTF_8));
        assertEquals(ConvertState.SUCCESS, states.get(states.size() - 1));
        assertTrue(states.contains(ConvertState.CONVERTING));
        assertTrue(states.contains(ConvertState.DOWNLOADING));
    }

    @Test
    public void anExistingResultKeepsItsNameAndTheNewOneGetsAnother() throws Exception {
        answers.put("GET /jobs/5", "{\"id\": 5, \"status\": \"successful\", \"target_format\": \"pdf\","
                + " \"target_files\": [{\"id\": 21, \"name\": \"report.pdf\", \"size\": 3}]}");
        answers.put("GET /files/21/content", "NEW");
        File source = source();
        File old = new File(source.getParentFile(), "report.pdf");
        Files.write(old.toPath(), "OLD".getBytes(StandardCharsets.UTF_8));
        File dir = runJob(source);

        assertEquals("OLD", new String(Files.readAllBytes(old.toPath()), StandardCharsets.UTF_8));
        // Three files are expected: the source, the untouched old report.pdf and the new result
        // under another name.
        assertEquals(3, dir.list().length);
        assertEquals(ConvertState.SUCCESS, states.get(states.size() - 1));
    }

    @Test
    public void aFailedJobEndsInErrorWithoutOutput() throws Exception {
        answers.put("GET /jobs/5", "{\"id\": 5, \"status\": \"failed\", \"errors\": [{\"code\": 2, \"message\": \"bad input\"}]}");
        File dir = runJob(source());

        // Only the source is left, and the result's content URL was never requested.
        assertEquals(1, dir.list().length);
        assertEquals(ConvertState.ERROR, states.get(states.size() - 1));
        assertFalse(received.containsKey("GET /files/21/content"));
    }

    @Test
    public void withoutAServerSettingNothingIsSentAndTheJobFails() throws Exception {
        // Without a server setting the job is expected to fail before sending anything, so
        // received stays empty.
        AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE).edit()
                .remove("converter_server").commit();
        runJob(source());

        assertTrue(received.isEmpty());
        assertEquals(ConvertState.ERROR, states.get(states.size() - 1));
    }
}
