package com.fenlerel.libfilemng.fragment.local;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;

import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.copypaste.PrivoViaServiceImpl;
import com.fenlerel.libfilemng.fragment.base.DirFragment;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * The main screen on a folder of a mounted storage volume, as the user reaches it: storage allowed, EULA
 * accepted. Robolectric plays the system: it hands the task service's binder to whoever binds it.
 */
public final class MainScreen {
    public final File storage;
    public final FcFileBrowserWithDrawer activity;
    public final PrivoViaServiceImpl service;
    private static PrivoViaServiceImpl lastService;

    /**
     * An empty folder of that name on the device's storage. The storage is the folder the app took as the
     * primary volume when it first asked (kept for the process), so every test uses that one.
     */
    public static File folder(String name) {
        File storage = app.progress.StorageLocations.externalStorageDir;
        delete(storage);
        File folder = new File(storage, name);
        folder.mkdirs();
        return folder;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    public MainScreen(File folder) throws Exception {
        storage = folder.getParentFile();
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.fenlerel.files.Launch.androidId();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir(storage.getPath()); // the user's storage, as Environment.isExternalStorageManager() reads it
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary", storage,
                "Internal storage", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        service = lastService = Robolectric.buildService(PrivoViaServiceImpl.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrivoViaServiceImpl.class), service.onBind(null));

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(folder)).setClass(app, FcFileBrowserWithDrawer.class);
        activity = Robolectric.buildActivity(FcFileBrowserWithDrawer.class, view).setup().get();
        settle();
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        Activity eula = Robolectric.buildActivity(com.fenlerel.files.onboarding.OnBoardingActivity.class, onboarding).setup().get();
        settle();
        eula.findViewById(R.id.button_start).performClick();
        settle();
        shadowOf(activity).receiveResult(onboarding, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
        settle();
    }

    public DirFragment fragment() {
        return (DirFragment) activity.getCurrentFragment();
    }

    /** The listed entry of that name. */
    public app.fileitems.FileEntry entry(String name) {
        for (app.fileitems.FileEntry e : fragment().adapter.entries) {
            if (name.equals(e.getName())) {
                return e;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Picks a toolbar command (R.id.menu_...), as the toolbar hands it to the screen's folder. */
    public void menu(int id) throws InterruptedException {
        fragment().onMenuItemClicked(new org.robolectric.fakes.RoboMenuItem(id));
        settle();
    }

    /** Picks an item of a listed entry's context menu. */
    public void context(String name, int id) throws InterruptedException {
        fragment().onMenuItemSelected(new org.robolectric.fakes.RoboMenuItem(id), entry(name));
        settle();
    }

    /** Types the name into the open name dialog and presses OK. */
    public void enterName(String name) throws InterruptedException {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.new_name)).setText(name);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Presses OK (the positive button) of the dialog on top. */
    public void confirm() throws InterruptedException {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Runs the main looper while background tasks finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts back what the app keeps for the process (Robolectric makes a new Application per test). */
    public static void release() throws Exception {
        // a task still waiting for the user (no progress screen runs here) is cancelled, as at logout,
        // so that it frees its worker thread for the next test
        if (lastService != null) {
            PrivoViaServiceImpl.cancelRunningTasks(lastService);
            lastService = null;
        }
        synchronized (app.progress.StorageLocations.class) {
            // the screens' storage listeners go with the process, and so does a volume refresh that their watchers
            // scheduled (its timer would run it in the next test); the watchers hold the machine's inotify instances
            app.progress.StorageLocations.listeners.clear();
            app.progress.StorageLocations.pendingRefresh = null;
            app.progress.StorageLocations.stopWatchers();
        }
        java.lang.reflect.Field instance = com.fenlerel.android.TrackingApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.ui.BaseApplication.instance = null;
        app.ui.AppContext.initialized = false;
        app.browser.AppComponent.initialized = false;
        app.about.AppHelper.isSettingsChanged(); // a change the last test made in Settings, which its screen had yet to take
    }
}
