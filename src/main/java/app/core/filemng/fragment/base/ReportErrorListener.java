/*
 * Sends an error report for a folder that failed to load, built from the load result's error and a
 * report folder from HelpLauncher. The report is sent at once on the tap.
 */
package app.core.filemng.fragment.base;

import android.app.Activity;
import android.view.View;

import app.browser.grid.DirLoadResult;
import app.crash.ErrorReportClickListener;
import app.promo.HelpLauncher;

import com.fenlerel.libfilemng.fragment.base.DirFragment;

import java.io.File;

/** The "send report" button of a folder that failed to load: sends a report of the load error. */
public class ReportErrorListener implements View.OnClickListener {
    public final DirFragment fragment;
    public final DirLoadResult result;

    public ReportErrorListener(DirFragment fragment, DirLoadResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        File reportDir = HelpLauncher.createErrorReportDir();
        // A detached fragment has no activity, and the report folder may not be created; in either
        // case the tap does nothing.
        if (activity == null || reportDir == null)
            return;
        new ErrorReportClickListener(activity, result.error, reportDir, null, null, null).sendReport(activity, false);
    }
}
