/*
 * Base Application that records itself as the process-wide instance and acts as a static entry
 * point for resources, toasts, receivers, permission checks and build flags. The constructor
 * records the first instance, and onCreate or initialize then run initOnce, which uses a static
 * flag so setupApp runs once per process. setupApp registers this object for activity lifecycle
 * callbacks, and those callbacks keep the last resumed activity, which startActivity uses to build
 * launch options. Many static methods are aliases that forward to one helper each, so the
 * behaviour lives in the helpers.
 */
package app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging.Logger;
import app.util.DialogUtils;
import app.lib.base.debug.DebugPrefs;
import app.login.DefaultLogin;
import app.login.SettingsBase;
import app.resources2.AppCallbacks;
import app.ui.common.DeviceUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.login.ILogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class AppContext extends BaseApplication implements Application.ActivityLifecycleCallbacks
{
	/**
	 * Set on any resume and cleared on any pause, so it reflects only the most recent of those two
	 * events.
	 */
	public boolean resumed = false;
	/**
	 * Static, so the once-only guard of initOnce holds for the whole process and not per instance.
	 */
	public static boolean initialized;
	/**
	 * The main-thread handler (BaseApplication.mainHandler) under the names callers use. The toast
	 * helpers post to it.
	 */
	public static final Handler App_mainHandler = mainHandler;
	public static final Handler HANDLER = mainHandler;
	public static final Handler handler = mainHandler;
	public static AppCallbacks appCallbacks = null;

	/**
	 * The last resumed activity. It is written and read under this object's lock and cleared only
	 * when that same activity stops.
	 */
	public Activity activity;

	public static AppContext get()
	{
		// Returns the instance recorded by the first constructor call; null before the application
		// object exists.
		return instance;
	}

	public static void registerReceiverSafe(@Nullable BroadcastReceiver receiver, IntentFilter intentFilter)
	{
		try
		{
			// Any Throwable from registering is caught and dropped. With the debug flag on, the
			// call site's stack trace and the arguments are logged first.
			if (DebugFlags.BROADCAST_RECEIVER_ERRORS.on)
			{
				new Exception().printStackTrace();
				Logger.log(3, "receivers", " r:" + receiver + " f:" + intentFilter);
			}
			get().registerReceiver(receiver, intentFilter);
		}
		catch (Throwable t)
		{
		}
	}

	public static void unregisterReceiverSafe(BroadcastReceiver receiver)
	{
		try
		{
			// Same pattern: an unregister failure, such as a receiver that was never registered,
			// is caught and dropped.
			if (DebugFlags.BROADCAST_RECEIVER_ERRORS.on)
			{
				new Exception().printStackTrace();
				Logger.log(3, "receivers", " r:" + receiver);
			}
			get().unregisterReceiver(receiver);
		}
		catch (Throwable t)
		{
		}
	}

	/**
	 * Cache for hasMediaStoragePermission: the permission is checked once per instance and the
	 * answer reused.
	 */
	public boolean mediaPermissionChecked;
	public boolean mediaPermissionGranted;

	public static boolean hasReadStoragePermission()
	{
		return get().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasWriteStoragePermission()
	{
		return get().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasMediaStoragePermission()
	{
		boolean isKyocera = DeviceUtils.isKyocera();
		// From API P on devices matched by DeviceUtils' vendor check, and from API N on all
		// others, the answer is false without any check. Example: another device on API 24 returns
		// false, while on API 23 it checks once and caches the answer.
		if ((isKyocera && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ||
				(!isKyocera && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N))
		{
			return false;
		}

		if (!get().mediaPermissionChecked)
		{
			get().mediaPermissionGranted = get().checkCallingOrSelfPermission("android.permission.WRITE_MEDIA_STORAGE") == PackageManager.PERMISSION_GRANTED;
			get().mediaPermissionChecked = true;
		}
		return get().mediaPermissionGranted;
	}

	/**
	 * Lazily built, unmodifiable list of lower-case build flags; null until the first
	 * getBuildFlags call.
	 */
	public static List<String> buildFlags;

	@NonNull
	public static List<String> getBuildFlags()
	{
		if (buildFlags != null)
			return buildFlags;

		List<String> tempList = new ArrayList<>();
		// no build flags are compiled into this build
		String s = "".toLowerCase(Locale.ENGLISH);

		try
		{
			// Flags are split on commas and trimmed. An entry is kept only if the Debug.check
			// conditions hold and it is not empty, so logs, !beta, target-x keeps only logs.
			List<String> compileFlags = Arrays.asList(s.split(","));


			for (String compileFlag : compileFlags)
			{
				String flag = compileFlag.trim();
				if (Debug.check(!flag.startsWith("!")))
				{
					if (Debug.check(!flag.startsWith("target-")) && !flag.isEmpty())
					{
						tempList.add(flag);
					}
				}
			}
		}
		catch (Throwable t)
		{
			// A parsing failure is passed to Debug.checkThrowable, and the flags gathered so far
			// are still cached.
			Debug.checkThrowable(t);
		}

		return buildFlags = Collections.unmodifiableList(tempList);
	}

	public static boolean isBuildFlagEnabled(String flag)
	{
		// The query is lower-cased with Locale.ENGLISH to match the stored form, so LOGS and logs
		// are the same flag.
		return getBuildFlags().contains(flag.toLowerCase(Locale.ENGLISH));
	}

	/**
	 * @return whether logs are enabled by the {@code "logs"} build flag or debug setting
	 */
	public static boolean isLogsEnabled()
	{
		return isBuildFlagEnabled("logs") || DebugPrefs.isEnabled("logs");
	}

	@NonNull
	public abstract ILogin createLogin();

	public abstract SettingsBase getLoginConfig();

	@SuppressWarnings("UnusedDeclaration")
	public AppContext() {
		// A second construction is reported through Debug.check and leaves the first instance in
		// place.
		if (instance != null) {
			Debug.check(false);
			return;
		}
		instance = this;
		appContext = this;
	}

	public static String getQuantityString2(int resId, int quantity, Object... formatArgs) {
		return get().getResources().getQuantityString(resId, quantity, formatArgs);
	}

	public static String getStringRes(int id) {
		return get().getString(id);
	}

	public static String getFormattedString(int resId, Object... formatArgs)
	{
		return get().getString(resId, formatArgs);
	}

	// The same helpers under the names other files call them by.

	@NonNull
	/** The account client of the app's login (a Connect login). */
	public static b.a.d0.a.account.ConnectLogin getConnect()
	{
		return b.a.d0.a.account.ConnectLogin.getInstance();
	}

	public static ILogin getILogin()
	{
		return getLogin();
	}

	@NonNull
	public static ILogin login()
	{
		return getLogin();
	}

	@NonNull
	public static ILogin getLoginManager()
	{
		return getLogin();
	}

	@NonNull
	public static ILogin getComponent()
	{
		return getLogin();
	}

	public static String getStr(int id)
	{
		return getStringRes(id);
	}

	public static String getStringResource(int id)
	{
		return getStringRes(id);
	}

	public static String getLocalizedString(int id)
	{
		return getStringRes(id);
	}

	public static String resString(int id)
	{
		return getStringRes(id);
	}

	public static String formatStr(int resId, Object... formatArgs)
	{
		return getFormattedString(resId, formatArgs);
	}

	public static String formatString(int resId, Object... formatArgs)
	{
		return getFormattedString(resId, formatArgs);
	}

	public static String formatResString(int resId, Object... formatArgs)
	{
		return getFormattedString(resId, formatArgs);
	}

	public static String getStringWithArgs(int resId, Object... formatArgs)
	{
		return getFormattedString(resId, formatArgs);
	}

	public static String getQuantityString(int resId, int quantity, Object... formatArgs)
	{
		return getQuantityString2(resId, quantity, formatArgs);
	}

	public static String getQuantityStr(int resId, int quantity, Object... formatArgs)
	{
		return getQuantityString2(resId, quantity, formatArgs);
	}

	public static String getQuantityLocalizedString(int resId, int quantity, Object... formatArgs)
	{
		return getQuantityString2(resId, quantity, formatArgs);
	}

	public static String format(int resId, int quantity, Object... formatArgs)
	{
		return getQuantityString2(resId, quantity, formatArgs);
	}

	public static void registerBroadcastReceiver(@Nullable BroadcastReceiver receiver, IntentFilter intentFilter)
	{
		registerReceiverSafe(receiver, intentFilter);
	}

	public static void registerAppReceiver(@Nullable BroadcastReceiver receiver, IntentFilter intentFilter)
	{
		registerReceiverSafe(receiver, intentFilter);
	}

	public static void unregisterBroadcastReceiver(BroadcastReceiver receiver)
	{
		unregisterReceiverSafe(receiver);
	}

	public static void unregisterAppReceiver(BroadcastReceiver receiver)
	{
		unregisterReceiverSafe(receiver);
	}

	public static boolean hasReadPermission()
	{
		return hasReadStoragePermission();
	}

	public static boolean hasWritePermission()
	{
		return hasWriteStoragePermission();
	}

	public static boolean canWriteMediaStorage()
	{
		return hasMediaStoragePermission();
	}

	/**
	 * Whether all files may be managed: on R and later, granted by the "all files access" setting.
	 */
	public static boolean isScopedStorage()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
	}

	/**
	 * Whether the app runs in the scoped-storage sandbox (Q and later, without legacy storage).
	 */
	public static boolean isSandboxed()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
	}

	/**
	 * On R and later the write permission gives no more than read, so only read is asked for.
	 */
	public static boolean isReadPermissionMode()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
	}

	/**
	 * Whether the app may read and write shared storage: with the permission the mode asks for, or
	 * with all files access.
	 */
	public static boolean hasStoragePermission()
	{
		if (isScopedStorage())
			return true;
		// Example: API 30 without all files access checks the read permission only, while API 28
		// checks the write permission.
		return isReadPermissionMode() ? hasReadStoragePermission() : hasWriteStoragePermission();
	}

	public static boolean hasFullAccess()
	{
		return hasStoragePermission();
	}

	public static boolean canAccessLocalFiles()
	{
		return hasStoragePermission();
	}

	public static void toast(int textRes)
	{
		showToast(textRes);
	}

	public static void showMessage(int textRes)
	{
		showToast(textRes);
	}

	public static void showError(int textRes)
	{
		showToast(textRes);
	}

	public static void showErrorToast(int textRes)
	{
		showToast(textRes);
	}

	public static void showToastLong(int textRes)
	{
		showToast(textRes);
	}

	public static void showLongToast(int textRes)
	{
		showToast(textRes);
	}

	public static void toastMessage(String text)
	{
		showToastText(text);
	}

	public static void showMessage(String text)
	{
		showToastText(text);
	}

	public static void showLongToastText(String text)
	{
		showToastText(text);
	}

	/**
	 * @return whether this is a debuggable build
	 */
	public static boolean isDebugBuild()
	{
		// Tests the FLAG_DEBUGGABLE bit of the installed package's ApplicationInfo; isDebug,
		// isDebuggable and isTestBuild all forward here.
		return (get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isDebug()
	{
		return isDebugBuild();
	}

	public static boolean isDebuggable()
	{
		return isDebugBuild();
	}

	public static boolean isTestBuild()
	{
		return isDebugBuild();
	}

	/**
	 * @return whether the "internal" build flag is set
	 */
	public Boolean isInternalUser()
	{
		return isBuildFlagEnabled("internal");
	}

	/**
	 * @return whether the "beta" build flag is set
	 */
	public Boolean isBetaUser()
	{
		return isBuildFlagEnabled("beta");
	}

	@Nullable
	public String getAccountName()
	{
		return getLogin().getDisplayName();
	}

	public static void ensureInitialized()
	{
		get().initOnce();
	}

	public static void init(Context c)
	{
		initialize(c);
	}

	/**
	 * Creates the application instance if the system has not created it yet, then initializes it.
	 */
	public static void initialize(Context c)
	{
		// A wrapper context is expected to have a base context already; Debug.check reports one
		// that does not.
		if (c instanceof ContextWrapper) {
			ContextWrapper ctxw = (ContextWrapper) c;
			Context baseCtx = ctxw.getBaseContext();
			Debug.check(baseCtx != null);
		}

		// Usual path: the application object already exists, so only the once-only setup runs.
		if (get() != null)
		{
			get().initOnce();
			return;
		}

		// Reaching this point means no instance exists yet, which Debug.check reports before the
		// fallback below.
		Debug.check(false);

		if (c == null)
		{
			throw new NullPointerException("c==null");
		}

		Context appCtx = c.getApplicationContext();
		if (appCtx == null)
		{
			throw new NullPointerException("appCtx==null");
		}

		AppContext application = null;
		try
		{
			// Fallback: the application class named in the package's ApplicationInfo is
			// instantiated by reflection, then attached to the application context and
			// initialized.
			String packageName = appCtx.getPackageName();
			final PackageInfo packageInfo = appCtx.getPackageManager().getPackageInfo(packageName, 0);
			final String appName = packageInfo.applicationInfo.className;
			application = (AppContext) Class.forName(appName).newInstance();
		}
		catch (Throwable t)
		{
			Debug.logThrowable(t);
		}

		application.attachBaseContext(appCtx);
		application.initOnce();
	}

	/**
	 * Big initialization code, executed once per process.
	 */
	public void initOnce()
	{
		if (initialized)
			return;

		// The flag is set before setupApp runs, so a nested initOnce call made during setup
		// returns at once.
		initialized = true;
		setupApp();
	}


	@AnyThread
	public static void showToast(final int textRes)
	{
		// Shows the toast directly on the main thread and posts it to the main handler from any
		// other thread. toast, showError, showToastLong, showLongToast and the other int aliases
		// all end here, so they all show LENGTH_LONG.
		if (AppHooks.isMainThread())
		{
			Toast.makeText(get(), textRes, Toast.LENGTH_LONG).show();
		}
		else
		{
			App_mainHandler.post(() -> Toast.makeText(get(), textRes, Toast.LENGTH_LONG).show());
		}
	}

	@AnyThread
	public static void showToastText(final String text)
	{
		if (AppHooks.isMainThread())
		{
			Toast.makeText(get(), text, Toast.LENGTH_LONG).show();
		}
		else
		{
			App_mainHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(get(), text, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	@AnyThread
	public static void showShortToast(final int textRes)
	{
		// The short variants differ from the long ones only in duration.
		final int duration = Toast.LENGTH_SHORT;

		if (AppHooks.isMainThread())
		{
			Toast.makeText(get(), textRes, duration).show();
		}
		else
		{
			App_mainHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(get(), textRes, duration).show();
				}
			});
		}
	}

	@AnyThread
	public static void showShortToastText(final String text)
	{
		final int duration = Toast.LENGTH_SHORT;

		if (AppHooks.isMainThread())
		{
			Toast.makeText(get(), text, duration).show();
		}
		else
		{
			App_mainHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(get(), text, duration).show();
				}
			});
		}
	}

	public void setupApp()
	{
		// Registering here is what lets activity, resumed and getCurrentActivity follow
		// activities; before setupApp they stay unset.
		registerActivityLifecycleCallbacks(this);

		// Commas in the configuration string are replaced with a bullet character before it is
		// stored as the res-config tag.
		String configString = get().getResources().getConfiguration().toString()
				.replace(", ", "\u2022")
				.replace(",", "\u2022");
		DialogUtils.setTag("res-config", configString);

		logStoragePermissions();
	}

	public ILogin createDefaultLogin() {
		return new DefaultLogin();
	}

	/**
	 * @return the last resumed activity, until it is stopped.
	 */
	@Nullable
	synchronized
	@Deprecated
	public Activity getCurrentActivity()
	{
		return activity;
	}

	@Deprecated
	@NonNull
	public synchronized Activity requireActivity()
	{
		// Throws IllegalStateException when no activity has been resumed or the tracked one has
		// stopped.
		if (activity == null)
		{
			throw new IllegalStateException();
		}
		return activity;
	}

	public static void logStoragePermissions()
	{
		boolean hasReadPerm = AppContext.hasReadStoragePermission();
		boolean hasWritePerm = AppContext.hasWriteStoragePermission();
		String permissions;
		// Example: read granted and write denied give the tag r:true w:false.
		if (hasReadPerm && hasWritePerm)
		{
			permissions = "yes";
		}
		else if (!hasReadPerm && !hasWritePerm)
		{
			permissions = "no";
		}
		else
		{
			permissions = "r:" + hasReadPerm + " w:" + hasWritePerm;
		}
		DialogUtils.setTag("storage-permission", permissions);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		if (DebugFlags.ACTIVITY_LIFECYCLE_LOGS.on)
		{
			activity.getLocalClassName();
			activity.getTaskId();
			android.os.Process.myPid();
		}
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		if (DebugFlags.ACTIVITY_LIFECYCLE_LOGS.on)
		{
			activity.getLocalClassName();
		}
	}

	@Override
	public synchronized void onActivityResumed(Activity activity)
	{
		if (DebugFlags.ACTIVITY_LIFECYCLE_LOGS.on)
		{
			activity.getLocalClassName();
		}
		this.activity = activity;
		resumed = true;
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		this.resumed = false;
		if (DebugFlags.ACTIVITY_LIFECYCLE_LOGS.on)
		{
			activity.getLocalClassName();
		}
	}

	@Override
	public synchronized void onActivityStopped(Activity activity)
	{
		if (DebugFlags.ACTIVITY_LIFECYCLE_LOGS.on)
		{
			activity.getLocalClassName();
		}
		// Only the tracked activity clears the field. Example: going from A to B resumes B before
		// A stops, so A's stop leaves B in place.
		if (activity == this.activity)
		{
			this.activity = null;
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		if (DebugFlags.ACTIVITY_LIFECYCLE_LOGS.on)
		{
			activity.getLocalClassName();
		}
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		initOnce();
	}

	@Override
	public void startActivities(Intent[] intents) {
		startActivities(intents, null);
	}

	@Override
	public void startActivities(Intent[] intents, Bundle options) {
		// Launch options come from DialogUtils.withActivityOptions with the current activity,
		// which may be null; the overloads without options pass null.
		Bundle compatOptions = DialogUtils.withActivityOptions(getCurrentActivity(), options);
		super.startActivities(intents, compatOptions);
	}

	@Override
	public void startActivity(Intent intent) {
		startActivity(intent, null);
	}

	@Override
	public void startActivity(Intent intent, Bundle options) {
		Bundle compatOptions = DialogUtils.withActivityOptions(getCurrentActivity(), options);
		super.startActivity(intent, compatOptions);
	}
}
