package app.resources2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.async.BackgroundTask2;
import app.ui.AppContext;

public final class UsbComponentToggleTask extends BackgroundTask2
{
    public final boolean enabled;

    public UsbComponentToggleTask(final boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public void doInBackground()
    {
        final Context appContext = AppContext.get();
        final int toggle = enabled ?
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        appContext.getPackageManager().setComponentEnabledSetting
                (new ComponentName(appContext, "com.fenlerel.fc.UsbActivity"), toggle, PackageManager.DONT_KILL_APP);
    }
}
