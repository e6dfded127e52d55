package b.a.ui.privovia;

import android.app.Activity;

import androidx.core.app.NotificationCompat;

/**
 * A job hosted by PrivoViaService. getId is its key in the service's task table and the "taskId"
 * value in its notification intents.
 */
public interface PrivoVia {
    void start();

    void cancel();

    boolean isSilentMode();

    boolean isCancelable();

    boolean isIndeterminate();

    int getId();

    boolean isCancelled();

    void onDetach();

    void setListener(TaskProgressListener listener);

    NotificationCompat.Builder createNotification(Class<? extends PrivoViaService> serviceClass, CharSequence text, boolean alwaysShowActionButtons);

    void attach(PrivoViaService mts, Activity activity);

    String getTickerText();
}
