/*
 * Keeps the push tokens used in device reports and starts those reports. getFirebaseToken returns
 * the FCM token cached in the "FirebasePreferences" store while the remote sender id matches the
 * stored one. Otherwise it calls fetchFirebaseToken, which uses the "msc" app's
 * FirebaseInstanceId, blocks until the completion listener of its task has stored a token, and
 * returns it. reportDeviceData checks consent, network and licence on a background task and then
 * starts AdIdTask, which runs DeviceInfoReportTask. logEvents2 sends events through the account
 * API client.
 */
package app.promo;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.async.BackgroundTask2;
import app.async.TaskCounter;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallbackWrapper;
import app.net.rpc.ConnectApiClient;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.ExecutionListenerAdapter;
import b.a.d0.a.account.RemoteConfig;
import app.syncprefs.PrefsHelper;
import app.eula.UsageStats;
import app.logging.Logger;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.fenlerel.connect.common.api.Events;
import com.fenlerel.connect.common.util.ApiExecutionListener;
import com.fenlerel.login.ILogin;

import core.DeviceIdRegistration;

import java.util.ArrayList;

public class AppInitializer {

    public static final String PREFS_NAME = "FirebasePreferences";
    public static final String PREF_FIREBASE_MESSAGES_TOKEN = "FirebaseMessagesToken";
    public static final String PREF_FIREBASE_MESSAGES_SENDER_ID = "FirebaseMessagesSenderId";
    public static final String PREF_HUAWEI_MESSAGES_TOKEN = "HuaweiMessagesToken";

    /**
     * Returns the stored Huawei push token, or null when none has been saved under
     * PREF_HUAWEI_MESSAGES_TOKEN.
     */
    public static String getHuaweiToken() {
        SharedPreferences prefs = PrefsHelper.getPrefs(PREFS_NAME);
        return prefs.getString(PREF_HUAWEI_MESSAGES_TOKEN, null);
    }

    @WorkerThread
    public static String getFirebaseToken() {
        String senderId = RemoteConfig.getFirebaseSenderId();
        SharedPreferences prefs = PrefsHelper.getPrefs(PREFS_NAME);

        String lastSenderId = prefs.getString(PREF_FIREBASE_MESSAGES_SENDER_ID, null);
        // A null remote sender id always refetches; stored "A" with remote "B" refetches, and both
        // "A" returns the cache. A null token is stored with a null sender id, so a failed fetch
        // is retried on the next call.
        if (senderId == null || !senderId.equals(lastSenderId)) {
            return fetchFirebaseToken();
        }

        return prefs.getString(PREF_FIREBASE_MESSAGES_TOKEN, null);
    }

