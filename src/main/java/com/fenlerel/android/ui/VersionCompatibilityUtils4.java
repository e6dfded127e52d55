/*
 * From API 4, getTitleText returns the manufacturer, so getDeviceName reads maker then model.
 */
package com.fenlerel.android.ui;

import android.os.Build;

public class VersionCompatibilityUtils4 extends VersionCompatibilityUtils3
{
    @Override
    public String getTitleText()
    {
        return Build.MANUFACTURER;
    }
}
