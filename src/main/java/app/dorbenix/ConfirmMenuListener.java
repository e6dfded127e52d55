/*
 * Handles toolbar item clicks for a FullscreenDialog. On the confirm item it starts a data sync
 * when the dialog has a callback: it notifies monetization code, refreshes feature flags, forces a
 * license reload and shows a toast, then dismisses the dialog. Any other item returns false,
 * leaving it to other handlers.
 */
package app.dorbenix;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.resources.strings2.StringResourceIds;
import app.features.FeatureFlags;
import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.DebugPaymentsDialog;
import app.resources4.MenuItems;

import com.fenlerel.monetization.MonetizationUtils;

public class ConfirmMenuListener implements Toolbar.OnMenuItemClickListener
{
    public final FullscreenDialog dialog;

    public ConfirmMenuListener(FullscreenDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if (item.getItemId() == MenuItems.confirm) {
            if (dialog.callback != null) {
                // Any callback set here is assumed to be a DebugPaymentsDialog; any other type causes a
                // ClassCastException.
                DebugPaymentsDialog s = (DebugPaymentsDialog) dialog.callback;

                MonetizationUtils.onDataSyncStarted();
                FeatureFlags.refresh(false);

                LicenseManager.peekInstance().reloadLicenseNow(true);

                // The toast takes its context from the callback, not from the dialog.
                Toast.makeText(s.getContext(), StringResourceIds.data_sync_started, Toast.LENGTH_SHORT). show();
            }
            // The dialog is dismissed whether or not a callback was set.
            dialog.dismiss();
            return true;
        } else
            return false;
    }
}
