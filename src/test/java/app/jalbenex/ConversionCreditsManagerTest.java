/*
 * Builds ConversionCreditsManager instances with a listener that counts onCreditsUpdated, and sets
 * the credit count through the conversion_credits preferences that the manager reads.
 */
package app.jalbenex;

import static org.junit.Assert.*;

import app.syncprefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Conversion credits of the converter screen: a fresh install has none, each conversion uses one. */
@RunWith(RobolectricTestRunner.class)
public class ConversionCreditsManagerTest {
    /**
     * Counts onCreditsUpdated calls across every manager this test builds.
     */
    int updates;

    ConversionCreditsManager manager() {
        return new ConversionCreditsManager(new ConversionCreditsManager.CreditsListener() {
            @Override
            public void onCreditsPurchased() {
            }

            @Override
            public void onCreditsUpdated() {
                updates++;
            }
        }, null);
    }

    @Test
    public void creditsAreUsedOneByOneAndNeverGoBelowZero() {
        PrefsHelper.getPrefs("conversion_credits").edit().clear().commit();
        ConversionCreditsManager credits = manager();
        assertFalse(credits.hasCredits());
        // Consuming with no credits leaves the count at 0 instead of going negative.
        credits.consumeCredit();
        assertEquals(0, credits.getCredits());

        // Writes 2 straight into preferences. After one consume, a newly built manager reads 1, so
        // the count is saved. The update count of 2 shows that both consume calls fired an update,
        // including the one made at zero.
        PrefsHelper.getPrefs("conversion_credits").edit().putInt("credits", 2).commit();
        credits.consumeCredit();
        assertEquals(1, manager().getCredits());
        assertEquals(2, updates);
    }
}
