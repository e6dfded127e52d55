/*
 * Drives the screen that handles an outside http link from end to end, against a JDK HttpServer on
 * a free local port. open resolves a browsable VIEW intent to OfficeDownloadActivity and accepts
 * the EULA in OnBoardingActivity. It then hands that result back to the screen and picks the
 * FileDownloadService command out of the started services. Each test runs that command in a
 * service it builds itself. One test checks the saved 300,000-byte file, the screen's host and
 * progress, and the finished notification; the other checks that a 404 ends in a failed
 * notification.
 */
package com.fenlerel.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.download.FileDownloadService;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.filemao.R;
import com.fenlerel.files.onboarding.OnBoardingActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opening a file from an outside http link: the link's screen shows the EULA first, then hands the
 * link to the download service, which saves the file in Downloads with its progress and finished
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeDownloadActivityTest {
    /**
     * Created by serve and stopped after each test. It stays null only if serve never created it.
     */
    HttpServer server;

    @After
    public void releaseApplication() throws Exception {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A local web server: /report.txt answers 300,000 bytes, anything else 404. */
    String serve() throws Exception {
        // Port 0 picks a free port; the second 0 leaves the connection backlog to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/report.txt");
            // A hit sends its length, 300000, up front. A miss passes -1, which tells HttpServer
            // no body follows. The body stream is closed in both cases, which ends the exchange.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? 300000 : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(new byte[300000]);
                }
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the link's screen as another app would, accepts the EULA, and returns the service command it sends. */
    Intent open(OfficeDownloadActivity[] screen, String url) {
        // Write access to external storage is granted before the screen is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "text/plain").addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks the manifest: a browsable VIEW of a
        // text/plain http link must land on OfficeDownloadActivity. The class is then set
        // explicitly so buildActivity starts exactly that screen.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(OfficeDownloadActivity.class.getName(), handler.activityInfo.name); // the app's screen for such links
        view.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name);
        // setup takes the screen through create, start and resume. The first activity it starts
        // must be OnBoardingActivity.
        screen[0] = Robolectric.buildActivity(OfficeDownloadActivity.class, view).setup().get();
        Intent eula = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), eula.getComponent().getClassName());
        Activity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, eula).setup().get();
        // The start button finishes the onboarding screen. Its result code and intent are then
        // delivered to the download screen as an activity result for the EULA intent.
        onboarding.findViewById(R.id.button_start).performClick();
        AccountJobsTest.settle(onboarding::isFinishing);
        shadowOf(screen[0]).receiveResult(eula, shadowOf(onboarding).getResultCode(), shadowOf(onboarding).getResultIntent());
        Intent command;
        // The started-service queue is read until FileDownloadService's command turns up. A null
        // means the queue ran out without it, which fails the test.
        do { // the application's own start-up services come first
            command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(command);
        } while (!command.getComponent().getClassName().equals(FileDownloadService.class.getName()));
        // The command carries the link unchanged in its fileUrl extra.
        assertEquals(url, command.getStringExtra("fileUrl"));
        return command;
    }

    /**
     * Looks only at the first notification the shadow returns, and gives an empty string when none
     * is posted.
     */
    String notificationTitle() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
        return "";
    }

    @Test
    public void linkDownloadsIntoDownloadsWithProgressAndFinishedNotification() throws Exception {
        OfficeDownloadActivity[] screen = new OfficeDownloadActivity[1];
        Intent command = open(screen, serve() + "/report.txt");
        // Robolectric does not run a started service by itself, so the command is delivered by
        // hand with flags 0 and start id 1.
        Robolectric.buildService(FileDownloadService.class, command).create().startCommand(0, 1);
        // The run ends once the screen has closed itself and the service has no running tasks
        // left.
        AccountJobsTest.settle(() -> screen[0].isFinishing() && FileDownloadService.runningTasks.isEmpty());

        assertEquals("127.0.0.1", screen[0].hostView.getText().toString());
        // The bar's maximum comes from the length the server sent, 300000.
        assertEquals(300000, screen[0].progressBar.getMax());
        assertTrue(screen[0].progressBar.getProgress() > 0); // the last update before the whole length closes the screen
        // Files are matched by the report.txt prefix rather than the exact name, and exactly one
        // may match.
        File[] saved = FileDownloadService.DOWNLOADS_DIR.listFiles((dir, name) -> name.startsWith("report.txt"));
        assertEquals(1, saved.length);
        assertEquals(300000, Files.size(saved[0].toPath()));
        // The title is the saved file's actual name followed by " downloaded".
        assertEquals(saved[0].getName() + " downloaded", notificationTitle());
    }

    @Test
    public void missingFileEndsInTheFailedNotification() throws Exception {
        OfficeDownloadActivity[] screen = new OfficeDownloadActivity[1];
        Intent command = open(screen, serve() + "/gone.txt");
        Robolectric.buildService(FileDownloadService.class, command).create().startCommand(0, 1);
        // The run ends once the title mentions failed and no task is left. The title then begins
        // with the name of the file that was asked for.
        AccountJobsTest.settle(() -> notificationTitle().contains("failed") && FileDownloadService.runningTasks.isEmpty());
        assertTrue(notificationTitle(), notificationTitle().startsWith("Download of gone.txt"));
    }
}
