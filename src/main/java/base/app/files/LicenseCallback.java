package base.app.files;

import android.app.Activity;

import base.app.resources.DialogHost;

/**
 * A licence screen waiting for its turn at a DialogHost: when the host is ready the action runs
 * and gets this request.
 */
public class LicenseCallback implements DialogHost.Request
{
    public interface Action
    {
        void run(LicenseCallback callback);
    }

    public final Action action;
    public final Activity activity;

    public LicenseCallback(Action action, Activity activity)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void show(Activity activity)
    {
        action.run(this);
    }
}
