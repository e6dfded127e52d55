/*
 * Callbacks a running task uses to update its notification, wait for an activity and report
 * progress.
 */
package b.a.ui.privovia;

import android.app.Activity;

public interface TaskProgressListener {
    void update(CharSequence title, CharSequence text, boolean showActionButtons);
    Activity awaitActivity(CharSequence text);
    void onProgress(TaskProgress progress);
}
