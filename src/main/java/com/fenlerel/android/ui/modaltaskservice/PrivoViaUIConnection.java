/*
 * Declares the calls a running task makes on its user interface: opening an activity with or
 * without a dialog, reporting progress or errors, and reaching the current context.
 */
package com.fenlerel.android.ui.modaltaskservice;

import android.app.Activity;
import android.content.Context;

import b.a.ui.privovia.TaskProgress;

public interface PrivoViaUIConnection
{
    /**
     * Unlike showActivity, this also takes a dialog title and a callback, and both methods return
     * an Activity.
     */
    Activity showActivityAndDialog(CharSequence activityTitle, CharSequence dialogTitle, Runnable callback);

    Activity showActivity(CharSequence activityTitle);

    void hideDialog();

    void updateProgress(TaskProgress tp);

    void showError(CharSequence title, CharSequence message, boolean showHideButton);

    void showDialog();

    Object getTaskTag();

    void execute();

    Context getContext();

    Activity getCurrentActivity();


}
