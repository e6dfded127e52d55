/*
 * Looks up a cloud file's details, first signing in when the request carries a user name and
 * password and nobody is signed in, then hands the result to FileDetailsCallback to resolve and
 * open the file. A Timer races the details lookup. The Timer task, the success path and the error
 * path all go through the synchronized markTimedOut on the static timedOut flag, so a timeout is
 * reported at most once per fetch. fetchFileDetails resets that flag at the start of each fetch.
 * Results are written back into the FileDetailsRequest, which is also what the request's callback
 * receives on success.
 */
package app.resources2;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.connect.login.ApiResultTask;
import app.login.LoginCallback2;
import app.login.LoginManager2;
import app.login.LoginTag;
import app.login.files.UserInfoHandle;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.fileitems.FileEntry;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.office.exceptions.DummyMessageThrowable;

import java.util.Timer;
import java.util.TimerTask;

public class ApkDownloadTimeout {

    /**
     * Set only through markTimedOut or the reset at the start of fetchFileDetails; it is static,
     * so every request reads and writes the same flag.
     */
    public static boolean timedOut;

    /**
     * Cancels apkTimer whatever the outcome, so apkTimer must not be null. It returns true when
     * more than timeout ms have passed since start: with start 1000, now 6200 and timeout 5000,
     * 5200 > 5000 gives true, while exactly 5000 gives false. Only the first caller to set
     * timedOut reports the error, but every timed-out caller gets true and so stops its own
     * processing.
     */
    public static boolean checkTimeout(long start, long timeout, LoginCallback2 callback,
            Timer apkTimer ) {
        long now = System.currentTimeMillis();
        apkTimer.cancel();

        if (now - start > timeout) {
            // the timeout is reported only once
            if (markTimedOut()){
                reportTimeout(callback);
            }
            return true;
        }

        return false;
    }

    /**
     * Wraps the localized timeout text as the cause of a clientError ApiException; a null callback
     * makes this a no-op.
     */
    public static void reportTimeout(LoginCallback2<?> callback) {
        if (callback != null) {
            final ApiException e = new ApiException(ApiErrorCode.clientError);
            e.initCause(new DummyMessageThrowable(AppContext.get().getString(StringResources.timeout_error)));
            callback.onError(e);
        }
    }

    /**
     * Sets the flag and returns true only for the caller that changed it from false.
     */
    private static synchronized boolean markTimedOut() {
        if (timedOut) {
            return false;
        }
        timedOut = true;
        return true;
    }

    /**
     * Sign-in happens only when both user name and password are non-empty and no one is signed in.
     * The sign-in callback ignores its error argument and fetches in every case.
     */
    public static void fetchWithLogin(FileDetailsRequest request) {
        if (request.credentials != null && !TextUtils.isEmpty(request.credentials.password) && !TextUtils.isEmpty(request.credentials.userName) && !AppContext.getLogin().isSignedIn()) {
            AppContext.getLogin().signInWithCredentials(request.credentials.userName, request.credentials.password, (error, loginTag) -> fetchFileDetails(request), null);
        } else {
            fetchFileDetails(request);
        }
    }

