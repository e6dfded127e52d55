package com.fenlerel.files;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.StrictMode;

import app.core.Startup;
import app.ui.BaseApplication;
import core.app.base.Hooks;
import core.app.base.device.DeviceInfo;
import core.app.base.display.ImmersiveModeFactory;
import core.app.base.display.ImmersiveModeHelper;
import core.app.base.hooks.ConnectionMonitor;
import core.app.base.hooks.SettingsHook;
import core.app.base.hooks.TrackerFactory;
import core.app.docs.OfficeFileOps;
import app.resources2.ThemeUtils;
import app.attribution.Analytics;
import core.app.files.collab.Collaboration;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import storage.DebugLog;
import core.app.files.tracking.FileTracker;
import core.app.files.tracking.FileTrackerUtils;
import com.fenlerel.connect.common.util.Initializer;
import core.app.platform.info.PlatformInfo;
import core.app.prefs.BaseSettings;
import core.app.prefs.FcSettings;
import core.app.settings.AppSettings;
import core.app.tasks.VoidTask;
import core.app.ui.NotificationChannels;

import com.fenlerel.debug.DebugFlags;
import com.fenlerel.libfilemng.FcOfficeFiles;
import com.fenlerel.libfilemng.MediaMountedReceiver;
import com.fenlerel.monetization.HuaweiNotificationUtils;
import com.fenlerel.office.chat.pending.PendingEventsIntentService;
import com.fenlerel.office.googleAnaliticsTracker.ReferrerReceiver;
import com.fenlerel.web.CustomBrowserActivity;

import java.util.logging.Level;
import java.util.logging.LogManager;

public class MSApp extends BaseApplication
{
	public static ImmersiveModeHelper immersiveModeHelper;

	static
	{
		// Setting this in a static initialiser means the property exists before any SAX reader is
		// looked up.
		System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
	}

	@Override
	public BaseSettings createSettings()
	{
		return new FcSettings();
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		// This is null until onCreateApp assigns it, so activities resumed earlier are skipped.
		if (immersiveModeHelper != null)
			immersiveModeHelper.processActivityForImmersiveMode(activity);

		super.onActivityResumed(activity);
	}

	@SuppressLint("StaticFieldLeak")
	@Override
	public void onCreateApp()
	{
		super.onCreateApp();

		// StrictMode runs only when the debug flag is on.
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
		// Silencing the root logger stops all java.util.logging output, including library logging.
		LogManager.getLogManager().getLogger("").setLevel(Level.OFF);
		Startup.initKeyCodes(0);

		AppSettings.init();
		Hooks.initTracker();
		Analytics.initAnalytics();
		ReferrerReceiver.init();
		Initializer.init2();

		HuaweiNotificationUtils.updateNotificationTokenIfNeeded();

		new VoidTask()
		{
			@Override
			public void doInBackground()
			{
				if (!DeviceInfo.isTvMode())
					return;

				try
				{
					PackageManager pm = MSApp.this.getPackageManager();
					// DONT_KILL_APP toggles the components without killing the running process.
					// Any failure is swallowed, which leaves the manifest defaults in place.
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

		new VoidTask()
		{
			@Override
			public void doInBackground()
			{
				// The office-files component is disabled when neither an office app URL nor a
				// reader URL is configured.
				if (PlatformInfo.getOfficeAppUrl() == null && PlatformInfo.getUbreaderUrl() == null)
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

		new VoidTask()
		{
			@Override
			public void doInBackground()
			{
				if (PlatformInfo.isLoginEnabled())
				{
					try
					{
						// This component is referenced by class name and enabled only when login
						// is on.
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

		Collaboration.initCollaboration();

		NotificationChannels.createNotificationChannels();

		immersiveModeHelper = ImmersiveModeFactory.create(this, null);

		Hooks.dataStore = uri -> OfficeFileOps.resolveUri(uri, null);
		// The primary and secondary trackers are the same instance, so each event is logged once
		// per call on either one.
		Hooks.primaryTracker = Hooks.secondaryTracker = new FileTracker()
		{
			@Override
			public void onFileInfo(DirFragment info)
			{
				FileTrackerUtils.log(this, info);
			}
		};
		Hooks.connectionMonitor = new ConnectionMonitor(){};
		Hooks.browserEventHandler = FcFileBrowserWithDrawer::handleBrowserEvent;
		Hooks.settings = new SettingsHook(){};
		Hooks.trackerFactory = new TrackerFactory(){};
		Hooks.analyticsState = ThemeUtils::setTranslucentTheme;

		OfficeFileOps.getBackupOps().start();

		ThemeUtils.applyDarkModePreference();
	}
}
