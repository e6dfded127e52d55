package app.promo;

import static org.junit.Assert.assertNotNull;

import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.monetization.GaldeRelItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "Our apps": the list loads in the background and reaches the screen's callback (empty while remote config names no apps). */
@RunWith(RobolectricTestRunner.class)
public class GaldeRelTest {

    @Test
    public void ourAppsListReachesTheScreen() {
        List<ArrayList<GaldeRelItem>> loaded = new ArrayList<>();
        new GaldeRel().loadItems(loaded::add);
        AccountJobsTest.settle(() -> !loaded.isEmpty());
        assertNotNull(loaded.isEmpty() ? null : loaded.get(0));
    }
}
