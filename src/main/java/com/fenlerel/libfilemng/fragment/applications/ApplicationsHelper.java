/*
 * Lists installed applications as file entries and opens the system app details screen for one of
 * them. enumApplications asks the package manager for installed apps, falls back to IntentUtils
 * when that call throws, and wraps each ApplicationInfo in an ApplicationsEntry. Any other failure
 * returns null instead of a partly filled array.
 */
package com.fenlerel.libfilemng.fragment.applications;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.entry.ApplicationsEntry;
import app.fileitems.FileEntry;
import app.inapp.googleplay.IntentUtils;

import java.util.List;

public final class ApplicationsHelper
{
    public static void openAppDetails(Activity holder, FileEntry entry)
    {
        // The settings screen identifies the app by a uri of the form package:<package name>.
        Uri packageUri = Uri.parse("package:" + entry.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        holder.startActivity(intent);
    }

    public static FileEntry[] enumApplications()
    {
        FileEntry[] values = null;

        try
        {
            PackageManager pm = TrackingApplication.get().getPackageManager();
            List<ApplicationInfo> packages = null;
            try
            {
                packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            }
            catch (Exception e)
            {
                Log.getStackTraceString(e);
                // The fallback list is used exactly like the package manager's own list below.
                packages = IntentUtils.getInstalledApplications();
            }

            if (packages != null)
            {
                int count = 0;
                // The array is sized to the list, so the loop fills every slot in the list's
                // order.
                values = new FileEntry[packages.size()];
                for (ApplicationInfo packageInfo : packages)
                {
                    values[count] = new ApplicationsEntry(packageInfo);
                    count++;
                }
            }
        }
        catch (Throwable e)
        {
            Log.getStackTraceString(e);
            // Discards any partial array so callers get a full list or null.
            values = null;
        }

        return values;
    }

}
