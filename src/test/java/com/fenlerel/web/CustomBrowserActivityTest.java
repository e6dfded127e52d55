package com.fenlerel.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-app login browser, as the Dropbox sign-in opens it on a TV (through its DropboxLoginBrowser
 * alias): sign-in pages stay in it; the page that ends on the app's "db-" redirect is handed back to
 * the app and the browser closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBrowserActivityTest {

    @Test
    public void dropboxRedirectIsHandedBack() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dropbox.com/oauth2/authorize?client_id=x"))
                .setClassName(app, "com.fenlerel.web.DropboxLoginBrowser");
        CustomBrowserActivity browser = Robolectric.buildActivity(CustomBrowserActivity.class, open).setup().get();
        CustomBrowserFragment page = (CustomBrowserFragment) browser.getCurrentFragment();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        client.onPageFinished(page.webView, "https://www.dropbox.com/oauth2/authorize/confirm");
        assertFalse(browser.isFinishing());
        assertNull(shadowOf(browser).getNextStartedActivity());

        client.onPageFinished(page.webView, "db-app-key-not-set://1/connect?oauth_token=t");
        Intent back = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, back.getAction());
        assertEquals("db-app-key-not-set://1/connect?oauth_token=t", back.getDataString());
        assertTrue(browser.isFinishing());
    }
}
