/*
 * Permission callback that runs a stored action only when the result is granted. On denial it
 * shows a short toast built from the given context, unless messages were suppressed at
 * construction.
 */
package com.fenlerel;

import android.content.Context;
import android.widget.Toast;

import com.fenlerel.filemao.R;

@Deprecated
public final class DeferredPermissionCallback implements StateListener
{
    /**
     * The two-argument form always shows the denial toast. Neither argument is checked, so
     * runnable must be non-null for a grant and context must be non-null for a shown denial.
     */
    public DeferredPermissionCallback(Runnable runnable, Context context)
    {
        this.runnable = runnable;
        this.context = context;
        this.suppressMessage = false;
    }

    public DeferredPermissionCallback(Runnable runnable, Context context, boolean suppressMessage)
    {
        this.runnable = runnable;
        this.context = context;
        this.suppressMessage = suppressMessage;
    }

    private Runnable runnable;
    protected Context context;
    private boolean suppressMessage;

    /**
     * Denied: a toast unless suppressMessage, and the runnable is not run. Granted: the runnable
     * runs.
     */
    @Override
    public final void onChanged(boolean result)
    {
        if (!result)
        {
            if (!suppressMessage)
                Toast.makeText(context, context.getString(R.string.permission_not_granted_msg), Toast.LENGTH_SHORT).show();
        }
        else
        {
            runnable.run();
        }
    }
}
