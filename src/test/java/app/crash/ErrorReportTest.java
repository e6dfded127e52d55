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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * An unexpected error's dialog shows its details, and Send report hands a mail app the zipped report through the app's
 * send-file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    @After
    public void release() throws Exception {
        MainScreen.release();
    }

    @Test
    public void reportIsSentThroughTheSendFileProvider() throws Exception {
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        // the installed app's version, which the report names (the manifest's versionName)
        shadowOf(screen.activity.getPackageManager()).getInternalMutablePackageInfo(screen.activity.getPackageName()).versionName = "1.0";
        HelpLauncher.showError(screen.activity, new IllegalStateException("unexpected state"));
        MainScreen.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog.findViewById(android.R.id.button3);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick(); // Send report (the details show at once)
        MainScreen.settle();

        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        Uri report = files.get(0);
        assertEquals(screen.activity.getPackageName() + ".provider.sendfile", report.getAuthority());
        try (Cursor c = screen.activity.getContentResolver().query(report, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(report.getLastPathSegment(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertTrue(c.getLong(c.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }
}
