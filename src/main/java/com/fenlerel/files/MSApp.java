/*
 * Runs app-wide start-up wiring in setupApp after the base class's own setup. It installs the
 * module host and hook implementations, starts analytics, push handlers and notification channels,
 * and switches manifest components on background threads according to device mode and remote
 * settings. onActivityResumed applies immersive mode to each resumed activity once setupApp has
 * created the helper. A static initialiser sets the SAX driver property when the class loads.
 */
package com.fenlerel.files;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.StrictMode;

import app.core.Startup;
import app.ads.banner.ImmersiveFactory;
import app.ads.banner.ImmersiveHelper;
import app.base.ui.listeners.ShareActionFilter;
import app.base.ui.listeners.ShareListener;
import app.base.ui.listeners.StorageListener;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.resources2.UriOps;
import app.resources2.ThemeUtils;
import app.attribution.Analytics;
import app.fileitems.FileEntry;
import storage.DebugLog;
import app.files.info.ActionDispatcher;
import app.files.info.ActionListener;
import app.config2.AdSettings2;
import app.login.AppConnectHooks;
import app.login.SettingsBase;
import app.browser.AppComponent;
import app.async.BackgroundTask2;
import app.promo.Initializer2;

import com.fenlerel.android.TrackingApplication;

import com.fenlerel.debug.DebugFlags;
import com.fenlerel.libfilemng.FcOfficeFiles;
import com.fenlerel.libfilemng.host.AppHost;
import com.fenlerel.libfilemng.host.HostAccess;
import com.fenlerel.libfilemng.MediaMountedReceiver;
import com.fenlerel.monetization.HuaweiNotificationUtils;
import com.fenlerel.office.chat.pending.PendingEventsIntentService;
import app.chat.util.GroupPushHandler;
import app.chat.util.UploadCallback;
import app.push.dispatch.PushHandler;
import com.fenlerel.office.googleAnaliticsTracker.ReferrerReceiver;
import com.fenlerel.web.CustomBrowserActivity;

import java.util.logging.Level;
import java.util.logging.LogManager;

public class MSApp extends TrackingApplication
{
	/**
	 * Null until setupApp assigns it, which is why onActivityResumed checks it.
	 */
	public static ImmersiveHelper immersiveModeHelper;

	static
	{
		// Set when the class loads, before setupApp runs, so SAX readers created from this
		// property use the XmlPull SAX2 driver.
		System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
	}

	@Override
	public SettingsBase getLoginConfig()
	{
		return new AppConnectHooks();
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		if (immersiveModeHelper != null)
			immersiveModeHelper.processActivityForImmersiveMode(activity);

		super.onActivityResumed(activity);
	}

	@SuppressLint("StaticFieldLeak")
	@Override
	public void setupApp()
	{
		// The base setup runs first, and the host is installed before any of the module
		// initialisation below.
		super.setupApp();
		// The file-manager module reaches the application through this host.
		HostAccess.host = new AppHost();

		// With the debug flag on, every strict-mode violation is logged, and thread violations
		// also flash the screen.
		if (DebugFlags.FC_STRICT_MODE.on)
		{
			StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
					.detectAll()
					.penaltyLog()
					.build();

			StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
					.detectAll()
					.penaltyFlashScreen()
					.penaltyLog()
					.build();

			StrictMode.setVmPolicy(vmPolicy);
			StrictMode.setThreadPolicy(threadPolicy);
		}
		// Turns off java.util.logging output at the root logger, which also silences every logger
		// that inherits its level.
		LogManager.getLogManager().getLogger("").setLevel(Level.OFF);
		Startup.initKeyCodes(0);

		AppComponent.init();
		AppHooks.createKddiTracker();
		Analytics.initAnalytics();
		ReferrerReceiver.init();
		Analytics.init2();

		HuaweiNotificationUtils.updateNotificationTokenIfNeeded();

		// The three component toggles run as separate tasks on the shared thread pool, so they
		// have no fixed order and setupApp does not wait for them; both the TV task and the next
		// one can disable FcOfficeFiles.
		new BackgroundTask2()
		{
			@Override
			public void doInBackground()
			{
				// Only on TV devices is the custom browser activity enabled and FcOfficeFiles
				// disabled; DONT_KILL_APP keeps the process running through the change, and any
				// failure is ignored.
				if (!DeviceUtils.isTvMode())
					return;

				try
				{
					PackageManager pm = MSApp.this.getPackageManager();
					pm.setComponentEnabledSetting(new ComponentName(MSApp.this, CustomBrowserActivity.class),
							PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
					pm.setComponentEnabledSetting(new ComponentName(MSApp.this, FcOfficeFiles.class),
							PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
				}
				catch (Throwable t)
				{
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		new BackgroundTask2()
		{
			@Override
			public void doInBackground()
			{
				// FcOfficeFiles is disabled when neither the office app URL nor the reader URL is
				// configured.
				if (AdSettings2.getOfficeAppUrl() == null && AdSettings2.getUbreaderUrl() == null)
				{
					try
					{
						MSApp.this.getPackageManager().setComponentEnabledSetting(new ComponentName(MSApp.this, FcOfficeFiles.class),
								PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
					}
					catch (Throwable t)
					{
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		new BackgroundTask2()
		{
			@Override
			public void doInBackground()
			{
				// The save-to-drive handler is enabled by class name only when login is enabled;
				// nothing here disables it.
				if (AdSettings2.isLoginEnabled())
				{
					try
					{
						MSApp.this.getPackageManager().setComponentEnabledSetting(new ComponentName(MSApp.this, "com.fenlerel.files.SaveToDriveHandlerActivity"),
								PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
					}
					catch (Throwable t)
					{
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		DebugLog.logMessage(3, "MSApp", "MSApp.onCreate()");

		MediaMountedReceiver.syncEnabledState();

		PendingEventsIntentService.start();
		PushHandler.register(new GroupPushHandler());
		PushHandler.register(new UploadCallback());

		Initializer2.createNotificationChannels();

		immersiveModeHelper = ImmersiveFactory.create(this, null);

		// Fills the hook fields with concrete implementations; one FileInfoListenerImpl instance
		// serves as both the primary and the secondary tracker.
		AppHooks.dataStore = uri -> UriOps.resolveEntryUri(uri, null);
		AppHooks.primaryTracker = AppHooks.secondaryTracker = new FileInfoListenerImpl();
		AppHooks.connectionMonitor = new StorageListener(){};
		AppHooks.settings = new ShareActionFilter(){};
		AppHooks.trackerFactory = new ShareListener(){};
		AppHooks.analyticsState = ThemeUtils::setTranslucentTheme;

		UriOps.getBackupOps().start();

		ThemeUtils.applyDarkModePreference();
	}

	/**
	 * Passes each file-info event to ActionDispatcher.log, with itself as the source.
	 */
	public static class FileInfoListenerImpl implements ActionListener
	{
		@Override
		public void onFileInfo(FileEntry info)
		{
			ActionDispatcher.log(this, info);
		}
	}
}
