/*
 * LoginServiceLocator returns this LoginService when exclude is false or when loading the other
 * implementation fails. Its lifecycle, receiver and callback-registration methods do nothing, and
 * its queries report no user, no session, no dialog and no callbacks, so the locator's
 * device-profile work and LoginUtils.isLoggedIn come out inactive. Only getPreferences holds real
 * state: a PreferenceStoreImpl on a fixed file name, which LoginUtils uses for its named values.
 */
package com.fenlerel.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.fenlerel.android.DestructionAwareAppCompatActivity;
import com.fenlerel.connect.BroadcastReceiverHelper;
import com.fenlerel.files.api.FilesApi;
import app.fileitems.FileEntry;

public final class StubLoginHandler implements LoginService {
    private Context context;
    private PreferenceStore prefs;
    private PreferenceStore commonPrefs;

    @Override
    public final String getLoginUrl() {
        return "zz";
    }

    public StubLoginHandler(Context context) {
        this.context = context;
        // Constructing a PreferenceStoreImpl only records the name; its PrefsStore file is opened
        // on each later read or edit.
        this.prefs = new PreferenceStore.PreferenceStoreImpl(context, "a");
        this.commonPrefs = new PreferenceStore.PreferenceStoreImpl(context, "a(common)");
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void registerReceivers(BroadcastReceiverHelper helper) {
    }

    @Override
    public final void attachActivity(Activity activity) {
        // The one lifecycle hook with a body: it passes the activity to
        // DestructionAwareAppCompatActivity.assertSubclass and does nothing else.
        DestructionAwareAppCompatActivity.assertSubclass(activity);
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void unregisterReceivers(BroadcastReceiverHelper helper) {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void onDestroy() {
    }

    // No login UI here, so there is nothing to show or close.
    @Override
    public final void requestLogin() {
    }

    @Override
    public final void dismissLogin() {
    }

    @Override
    public final FileEntry getCurrentEntry() {
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final boolean isSignedIn() {
        // Returns false, as do isLoggedIn, isPending and isAvailable, so callers see no signed-in
        // user.
        return false;
    }

    @Override
    public final String getUserToken() {
        return null;
    }

    @Override
    public final boolean isPending() {
        return false;
    }

    @Override
    public final FilesApi getAccount() {
        return null;
    }

    @Override
    public final PreferenceStore getPreferences() {
        return this.prefs;
    }

    @Override
    public final Dialog buildDialog(int type, boolean cancelable) {
        // Every buildDialog overload returns null, so callers must handle having no dialog to
        // show.
        return null;
    }

    @Override
    public final Dialog buildDialog(boolean neutralButton, boolean title) {
        return null;
    }

    @Override
    public final Dialog buildDialog(boolean neutralButton, boolean title, String titleName, int layout) {
        return null;
    }

    @Override
    public final boolean isLoggedIn() {
        return false;
    }

    @Override
    public final void setEnabled(boolean isEnabled) {
    }

    @Override
    public final void addProfileCallbacks(ProfileCallbacks callbacks) {
    }

    @Override
    public final void removeProfileCallbacks(ProfileCallbacks callbacks) {
    }

    @Override
    public final String getUserName() {
        // An empty string rather than null, unlike getUserToken, so callers can use the name
        // without a null check.
        return "";
    }

    @Override
    public final DeviceProfileCallback getDeviceProfileCallback() {
        // Null makes LoginServiceLocator.pingDevice and sendDeviceProfile return without doing
        // anything.
        return null;
    }

    @Override
    public final EventsCallback getEventsCallback() {
        return null;
    }

    @Override
    public final PaymentCallbacks getPaymentCallbacks() {
        return null;
    }

    @Override
    public final void initialize(Context context, Callback callback) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final Drawable getIcon() {
        return null;
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }
}
