/*
 * Finishes a pending public-share request for a StorageListener.TaskListener. Both outcomes first
 * remove timeoutTask from the main handler, then forward the result. Errors with code clientError
 * become NoInternetException. A successful reply counts only when the details say the file is
 * publicly shared; it then passes a share link when withLink is set and null otherwise.
 */
package app.chat.util;

import app.login.LoginCallback2;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.base.ui.listeners.StorageListener;

import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.office.util.NoInternetException;

public final class PublicShareCallback implements LoginCallback2<Details> {

    public final Runnable timeoutTask;

    public final StorageListener.TaskListener callback;

    public final boolean withLink;


    public PublicShareCallback(Runnable timeoutTask, boolean withLink, StorageListener.TaskListener callback) {
        this.timeoutTask = timeoutTask;
        this.withLink =withLink;
        this.callback = callback;
    }
    @Override
    public void onError(ApiException e) {
        AppContext.mainHandler.removeCallbacks(timeoutTask);
        callback.onError(e.getApiErrorCode() == ApiErrorCode.clientError ? new NoInternetException() : e);
    }

    @Override
    public void onSuccess(Details result) {

        AppContext.mainHandler.removeCallbacks(timeoutTask);

        // Details that come back without a public share are reported as an error with
        // faeNoAccessGranted, not as success.
        if (result.isPubliclyShared()) {

            String link = null;
            if (withLink)
                link = HelpLauncher.createShareLink(result, true);

            callback.onSuccess(link);
        }
        else {
            callback.onError(new ApiException(ApiErrorCode.faeNoAccessGranted));
        }
    }


}
