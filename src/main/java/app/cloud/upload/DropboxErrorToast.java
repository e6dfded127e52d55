/*
 * Shows the Dropbox error message as a long toast on the application context when run;
 * DropboxAccountTask posts it to the main handler.
 */
package app.cloud.upload;

import android.widget.Toast;

import app.res.strings.StringIds;
import app.ui.AppContext;

public class DropboxErrorToast implements Runnable {
    public DropboxErrorToast(DropboxAccountTask dropboxAccountTask) {
    }

    @Override
    public void run() {
        Toast.makeText(
                AppContext.get(),
                StringIds.dropbox_stderr,
                Toast.LENGTH_LONG).show();
    }
}
