/*
 * Opens the About dialog on a bare AppCompatActivity and inspects its views by id. The first test
 * checks the version text, a laid-out container, the libraries link and the visible privacy row.
 * It then checks that tapping the link shows an HtmlDocDialog. The second test gives the package a
 * signature and taps the icon nine times, checking the debug fields stay hidden. A tenth tap
 * reveals them, and the test waits for the hardware field to be filled.
 */
package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DialogUtils;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.filemao.R;
import com.fenlerel.office.HtmlDocDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Help and feedback, About: the panel shows the version and its links; ten taps on the icon open the debug tools. */
@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {

    /** What Help and feedback's About row does. */
    static AboutDialog openAbout() {
        // setup() drives the activity through creation to resumed, so the dialog has a window to
        // attach to.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogUtils.showDialog(new AboutDialog(activity));
        // Idling runs the posted show, after which ShadowDialog reports the dialog as the latest
        // one.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (AboutDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(AboutDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionAndOpensTheLibrariesList() {
        AboutDialog about = openAbout();
        assertTrue(about.isShowing());
        assertEquals("Version 1.0.0", text(about, R.id.about_version));
        // A height above zero proves a layout pass ran, not just that the view exists.
        assertTrue(about.findViewById(R.id.about_container).getHeight() > 0);
        assertEquals("Libraries used", text(about, R.id.libraries_used));
        assertEquals(View.VISIBLE, about.findViewById(R.id.privacy_policy).getVisibility());

        about.findViewById(R.id.libraries_used).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HtmlDocDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tenTapsOnTheIconShowTheDebugReport() {
        // an installed app is signed; the report lists its signature's hash
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.fenlerel.filemao")
                .signatures = new Signature[] { new Signature("0a0b0c") };
        AboutDialog about = openAbout();
        View icon = about.findViewById(R.id.about_icon);
        // Nine taps stay below the threshold, so hw_id1 must still be gone.
        for (int i = 0; i < 9; i++) {
            icon.performClick();
        }
        assertEquals(View.GONE, about.findViewById(R.id.hw_id1).getVisibility());
        // The tenth tap opens the debug section, which refresh_gtm becoming visible confirms.
        icon.performClick();
        assertEquals(View.VISIBLE, about.findViewById(R.id.refresh_gtm).getVisibility());
        // The report is written in the background; settle waits until the field is non-empty.
        AccountJobsTest.settle(() -> text(about, R.id.hw_id1).length() > 0);
        // The field's text is also the failure message, so a mismatch shows what was written.
        assertTrue(text(about, R.id.hw_id1), text(about, R.id.hw_id1).contains("Package Name: com.fenlerel.filemao"));
    }
}
