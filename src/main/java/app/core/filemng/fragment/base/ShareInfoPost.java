package app.core.filemng.fragment.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the share screen for a prepared intent; posted to the main thread by the folder list.
 */
public class ShareInfoPost implements Runnable {
    public final Intent shareIntent;
    public final Activity activity;

    public ShareInfoPost(Intent shareIntent, Activity activity) {
        this.shareIntent = shareIntent;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(shareIntent);
    }
}
