/*
 * Maps permission request codes to listeners and delivers each runtime permission result to the
 * listener registered under its code. Codes with no listener go to the superclass.
 */
package com.fenlerel;

import android.content.pm.PackageManager;

import com.fenlerel.android.PermissionResultRegistry;

import java.util.HashMap;

import app.core.AdPromo;

public class RequestPermissionActivity extends LoginUtilsActivity implements PermissionResultRegistry,
        app.ui.PermissionResultRegistry
{

    /**
     * String.hashCode is fixed by the Java specification, so this code is the same on every run.
     */
    public static final Integer WRITE_EXTERNAL_STORAGE_REQUEST_CODE =
            "checkCode_WriteExternalStoragePermission".hashCode();
    protected HashMap<Integer, StateListener> _permissionRunnableMap;

    @Override
    public void addOnRequestPermissionResultRunnable(Integer checkCode, StateListener stateListener)
    {
        if (stateListener != null) {
            // The map is created on first registration and a null listener is ignored. A second
            // listener for the same code replaces the first.
            if (_permissionRunnableMap == null) {
                _permissionRunnableMap = new HashMap<>();
            }
            _permissionRunnableMap.put(checkCode, stateListener);
        }
    }

    /** The same registry for the callers that hand an AdPromo (LoginDialogHelper's permission requests). */
    @Override
    public void addOnRequestPermissionResultRunnable(int checkCode, AdPromo onResult)
    {
        // The method reference adapts AdPromo's onResult to a StateListener. A null AdPromo stays
        // null, so nothing is registered.
        StateListener listener = onResult == null ? null : onResult::onResult;
        addOnRequestPermissionResultRunnable(Integer.valueOf(checkCode), listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {
        if(_permissionRunnableMap != null)
        {
            StateListener stateListener = _permissionRunnableMap.remove(requestCode);
            if (stateListener != null) {
                // The listener was removed from the map first, so it fires at most once. Only the
                // first entry of grantedResults counts, and an empty array gives false.
                stateListener.onChanged(grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
    }
}
