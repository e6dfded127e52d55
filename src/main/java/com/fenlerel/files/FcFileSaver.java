/*
 * Runs the save and share flows on top of FileSaver. For a send intent, the shared uris or text
 * are handed to a lazily created PrivoViaManager with the location the user picks. Otherwise the
 * chosen uri goes back to the caller as the activity result. On create it sets the status bar
 * colour, closes at once for an empty share, and asks for storage permission when a shared uri
 * uses the file scheme. Startup prompts queue onboarding under request code 4 and a dialog job,
 * and any onboarding result but OK closes the activity.
 */
package com.fenlerel.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AppContext;
import app.fileitems.FileEntry;
import app.eula.UsageStats;
import app.resources2.ThemeUtils;
import lib.core.files.JobSpyDialogJob;
import app.resources2.TaskHost;
import app.resources2.UriOps;
import lib.core.files.save.SaveHelper;
import lib.core.permission.PermissionRequest;

import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.files.onboarding.OnBoardingActivity;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.FileSaver;
import com.fenlerel.office.FileSaverArgs;

import java.util.Arrays;

public class FcFileSaver extends FileSaver implements SaveHelper.SaveListener, TaskHost {

    /**
     * Created on the first getTaskManager call and released in onDestroy.
     */
    public PrivoViaManager taskManager;

    @Override
    public PrivoViaManager getTaskManager() {
        if (taskManager == null)
            taskManager = new PrivoViaManager(this, this, null);
        return taskManager;
    }

    @Override
    public void onDestroy() {
        if (taskManager != null) {
            taskManager.release();
            // Clearing the field makes a later getTaskManager call build a new manager rather than
            // reuse the released one.
            taskManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveStarted() {
    }

    @Override
    public void showGoPremium(@NonNull String feature, @Nullable String description) {
        GoPremiumFC.start(this, feature);
    }

    @Override
    public boolean saveFile(Uri srcUri, Uri dstUri, @Nullable FileEntry dstFileEntry, String dstFileName, String uriFromOriginalIntentToEdit, String realNameFromUri) {
        // Shared text is passed on as a "data" uri
        if (saverArgs.sendText != null) {
            // Replaces the shared list with one uri whose scheme is data, whose authority is the
            // text and whose path is the real name, so the copy below carries the text.
            saverArgs.sendUris.arr = Arrays.asList(Uri.EMPTY.buildUpon().scheme("data").authority(saverArgs.sendText).path(realNameFromUri).build());
        }
        // For a send intent the copy is started and false is returned, so the base save never runs
        // and the copy callback closes the activity.
        if (copySendUrisTo(srcUri))
            return false;
        return super.saveFile(srcUri, dstUri, dstFileEntry, dstFileName, uriFromOriginalIntentToEdit, realNameFromUri);
    }

    @Override
    public boolean onUriChosen(Uri uri) {
        if (saverArgs.isSaveToDrive) {
            // Stores the chosen uri in private preferences under the drive handler activity key.
            AppContext.get().getSharedPreferences("PREFS_DIRECTORY_CHOOSER_APPS_OPENED_LOCATIONS", Context.MODE_PRIVATE).edit().putString("com.fenlerel.files.SaveToDriveHandlerActivity", uri.toString()).apply();
        }

        if (copySendUrisTo(uri)) {
            return false;
        }
        // Not a send intent: the chosen uri is returned as result data with RESULT_OK, and the
        // activity finishes.
        Intent intent = new Intent();
        intent.setData(uri);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    public void onSaveFinished() {
    }

    @Override
    public void showStartupPrompts() {
        if (OnBoardingActivity.shouldShowOnboarding()) {
            // Request code 4 is the one onActivityResult checks.
            startActivityForResult(new Intent(this, OnBoardingActivity.class), 4);
        }

        if (MonetizationUtils.shouldShowJobSpyDialog()) {
            JobSpyDialogJob job = new JobSpyDialogJob();
            dialogJobs.add(job);
            // If a dialog is already showing, the job stays queued rather than opening over it.
            if (!dialogShowing)
                showNextDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                UsageStats.setOnboardingDone(true);
            } else {
                // Backing out of onboarding closes the saver instead of leaving it unusable.
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ThemeUtils.hasTransparentStatusBar(this, false))
                getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            else {
                TypedValue typedValue = new TypedValue();
                // Resolving references makes typedValue.data the final colour value of the theme's
                // statusBarColor.
                getTheme().resolveAttribute(android.R.attr.statusBarColor,typedValue,true);
                getWindow().setStatusBarColor(typedValue.data);
            }
        }

        if (saverArgs.isSendIntent) {
            if (saverArgs.sendUris.arr != null) {
                // No uris and no text leaves nothing to save, and the return skips the
                // monetization call below.
                if (saverArgs.sendUris.arr.isEmpty() && saverArgs.sendText == null) {
                    Toast toast = Toast.makeText(AppContext.get(), R.string.operation_not_supported_v2, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                    return;
                }
                boolean needsStoragePermission = false;
                // One file-scheme uri is enough to need the permission.
                for (Uri uri : saverArgs.sendUris.arr) {
                    if ("file".equals(uri.getScheme())) {
                        needsStoragePermission = true;
                        break;
                    }
                }
                if (needsStoragePermission) {
                    PermissionRequest.create(this, granted -> {
                        // Only a denial acts; when granted, the flow simply carries on.
                        if (!granted) {
                            Toast.makeText(AppContext.get(), AppContext.get().getString(R.string.permission_not_granted_msg), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }).request(true);
                }
            }
        }

        MonetizationUtils.onActivityCreated(this);
    }

    // Copies the shared items to the chosen location; false when this is not a send intent
    public final boolean copySendUrisTo(Uri uri) {
        // Returning false tells saveFile and onUriChosen to go on with their normal path.
        if (!saverArgs.isSendIntent)
            return false;
        getCurrentFragment().getActivity();
        PrivoViaManager m = PrivoViaManager.managerOf(this);
        m.allowHide = false;
        // The callback finishes the activity first, whatever the result, and then only shows a
        // toast.
        m.cutItemsTo(saverArgs.sendUris.arr.toArray(new Uri[saverArgs.sendUris.arr.size()]),
                FileEntry.NONE, uri, true,
                (type, result, dest, args) -> {
                    finish();
                    if (result != PrivoViaManager.OpResult.Success) {
                        // The failure toast is skipped once the activity is stopped.
                        if (!isStopped())
                            Toast.makeText(AppContext.get(), R.string.dropbox_stderr, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // dest.size() picks the plural form and also fills the count argument, so 3
                    // destinations gives the plural text with 3 and the target's path title.
                    String filesSaved = AppContext.get().getResources().getQuantityString(R.plurals.files_saved_to, dest.size(), dest.size(), UriOps.getPathTitle(uri));
                    Toast.makeText(AppContext.get(), filesSaved, Toast.LENGTH_LONG).show();
                }, false
        );
        return true;
    }
}
