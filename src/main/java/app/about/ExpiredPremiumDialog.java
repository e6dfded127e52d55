/*
 * Shows an alert saying the premium license has expired. It has a renew button that opens the
 * premium purchase screen and logs an analytics event, and an account button that starts the login
 * redirect to the account page. When the showing activity implements Listener, it gets onAccept
 * after the dialog appears and onReject once the dialog goes away. dismiss() and the dialog's own
 * dismiss callback share the host and listener fields and clear them, so each is notified at most
 * once.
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
import app.ui.AppContext;
import app.ui.dialog2.DialogContract;
import app.util.DialogUtils;

import com.fenlerel.login.ILogin;

public class ExpiredPremiumDialog implements Popup, DialogInterface.OnDismissListener, DialogContract {

    public Dialog dialog;
    public Popup.PopupListener listener;

    public Listener host;

    @Override
    public void show(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringResources.premium_license_expired_ms_connect_title);

        builder.setPositiveButton(StringResources.renew_premium, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PremiumUtils.startGoPremiumFCActivity(activity, "Expired Premium");
                // The event name comes from the current payments provider, and the clicked_by
                // parameter marks this dialog as the source of the click.
                final AnalyticsEvent event = AnalyticsFactory.newEvent(LicenseManager.peekInstance().getPaymentsProvider().getAnalyticsEventName());
                event.putParam("clicked_by", "expired_premium");
                event.logAsEvent();
            }
        });
        builder.setNegativeButton(StringResources.account_info_button, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ILogin.LoginRedirectType type = ILogin.LoginRedirectType.MYACCOUNT;

                AppContext.getLogin().startRedirect(activity, type, null);
            }
        });
        builder.setMessage(StringResources.premium_license_expired_ms_connect);
        // The license manager is told the dialog was shown while it is still being built, before
        // DialogUtils.showDialog runs.
        LicenseManager.peekInstance().onExpiredPremiumShown();

        dialog = builder.create();
        dialog.setOnDismissListener(this);

        if (activity instanceof Listener){
            host = (Listener) activity;
        }

        DialogUtils.showDialog(dialog);

        if (host != null){
            host.onAccept(this);
        }
    }

    @Override
    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Does nothing before show() has created the dialog. host is reported and cleared here, so
        // onDismiss does not call onReject a second time; the popup listener is left for onDismiss
        // to notify.
        if (dialog != null){
            dialog.dismiss();
            
            if (host != null){
                host.onReject(this);
                host = null;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null){
            listener.onPopupDismissed(this, false);
            listener = null;
        }

        if (host != null){
            host.onReject(this);
            host = null;
        }
    }
}
