/*
 * Tells the user that their subscription has expired and offers renewal. Showing builds and
 * displays an alert, then makes the activity the host if it implements DialogContract.Listener and
 * sends it onAccept. Each of the host and the popup listener is cleared after its first notice, so
 * onReject and onPopupDismissed each reach their target at most once, however the dialog closes.
 */
package app.about;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.inapp.googleplay.LicenseManager;
import app.premium.PremiumUtils;
import app.resources2.Popup;
import app.resources2.StringResources;
import app.ui.dialog2.DialogContract;
import app.util.DialogUtils;

public class SubscriptionExpiredDialog implements Popup, DialogInterface.OnDismissListener, DialogContract {

    public Dialog dialog;
    public Popup.PopupListener listener;
    public DialogContract.Listener host;

    @Override
    public void show(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringResources.subscription_expired_title);
        builder.setPositiveButton(StringResources.renew_premium, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the go-premium screen tagged "Expired Premium" and logs an event named by
                // the payments provider, with clicked_by set to expired_premium.
                PremiumUtils.startGoPremiumFCActivity(activity, "Expired Premium");
                AnalyticsEvent event = AnalyticsFactory.newEvent(LicenseManager.peekInstance().getPaymentsProvider().getEventName());
                event.putParam("clicked_by", "expired_premium");
                event.logAsEvent();
            }
        });
        builder.setNegativeButton(StringResources.cancel, null);
        builder.setMessage(StringResources.subscription_expired_message);
        LicenseManager.peekInstance().isLicenseValid();
        dialog = builder.create();
        // Registering this as the dismiss listener before showing routes user dismissals through
        // onDismiss as well.
        dialog.setOnDismissListener(this);
        if (activity instanceof DialogContract.Listener)
            this.host = (DialogContract.Listener) activity;

        DialogUtils.showDialog(dialog);

        // The host is told onAccept only after the dialog has been passed to DialogUtils to show.
        if (host != null) {
            this.host.onAccept(this);
        }
    }

    @Override
    public void setListener(Popup.PopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Closing the dialog also fires onDismiss. The host is cleared once told, so it hears of
        // the rejection only once.
        if (dialog != null) {
            dialog.dismiss();
            if (host != null) {
                host.onReject(this);
                host = null;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface d) {
        // The popup listener hears the dismissal with false once, then is cleared so a repeat does
        // not reach it.
        if (listener != null) {
            listener.onPopupDismissed(this, false);
            listener = null;
        }
        if (host != null) {
            host.onReject(this);
            host = null;
        }
    }
}
