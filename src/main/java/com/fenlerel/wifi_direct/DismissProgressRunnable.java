/*
 * Dismisses the owning fragment's progress dialog if it is still showing. The field is read at run
 * time, so the dialog that is current then is the one closed.
 */
package com.fenlerel.wifi_direct;

final class DismissProgressRunnable implements Runnable
{
    final DeviceListFragment owner;

    DismissProgressRunnable(DeviceListFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if( owner.progressDialog != null && owner.progressDialog.isShowing() )
        {
            owner.progressDialog.dismiss();
        }
    }

}
