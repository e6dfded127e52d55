package app.core.share;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import androidx.annotation.Nullable;

import app.fileitems.FileEntry;

/**
 * Steps of a share screen that a subclass may take over: which apps are listed, what happens
 * when one is picked, and the share itself.
 */
public interface ShareCallbacks {

    /** Whether the app behind this activity is listed as a share target. */
    boolean shouldShowActivity(ActivityInfo ri);

    /** Called when the user picks a target; the share intent is then sent to it. */
    void onComponentSelected(ComponentName cn);

    /**
     * Runs the share: share sends the prepared intent to component; null when there is nothing
     * to send.
     */
    void onShare(@Nullable Runnable share, ComponentName component);

    /** Told of the entry a copy-and-share task has made. */
    interface Callback {
        void onEntrySelected(FileEntry entry);
    }
}
