/*
 * A popup that counts as open until a given activity resumes or is destroyed. show() defers to the
 * main thread, reads a keep-open flag from the activity if it implements KeepOpenCheck, registers
 * app-wide lifecycle callbacks and then tells the starter the popup is ready. A resume or destroy
 * of the stored activity calls dismiss, which unregisters the callbacks and notifies the listener.
 */
package app.about;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.resources2.Popup;
import app.ui.AppContext;

public class ResumeDismisser implements Popup, Application.ActivityLifecycleCallbacks {
    public Activity activity;
    public DialogReadyListener starter;
    public PopupListener listener;

    /**
     * When set, the first resume of the tracked activity is ignored and the flag is cleared, so
     * only the next resume dismisses.
     */
    public boolean keepOpen = false;

    public interface DialogReadyListener {
        void onDialogReady(ResumeDismisser resumeDismisser);
    }

    public interface KeepOpenCheck {
        boolean isKeepOpen();
    }

    public ResumeDismisser(DialogReadyListener starter, Activity activity) {
        this.starter = starter;
        this.activity = activity;
    }

    @Override
    public void show(Activity activity) {
        AppContext.mainHandler.post(() -> {
            // The flag comes from the activity passed to show, while resume and destroy events are
            // compared with the activity given to the constructor.
            if (activity instanceof KeepOpenCheck) {
                KeepOpenCheck keepOpenCheck = (KeepOpenCheck) activity;

                keepOpen = keepOpenCheck.isKeepOpen();
            }
            AppContext.get().registerActivityLifecycleCallbacks(this);
            starter.onDialogReady(this);
        });
    }

    @Override
    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        AppContext.get().unregisterActivityLifecycleCallbacks(this);
        // The listener is cleared after one notification, so repeated dismiss calls from resume
        // and destroy report only once.
        if (listener != null) {
            listener.onPopupDismissed(this, false);
            listener = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.activity == activity) {
            if (keepOpen) {
                keepOpen = false;
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            dismiss();
        }
    }
}
