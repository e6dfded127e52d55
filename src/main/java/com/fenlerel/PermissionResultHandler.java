/*
 * Base permission callback that shows a toast through the application context on denial when
 * showWarning is set. It then always passes the result to onPermissionChecked, so subclasses see
 * both outcomes. The no-argument constructor turns the warning on.
 */
package com.fenlerel;

import android.widget.Toast;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.filemao.R;

public abstract class PermissionResultHandler implements StateListener
{
    protected boolean showWarning = true;

    public PermissionResultHandler(boolean showWarning)
    {
        this.showWarning = showWarning;
    }

    public PermissionResultHandler()
    {
        this(true);
    }

    @Override
    public final void onChanged(boolean result)
    {
        if (!result  && showWarning)
        {
            Toast.makeText(TrackingApplication.get(),
                    TrackingApplication.get().getString(R.string.permission_not_granted_msg),
                    Toast.LENGTH_SHORT).show();
        }
        onPermissionChecked(result);
    }

    public abstract void onPermissionChecked(boolean result);
}
