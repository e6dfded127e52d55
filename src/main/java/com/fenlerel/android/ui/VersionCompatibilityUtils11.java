/*
 * From API 11, attachActivity invalidates the activity's options menu so it is rebuilt, and
 * setSize moves a task to the front through ActivityManager, passing size as the flags, in place
 * of the reflective call.
 */
package com.fenlerel.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import app.ui.AppContext;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class VersionCompatibilityUtils11 extends VersionCompatibilityUtils7
{
    public VersionCompatibilityUtils11() {
        new HashMap<>();
    }

    @Override
    public void attachActivity(Activity activity) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void setSize(int taskId, int size) {
        ActivityManager am = (ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE);
        am.moveTaskToFront(taskId, size);
    }
}
