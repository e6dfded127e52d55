/*
 * Shows the invalid-device message in an alert on the controller's activity, then ends the flow as
 * a failure through dismissAndNotify. ResponseRunnable posts it for response code 4.
 */
package app.activation.dialog;

import android.app.AlertDialog;

import app.resources.strings2.StringResourceIds;

public  class InvalidDeviceRunnable implements Runnable {

        public final ResponseRunnable response;
        public InvalidDeviceRunnable(ResponseRunnable response){
            this.response = response;
        }
        @Override
        public void run() {
            new AlertDialog.Builder(response.callback.controller().activity).setMessage(StringResourceIds.reg_not_valid_device).show();
            response.callback.dismissAndNotify(false);
        }
    }
