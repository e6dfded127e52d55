/*
 * Shows the no-valid-license message and ends the flow as a failure. ResponseRunnable posts it for
 * any response it does not accept, including codes 6 and 7 that fail the month or offline checks.
 */
package app.activation.dialog;

import android.app.AlertDialog;

import app.resources.strings2.StringResourceIds;

public class NoValidLicenseRunnable implements Runnable {

        public final ResponseRunnable response;
        public NoValidLicenseRunnable(ResponseRunnable response){
            this.response = response;
        }
        @Override
        public void run() {
            new AlertDialog.Builder(response.callback.controller().activity)
                    .setMessage(StringResourceIds.reg_no_valid_license).show();
            response.callback.dismissAndNotify(false);
        }
    }