    public static boolean isPlayServicesAvailable() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        return api.isGooglePlayServicesAvailable(AppContext.get()) == ConnectionResult.SUCCESS;
    }

    public static boolean canUseGoogleServices() {
        return isPlayServicesAvailable() && !DeviceUtils.hasAccountRestriction();
    }

    @WorkerThread
    public static synchronized String fetchFirebaseToken() {
        final TaskCounter counter = new TaskCounter();
        // The FirebaseApp named "msc" must already be initialized, since FirebaseApp.getInstance
        // throws IllegalStateException otherwise.
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance(FirebaseApp.getInstance("msc"));

        Task<InstanceIdResult> result = null;

        final String senderId = RemoteConfig.getFirebaseSenderId();
        final SharedPreferences prefs = PrefsHelper.getPrefs(PREFS_NAME);
        String lastSenderId = prefs.getString(PREF_FIREBASE_MESSAGES_SENDER_ID, null);
        // Only when a previous sender id is stored and differs from the current one are the stored
        // token and "msc" passed to f; an exception there is logged and the fetch continues.
        if (lastSenderId != null && !lastSenderId.equals(senderId)) {
            try {
                instance.f(prefs.getString(PREF_FIREBASE_MESSAGES_TOKEN, ""), "msc");
            } catch (Exception e) {
                Log.e("DraneBex", "Delete instanceId failed", e);
                e.printStackTrace();
            }
        }

        // Snapshot of the count, taken before the listener can release the counter.
        final int count = counter.count;
        try {
            result = instance.j().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    if (task.isSuccessful()) {
                        String token = task.getResult() != null ? task.getResult().a() : null;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(PREF_FIREBASE_MESSAGES_TOKEN, token);

                        // The sender id is saved only alongside a non-null token, which keeps
                        // getFirebaseToken's cache check from accepting a null token.
                        if (token != null)
                            editor.putString(PREF_FIREBASE_MESSAGES_SENDER_ID, senderId);
                        else
                            editor.putString(PREF_FIREBASE_MESSAGES_SENDER_ID, null);

                        editor.apply();
                        DeviceIdRegistration.onFirebaseTokenChanged();

                    } else {
                        Log.e("DraneBex", "Unable to get Installation ID");
                    }

                    // Released on success and failure alike; the wait loop below ends only when
                    // release changes counter.count, so skipping this would leave the caller
                    // blocked.
                    counter.release();
                }
            });
        } catch (Exception e) {
            Log.e("DraneBex", "Getting token failed", e);
            e.printStackTrace();
        }

        // result stays null when requesting the task or adding the listener threw, and then there
        // is nothing to wait for.
        if (result != null) {
            // wait until the completion listener releases the counter
            synchronized (counter) {
                // Loops until the count differs from the snapshot, so spurious wakeups
                // are tolerated. Interrupts are swallowed and the wait goes on.
                while (counter.count == count) {
                    try {
                        counter.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }

        try {
            // Task.getResult throws a RuntimeExecutionException for a failed task, which the catch
            // below turns into a null return.
            return  result != null && result.getResult() != null ? result.getResult().a() : null;
        } catch (RuntimeException ex) {
            // Missing-service and service-unavailable messages go to Logger.logError with the
            // exception; any other message only goes to Log.e. Both cases return null.
            if (ex.getMessage() != null && (ex.getMessage().contains("MISSING_INSTANCEID_SERVICE")
                    || ex.getMessage().contains("SERVICE_NOT_AVAILABLE"))) {
                Logger.logError("DraneBex", ex.getMessage(), ex);
            } else {
                Log.e("DraneBex", "Could not get FCM token! " + ex);
            }
            return null;
        }
    }

    /**
     * Returns at once; the checks and the start of AdIdTask happen in a BackgroundTask2.
     */
    public static void reportDeviceData(final boolean forceRefresh) {
        new BackgroundTask2() {
            @Override
            public void doInBackground() {
                // touching the field makes sure AnonDataCollector is initialized
                SharedPreferences anonPrefs = AnonDataCollector.anonPrefs;
                // Nothing is reported unless usage stats are accepted, some network is connected
                // and the login reports a licence; AppContext.getLogin() must not be null here.
                if (UsageStats.isAccepted() && AppHooks.isAnyNetworkConnected() && AppContext.getLogin().isLicensed()) {
                    Logger.logMessage(3, "DraneBex", "will report device data");
                    new AdIdTask(forceRefresh).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }.execute();
    }

    /**
     * Returns silently when there is no login or no subscription. The subscription must be a
     * ConnectLogin.NoOpLoginCallback for the adapter cast. The call is enqueued, so this returns
     * before the listener hears the result.
     */
    public static void logEvents2(ApiExecutionListener listener, Events.EventBean... events) {
        ILogin login = AppContext.getLogin();
        if (login == null)
            return;

        ILogin.SignInResult subscription = login.getSubscription();
        if (subscription == null)
            return;

        ArrayList<Events.EventBean> eventList = new ArrayList<>();
        for (Events.EventBean event : events)
            eventList.add(event);

        ExecutionListenerAdapter adapter = new ExecutionListenerAdapter((ConnectLogin.NoOpLoginCallback) subscription, listener);
        ConnectApiClient client = ConnectLogin.createDefaultClient();
        ApiCall call = client.newCall(client.getService(Events.class).logEvents(eventList));
        call.enqueue(new ApiCallbackWrapper(call, adapter));
    }

    /**
     * Reports the device profile again, e.g. after the push token or the backup setting changed.
     */
    public static void refresh(boolean forceRefresh) {
        reportDeviceData(forceRefresh);
    }

    public static void refresh() {
        reportDeviceData(true);
    }
}
