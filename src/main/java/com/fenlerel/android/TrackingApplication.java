/*
 * Provides the process-wide Application singleton and static helpers around it. The constructor
 * stores the single instance that get() returns. The activity lifecycle callbacks keep
 * currentActivity pointing at the most recently resumed activity until that same activity stops.
 * getLoginService creates the LoginService lazily under a private lock and starts it once. The
 * receiver helpers and permission checks all go through get(), so before construction they fail,
 * or in the receiver helpers silently do nothing.
 */
package com.fenlerel.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import com.fenlerel.debug.DebugFlags;
import com.fenlerel.login.LoginService;
import com.fenlerel.login.LoginServiceLocator;
import com.fenlerel.login.LoginServiceProvider;
import com.fenlerel.login.ValueProvider;
import com.fenlerel.config.api.AppConfigAccess;
import com.fenlerel.office.logging.LogWriter;

import app.ui.BaseApp;

public abstract class TrackingApplication extends BaseApp implements Application.ActivityLifecycleCallbacks, LoginServiceProvider {

	private static TrackingApplication instance;

	/**
	 * Read once in the static initializer from debug flags; when true, the receiver helpers print
	 * the call stack and log each call.
	 */
	public static boolean debugReceivers;

	public static boolean debugLifecycle;

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that initializes this class.
	 */
	public static final Handler mainHandler;

	private LoginService lifecycleHelper;
	private Activity currentActivity;

	/**
	 * Guards lifecycleHelper only; the activity methods synchronize on the application object
	 * instead, which is a separate monitor.
	 */
	private Object lock = new Object();
	private boolean mediaStorageGranted;
	
	public static void unregisterReceiverSafely(BroadcastReceiver r) {
		// Any failure, such as unregistering a receiver that was never registered, is swallowed
		// silently.
		try {
			if (debugReceivers) { // for debugging
				new Exception().printStackTrace();
				LogWriter.write(Log.DEBUG, "receivers", " r:" + r);
			}
			get().unregisterReceiver(r);
		} catch (Throwable e) {
		}
	}

	public static void registerReceiverSafely(BroadcastReceiver r, IntentFilter f) {
		// Failures are swallowed, so a caller cannot tell whether the registration took effect.
		try {
			if (debugReceivers) { // for debugging
				new Exception().printStackTrace();
				LogWriter.write(Log.DEBUG, "receivers", " r:" + r + " f:" + f);
			}
			get().registerReceiver(r, f);
		} catch (Throwable e) {
		}
	}

	static {
		TimingUtils.resetTimer();
		debugReceivers = DebugFlags.BROADCAST_RECEIVER_ERRORS.on;
		debugLifecycle = DebugFlags.ACTIVITY_LIFECYCLE_LOGS.on;
		mainHandler = new Handler();
	}

	private static void logActivityEvent(final String eventName, final Activity activity, final boolean task) {
        StringBuilder sbb = new StringBuilder();
        sbb.append(eventName);
        sbb.append(" ").append(activity.getLocalClassName());

        // Task id and process id are appended only for the created event, the only caller that
        // passes true.
        if(task) {
            sbb.append(" task:").append(activity.getTaskId());
            sbb.append(" PID:").append(Process.myPid());
        }
        LogWriter.write(Log.DEBUG, "lifecycle", sbb.toString());
	}

	public static boolean isMediaStorageGranted() {
		// Returns the value cached in attachBaseContext; it is not checked again later.
		return get().mediaStorageGranted;
	}


	public static boolean hasWriteExternalStorage() {
		return get().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/** Storage access: writing implies reading. */
	public static boolean hasStoragePermission() {
		return hasWriteExternalStorage();
	}

	public static boolean hasReadExternalStorage() {
		return get().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	protected TrackingApplication() {
		// A second construction throws, so get() always returns the first instance, or null before
		// any instance is constructed.
		if (instance != null)
			throw new IllegalStateException();
		instance = this;
	}

	public static TrackingApplication get() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		mediaStorageGranted = base.checkCallingOrSelfPermission("android.permission.WRITE_MEDIA_STORAGE") == PackageManager.PERMISSION_GRANTED;
	}

	@Deprecated
	public final synchronized Activity getCurrentActivity() {
		return currentActivity;
	}

	/** The activity in front, for dialogs that need one; null between activities. */
	public final Activity getGeneralActivity() {
		return getCurrentActivity();
	}

	@Deprecated
	public final synchronized /*non-null*/ Activity requireCurrentActivity() {
		// Throws when no activity sits between resume and stop, for example while the app is in
		// the background.
		if (currentActivity == null)
			throw new IllegalStateException();
		return currentActivity;
	}

	@Override
	public final /*non-null*/ LoginService getLoginService() {
		// Creation and onStart both run under the lock, so no other thread can obtain the
		// service before onStart has finished.
		boolean justCreated = false;
		synchronized (lock) {
			if (lifecycleHelper == null) {
				justCreated = true;
				lifecycleHelper = LoginServiceLocator.createLoginService(true, this, new ValueProvider() {
					@Override
                    public final int getValue() {
						// The value is fetched from AppConfigAccess on every getValue call, not
						// captured when the service is created.
						return AppConfigAccess.instance.getLoginServiceValue();
					}
				});
			}
			if (justCreated)
				lifecycleHelper.onStart();
			return lifecycleHelper;
		}
	}
	
	@Override
    public void onActivityCreated(
			final /*non-null*/ Activity activity,
			/*Nullable*/ Bundle savedInstanceState) {
		super.onActivityCreated(activity, savedInstanceState);
		if (debugLifecycle)
			logActivityEvent("created", activity, true);
    }

	@Override
    public void onActivityStarted(/*non-null*/ Activity activity) {
		super.onActivityStarted(activity);
		if (debugLifecycle)
            logActivityEvent("started", activity, false);
    }

	@Override
    public synchronized void onActivityResumed(/*non-null*/ Activity activity) {
		super.onActivityResumed(activity);
		if (debugLifecycle)
            logActivityEvent("resumed", activity, false);
		// Set on resume; a new activity is resumed before the previous one is stopped, so
		// onActivityStopped must compare before clearing.
		currentActivity = activity;
    }

	@Override
    public void onActivityPaused(/*non-null*/ Activity activity) {
		super.onActivityPaused(activity);
		if (debugLifecycle)
            logActivityEvent("paused", activity, false);
    }

	@Override
    public void onActivitySaveInstanceState(
			/*non-null*/ Activity activity,
			/*non-null*/ Bundle outState) {
	}

	@Override
    public synchronized void onActivityStopped(/*non-null*/ Activity activity) {
		super.onActivityStopped(activity);
		if (debugLifecycle)
            logActivityEvent("stopped", activity, false);
		// Clears only when the stopping activity is still current, so stopping A after B has
		// resumed leaves B in place.
		if (activity == currentActivity)
			currentActivity = null;
    }
	
	@Override
    public void onActivityDestroyed(/*non-null*/ Activity activity) {
		super.onActivityDestroyed(activity);
		if (debugLifecycle)
            logActivityEvent("destroyed", activity, false);
    }

	// onCreate is AppContext's (final): its setupApp registers these lifecycle callbacks, without
	// which currentActivity is never updated.
}
