/*
 * From API 18, this path feeds getExternalSdCardPath and isExternalStorageAvailable.
 */
package com.fenlerel.android.ui;

public class VersionCompatibilityUtils18 extends VersionCompatibilityUtils17
{
    @Override
    public String getSubtitleText()
    {
        return "/storage/removable/remote/";
    }
}
