/*
 * Click handler for the premium dialog's buy button that first checks asynchronously through
 * GoPremiumHelper whether a purchase already exists. The callback counts a payment as found only
 * when it is non-null and has a non-empty in-app item id. When the request finishes, the response
 * code is logged. Codes 0 and 7 end the owner activity, and any other code records an analytics
 * event and opens the premium screen with the REMOVE_ADS_EULA source.
 */
package app.activation.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsFactory;
import app.inapp.googleplay.GooglePlayInAppBilling;
import app.logging.Logger;
import app.premium.GoPremiumHelper;
import app.premium.PremiumUtils;
import app.serial.util.StringUtils;

import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.registration2.InAppPurchaseApi;

public class PremiumButtonListener implements View.OnClickListener {

    public final GoPremiumDialog dialog;

    public PremiumButtonListener(GoPremiumDialog goPremiumDialog) {
        dialog = goPremiumDialog;
    }

    @Override
    public void onClick(View v) {
        GoPremiumHelper.checkPurchasedAsync(new InAppPurchaseApi.PaymentCallback() {
            @Override
            public boolean onPaymentResult(Payments.PaymentIn payment) {
                if (payment != null) {
                    String inAppId = payment.getInAppItemId();
                    if (!TextUtils.isEmpty(inAppId)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void requestFinished(int responseCode) {
                // Logged at debug level under the WebInApp tag as "Billing result:" followed by
                // the code's name.
                StringBuilder sb = StringUtils.newStringBuilder("Billing result:");
                sb.append(GooglePlayInAppBilling.responseCodeName(responseCode));
                Logger.logMessage(Log.DEBUG, "WebInApp", sb.toString());

                if (responseCode == 0 || responseCode == 7) {
                    dialog.getOwnerActivity().finishActivity(Activity.RESULT_OK);
                } else {
                    AnalyticsFactory.newEvent("eula_with_premium_clicked").send();
                    PremiumUtils.startGoPremiumFCActivity(dialog.getOwnerActivity(), "REMOVE_ADS_EULA");
                }
            }
        });
    }
}
