package com.fenlerel.files;

import android.os.FileObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFileObserver;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.WatchService;

/**
 * Robolectric's FileObserver opens a watch service (an inotify instance of the system) for each observer and never
 * closes it; this one closes it when the observer stops watching, so that a whole test run stays under the system's
 * limit of inotify instances. The observer's thread then ends on the closed service, which is no error.
 */
@Implements(FileObserver.class)
public class ClosingFileObserverShadow extends ShadowFileObserver {

    static {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (e instanceof ClosedWatchServiceException && "ShadowFileObserver".equals(thread.getName())) {
                return;
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            } else {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            }
        });
    }

    @Implementation
    @Override
    protected void stopWatching() {
        super.stopWatching();
        try {
            Field field = ShadowFileObserver.class.getDeclaredField("watchService");
            field.setAccessible(true);
            ((WatchService) field.get(this)).close();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
