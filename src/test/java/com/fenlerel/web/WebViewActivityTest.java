/*
 * Runs a local HTTP server on a free loopback port and points the app's web code at it. The first
 * test starts the message screen through AppUtils.startUrlActivity, replays the recorded intent
 * into WebViewActivity, then checks the dialog's title, the address its inner web view loaded and
 * the path the server received. The second test serves two paths that redirect to each other and
 * checks that the redirect follower reports a single address. Each test stops its server in a
 * finally block, so the port is freed even when an assertion fails.
 */
package com.fenlerel.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.util.AppUtils;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.filemao.R;
import com.fenlerel.files.Launch;
import com.fenlerel.util.net.Tls12SocketFactory;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A message's web page: the app's web screen shows it under the message's title. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void messageUrlOpensItsPage() throws Exception {
        // Records every path the server receives, so the test can show the page was really fetched
        // and not only handed to the web view.
        List<String> asked = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back later through
        // getAddress(); a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // A 200 status with length -1 sends no body, because the test only needs the request
            // itself.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Launch.wifi();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/news.html";
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // True means a screen was started; its intent is read back from the caller below.
            assertTrue(AppUtils.startUrlActivity(caller, "What's new", url, "news", false, "message"));
            Intent open = shadowOf(caller).getNextStartedActivity();
            WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();

            CustomNotificationFragment message = (CustomNotificationFragment) screen.getSupportFragmentManager().findFragmentByTag("web_dialog");
            assertEquals("What's new", message.dialog.toolbar.getTitle().toString());
            CustomNotificationViewFragment page = (CustomNotificationViewFragment) message.getChildFragmentManager().findFragmentById(R.id.content_container_web);
            // Waits until the web view reports a loaded address, so the checks below do not run
            // before the load.
            AccountJobsTest.settle(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
            String loaded = shadowOf(page.webView).getLastLoadedUrl();
            // The loaded address is the message URL with a query string added, so only its prefix
            // is fixed.
            assertTrue(loaded, loaded.startsWith(url + "?"));
            assertEquals("/news.html", asked.get(0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pagesThatRedirectToEachOtherStillResolve() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // /a points to /b and every other path points to /a, so following the redirects would
            // never reach a page.
            exchange.getResponseHeaders().set("Location", exchange.getRequestURI().getPath().equals("/a") ? "/b" : "/a");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            List<String> resolved = new ArrayList<>();
            Tls12SocketFactory.followRedirectsAndLoad(url + "/a", resolved::add);
            AccountJobsTest.settle(() -> !resolved.isEmpty());
            // A single entry, the starting /a address, shows the loop is cut short and the first
            // address is handed on.
            assertEquals("[" + url + "/a]", resolved.toString());
        } finally {
            server.stop(0);
        }
    }
}
