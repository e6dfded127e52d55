package base.app.resources;

import android.app.Activity;

/**
 * An activity that queues its dialogs: a request is shown once no other dialog of the activity
 * is showing (see ArchiveUtils.getDialogHost).
 */
public interface DialogHost
{
    void showWhenReady(Request request);

    /**
     * A dialog waiting for its turn.
     */
    interface Request
    {
        void show(Activity activity);
    }
}
