/*
 * Turns API errors into a forced sign-out. sendApiError broadcasts an app-scoped action carrying
 * the error code and a show-UI flag. Once registered through a BroadcastReceiverHelper, onReceive
 * logs the current user out and can show a sign-in prompt over the current activity. The receiver
 * keeps the last dialog it created, so broadcasts that arrive while that dialog is visible are
 * ignored. register and unregister are synchronized on the receiver instance.
 */
package com.fenlerel.connect.client.connect;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.connect.BroadcastReceiverHelper;
import com.fenlerel.connect.client.ResourceIds.StringIds;
import com.fenlerel.connect.client.common.ConnectFactory;
import com.fenlerel.connect.client.dialog.WrapperDialog;
import com.fenlerel.connect.client.utils.ConnectLog;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.login.LoginServiceLocator;
import com.fenlerel.login.LoginUtils;

public final class ApiErrorBroadcastReceiver extends BroadcastReceiver {

    /**
     * The action is prefixed with the app's package name and is computed once at class load, so
     * the application instance must already exist when this class is first used.
     */
    private static final String API_ERROR_ACTION = TrackingApplication.get().getPackageName() + ".API_ERROR";

    /**
     * Last dialog shown. It is only read to drop duplicate broadcasts and is never cleared here.
     */
    private Dialog dialog;

    public ApiErrorBroadcastReceiver() {}

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // A visible dialog means an earlier error is still being handled, so later broadcasts are
        // dropped until that dialog is closed.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        ConnectManager connectController = ConnectFactory.getConnectController(TrackingApplication.get());
        // With nobody signed in there is no session to end, so the error is ignored.
        if (connectController.getCurrentUser() == null) {
            return;
        }
        
        // The flag defaults to false, so a broadcast without the extra logs out silently with no
        // prompt.
        boolean showUiError = intent.getBooleanExtra("show_ui_error", false);
        
        ConnectLog.log("ApiErrorBroadcastReceiver.onReceive showUiError " + showUiError);

        if (connectController != null) {
            connectController.logout();
        }
        if (showUiError) {
            // The login service is told first. The dialog is built only if an activity is in the
            // foreground, so with none the logout still happens but no prompt appears.
            LoginServiceLocator.getLoginService(TrackingApplication.get()).onApiError();
            
            Activity currentActivity = TrackingApplication.get().getCurrentActivity();
            if (currentActivity != null) {
                // The sign-in button reopens the login flow with the current mandatory setting.
                // The cancel button only closes the dialog.
                dialog = WrapperDialog.createAlertDialogRes(currentActivity, StringIds.error_dialog_title, StringIds.common_api_error,
                        StringIds.sign_in, new Runnable() {
                            @Override
                            public void run() {
                                ConnectManager connectController = ConnectFactory.getConnectController(TrackingApplication.get());
                                if (connectController != null) {
                                    connectController.showLogin(false, 0, LoginUtils.isMandatory());
                                }
                            }
                        }, StringIds.cancel);
            }
        }
    }
    
    public final synchronized void register(BroadcastReceiverHelper helper) {
        ConnectLog.log("register broadcast API_ERROR");
        IntentFilter filterApiErr = new IntentFilter(API_ERROR_ACTION);
        helper.registerReceiver(BroadcastReceiverHelper.Type.API_ERROR, this, filterApiErr);
    }

    public final synchronized void unregister(BroadcastReceiverHelper helper) {
        ConnectLog.log("unregister broadcast API_ERROR");
        helper.unregisterReceiver(BroadcastReceiverHelper.Type.API_ERROR);
    }

    /**
     * The error code travels as an extra, but onReceive reads only show_ui_error.
     */
    public static void sendApiError(boolean showUiError, ApiErrorCode apiErrorCode) {
        Intent intent = new Intent(API_ERROR_ACTION);
        intent.putExtra("api_error_code", apiErrorCode);
        intent.putExtra("show_ui_error", showUiError);
        TrackingApplication.get().sendBroadcast(intent);
    }
}
