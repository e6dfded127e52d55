package com.fenlerel.files;

import android.os.FileObserver;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.WatchService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFileObserver;

/**
 * The host's file observers (Robolectric plays the device): Robolectric's observer watches through a
 * WatchService of its own, one of the machine's inotify instances, and keeps it open once the observer
 * stops. Here a stopped observer closes it, as Android frees a stopped observer's watch, so that a run
 * of many screens (each storage listener starts new observers) doesn't use up the machine's instances.
 */
@Implements(FileObserver.class)
public class ShadowClosingFileObserver extends ShadowFileObserver {
    @Override
    @Implementation
    protected void stopWatching() {
        super.stopWatching();
        // the watcher threads, waiting on their services, end quietly when theirs is closed
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("ShadowFileObserver".equals(thread.getName())) {
                thread.setUncaughtExceptionHandler((t, e) -> {
                    if (!(e instanceof ClosedWatchServiceException)) {
                        e.printStackTrace();
                    }
                });
            }
        }
        try {
            Field service = ShadowFileObserver.class.getDeclaredField("watchService");
            service.setAccessible(true);
            ((WatchService) service.get(this)).close();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
