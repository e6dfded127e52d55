/*
 * What a running task can ask of its host: a context or activity, posting to the UI thread, wake
 * lock control, progress publishing and the final result.
 */
package com.fenlerel.android.ui.modaltaskservice;

import android.app.Activity;
import android.content.Context;

public interface PrivoViaHost {
    Context getContext();
    Activity getActivity();
    Activity waitForActivity(CharSequence message);
    void postOnUi(Runnable runnable);
    void acquireWakeLock();
    void releaseWakeLock();
    void publishStatus(TaskProgressStatus status);
    Object getResult();
}
