package com.fenlerel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.fenlerel.android.KitkatTaskRemovalActivity;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.config.api.AppConfig;
import com.fenlerel.connect.BroadcastReceiverHelper;
import com.fenlerel.login.LoginService;
import com.fenlerel.login.LoginServiceLocator;
import com.fenlerel.login.LoginUtils;
import app.eula.UsageStats;
import app.logging.Logger;
import app.promo.AnalyticsTask;
import app.promo.AppInitializer;
import app.inapp.googleplay.LicenseManager;

/**
 * This is a base class for all LoginService supporting activities,
 * that can use it like a mixin.
 * It forwards the Activity lifecycle events to the LoginService
 * and shows the login dialog when it is needed.
 */
public class LoginUtilsActivity extends KitkatTaskRemovalActivity {

	private Dialog _loginDialog = null;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it is live for the activity's whole
     * lifetime.
     */
    private BroadcastReceiverHelper _broadcastReceiverHelper = new BroadcastReceiverHelper(this);

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if( TrackingApplication.debugReceivers )
			Logger.log(3, "receivers", "onCreate a:" + this);

		// The login service sees every lifecycle event of this activity: create, resume, pause,
		// destroy, state save and results.
		LoginServiceLocator.getLoginService(this).onActivityCreated(this, savedInstanceState);
        _broadcastReceiverHelper.register();
	}

	/**
	 *  onResume is the place where you should add activity based state listeners and instances,
	 *  because usually their counterparts should be removed in the onPause method
	 */
	@Override
	public void onResume() {

		// Licence state is reloaded on every resume, before any login decision is made.
		LicenseManager.initInstance().reloadAfterPermission();

		final LoginService ac = LoginServiceLocator.getLoginService(this);
		ac.attachActivity(this);

		// A configured login request is issued before super.onResume.
		final boolean loginRequestUser = AppConfig.isLoginRequested(false);
		if (loginRequestUser)
        	ac.requestLogin();

		super.onResume();
		
		if (showLoginToSavePurchase() && ac != null){
			if (!ac.isLoggedIn()) {
				// Only one login dialog at a time. The dismiss listener clears the field, so a
				// later resume may show it again.
				if (_loginDialog == null){
		        	_loginDialog = ac.buildDialog(1, LoginUtils.isMandatory());
		        	if(_loginDialog!=null) {
			        	_loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								_loginDialog = null;
							}
						});
		        	}
	        	}
			} else {
				// Already logged in: the licence is reloaded instead of asking for login.
				LicenseManager.getInstance().reloadLicense(true);
			}
		}

		AppInitializer.reportDeviceData(false);
		// Analytics are sent only after the usage terms are accepted.
		if (UsageStats.isAccepted())
			new AnalyticsTask().execute();
	}

	/**
	 *  onPause is the place where you should remove activity based state listeners and instances,
	 *  because usually their counterparts are added in the onResume method
	 */
	@Override
    public void onPause() {
		super.onPause();
        LoginServiceLocator.getLoginService(this).onPause();
    }

	@Override
	public void onDestroy() {

		if( TrackingApplication.debugReceivers )
			Logger.log(3, "receivers", "onDestroy a:" + this);

        // The service is notified before the receiver helper is torn down and before
        // super.onDestroy.
        LoginServiceLocator.getLoginService(this).onDestroy();

        _broadcastReceiverHelper.unregister();
        _broadcastReceiverHelper = null;

        if (_loginDialog != null) {
            _loginDialog.dismiss();
        }

		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		LoginServiceLocator.getLoginService(this).onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// The login service gets the result before the superclass.
		LoginServiceLocator.getLoginService(this).onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean showLoginToSavePurchase() {
		LicenseManager lm = LicenseManager.initInstance();
		return lm.shouldShowPaypalLogin();
	}

	public static final String SHOULD_INITIALIZE_FACEBOOKSDK = "initialize_facebook_sdk";

	@Override
	public void finish() {
        // The dialog is dismissed before finishing so its window does not outlive the activity.
        if (_loginDialog != null) {
            _loginDialog.dismiss();
        }
		super.finish();
	}
}
