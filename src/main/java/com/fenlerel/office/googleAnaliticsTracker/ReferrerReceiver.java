package com.fenlerel.office.googleAnaliticsTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.AppContext;

import com.fenlerel.prefs.PrefsStore;

/**
 * Keeps the install referrer the store broadcasts ("referrer" in "referrerPrefs", where the
 * licence and analytics code read it). A referrer that carries a file to open (parameters
 * content_uri and content_mimetype) leaves it for the file browser to open once.
 */
public class ReferrerReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.android.vending.INSTALL_REFERRER";
    public static final String KEY_REFERRER = "referrer";
    public static final String KEY_PROCESSED = "referrerProcessed";
    public static final String KEY_CONTENT_URI = "com.fenlerel.office.referrer_info_content_uri";
    public static final String KEY_CONTENT_MIMETYPE = "com.fenlerel.office.referrer_info_content_mimetype";

    /** The referrer preferences. */
    public static final class Prefs {
        public static final PrefsStore store = PrefsStore.open("referrerPrefs");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent != null ? intent.getStringExtra(KEY_REFERRER) : null;
        if (TextUtils.isEmpty(referrer))
            return;
        Prefs.store.edit().putString(KEY_REFERRER, referrer).putBoolean(KEY_PROCESSED, false).apply();
    }

    /** Listens for the referrer while the app runs, too. */
    public static void init() {
        AppContext.registerReceiverSafe(new ReferrerReceiver(), new IntentFilter(ACTION));
    }

    /** The saved referrer, or null. */
    @Nullable
    public static String getReferrer() {
        return Prefs.store.getString(KEY_REFERRER, null);
    }

    @Nullable
    public static String getSavedReferrer() {
        return getReferrer();
    }

    /** Takes a file to open out of the saved referrer, once. */
    public static void processReferrer() {
        String referrer = getReferrer();
        if (referrer == null || Prefs.store.getBoolean(KEY_PROCESSED, false))
            return;
        Uri parsed = Uri.parse("referrer://?" + referrer);
        String contentUri = parsed.getQueryParameter("content_uri");
        String mimeType = parsed.getQueryParameter("content_mimetype");
        PrefsStore.Editor editor = Prefs.store.edit().putBoolean(KEY_PROCESSED, true);
        if (!TextUtils.isEmpty(contentUri)) {
            editor.putString(KEY_CONTENT_URI, contentUri);
            if (!TextUtils.isEmpty(mimeType))
                editor.putString(KEY_CONTENT_MIMETYPE, mimeType);
        }
        editor.apply();
    }
}
