/*
 * Runnable that opens a file or action Intent through the file browser activity, choosing the
 * request code from the Intent's target component. When no app can handle the Intent, it sends a
 * "no app" analytics event with the file extension and shows a centered toast. A SecurityException
 * is logged and reported with its own toast. For one license channel, files with iWork extensions
 * are routed into the same no-app path on purpose.
 */
package com.fenlerel.libfilemng;

import app.attribution.Analytics;
import app.analytics.AnalyticsEvent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;

import browser.TargetActivities;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.util.FileUtils;

import java.util.Locale;

import licensing.LicenseState;

public class LaunchIntentTask implements Runnable {
    public final FileBrowserActivity activity;
    public final @Nullable String fileName;
    public final Intent intent;

    public LaunchIntentTask(final FileBrowserActivity activity, @Nullable String fileName, Intent intent,final Activity errorActivity) {
        this.activity = activity;
        this.fileName = fileName;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            // Throwing ActivityNotFoundException here reuses the catch block below, so the user
            // gets the normal "no applications" toast and the event is recorded.
            if (LicenseState.getChannel().equals("fileman_kyocera_featured") && fileName != null && FileUtils.isIWorkExtension(FileUtils.getFileExtension(fileName))) {
                throw new ActivityNotFoundException("IWork files are disabled for FC Examplecorp!");
            }
            // The request code is 6 by default. It becomes 38 or 39 when the explicit component
            // names the primary or secondary target activity class. An Intent with no component
            // always uses 6.
            int flag=6;
            if (intent.getComponent()!=null && TargetActivities.primaryActivityClass!=null &&
                    TargetActivities.primaryActivityClass.getName().equals(intent.getComponent().getClassName()))
                flag=38;
            else if (intent.getComponent()!=null && TargetActivities.secondaryActivityClass!=null &&
                    TargetActivities.secondaryActivityClass.getName().equals(intent.getComponent().getClassName()))
                flag=39;
            activity.startActivityForResult(intent, flag);
        } catch (ActivityNotFoundException e) {
            String fileExt;

            AnalyticsEvent noAppErrorEvent = Analytics.createEvent("no_app_can_perform_this_action_error");

            // With no file name the extension is the empty string, so the compressed-file branch
            // below never runs and fileName is never dereferenced while null.
            if (fileName != null) {
                fileExt = FileUtils.getFileExtension(fileName);
            } else {
                fileExt = "";
            }
            noAppErrorEvent.addParam("file_extension", fileExt);
            try {
                // for compressed or backup files also report the extension before the last one
                if ("gz".equals(fileExt) || "xz".equals(fileExt) || "bz2".equals(fileExt) ||"bak".equals(fileExt)) {
                    // For example, "Report.TAR.gz" has its last dot at 10. The prefix "Report.TAR"
                    // has its last dot at 6, so ext2 becomes "tar.gz". ext2Pos must be greater
                    // than 0, so a name like ".tar.gz" is skipped.
                    int pos = fileName.lastIndexOf('.');
                    int ext2Pos = fileName.substring(0, pos).lastIndexOf('.');
                    if (ext2Pos > 0) {
                        fileExt = fileName.substring(ext2Pos + 1);
                        fileExt = fileExt.toLowerCase(Locale.ENGLISH);
                        noAppErrorEvent.addParam("ext2", fileExt);
                    }
                }
            } catch (Throwable t) {
                boolean debug = Debug.enabled;
            }
            finally {
                // Sent in finally so the event goes out once, whether or not ext2 could be added.
                noAppErrorEvent.send();
            }

            // The toast uses the application context from AppContext, not the activity, so it can
            // be shown even while the activity is finishing.
            final Toast toast = Toast.makeText(app.ui.AppContext.get(), R.string.noApplications, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } catch (SecurityException e) {
            Debug.logException(e);
            app.ui.AppContext.showToast(R.string.dropbox_stderr);
        }
    }
}
