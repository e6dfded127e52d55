/*
 * Contract for a pluggable login component: it receives the host activity's lifecycle calls,
 * builds dialogs, reports account and session state, owns a PreferenceStore, and exposes optional
 * callback groups for device profiles, events and payments. Callers get the implementation through
 * LoginServiceLocator, which returns either a class loaded by name or StubLoginHandler. The
 * callback-group getters may return null, and LoginServiceLocator skips device-profile work when
 * they do.
 */
package com.fenlerel.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.fenlerel.connect.BroadcastReceiverHelper;
import com.fenlerel.connect.common.api.Events;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.util.ApiExecutionListener;
import com.fenlerel.files.api.FilesApi;
import app.fileitems.FileEntry;

import java.util.HashMap;
import java.util.List;

public interface LoginService {

    public interface DeviceProfileCallback {
        long getLastPing(Context context);

        void sendProfile(Context context, HashMap<String, String> deviceData);

        void updatePing(Context context);
    }

    public interface EventsCallback {
        void onEvents(List<Events.EventBean> list, ApiExecutionListener apiExecutionListener);
    }

    /**
     * Each payment operation reports through a callback that extends ErrorCallback, so every
     * result path includes onError(ApiErrorCode) besides its success method.
     */
    public interface PaymentCallbacks {

        public interface ErrorCallback {
            void onError(ApiErrorCode apiErrorCode);
        }

        /**
         * A payment-in can end in success, cancel, a result string or an error, since this
         * interface combines all four methods.
         */
        public interface PaymentInCallback extends SuccessCallback {
            void onCancel();

            void onResult(String result);
        }

        public interface SuccessCallback extends ErrorCallback {
            void onSuccess();
        }

        public interface UpdateStatusCallback extends ErrorCallback {
            void onStatus(String status);
        }

        public interface ValidStatusCallback extends ErrorCallback {
            void onValid(Payments.ValidPaymentStatus validPaymentStatus);
        }

        void onPaymentIn(Payments.PaymentIn paymentIn, PaymentInCallback paymentInCallback);

        void updatePayment(String id, Payments.UpdatePaymentStatus updatePaymentStatus, SuccessCallback successCallback);

        void updateStatus(String id, UpdateStatusCallback updateStatusCallback);

        void validatePayment(String id, ValidStatusCallback validStatusCallback);
    }

    public interface ProfileCallbacks {
        void onCancel();

        void onError(String message);

        void onFinish();

        void onLoading();

        void onSuccess();
    }

    void addProfileCallbacks(ProfileCallbacks profileCallbacks);

    Dialog buildDialog(int type, boolean cancelable);

    Dialog buildDialog(boolean neutralButton, boolean title);

    Dialog buildDialog(boolean neutralButton, boolean title, String titleName, int layout);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    FilesApi getAccount();

    void onSaveInstanceState(Bundle bundle);

    FileEntry getCurrentEntry();

    /**
     * StubLoginHandler returns null here and from getEventsCallback and getPaymentCallbacks;
     * LoginServiceLocator checks this one for null before use.
     */
    DeviceProfileCallback getDeviceProfileCallback();

    EventsCallback getEventsCallback();

    Drawable getIcon();

    String getLoginUrl();

    PaymentCallbacks getPaymentCallbacks();

    String getUserName();

    String getUserToken();

    /**
     * StubLoginHandler ignores both arguments and never runs the Callback.
     */
    void initialize(Context context, Callback callback);

    boolean isAvailable();

    boolean isLoggedIn();

    boolean isPending();

    boolean isSignedIn();

    void onActivityCreated(Activity activity, Bundle bundle);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    /**
     * Shows the login when the configuration asks for one.
     */
    void requestLogin();

    /**
     * Closes a login dialog this service shows.
     */
    void dismissLogin();

    /**
     * LoginUtils reads and writes named string values through this store; StubLoginHandler returns
     * its own PreferenceStoreImpl here.
     */
    PreferenceStore getPreferences();

    void attachActivity(Activity activity);

    void registerReceivers(BroadcastReceiverHelper broadcastReceiverHelper);

    void removeProfileCallbacks(ProfileCallbacks profileCallbacks);

    void setEnabled(boolean enabled);

    void unregisterReceivers(BroadcastReceiverHelper broadcastReceiverHelper);
}
