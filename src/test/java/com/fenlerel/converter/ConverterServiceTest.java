/*
 * Runs ConverterService.runConversion against a JDK HttpServer on loopback, after pointing the
 * "converter_server" setting at it. The server answers each "METHOD path" from the answers map.
 * The default answers script one successful conversion: the odt formats list, an upload that
 * returns file 11, job 5 created and then reported successful with target file 21, and that file's
 * content. Each status the service reports reaches told through ConverterService.listener, and the
 * tests read the last one. Static fields of ConverterService, ConverterController and
 * JalbenexClient are reset around every test so one run does not carry into the next.
 */
package com.fenlerel.converter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import app.converter.ConverterController;
import app.converter.ConverterStatus;

import com.fenlerel.jalbenex_converter.JalbenexClient;

import com.sun.net.httpserver.HttpServer;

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
 * ConverterService's conversion run (upload, convert, download into the chosen folder) against a
 * conversion server on this machine, with what the screen is told on success and on failures.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    HttpServer server;
    /** Answers by "METHOD path"; a number answers with that HTTP status. */
    final Map<String, String> answers = new HashMap<>();
    final List<ConverterStatus> told = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read and thrown away before the answer is sent.
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(OutputStream.nullOutputStream());
            }
            String answer = answers.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // A missing key gives 404. An answer made only of digits becomes that status with no
            // body. Anything else is sent as a 200 body, so "429" gives status 429 and "{\"id\":
            // 11}" gives 200 with that JSON.
            int code = answer == null ? 404 : answer.matches("\\d+") ? Integer.parseInt(answer) : 200;
            byte[] bytes = code == 200 ? answer.getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A length of −1 means the response has no body.
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Points the service at this server and removes "mconverter_server", so converter_server
        // is the only address set.
        AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE).edit()
                .putString("converter_server", "http://127.0.0.1:" + server.getAddress().getPort()).remove("mconverter_server").commit();
        // Cleared so no provider left from an earlier test carries over.
        ConverterController.activeProvider = null;
        answers.put("GET /formats/odt", "{\"name\": \"odt\", \"target_formats\": [{\"name\": \"pdf\"}, {\"name\": \"docx\"}]}");
        answers.put("POST /files", "{\"id\": 11}");
        answers.put("POST /jobs", "{\"id\": 5, \"status\": \"converting\"}");
        answers.put("GET /jobs/5", "{\"id\": 5, \"status\": \"successful\", \"target_files\": [{\"id\": 21, \"name\": \"notes.pdf\"}]}");
        answers.put("GET /files/21/content", "PDF-BYTES");
        ConverterService.listener = told::add;
        // Emptied so the formats list comes from this test's answers, which one test changes, and
        // not from an earlier test.
        JalbenexClient.formatCache.clear();
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        // The listener is static, so it is cleared so it does not reach the next test.
        ConverterService.listener = null;
    }

    /** Runs one conversion of notes.odt to pdf into the folder "out"; returns that folder. */
    File convert() throws Exception {
        File source = new File(tmp.newFolder("docs"), "notes.odt");
        Files.write(source.toPath(), "ODT".getBytes(StandardCharsets.UTF_8));
        File out = tmp.newFolder("out");
        ConverterService service = Robolectric.buildService(ConverterService.class).create().get();
        ConverterService.serviceInstance = service; // as onStartCommand does
        ConverterService.cancelled = false;
        service.targetExt = "pdf";
        // sourceUri is set to the output folder here, not to the source file.
        service.sourceUri = Uri.fromFile(out);
        ConverterService.runConversion(service, Uri.fromFile(source).toString(), false);
        // Runs whatever the conversion posted to the main looper, so told holds every status
        // before the checks read it.
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    ConverterPhase lastPhase() {
        // Throws if the service reported nothing.
        return told.get(told.size() - 1).phase;
    }

    @Test
    public void resultIsDownloadedIntoTheChosenFolder() throws Exception {
        File out = convert();
        assertEquals("PDF-BYTES", new String(Files.readAllBytes(new File(out, "notes.pdf").toPath()), StandardCharsets.UTF_8));
        assertEquals(ConverterPhase.SUCCESS, lastPhase());
        assertEquals("notes.pdf", told.get(told.size() - 1).job.getName());
        // After a success, the service's snapshot is back at IDLE.
        assertEquals(ConverterPhase.IDLE, ConverterService.snapshotState().phase);
    }

    @Test
    public void aTargetTheServerDoesNotOfferFailsBeforeUploading() throws Exception {
        // The formats list no longer offers pdf. The upload answer is removed, so any upload would
        // get a 404.
        answers.put("GET /formats/odt", "{\"name\": \"odt\", \"target_formats\": [{\"name\": \"docx\"}]}");
        answers.remove("POST /files");
        File out = convert();
        assertEquals(0, out.list().length);
        assertEquals(ConverterPhase.ERROR, lastPhase());
        // Here the error is reported with finished false, while the 429 case below reports it with
        // finished true.
        assertFalse(told.get(told.size() - 1).finished);
    }

    @Test
    public void tooManyConversionsIsReportedWithTheError() throws Exception {
        // Creating the job is answered with 429 (too many requests).
        answers.put("POST /jobs", "429");
        File out = convert();
        assertEquals(0, out.list().length);
        assertEquals(ConverterPhase.ERROR, lastPhase());
        assertTrue(told.get(told.size() - 1).finished);
    }

    @Test
    public void aRunReplacedByANewerOneLeavesTheNewerRunAlone() throws Exception {
        answers.put("POST /jobs", "429");
        // An unstarted thread is put in conversionThread, as if a newer start had taken over while
        // this run goes on.
        Thread newer = new Thread(() -> { });
        ConverterService.conversionThread = newer; // as a new start does while this run goes on
        try {
            convert();
            // The run that was replaced must neither clear nor interrupt the newer thread, and
            // must report no error.
            assertSame(newer, ConverterService.conversionThread);
            assertFalse(newer.isInterrupted());
            assertTrue(told.stream().noneMatch(s -> s.phase == ConverterPhase.ERROR));
        } finally {
            // The field is static, so it is reset even when an assertion fails.
            ConverterService.conversionThread = null;
        }
    }
}
