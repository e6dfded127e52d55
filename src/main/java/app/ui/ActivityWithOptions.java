/*
 * Sends the options bundle of both overridden launch methods through DialogUtils.prepareOptions
 * before the superclass sees it, whether the caller passed a bundle or null, and inherits
 * SelfRemovingActivity's finish-and-remove-task handling.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import app.util.DialogUtils;

public class ActivityWithOptions extends SelfRemovingActivity
{
    @Override
    public void startActivities(Intent[] intents, @Nullable Bundle options)
    {
        super.startActivities(intents, DialogUtils.prepareOptions(this, options));
    }

    @Override
    public void startActivityForResult(@RequiresPermission Intent intent, int code, @Nullable Bundle options)
    {
        super.startActivityForResult(intent, code, DialogUtils.prepareOptions(this, options));
    }
}
