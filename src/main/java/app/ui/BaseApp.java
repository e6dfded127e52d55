/*
 * Application base that adds login creation, license checks on activity events and build-property
 * tags to AppContext. createLogin creates the login once under four nested locks, and it may swap
 * that login for a default one when login is turned off. setupApp extends the parent's setup with
 * branch and target tags.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.config2.AdSettings2;
import app.logging.Logger;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.inapp.googleplay.LicenseManager;
import app.login.DefaultLogin;
import app.login.KddiEmptyLogin;
import app.login.LoginHost;
import app.login.LoginManager2;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.login.ILogin;

public abstract class BaseApp extends AppContext {

	static {
		// Timing starts when this class is loaded, before any instance exists.
		TraceLog.startTiming();
	}


	public static void doNothing() {}

	@Override
	public ILogin createDefaultLogin()
	{
		// The two product variants checked here get their empty login type, and all others get
		// DefaultLogin.
		if (VersionCompatibilityUtils.isKddiPro() || VersionCompatibilityUtils.isKddiPremium())
			return new KddiEmptyLogin();
		return new DefaultLogin();
	}

	public volatile String cachedKey = null;
	public ILogin login;
	/** The build's target name, read once from the build properties (AboutDialog). */
	public String targetName;
	/**
	 * Innermost of the locks taken by createLogin; it guards login.
	 */
	public Object loginLock = new Object();

	@Override
	@NonNull
	public ILogin createLogin()
	{
		boolean enabled = false;
		boolean newLoginCreated = false;
		// Locks are taken in this order: the LicenseManager instance, the LicenseManager class,
		// the AdSettings2 class, then loginLock. Other code that holds several of them must keep
		// this order to avoid deadlock.
		synchronized (LicenseManager.getInstance())
		{
			synchronized (LicenseManager.class)
			{
				synchronized (AdSettings2.class)
				{
					synchronized (loginLock)
					{
						enabled = AdSettings2.isLoginEnabled();

						if (login == null)
						{
							login = LoginManager2.create(enabled, new LoginHost()
							{
							},
									getLoginConfig());

							if (login instanceof DefaultLogin) {
								Logger.log(3, "Login", "iLogin is EmptyLogin");
							}
							newLoginCreated = true;
						}
						else
						{
							// An existing login is replaced only when login is now disabled and it
							// is not already a DefaultLogin; once replaced, a later re-enable
							// keeps the default here.
							boolean loginEnabled = enabled;
							if (!loginEnabled && !(login instanceof DefaultLogin))
								login = createDefaultLogin();
						}
					}
				}
			}
		}

		// clearSession runs after the locks are released, and only for a newly created login.
		if (newLoginCreated)
			login.clearSession();
		return login;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		super.onActivityCreated(activity, savedInstanceState);

		// For these two variant checks, DRM is validated on every created and resumed activity.
		if (VersionCompatibilityUtils.isMobirooPro() || VersionCompatibilityUtils.isFilemanMobirooPremium())
			AppHooks.validateDrm(activity);

		if (Debug.ENABLE_LOG_POSTING)
		{
			if (activity instanceof BaseActivity)
			{
				((BaseActivity) activity).postFragmentSafe(BaseApp::doNothing);
			}
		}
	}

	@Override
	public synchronized void onActivityResumed(Activity activity)
	{
		super.onActivityResumed(activity);
		if (VersionCompatibilityUtils.isMobirooPro() || VersionCompatibilityUtils.isFilemanMobirooPremium())
			AppHooks.validateDrm(activity);
	}

	@Override
	public void initOnce()
	{
		super.initOnce();
	}

	@Override
	public void setupApp()
	{
		super.setupApp();
		// Branch and target tags are added after the parent's res-config and storage-permission
		// tags.
		DialogUtils.setTag("branch", AppUtils.getBuildProperty("branch_name"));
		DialogUtils.setTag("target", AppUtils.getBuildProperty("target_name"));
	}

}
