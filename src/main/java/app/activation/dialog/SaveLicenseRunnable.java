/*
 * Deferred step for response code 0: once LicenseManager has loaded its licenses, it grants timed
 * premium for the controller's current key. It does not notify the listener itself.
 */
package app.activation.dialog;

import app.inapp.googleplay.LicenseManager;

public class SaveLicenseRunnable implements Runnable {
        public final ResponseRunnable response;

        public SaveLicenseRunnable(ResponseRunnable response){
            this.response = response;
        }
        @Override
        public void run() {
            LicenseManager.peekInstance().grantTimedPremium(response.callback.controller().licenseKey);
        }
    }
