/*
 * Adapts a boolean result callback into a permission outcome. On failure it optionally shows a
 * short toast, and it then always passes the result to `applyPermission`.
 */
package app.core;

import android.widget.Toast;

import app.resources2.StringResources;
import app.ui.AppContext;

public abstract class PermissionAwareListener implements AdPromo {

    public boolean showToast = true;

    public PermissionAwareListener(boolean showError) {
        showToast = showError;
    }

    public PermissionAwareListener() {
        showToast = true;
    }

    public abstract void applyPermission(boolean granted);

    /**
     * Declared final, so subclasses react to the result only through `applyPermission`, which runs
     * after any toast.
     */
    @Override
    public final void onResult(boolean success) {
        if (!success) {
            if(showToast) {
                Toast.makeText(AppContext.get(),
                        AppContext.get().getString(StringResources.permission_not_granted_msg),
                        Toast.LENGTH_SHORT).show();
            }
        }
        applyPermission(success);
    }
}
