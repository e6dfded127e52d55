/*
 * Keeps the drive's free and total space in a personal SharedPreferences file and refreshes it in
 * the background from the account storage. loadSpaceInfo returns the stored values at once as a
 * ProgressSpan, or null when they are missing or some account or chat condition rules them out.
 * When the network is up and the cache has expired, been flagged invalid or carries an old
 * revision, it also starts one storage query. The query's callback stores the new values, clears
 * the invalid flag, records the revision and sends an update for the statfs URI. invalidate only
 * sets the flag, and the static block hooks license changes and login messages to it.
 */
package app.filebrowser.navdrawer;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import app.about.AccountManager;
import app.accounts.cache.FileIdUtils;
import b.a.d0.a.account.ConnectLogin;
import app.inapp.googleplay.BannerReceiver;
import app.logging.Logger;
import app.login.LoginCallback2;
import app.login.LoginManager2;
import app.login.LoginTag;
import app.login.files.UserInfoHandle;
import app.progress.ProgressSpan;
import app.tagmanager.RemoteConfig;
import app.serial.util.StringUtils;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.FilesStorage;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.login.ILogin;
import com.fenlerel.updatemanager.DirUpdateManager;

public final class DriveSpaceStats {
    /**
     * The ConnectLogin counter value captured when the last successful query started; it lives
     * only in memory, so after a process restart it starts at 0 and a differing counter forces a
     * refresh.
     */
    public static int cachedRevision;
    public static final DriveSpaceStats INSTANCE = new DriveSpaceStats();
    /**
     * Set just before the asynchronous query and cleared in both callbacks; while it is true,
     * calls return the stored span without starting another query.
     */
    public static boolean queryInProgress;
    public static final SharedPreferences prefs = PrefsHelper.openPersonalPrefs("drive-space");

    static {
        // Both listeners only call invalidate, so a license change or a login message marks the
        // cache stale without deleting the stored numbers.
        new BannerReceiver(LicenseChangeListener.INSTANCE).register();
        LoginManager2.listener = StatsInvalidateListener.INSTANCE;
    }

    /**
     * Returns null when the user is signed out, chat is unsupported, chats are active for the
     * locale, remote values are not loaded yet, or there is no user info; caller is used only in
     * log lines.
     */
    public static final synchronized ProgressSpan loadSpaceInfo(String caller) {
        ProgressSpan progressSpan = null;
        ILogin login = AppContext.getLogin();
        if (!login.isSignedIn()) {
            return null;
        }
        if (!AccountManager.isChatSupported()) {
            return null;
        }
        boolean chatsActive;
        if (AccountManager.isChatEnabledForLocale()) {
            // remote values must be loaded unless chats are forced on
            if (!DebugFlags.FORCE_ENABLE_CHATS.on && !RemoteConfig.isLoaded()) {
                // chat state is unknown until remote values load.
                return null;
            }
            chatsActive = true;
        } else {
            chatsActive = false;
        }
        if (chatsActive) {
            return null;
        }
        ILogin.Callbacks userInfo = AppContext.getLogin().getUserInfo();
        if (userInfo == null) {
            return null;
        }
        // Read before the query starts, so the callback stores the revision that was current when
        // the request was made.
        int revision = ConnectLogin.instanceCounter.get();
        synchronized (INSTANCE) {
            long free = prefs.getLong("free", -1);
            long total = prefs.getLong("total", -1);
            // A stored -1 means the value is missing, so both must be present; free 0 with total 0
            // still counts as a valid span.
            if (free >= 0 && total >= 0) {
                progressSpan = new ProgressSpan(free, total, "drive", -1L);
            }
        }
        if (!AppHooks.isAnyNetworkConnected()) {
            return progressSpan;
        }
        if (progressSpan != null) {
            boolean useCached;
            long queryTime = prefs.getLong("time", 0);
            // cached values are refreshed after a day or when the revision changed
            if (System.currentTimeMillis() - queryTime > DateUtils.DAY_IN_MILLIS) {
                invalidate("timeout");
                useCached = false;
            } else if (cachedRevision == revision) {
                useCached = !prefs.getBoolean("invalid", false);
            } else {
                invalidate("paySaveId");
                useCached = false;
            }
            if (useCached) {
                return progressSpan;
            }
        }
        if (queryInProgress) {
            return progressSpan;
        }
        UserInfoHandle settings = AppContext.getLogin().getSettings();
        if (Debug.checkFalse(settings == null)) {
            return progressSpan;
        }
        queryInProgress = true;
        INSTANCE.log("query start", caller);
        LoginTag<FilesStorage> accountStorage = settings.accountStorage();
        LoginCallback2<FilesStorage> callback = new LoginCallback2<FilesStorage>() {
            @Override
            public void onSuccess(FilesStorage filesStorage) {
                // Free space is the maximum minus the used size; for example, a maximum of 100 and
                // a size of 30 store free 70 and total 100.
                ProgressSpan progressSpan = new ProgressSpan(filesStorage.getMaximum() - filesStorage.getSize(), filesStorage.getMaximum(), "drive", -1L);
                // Writes under the same INSTANCE lock as the reads in loadSpaceInfo, so a reader
                // never sees free and total from different queries.
                synchronized (DriveSpaceStats.INSTANCE) {
                    DriveSpaceStats.cachedRevision = revision;
                    SharedPreferences.Editor edit = DriveSpaceStats.prefs.edit();
                    edit.putBoolean("invalid", false).putLong("free", progressSpan.start);
                    edit.putLong("total", progressSpan.end).putLong("time", System.currentTimeMillis());
                    edit.apply();
                }
                DirUpdateManager.sendUpdate(FileIdUtils.DORLERIA_STATFS_URI);
                DriveSpaceStats.queryInProgress = false;
                DriveSpaceStats.INSTANCE.log("query success", caller);
            }

            @Override
            public void onError(ApiException apiException) {
                // On failure the stored values and the invalid flag stay as they were, so the next
                // call can retry.
                DriveSpaceStats.queryInProgress = false;
                DriveSpaceStats.INSTANCE.log("query failed", caller);
            }
        };
        // The result arrives only through the callback; this call returns the stored span, which
        // may be stale or null.
        accountStorage.addCallback(callback);
        return progressSpan;
    }

    public static final void invalidate(String reason) {
        INSTANCE.log("invalidate", reason);
        prefs.edit().putBoolean("invalid", true).apply();
    }

    /**
     * Joins the words with a trailing space after each and prints them only when Logger.enabled is
     * set.
     */
    public final void log(String... words) {
        if (Logger.enabled) {
            String line = "";
            for (int i = 0; i < words.length; i++) {
                line = line + words[i] + " ";
            }
            System.out.println(StringUtils.concatStringPair("ZXCV drive-space-stats ", line));
        }
    }
}
