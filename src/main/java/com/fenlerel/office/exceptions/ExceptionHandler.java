package com.fenlerel.office.exceptions;

import android.app.Activity;
import android.content.DialogInterface;

import app.promo.HelpLauncher;

import java.io.File;

/**
 * Shows an error to the user in the error dialog (with its report option); the listener, if any,
 * hears when the dialog goes away.
 */
public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void handleException(Activity activity, Throwable error, DialogInterface.OnDismissListener listener) {
        HelpLauncher.showErrorDialog(activity, error, listener);
    }

    public static void handle(Activity activity, Throwable error, DialogInterface.OnDismissListener listener) {
        HelpLauncher.showErrorDialog(activity, error, listener);
    }

    public static void showError(Activity activity, Throwable error, DialogInterface.OnDismissListener listener) {
        HelpLauncher.showErrorDialog(activity, error, listener);
    }

    /** Like handle, attaching reportedFile and reportedText to the error report. */
    public static void handleWithFile(Activity activity, Throwable error, File reportedFile, String reportedText) {
        HelpLauncher.showErrorWithReport(activity, error, null, null, reportedFile, reportedText, null);
    }

    /** A new, empty folder for an error report; null if it cannot be made. */
    public static File createReportFile() {
        return HelpLauncher.createErrorReportDir();
    }
}
