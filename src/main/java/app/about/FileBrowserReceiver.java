/*
 * Broadcast receiver that re-applies Restrictions on each broadcast and then tells its callback
 * that restrictions changed. The callback must be a FileBrowserActivity because it is cast to one.
 */
package app.about;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlerel.libfilemng.FileBrowserActivity;

public class FileBrowserReceiver extends BroadcastReceiver {
    public ReceiverCallback callback;

    public interface ReceiverCallback {
    }

    public FileBrowserReceiver(ReceiverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Restrictions.applyRestrictions();
        if (callback != null) {
            ((FileBrowserActivity)callback).onRestrictionsChanged();
        }
    }
}
