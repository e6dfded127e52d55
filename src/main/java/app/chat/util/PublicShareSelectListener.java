/*
 * Reacts to the public-share spinner. Picking the entry whose id is no_access hides the spinner's
 * notice, shows the given view and asks the server, through the user info handle, to change the
 * file's public sharing. The outcome reaches an anonymous task listener through an
 * ErrorForwardingCallback attached to the returned task. On success the local publicly-shared flag
 * is cleared and the dialog redraws its share section. With no network, no user handle or an
 * error, a dialog or toast is shown and the section is redrawn from the unchanged details. Other
 * selections do nothing.
 */
package app.chat.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.ui.dialog.DeviceSerialProvider;
import app.connect.login.ApiResultTask;
import app.fileitems.FileEntry;
import app.login.LoginTag;
import app.login.files.UserInfoHandle;
import app.resources2.ViewIds;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.base.ui.listeners.StorageListener;
import app.base.ui.listeners.TaskCallbacks;

import com.fenlerel.android.ui.SpinnerProUIOnlyNotify;
import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class PublicShareSelectListener implements AdapterView.OnItemSelectedListener {
    public final FilePropertiesDialog owner;
    public final SpinnerProUIOnlyNotify notify;
    public final View view;
    public final Details details;

    public PublicShareSelectListener(FilePropertiesDialog owner, SpinnerProUIOnlyNotify notify, View view, Details details) {
        this.owner = owner;
        this.notify = notify;
        this.view = view;
        this.details = details;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        // Compares the row id, not the position i, with no_access, so the adapter's item ids must
        // be view ids.
        if (id == ViewIds.no_access){
            ViewUtils.hide(notify);
            ViewUtils.show(this.view);
            // This local copy is what the anonymous listener captures and updates.
            final Details details = this.details;
            StorageListener.TaskListener listener = new StorageListener.TaskListener() {
                @Override
                public void onFileReady(FileEntry fileEntry) {
                    TaskCallbacks.notifyFinished(this, fileEntry);
                }

                @Override
                public void onPrompt() {
                    // Shows the no-network dialog, then redraws the share section from details,
                    // which are still unchanged at this point.
                    DeviceSerialProvider.showNoNetworkDialog(owner.getContext(), null);
                    FilePropertiesDialog.showShareSection(owner, details);
                }

                @Override
                public void onDismiss() {
                    TaskCallbacks.notifyCancelled(this);
                }

                @Override
                public void onError(Throwable e) {
                    Context ctx = owner.getContext();
                    // The error text comes from the throwable alone, since both extra arguments
                    // are null.
                    String error = HelpLauncher.getErrorMessage(e, null, null);
                    Toast.makeText(ctx, error, Toast.LENGTH_SHORT).show();
                    FilePropertiesDialog.showShareSection(owner, details);
                }

                @Override
                public void onSuccess(String data) {
                    // The local flag is cleared only after the server reports success, and only
                    // then is the section redrawn.
                    details.setPubliclyShared(false);
                    FilePropertiesDialog.showShareSection(owner, details);
                }
            };

            // Offline is detected before any request is made, and onPrompt is called directly on
            // the calling thread.
            if (!AppHooks.isAnyNetworkConnected()){
                listener.onPrompt();
            } else {
                UserInfoHandle userInfoHandle = AppContext.getLogin().getUserInfoHandle();
                if (userInfoHandle == null) {
                    // A missing user handle is reported as a faeNoAccessGranted error, which ends
                    // in the same toast-and-redraw path.
                    listener.onError(new ApiException(ApiErrorCode.faeNoAccessGranted));
                } else {
                    LoginTag<String> tag = userInfoHandle.sharePublicly(details, false);
                    ErrorForwardingCallback forwardingCallback = new ErrorForwardingCallback(listener);
                    // The tag is assumed to be an ApiResultTask. The callback runs through that task's
                    // call.
                    ApiResultTask task = (ApiResultTask) tag;
                    task.addCallback(forwardingCallback);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
