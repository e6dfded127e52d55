package app.filemng.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import app.ui.dialog2.MaterialProgressDialog;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * After a delete, a free user gets the "Deleted" dialog; its Close counts towards the interstitial,
 * which comes after every remote InterstitialsAfterDeleteInterval deletes (the first at once).
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAdRunnableTest {
    @After
    public void release() throws Exception {
        InterstitialCounter.adsShownCount = -1;
        b.a.d0.a.account.RemoteConfig.properties = null;
        MainScreen.release();
    }

    @Test
    public void deletedDialogCountsTowardsTheInterstitial() throws Exception {
        Properties config = new Properties();
        config.setProperty("interstitialsafterdeleteinterval", "2");
        b.a.d0.a.account.RemoteConfig.properties = config;
        File folder = MainScreen.folder("Demo");
        String[] names = {"a.txt", "b.txt", "c.txt"};
        for (String name : names) {
            new File(folder, name).createNewFile();
        }
        MainScreen screen = new MainScreen(folder);
        com.fenlerel.files.Launch.wifi();

        List<Integer> counts = new ArrayList<>();
        for (String name : names) {
            screen.context(name, R.id.delete);
            screen.confirm();
            AccountJobsTest.settle(() -> deletedDialog() != null);
            MaterialProgressDialog done = deletedDialog();
            assertTrue(done != null && !new File(folder, name).exists());
            done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MainScreen.settle(); // the dialog hands the click on through the main looper
            counts.add(InterstitialCounter.adsShownCount);
        }
        // shown at the first Close (the count starts again), then counted up to the interval
        assertEquals("[0, 1, 2]", counts.toString());
    }

    /** The "Deleted" dialog on the screen: the one with a Close button. */
    static MaterialProgressDialog deletedDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialProgressDialog && d.isShowing() && ((MaterialProgressDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && d.getContext().getString(R.string.close).contentEquals(((MaterialProgressDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                return (MaterialProgressDialog) d;
            }
        }
        return null;
    }
}
