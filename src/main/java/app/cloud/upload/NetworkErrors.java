package app.cloud.upload;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class NetworkErrors {

    /**
     * Per-thread flag, false until a thread sets it; setting it makes checkLoginPopups throw on
     * that thread only.
     */
    public static final ThreadLocal<Boolean> loginPopupsDisabled = new ThreadLocal<Boolean>() {
        @Override
        public Boolean initialValue() {
            return false;
        }
    };

    public static final ConcurrentMap<Uri, Boolean> seenUris = new ConcurrentHashMap<>();

    /** The name background loaders use: set to true while their errors must not pop up a login. */
    public static final ThreadLocal<Boolean> silentFlag = loginPopupsDisabled;

    public static void checkLoginPopups() throws IOException {
        if (loginPopupsDisabled.get()) {
            throw new IOException("NO_LOGIN_POPUPS");
        }
    }

    public static boolean isLoginPopupError(Throwable e) {
        return e.getMessage() == "NO_LOGIN_POPUPS";
    }

    /**
     * True only for the first call with a given uri across all threads, since putIfAbsent checks
     * and inserts atomically. Throws before recording anything when popups are disabled on this
     * thread.
     */
    public static boolean markUriOnce(@NonNull  Uri uri) throws IOException {
        checkLoginPopups();
        return seenUris.putIfAbsent(uri, true) == null;
    }


    /** A failure of the connection, or a load refused because it may not show the login. */
    public static boolean isNetworkError(IOException e) {
        return isLoginPopupError(e) || app.util.AppUtils.isNetworkError(e);
    }
}
