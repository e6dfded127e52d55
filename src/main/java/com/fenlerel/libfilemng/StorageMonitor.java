package com.fenlerel.libfilemng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.progress.StorageLocations;
import app.ui.AppContext;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells observers when storage is mounted or removed. The receiver is registered while at least one
 * observer is registered.
 */
public final class StorageMonitor extends BroadcastReceiver {
    public interface Observer {
        void onMediaMounted();

        void onMediaUnmounted();
    }

    private static StorageMonitor instance;

    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static synchronized StorageMonitor getInstance() {
        if (instance == null)
            instance = new StorageMonitor();
        return instance;
    }

    public synchronized void addObserver(Observer observer) {
        if (observers.contains(observer))
            return;
        observers.add(observer);
        if (observers.size() == 1) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            filter.addAction(Intent.ACTION_MEDIA_EJECT);
            filter.addDataScheme("file");
            AppContext.registerReceiverSafe(this, filter);
        }
    }

    public synchronized void removeObserver(Observer observer) {
        if (observers.remove(observer) && observers.isEmpty())
            AppContext.unregisterReceiverSafe(this);
    }

    public void registerObserver(Observer observer) {
        addObserver(observer);
    }

    public void unregisterObserver(Observer observer) {
        removeObserver(observer);
    }

    /**
     * True when path lies on a storage volume that is mounted now.
     */
    public boolean isUnderStorage(String path) {
        if (path == null)
            return false;
        List<String> roots = StorageLocations.queryVolumePaths();
        if (roots == null)
            return false;
        for (String root : roots) {
            if (path.equals(root) || path.startsWith(root.endsWith(File.separator) ? root : root + File.separator))
                return true;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean mounted = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
        for (Observer o : observers) {
            if (mounted)
                o.onMediaMounted();
            else
                o.onMediaUnmounted();
        }
    }
}
