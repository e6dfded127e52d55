/*
 * Checks, under Robolectric, that a PopupQueue shows attached popups one at a time. Each
 * NamedPopup records its name in the shared shown list when shown, and on dismiss reports itself
 * as not cancelled to the listener the queue gave it, which lets the queue move on. The first test
 * checks that a second popup waits for the first and that a popup attached to an emptied queue
 * shows at once; the second checks that a cancelled popup finishes the activity.
 */
package app.resources2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Popups at launch come one after another; a cancelled one closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupQueueTest {
    /**
     * Names in the order show was called; JUnit makes a new test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> shown = new ArrayList<>();

    /**
     * Non-static so that show can write to the enclosing test's shown list.
     */
    private class NamedPopup implements Popup {
        final String name;
        PopupListener listener;

        NamedPopup(String name) {
            this.name = name;
        }

        @Override
        public void show(Activity activity) {
            shown.add(name);
        }

        @Override
        public void setListener(PopupListener l) {
            listener = l;
        }

        @Override
        public void dismiss() {
            // Relies on the queue having called setListener first; false reports a normal, not
            // cancelled, dismissal.
            listener.onPopupDismissed(this, false);
        }
    }

    @Test
    public void popupsShowOneAfterAnotherAndALateOneShowsAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PopupQueue queue = new PopupQueue(activity, null);
        NamedPopup eula = new NamedPopup("eula");
        NamedPopup trial = new NamedPopup("trial");
        queue.attachPopup(eula);
        queue.attachPopup(trial);
        // Only the first popup is shown; the second waits in the queue.
        assertEquals(List.of("eula"), shown);

        // Dismissing the first popup lets the queue show the second; dismissing that one empties
        // the queue.
        eula.dismiss();
        trial.dismiss();
        assertEquals(List.of("eula", "trial"), shown);

        // With the queue empty, a newly attached popup is shown without waiting.
        queue.attachPopup(new NamedPopup("expiry"));
        assertEquals(List.of("eula", "trial", "expiry"), shown);
    }

    @Test
    public void cancelledPopupClosesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PopupQueue queue = new PopupQueue(activity, null);
        NamedPopup eula = new NamedPopup("eula");
        queue.attachPopup(eula);
        // Reports the popup as cancelled, as a popup would through its listener.
        queue.onPopupDismissed(eula, true);
        assertTrue(activity.isFinishing());
    }
}
