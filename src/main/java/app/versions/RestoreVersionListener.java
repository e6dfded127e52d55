/*
 * Restores an older revision of a cloud file when the dialog button is pressed, then opens the
 * restored file. onClick checks the network, shows the fragment's progress layout and asks the
 * login settings to restore the entry's revision, then attaches a callback to the returned task.
 * On success, the entry and URI work runs on a background task and the open is posted back to the
 * main handler. On error, or once the open call returns, the progress layout is hidden again.
 */
package app.versions;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.analytics.AnalyticsFactory;
import app.async.BackgroundTask;
import app.accounts.cache.FileIdUtils;
import app.fileitems.FileEntry;
import app.login.LoginCallback2;
import app.login.LoginTag;
import app.login.files.UserInfoHandle;
import app.offline.KeyBuilder;
import app.resources2.FileOpenParams;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.serial.util.StringUtils;
import app.ui.dialog.DeviceSerialProvider;

import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.OpenFileUtils;
import com.fenlerel.libfilemng.fragment.versions.VersionsFragment;

public class RestoreVersionListener implements DialogInterface.OnClickListener {

    public final VersionsFragment fragment;
    public final FileEntry entry;

    public RestoreVersionListener(VersionsFragment fragment, FileEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The event is sent on every click, before the network check, so offline attempts are
        // counted too.
        AnalyticsFactory.newEvent("event_drive_restore_version").send();

        // With no network the click ends at a message dialog, and the progress layout is never
        // shown.
        if (!AppHooks.isAnyNetworkConnected()) {
            DeviceSerialProvider.showMessageDialog(fragment.getContext(), 0, StringResources.error_no_network, null);
            return;
        }

        fragment.progressText.setText(StringResources.restore_version_progress_text);
        ViewUtils.show(fragment.progressLayout);

        UserInfoHandle ui = AppContext.getLogin().getSettings();
        // With no login settings, no restore request is made and no callback is attached.
        if (ui != null) {
            LoginTag<FileResult> t = ui.restoreRevision(entry.getFileId(), entry.getRevision(false));

            LoginCallback2 onTaskCompleted = new LoginCallback2() {
                @Override
                public void onSuccess(Object result) {
                    FileResult f = (FileResult) result;
                    // Creating the cloud entry, updating the cached revision and building the open
                    // URI all run off the main thread. Only the open itself is posted back,
                    // because it works with the fragment and its activity.
                    new BackgroundTask(()->{
                        FileEntry tempEntry = UriOps.createCloudEntry(f.getAccount(), f);
                        UriOps.getAccountMethods().setCacheRevision(tempEntry.getUri(), tempEntry.getHeadRevision());
                        // The open URI carries the result's head revision as its encoded key and
                        // is resolved against the new entry.
                        Uri uriForOpen = UriOps.resolveEntryUri(FileIdUtils.withEncodedKey(tempEntry.getUri(), f.getHeadRevision()), tempEntry);
                        // This flag reaches the opened file through FileOpenParams.extras.
                        Bundle extras = StringUtils.singleBooleanBundle("extra_show_toast_revision_restored", true);
                        KeyBuilder.clearCloudUri(tempEntry.getUri());
                        AppContext.mainHandler.post(()->openRestoredFile(uriForOpen, tempEntry, extras));
                    }).start();
                }

                @Override
                public void onError(ApiException ex) {
                    ViewUtils.hide(fragment.progressLayout);
                    // Connectivity is checked first, so a failure while offline shows the
                    // no-network toast whatever its error code. Otherwise, the write-access and
                    // storage codes get their own messages, and any other code gets the generic
                    // restore failure.
                    if (!AppHooks.isAnyNetworkConnected()) {
                        Toast.makeText(fragment.getContext(), StringResources.error_no_network, Toast.LENGTH_SHORT).show();
                    } else if (ex.getApiErrorCode().equals(ApiErrorCode.faeNoWriteAccess)) {
                        Toast.makeText(fragment.getContext(), StringResources.box_net_err_access_denied, Toast.LENGTH_SHORT).show();
                    } else if (ex.getApiErrorCode().equals(ApiErrorCode.faeOutOfStorage)) {
                        Toast.makeText(fragment.getContext(), StringResources.not_enought_storage_for_temp_files_title, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(fragment.getContext(), StringResources.version_restoring_fail_error_text, Toast.LENGTH_SHORT).show();
                    }
                }

                // Fills the open request from the new entry, taking its MIME type, path, parent,
                // name and own URI, while opening the resolved URI. The progress layout is hidden
                // after the open call returns.
                public void openRestoredFile(final Uri uri, final FileEntry fe, Bundle extras) {
                    FileOpenParams openParams = new FileOpenParams(uri);
                    openParams.mimeType = fe.getMimeType();
                    openParams.path = fe.getPath();
                    openParams.parentUri = fe.getParentUri();
                    openParams.name = fe.getName();
                    openParams.resolvedUri = fe.getUri();
                    openParams.entry = fe;
                    openParams.activity = fragment.getActivity();
                    openParams.extras = extras;
                    openParams.fragment = fragment;
                    OpenFileUtils.openFile(openParams);

                    ViewUtils.hide(fragment.progressLayout);
                }
            };

            // The listener is attached only after the task exists.
            t.addCallback(onTaskCompleted);
        }
    }
}
