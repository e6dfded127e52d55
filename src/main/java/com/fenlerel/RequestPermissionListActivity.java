/*
 * The same request-code registry for list screens. Listeners are stored per code in a map created
 * on first use, each replacing any earlier one, and null listeners are ignored.
 */
package com.fenlerel;

import android.app.ListActivity;
import android.content.pm.PackageManager;

import com.fenlerel.android.PermissionResultRegistry;

import java.util.HashMap;

public class RequestPermissionListActivity extends ListActivity implements PermissionResultRegistry
{

    protected HashMap<Integer, StateListener> permissionRunnableMap;

    @Override
    public void addOnRequestPermissionResultRunnable(Integer checkCode, StateListener stateListener)
    {
        if (stateListener != null) {
            if (permissionRunnableMap == null) {
                permissionRunnableMap = new HashMap<>();
            }
            permissionRunnableMap.put(checkCode, stateListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults)
    {
        if(permissionRunnableMap != null)
        {
            // A listener is removed as it fires, so it runs once. It gets true only when the first
            // result is PERMISSION_GRANTED, and an empty array gives false. Unmatched codes go to
            // the superclass.
            StateListener stateListener = permissionRunnableMap.remove(requestCode);
            if (stateListener != null) {
                stateListener.onChanged(grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
    }
}
