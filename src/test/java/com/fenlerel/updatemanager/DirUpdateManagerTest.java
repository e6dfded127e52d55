/*
 * Registers a test screen, which is both LifecycleOwner and listener, for one folder with
 * observeLifecycleOwner. It then sends updates while the screen moves between created, started and
 * stopped, and checks the list its listener recorded. The main looper is idled before stopping and
 * at the end, so posted deliveries run.
 */
package com.fenlerel.updatemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.directory.DirectoryUpdateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Directory-change broadcasts: a screen hears the changes of its folders while it is started. */
@RunWith(RobolectricTestRunner.class)
public class DirUpdateManagerTest {

    static class Screen implements LifecycleOwner, DirectoryUpdateListener {
        /**
         * A LifecycleRegistry starts INITIALIZED, so the screen counts as started only after
         * ON_START is handled.
         */
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final List<String> heard = new ArrayList<>();

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public void onDirectoryUpdated(Uri uri, Boolean fav, Boolean shared) {
            // The flags are Boolean objects, so a flag that was not sent is recorded as the text
            // "null".
            heard.add(uri + " " + fav + " " + shared);
        }
    }

    @Test
    public void startedScreenHearsOnlyItsFolderUntilStopped() {
        Uri docs = Uri.parse("file:///sdcard/Docs");
        Uri other = Uri.parse("file:///sdcard/Other");
        Screen screen = new Screen();
        DirUpdateManager.observeLifecycleOwner(screen, screen, docs);

        // Sent before ON_START.
        DirUpdateManager.sendUpdate(docs);
        screen.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        DirUpdateManager.sendUpdate(other);
        DirUpdateManager.sendFavoriteUpdate(docs, true);
        DirUpdateManager.sendSharedUpdate(docs, false);
        // Runs the deliveries posted to the main looper while the screen is still started.
        shadowOf(Looper.getMainLooper()).idle();
        screen.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Sent while the screen is stopped.
        DirUpdateManager.sendUpdate(docs);
        screen.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        DirUpdateManager.sendUpdate(docs);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add(docs + " true null");
        expected.add(docs + " null false");
        // Of the six sends, the recorded list holds just the favourite and shared updates of docs,
        // each with null for the flag it does not carry. The plain sends and the update for other
        // add nothing.
        assertEquals(expected, screen.heard);
    }
}
