/*
 * Adds per-request-code permission callbacks to the activity: callbacks are stored by request
 * code, and each is removed and invoked once when its result arrives. Codes with no stored
 * callback go to the superclass.
 */
package app.core;

import android.content.pm.PackageManager;

import app.ui.AppContext;
import app.ui.PermissionResultRegistry;

import java.util.HashMap;

public class PermissionRequestActivity extends DownloadProtection implements PermissionResultRegistry
{
    public static final Integer WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 28154250;
    public static final Integer READ_CONTACTS_REQUEST_CODE = 920171330;
    public static final Integer READ_PHONE_STATE_CODE = 1695769266;

    public HashMap<Integer, AdPromo> _permissionRunnableMap;

    @Override
    public void addOnRequestPermissionResultRunnable(int requestCode, AdPromo onResult)
    {
        // Null callbacks are ignored, and a second registration for the same code replaces the
        // first.
        if (onResult == null)
        {
            return;
        }

        if (_permissionRunnableMap == null)
        {
            _permissionRunnableMap = new HashMap<>();
        }
        _permissionRunnableMap.put(requestCode, onResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        AppContext.logStoragePermissions();

        if (_permissionRunnableMap != null)
        {
            AdPromo onResult = _permissionRunnableMap.remove(requestCode);
            if (onResult != null)
            {
                // Reports granted only if at least one result exists and every result is
                // PERMISSION_GRANTED, so an empty array reports false.
                boolean granted = true;
                for (int i = 0; i < grantResults.length; i++)
                {
                    granted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }

                onResult.onResult(grantResults.length >= 1 && granted);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
