/*
 * Covers two separate paths into help, sharing no state. Starting help from a plain activity
 * yields an intent for HelpActivity whose "uri_to_load" extra is a filled-in page address, and
 * building HelpActivity from that same intent shows a web page titled Help. The help content
 * provider, set up under its authority, answers with an HTML type and a readable descriptor, and
 * its page can then be read from a copy under the app's files folder.
 */
package com.fenlerel.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.appcompat.app.AppCompatActivity;

import app.promo.HelpLauncher;
import com.fenlerel.office.io.HelpContentProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Help and feedback, Help: the help screen opens on its page address; the help provider serves the shipped page. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpOpensOnItsFilledInAddress() {
        // A bare AppCompatActivity is enough as the caller, since Robolectric records the started
        // intent instead of launching it.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HelpLauncher.openHelpPage(activity, null); // Help and feedback's Help row
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("uri_to_load");
        // The version checks show the placeholders were filled with the build's version code and
        // name; passing url as the message prints the actual address on failure.
        assertTrue(url, url.contains("/help/FileBrowser.html?") && url.contains("&version=1&") && url.contains("&version_name=1.0.0&"));
        // A leftover "$s" or "$d" would mean a format argument went unfilled.
        assertFalse(url, url.contains("$s") || url.contains("$d"));

        // Replaying the recorded intent checks that the extra reaches the screen as it was
        // started.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
        HelpWebFragment page = (HelpWebFragment) help.getCurrentFragment();
        assertNotNull(page.webView);
        assertEquals("Help", page.toolbar.getTitle().toString());
    }

    @Test
    public void helpProviderServesTheShippedPage() throws Exception {
        HelpContentProvider provider = Robolectric.setupContentProvider(HelpContentProvider.class, "com.fenlerel.filemao.help");
        Uri page = Uri.parse("content://com.fenlerel.filemao.help/help/index.html");
        assertEquals("text/html", provider.getType(page));
        ParcelFileDescriptor file = provider.openFile(page, "r");
        assertNotNull(file);
        // the page is handed over as a read-only copy under the files folder
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "help/index.html");
        // The copy is read from disk and checked with contains, so the page may carry more markup
        // than the heading.
        assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").contains("<h1>Help</h1>"));
    }
}
