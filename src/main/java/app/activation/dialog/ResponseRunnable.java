/*
 * Runs on the main handler and turns the license check's response code into an outcome. Code 0
 * saves the key once licenses are loaded and reports success at once. Codes 2 and 4 post their own
 * message runnables. Codes 6 and 7 grant months only while a promo is active, and every other code
 * is reported as no valid license.
 */
package app.activation.dialog;

import android.app.Activity;

import app.dorbenix.Refreshable;
import app.config2.AdSettings2;
import app.inapp.googleplay.LicenseManager;
import app.ui.AppContext;

public class ResponseRunnable implements Runnable {

    public final ActivationController.ActivationCallback callback;
    /**
     * code is the response code; extra is the response data, used as a month count for codes 6 and
     * 7.
     */
    public final int code, extra;

    public ResponseRunnable(ActivationController.ActivationCallback callback, int code, int extra){
        this.callback = callback;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (code == 0) {
            // save license
            LicenseManager.peekInstance().runAfterLicenseLoad(new SaveLicenseRunnable(this),0);
            Activity activity = callback.controller().activity;
            if(activity!=null && activity instanceof Refreshable){
                ((Refreshable)activity).refresh();
            }
            callback.dismissAndNotify(true);
        } else if (code == 2) {
            // Posted rather than run directly, so the alert appears on a later pass of the main
            // loop.
            AppContext.mainHandler.post(new NoMoreLicenseRunnable(this));
        } else if (code == 4) {
            AppContext.mainHandler.post(new InvalidDeviceRunnable(this));
        } else if (AdSettings2.isPromoActive()) {
            // codes 6 and 7 grant a number of months given by extra
            if ((code == 6 || (code == 7 && callback.controller().offlineAllowed)) &&
                    extra >= 1 && extra <= 240) {
                LicenseManager.peekInstance().runAfterLicenseLoad(new ActivateLicenseRunnable(this), 0);
            } else {
                AppContext.mainHandler.post(new NoValidLicenseRunnable(this));
            }
        } else {
            AppContext.mainHandler.post(new NoValidLicenseRunnable(this));

        }
    }
}
