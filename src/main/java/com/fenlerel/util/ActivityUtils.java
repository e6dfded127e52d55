/*
 * Static helpers that start activities without crashing when no app handles the intent. They also
 * show toasts and ask for runtime permissions through activities that implement
 * PermissionResultRegistry. A few small intent and screen queries round them out. Every start
 * helper catches ActivityNotFoundException and shows the default no-applications toast via
 * showToast(-1).
 */
package com.fenlerel.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.fenlerel.StateListener;
import com.fenlerel.android.PermissionResultRegistry;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.DebugAssert;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import app.res.strings.StringIds;

public final class ActivityUtils
{
    public static void startActivityFromAppContext(Intent intent)
    {
        try
        {
            TrackingApplication.get().startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // -1 selects the default no-applications message.
            showToast(-1);
        }
    }

    /**
     * Starts from the application context, as from a service; the intent needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivitySafely(Intent intent)
    {
        startActivityFromAppContext(intent);
    }

    public static void startActivitySafely(Activity activity, Intent intent)
    {
        // With a null activity nothing is started and no toast is shown.
        if (activity != null)
        {
            try
            {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                showToast(-1);
            }
        }
    }

    public static void startActivityForResultSafely(Activity activity, Intent intent,
            int activityId)
    {
        if (activity != null)
        {
            try
            {
                activity.startActivityForResult(intent, activityId);
            }
            catch (ActivityNotFoundException e)
            {
                showToast(-1);
            }
        }
    }

    public static void showToast(int resId)
    {
        // Any negative resId is replaced by the default message.
        if (resId < 0)
            resId = StringIds.noApplications;
        Context context = TrackingApplication.get();
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public static void requestPermission(Activity act, String permission, int requestCode, StateListener runOnPermissionGranted)
    {
        // When this check passes, the listener runs at once with true and no request is made.
        // Otherwise it is registered under requestCode before the request, so the result handler
        // can find it. A non-registry activity gets neither a request nor a callback.
        if (VersionCompatibilityUtils.get().isSupported(permission))
        {
            runOnPermissionGranted.onChanged(true);
        } else
        {
            if (act instanceof PermissionResultRegistry)
            {
                ((PermissionResultRegistry)act).addOnRequestPermissionResultRunnable(requestCode, runOnPermissionGranted);
                VersionCompatibilityUtils.get().requestPermissions(act, new String[]{permission}, requestCode);
            }
        }
    }

    /**
     * Returns true only when the system request was sent. On false the listener is not called, so
     * the caller must go on by itself. False happens when storage is already available or act is
     * not a PermissionResultRegistry.
     */
    public static boolean requestStoragePermission(Activity act, int requestCode, StateListener runOnPermissionGranted)
    {
    	boolean asked = false;
    	
    	if (!(act instanceof PermissionResultRegistry))
    	{
    		// Callers must pass a registry activity; otherwise this assert fires and nothing is
    		// requested.
    		DebugAssert.assertCondition(false);
    	}
    	else if (!TrackingApplication.isMediaStorageGranted() && Build.VERSION.SDK_INT >= 23)
    	{
    		if (!TrackingApplication.hasWriteExternalStorage())
    		{
    			((PermissionResultRegistry) act).addOnRequestPermissionResultRunnable(requestCode, runOnPermissionGranted);
    			VersionCompatibilityUtils.get().requestPermissions(act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    			asked = true;
    		}
    	}

    	return asked;
    }

    public static boolean hasStoragePermission()
    {
        // Uses the same three conditions under which requestStoragePermission skips asking.
        return TrackingApplication.isMediaStorageGranted() || Build.VERSION.SDK_INT < 23 || TrackingApplication.hasWriteExternalStorage();
    }

    public static boolean hasOnlyPrimitiveExtras(Intent intent)
    {
        for (String key : intent.getExtras().keySet())
        {
            Object extra = intent.getExtras().get(key);
            if (extra == null)
                continue;
            Class<?> type = extra.getClass();
            // Compares exact classes, so an Integer passes while a Bundle or an int[] returns
            // false; null values are skipped above.
            if (type != String.class && type != Boolean.class && type != Byte.class && type != Character.class && type != Double.class && type != Float.class && type != Integer.class && type != Long.class
                    && type != Short.class)
                return false;
        }
        return true;
    }

    public static int getStatusBarHeight()
    {
        int result = 0;
        // Looks up the platform dimension by name; 0 is returned when it is not found.
        int resourceId = TrackingApplication.get().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = TrackingApplication.get().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
