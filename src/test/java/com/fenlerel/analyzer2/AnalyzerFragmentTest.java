/*
 * Writes two files into a Download folder, opens the storage analyzer on that storage through
 * MelveTorFragment.openAnalyzer, and finds the Downloads card by its texts. A click on the card
 * must leave a free user on AnalyzerFragment. After a premium purchase is recorded on
 * LicenseManager, the same click must open AnalyzerCardFragment. MainScreen.settle runs after each
 * step so that fragment changes and loading finish before the checks. Teardown releases MainScreen
 * and nulls LicenseManager's singleton by reflection so the purchase does not reach other tests.
 */
package com.fenlerel.analyzer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.inapp.googleplay.LicenseManager;

import com.fenlerel.files.home.MelveTorFragment;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import com.fenlerel.registration2.types.PricingPlan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage analyzer as the home page's storage tile opens it: a card for each media folder that holds files,
 * whose details a free user can't open and a premium user can.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a screen tall enough for the cards below the chart
public class AnalyzerFragmentTest {
    @After
    public void release() throws Exception {
        MainScreen.release();
        // The field is a private static, so reflection is needed to clear it and drop the purchase
        // made here.
        java.lang.reflect.Field licence = LicenseManager.class.getDeclaredField("instance");
        licence.setAccessible(true);
        licence.set(null, null);
    }

    @Test
    public void downloadsCardOpensForPremiumOnly() throws Exception {
        File folder = MainScreen.folder("Download");
        // Two files of 4000 bytes each, so the Downloads card has content to show.
        for (String name : new String[] {"setup.zip", "manual.pdf"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(new byte[4000]);
            }
        }
        MainScreen screen = new MainScreen(folder);
        MelveTorFragment.openAnalyzer(Uri.fromFile(screen.storage), "Internal storage", screen.activity, "Home");
        MainScreen.settle();
        AnalyzerFragment analyzer = (AnalyzerFragment) screen.activity.getCurrentFragment();
        View downloads = row(analyzer.getView(), "Downloads");
        // The card shows the file name without its extension, so manual.pdf appears as manual.
        assertTrue(texts(downloads).contains("manual"));

        downloads.findViewById(com.fenlerel.filemao.R.id.card_root).performClick();
        MainScreen.settle();
        assertEquals(analyzer, screen.activity.getCurrentFragment()); // a free user stays on the analyzer

        // Marks the user as premium; the same card view is then clicked again.
        LicenseManager.getInstance().setPremiumPurchased(6, null, null, new PricingPlan());
        downloads.findViewById(com.fenlerel.filemao.R.id.card_root).performClick();
        MainScreen.settle();
        assertFalse(screen.activity.getCurrentFragment() instanceof AnalyzerFragment);
        assertTrue(screen.activity.getCurrentFragment() instanceof AnalyzerCardFragment);
    }

    /** The card of the analyzer's list that shows the label. */
    private static View row(View root, String label) {
        // Only the cards the RecyclerView has laid out are searched, which is why the screen
        // qualifier makes the screen tall.
        ViewGroup list = root.findViewById(com.fenlerel.filemao.R.id.cards_recycler_analyzer);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(label))
                return list.getChildAt(i);
        }
        // Fails with the missing label, rather than with a null further on.
        throw new AssertionError(label + " is not shown");
    }

    /**
     * Collects texts depth first, including views that are not visible.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView)
            found.add(((TextView) view).getText().toString());
        // The instanceof test comes first in the condition, so the cast runs only on a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return found;
    }
}
