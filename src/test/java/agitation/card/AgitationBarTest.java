package agitation.card;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumCard;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The agitation bar on the main screen: the first ready and valid card of its list is shown on top of
 * a folder's files. A free user whose remote config turns the go-premium card on sees it, and a tap
 * opens Go Premium; with the shipped defaults no card takes the bar.
 */
@RunWith(RobolectricTestRunner.class)
public class AgitationBarTest {
    @After
    public void release() throws Exception {
        MainScreen.release();
        b.a.d0.a.account.RemoteConfig.properties = null;
        AgitationBarFragment.prefsCache = null;
    }

    private static MainScreen open() throws Exception {
        File folder = MainScreen.folder("Demo");
        new File(folder, "a.txt").createNewFile();
        new File(folder, "b.txt").createNewFile();
        MainScreen screen = new MainScreen(folder);
        MainScreen.settle();
        screen.fragment().setRefreshing(true); // the list is loaded again, as a pull to refresh does
        MainScreen.settle();
        return screen;
    }

    @Test
    public void premiumCardShowsAndOpensGoPremium() throws Exception {
        Properties config = new Properties(); // the override provider's remote settings
        config.setProperty("agitateenabled", "true");
        config.setProperty("agitatewearoutpremium", "1");
        config.setProperty("gopremiumcardsequence", "Favorites");
        b.a.d0.a.account.RemoteConfig.properties = config;
        MainScreen screen = open();

        AgitationBarFragment bar = screen.activity.agitationBar;
        assertTrue(bar.activeItem instanceof ShuffleCard);
        assertTrue(screen.fragment().adapter.entries.get(0) instanceof GoPremiumCard);
        assertEquals(3, screen.fragment().adapter.entries.size());
        assertTrue(((TextView) bar.container.findViewById(R.id.go_premium_text)).getText().toString()
                .startsWith(screen.activity.getString(R.string.fc_premium_feature_favorites_summary_v2)));

        bar.container.performClick();
        MainScreen.settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoPremiumFC.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void noCardWithTheShippedDefaults() throws Exception {
        MainScreen screen = open();
        assertNull(screen.activity.agitationBar.activeItem);
        assertFalse(screen.fragment().adapter.entries.get(0) instanceof GoPremiumCard);
    }
}
