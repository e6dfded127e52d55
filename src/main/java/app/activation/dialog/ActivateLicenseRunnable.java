/*
 * Grants premium months for an accepted activation response. It then refreshes the activity if it
 * implements Refreshable, and closes the progress dialog reporting success. The key, activity and
 * month count all come from the wrapped ResponseRunnable.
 */
package app.activation.dialog;

import android.app.Activity;

import app.dorbenix.Refreshable;
import app.inapp.googleplay.LicenseManager;

public class ActivateLicenseRunnable implements Runnable {

        public final ResponseRunnable response;

        public ActivateLicenseRunnable(ResponseRunnable response){
            this.response = response;
        }
        @Override
        public void run() {
            // Code 6 uses grantPremiumMonths. The other code that reaches here, 7, uses the
            // auto-renew variant, since ResponseRunnable only builds this runnable for 6 or 7.
            // extra is the month count, already checked to lie between 1 and 240.
            if (response.code == 6) {
                LicenseManager.peekInstance().grantPremiumMonths(response.callback.controller().licenseKey, response.extra);
            } else
                LicenseManager.peekInstance().grantPremiumMonthsAutoRenew(response.callback.controller().licenseKey, response.extra);

            // The refresh and the success notice run in this same pass, after the grant call
            // returns.
            Activity activity = response.callback.controller().activity;
            if(activity!=null && activity instanceof Refreshable){
                ((Refreshable)activity).refresh();
            }
            response.callback.dismissAndNotify(true);
        }
    }