    /**
     * Without login info it returns at once: no timer is started and the request's callback is
     * never called.
     */
    public static void fetchFileDetails(FileDetailsRequest request) {
        UserInfoHandle loginInfo = LoginManager2.getLoginInfo();

        if (loginInfo == null){
            return;
        }
        // Cleared so that a timeout from an earlier fetch does not stop this one from being
        // reported.
        timedOut = false;
        long start = System.currentTimeMillis();

        Timer apkTimer = null;

        // A timeoutMs of zero or less disables the timer. With the default 5000 the task fires 5
        // seconds after this point, on the Timer's own thread.
        if (request.timeoutMs > 0) {
            apkTimer = new Timer();
            apkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs concurrently with the details callbacks; the synchronized markTimedOut
                    // decides which side reports.
                    if (markTimedOut()) {
                        reportTimeout(request.callback);
                    }
                }
            }, request.timeoutMs);
        }

        try {
            // The lookup is only started here; its callback is attached further down through
            // ApiResultTask.addCallback.
            LoginTag<Details> task = loginInfo.details(request.fileId);

            @SuppressWarnings("UnnecessaryLocalVariable")
            final Timer timeoutTimer = apkTimer;

            @SuppressWarnings("UnnecessaryLocalVariable")
            final long millis = start;

            LoginCallback2<Details> detailsCallback = new LoginCallback2<Details>() {
                @Override
                public void onSuccess(Details result) {
                    String logMessage = "file details onSuccess: " + result;
                    request.details = result;
                    // A late result is dropped after the timeout was reported. An in-time result
                    // still goes through checkTimeout, which cancels the pending timer.
                    if (request.timeoutMs > 0 && checkTimeout(millis, request.timeoutMs, request.callback, timeoutTimer)){
                        // check for timeouts;
                        return;
                    }
                    // uriString, when given, replaces the entry's own uri as the one
                    // FileDetailsCallback uses for the revision and for resolvedUri.
                    FileEntry info = UriOps.createCloudEntry(request.accountName, result);
                    request.entry = info;
                    Uri uri = (request.uriString != null) ? Uri.parse(request.uriString) : request.entry.getUri();
                    if (request.addToRecent)
                        AppHooks.primaryTracker.onFileInfo(request.entry);
                    FileDetailsCallback callback = new FileDetailsCallback(request, info, uri);
                    // Resolution continues asynchronously; FileDetailsCallback opens the file and
                    // calls request.callback.onSuccess.
                    UriOps.resolveAsync(info.getUri(), info, null, callback, null);
                }

                @Override
                public void onError(ApiException e) {
                    String logMessage = "file details onError: " + e;
                    // Without credentials the error is passed straight on, unless it arrives after
                    // the timeout. With timeoutMs <= 0 there is no timer, so no check is made.
                    if (request.credentials == null) {
                        if (request.callback != null) {
                            // check for timeouts;
                            if (request.timeoutMs > 0 && timeoutTimer != null && checkTimeout(millis, request.timeoutMs, request.callback, timeoutTimer)) {
                                return;
                            }
                            request.callback.onError(e);
                        }
                        return;
                    }

                    // With credentials, the flag is set so that a pending timer task no longer
                    // reports. The callback then gets onError(null) only after the access-denied
                    // dialog is dismissed.
                    markTimedOut();
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }

                    Activity activity = request.activity;
                    String message = AppContext.get().getString(StringResources.box_net_err_access_denied) + AppContext.get().getString(StringResources.access_denied_wrong_account);
                    DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (request.callback != null) {
                                request.callback.onError(null);
                            }
                        }
                    };

                    HelpLauncher.showErrorDialog(activity, new DummyMessageThrowable(message), listener);
                }
            };

            // The cast requires the details task to be an ApiResultTask. Any Throwable from here,
            // including a failed cast, goes to Debug.checkThrowable; the timer, if scheduled, is
            // not cancelled and may still report a timeout.
            ApiResultTask apiTask = (ApiResultTask) task;
            apiTask.addCallback(detailsCallback);
        } catch (Throwable t) {
            Debug.checkThrowable(t);
        }
    }

    /**
     * Of these fields, only userName and password are read in this class.
     */
    public static class LoginCredentials {
        public String userName;
        public String authType;
        public String clientId;
        public String password;

        public LoginCredentials(String user, String auth, String clientId, String password) {
            userName = user;
            authType = auth;
            this.clientId = clientId;
            this.password = password;
        }
    }

    /**
     * The callback will get called at the end of the process.
     */
    public static class FileDetailsRequest {

        /**
         * Default of 5 seconds; set it to 0 or less to run without a timeout.
         */
        public long timeoutMs = 5000L;
        public FileId fileId;
        public boolean addToRecent;
        public LoginCallback2<FileDetailsRequest> callback;
        public LoginCredentials credentials;
        public Fragment fragment;
        public Activity activity;
        /**
         * details and entry are outputs, filled in by the success path before the request reaches
         * its callback.
         */
        public Details details;
        public FileEntry entry;
        public String uriString;
        public boolean isCalledFromOffice;
        public String displayName;
        public String sourceTag;

        @Nullable
        public String accountName;

        /**
         * accountName is taken from the file id; it is later passed to UriOps.createCloudEntry.
         */
        public FileDetailsRequest(FileId fileId) {
            this.fileId = fileId;
            accountName = fileId.getAccount();
        }
    }
}
