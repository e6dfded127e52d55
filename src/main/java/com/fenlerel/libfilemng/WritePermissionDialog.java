package com.fenlerel.libfilemng;

import android.app.Activity;

import com.fenlerel.StateListener;
import com.fenlerel.util.ActivityUtils;

import app.resources2.Popup;

/**
 * A queued popup that asks for one runtime permission. path holds the permission. started is set
 * once it has been asked, so a queued request for the same permission closes at once instead of
 * asking again.
 */
public class WritePermissionDialog implements Popup {
    public final String path;
    public boolean started;
    private Popup.PopupListener listener;

    public WritePermissionDialog(String path) {
        this.path = path;
    }

    /** Asks for write access to the shared storage. */
    public WritePermissionDialog() {
        this("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** True while write access to the shared storage is not granted yet. */
    public static boolean canRequestWrite() {
        return !ActivityUtils.hasStoragePermission();
    }

    @Override
    public void show(Activity activity) {
        if (started) {
            dismiss();
            return;
        }
        started = true;
        requestPermission(activity);
    }

    /** Asks for the permission; the answer, whichever it is, closes the popup so the next queued one can show. */
    public void requestPermission(Activity activity) {
        ActivityUtils.requestPermission(activity, path, path.hashCode() & 0xffff, new StateListener() {
            @Override
            public void onChanged(boolean granted) {
                // allowed: the screen's folder, which could not be read without it, loads again
                if (granted && activity instanceof FileBrowserActivity)
                    ((FileBrowserActivity) activity).refreshAllViews();
                dismiss();
            }
        });
    }

    @Override
    public void setListener(Popup.PopupListener l) {
        listener = l;
    }

    @Override
    public void dismiss() {
        if (listener != null)
            listener.onPopupDismissed(this, false);
    }
}
