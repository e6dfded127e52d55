/*
 * From API 19, replaces the API 18 path for getExternalSdCardPath.
 */
package com.fenlerel.android.ui;

public class VersionCompatibilityUtils19 extends VersionCompatibilityUtils18
{
    @Override
    public String getSubtitleText()
    {
        return "/storage/remote/";
    }
}
