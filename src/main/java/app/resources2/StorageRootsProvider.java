/*
 * Builds root entries for the storage volumes in the file browser and relays media mount, unmount
 * and eject broadcasts to registered listeners, as a lazily created shared receiver. The first
 * addListener registers the receiver, and removing the last listener unregisters it and drops the
 * cached entries. Each broadcast rebuilds the storageEntries cache before the listeners are
 * called. addStorageEntries reuses that cache only while rootsLoaded is set, and otherwise queries
 * the volumes again.
 */
package app.resources2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ui.AppContext;
import app.async.RunnableTask;
import app.fileitems.FileEntry;
import app.util.AppUtils;
import app.progress.PollRunnable;
import app.progress.StorageLocations;
import app.serial.util.StringUtils;

import com.fenlerel.libfilemng.entry.FixedPathEntry;
import com.fenlerel.util.sdenv.SdEnvironmentPoll;
import com.fenlerel.util.sdenv.StorageType;

import app.about.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class StorageRootsProvider extends BroadcastReceiver {

    /**
     * Registered listeners; addListener keeps the list free of duplicates, and whether it is empty
     * decides whether the receiver stays registered.
     */
    public List<StorageListener> listeners = new ArrayList<>();

    public static StorageRootsProvider instance;

    public interface StorageListener {

        public void onStorageUnmounted(final String mountPoint);

        public void onStorageMounted(final String mountPoint);

    }

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static StorageRootsProvider getInstance() {
        if (instance == null) {
            instance = new StorageRootsProvider();
        }

        return instance;
    }

    /**
     * Cache rebuilt by onReceive and cleared when the last listener leaves; it stays null until
     * the first broadcast arrives.
     */
    public List<FileEntry> storageEntries;

    /**
     * Converts the path to a URI with StringUtils.fileToUri and picks the icon from the raw path
     * through AppHelper.iconForPath.
     */
    public final FileEntry createEntry(String fileToUri, String label, CharSequence desc) {
        final int rootStorage = AppHelper.iconForPath(fileToUri);
        return new FixedPathEntry(
                StringUtils.fileToUri(fileToUri),
                label,
                rootStorage,
                desc,
                LayoutRes.icon_root_list_item);
    }

    /**
     * Appends to the caller's list without clearing it, one entry per volume path, and also starts
     * a PollRunnable task on SdEnvironmentPoll with the same paths. For example, a fixed volume
     * and a removable card yield two entries, and only the second carries the external
     * description.
     */
    public final void addLocalStorageEntries(List<FileEntry> storageEntries) {
        List<String> path = StorageLocations.queryVolumePaths();
        new RunnableTask(new PollRunnable(SdEnvironmentPoll.instance, path)).start();

        final CharSequence internalStorageDesc = AppContext.get().getText(StringResources.internal_storage_description);
        final CharSequence externalStorageDesc = AppContext.get().getText(StringResources.external_files_description);
        CharSequence desc;
        for (String fileToUri : path) {
            final String label = StorageLocations.getVolumeLabel(fileToUri);
            desc = StorageLocations.isRemovable(fileToUri) ? externalStorageDesc : internalStorageDesc;
            storageEntries.add(createEntry(fileToUri, label, desc));
        }
    }

    public void addStorageEntries(List<FileEntry> storageEntries) {
        // In internal-only mode the list gets exactly one fixed internal-storage entry and no
        // volumes are queried.
        if (AppUtils.internalStorageOnly) {
            storageEntries.add(new FixedPathEntry(
                    FileEntry.INTERNAL_STORAGE_URI,
                    AppContext.get().getString(StringResources.internal_storage),
                    AppHelper.iconForStorageType(StorageType.INTERNAL),
                    AppContext.get().getText(StringResources.internal_storage_description),
                    LayoutRes.icon_root_list_item));
        } else {
            // The cache is used only while the receiver is registered and after a broadcast has
            // filled it; otherwise the volumes are queried afresh on every call.
            if (this.storageEntries != null && rootsLoaded) {
                storageEntries.addAll(this.storageEntries);
            } else {
                addLocalStorageEntries(storageEntries);
            }
        }
    }

    /**
     * Returns the first non-removable volume in query order, or null when every volume is
     * removable or none is reported.
     */
    public FileEntry getDefaultEntry() {
        List<String> volumePaths = StorageLocations.queryVolumePaths();
        final CharSequence internalStorageDesc = AppContext.get().getText(StringResources.internal_storage_description);
        final CharSequence externalStorageDesc = AppContext.get().getText(StringResources.external_files_description);
        for (int i = 0; i < volumePaths.size(); i++) {
            String fileToUri = volumePaths.get(i);
            final String label = StorageLocations.getVolumeLabel(fileToUri);
            final boolean removable = StorageLocations.isRemovable(fileToUri);
            CharSequence desc = removable ? externalStorageDesc : internalStorageDesc;
            if (!removable) {
                return createEntry(fileToUri, label, desc);
            }
        }
        return null;
    }

    /**
     * Set while the receiver is registered; addStorageEntries also requires it before reusing the
     * cache.
     */
    public boolean rootsLoaded;

    public void addListener(StorageListener listener) {
        // Adding a listener twice keeps a single copy, so it is notified once per broadcast.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        // The receiver is registered once, with the first listener; removing the last one
        // unregisters it.
        if (!listeners.isEmpty() && !rootsLoaded) {
            // Set before registering, so later addListener calls do not register the receiver
            // again.
            rootsLoaded = true;

            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            // Media broadcasts carry a file: data URI, and an IntentFilter with no data scheme
            // matches only intents without data, so without this line none of these broadcasts
            // would be received.
            intentFilter.addDataScheme("file");
            AppContext.registerReceiverSafe(StorageRootsProvider.this, intentFilter);
        }
    }

    public void removeListener(StorageListener listener) {
        // Removing an absent listener is harmless, but if the list is then empty the receiver is
        // still unregistered and the cache dropped.
        listeners.remove(listener);

        if (listeners.isEmpty()) {
            // Errors from unregistering are swallowed, e.g. when the receiver is not registered at
            // that moment.
            try {
                AppContext.unregisterReceiverSafe(StorageRootsProvider.this);
            } catch (Throwable ignored) {
            }

            rootsLoaded = false;
            if (storageEntries != null) {
                storageEntries.clear();
                storageEntries = null;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listeners != null) {
            // The cache is rebuilt before any listener runs, so a listener that calls
            // addStorageEntries from its callback sees the new volume set.
            storageEntries = new ArrayList<>();
            addLocalStorageEntries(storageEntries);
            for (StorageListener listener : listeners) {
                // Only ACTION_MEDIA_MOUNTED maps to onStorageMounted; unmount and eject both go to
                // onStorageUnmounted, each with the intent's data URI string.
                if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
                    listener.onStorageMounted(intent.getDataString());
                } else {
                    listener.onStorageUnmounted(intent.getDataString());
                }
            }
        }
    }
}
