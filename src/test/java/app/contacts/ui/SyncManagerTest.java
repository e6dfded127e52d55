/*
 * Checks how SyncManager.PhotoCallback delivers a photo. A dispatch made on a worker thread
 * reaches onResult only when the main looper runs, and it runs on the main thread. A callback
 * marked cancelled before then gets nothing, including from a later direct dispatch. Recorder logs
 * each delivery.
 */
package app.contacts.ui;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Avatar loading: a photo reaches its row on the main thread, and never after the row gave it up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyncManagerTest {
    static class Recorder extends SyncManager.PhotoCallback {
        final List<String> got = new ArrayList<>();

        @Override
        public void onResult(Bitmap result) {
            // Each entry reads as the thread name, a colon and whether a bitmap came, so the
            // thread that delivered is visible.
            got.add(Thread.currentThread().getName() + ":" + (result != null));
        }
    }

    static void fromWorker(Runnable r) throws InterruptedException {
        Thread t = new Thread(r, "worker");
        t.start();
        t.join();
    }

    @Test
    public void workerResultsArriveOnTheMainThread() throws Exception {
        Recorder cb = new Recorder();
        Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        fromWorker(() -> cb.dispatch(bmp));
        // Nothing arrives before the main looper is idled, so dispatch from the worker posts
        // rather than calls.
        assertTrue(cb.got.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(Thread.currentThread().getName() + ":true"), cb.got);
    }

    @Test
    public void cancelledBeforeDeliveryGetsNothing() throws Exception {
        Recorder cb = new Recorder();
        fromWorker(() -> cb.dispatch(null));
        // Set after the worker's dispatch but before the looper runs, so the posted delivery must
        // be dropped; the direct dispatch after it must be dropped too.
        cb.cancelled = true;
        ShadowLooper.idleMainLooper();
        cb.dispatch(null);
        assertTrue(cb.got.isEmpty());
    }
}
