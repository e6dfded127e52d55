package app.jalbenex;

import static org.junit.Assert.*;

import app.syncprefs.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Conversion credits of the converter screen: a fresh install has none, each conversion uses one. */
@RunWith(RobolectricTestRunner.class)
public class ConversionCreditsManagerTest {
    int updates;

    @After
    public void releaseApplication() throws Exception {
        java.lang.reflect.Field instance = com.fenlerel.android.TrackingApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // Robolectric builds the Application anew for each test; TrackingApplication allows one per process.
        app.ui.BaseApplication.instance = null;
        app.ui.AppContext.initialized = false;
    }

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
        credits.consumeCredit();
        assertEquals(0, credits.getCredits());

        PrefsHelper.getPrefs("conversion_credits").edit().putInt("credits", 2).commit();
        credits.consumeCredit();
        assertEquals(1, manager().getCredits());
        assertEquals(2, updates);
    }
}
