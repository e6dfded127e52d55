/*
 * Opens the error dialog through HelpLauncher.showError on a MainScreen, presses its report button
 * and follows the started chooser to the send intent. The first stream uri of that intent must
 * belong to the app's sendfile provider and answer a query with its name and a non-zero size. A
 * second test builds an ErrorReport directly, adds a fatality whose message holds characters
 * special to XML, and finishes the zip by hand. It then parses the fatality.xml entry with a DOM
 * parser to show that the message comes out escaped and readable.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;

import app.promo.HelpLauncher;

import com.fenlerel.libfilemng.fragment.local.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * An unexpected error's dialog shows its details, and Send report hands a mail app the zipped report through the app's
 * send-file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    @After
    public void release() throws Exception {
        // Releases the shared screen after each test so its activity does not carry into the next
        // one.
        MainScreen.release();
    }

    @Test
    public void reportIsSentThroughTheSendFileProvider() throws Exception {
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        // the installed app's version, which the report names (the manifest's versionName)
        shadowOf(screen.activity.getPackageManager()).getInternalMutablePackageInfo(screen.activity.getPackageName()).versionName = "1.0";
        // settle runs the work posted by showError, so that the dialog exists before
        // getLatestDialog reads it.
        HelpLauncher.showError(screen.activity, new IllegalStateException("unexpected state"));
        MainScreen.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button3 is the neutral button of an Android dialog; the report action is expected there
        // and must be visible.
        Button button = dialog.findViewById(android.R.id.button3);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick(); // Send report (the details show at once)
        // Runs the work posted by the click, so the chooser has been started before it is read.
        MainScreen.settle();

        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the report is the first uri
        // of that intent's EXTRA_STREAM list.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        Uri report = files.get(0);
        assertEquals(screen.activity.getPackageName() + ".provider.sendfile", report.getAuthority());
        try (Cursor c = screen.activity.getContentResolver().query(report, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The provider's single row names the file by the uri's last path segment and gives a
            // size above zero.
            assertEquals(report.getLastPathSegment(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertTrue(c.getLong(c.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void theErrorInTheReportIsReadableXml() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        File dir = new File(app.getCacheDir(), "report");
        // The report is written to a report folder in the app cache, and its zipStream stays open
        // after addFatality.
        ErrorReport report = new ErrorReport(dir);
        report.addFatality(new IllegalStateException("size < 0 & no items"));
        // Finishing and closing by hand writes the zip's central directory, without which
        // ZipInputStream could not read the file back as a complete archive.
        report.zipStream.finish();
        report.zipStream.close();

        String fatality = null;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(report.reportFile))) {
            // Scans every entry and keeps the text of fatality.xml; the other entries are skipped.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; )
                if (e.getName().equals("fatality.xml"))
                    fatality = new String(zip.readAllBytes(), "UTF-8");
        }
        // Parsing fails unless the less-than sign and ampersand in the message were escaped. The
        // root element's text must then begin with the exception's toString.
        String text = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(fatality))).getDocumentElement().getTextContent();
        assertTrue(text, text.startsWith("java.lang.IllegalStateException: size < 0 & no items"));
    }
}
