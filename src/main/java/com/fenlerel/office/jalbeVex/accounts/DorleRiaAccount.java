package com.fenlerel.office.jalbeVex.accounts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cloud.cache.CloudCache;
import app.fileitems.FileEntry;
import app.io.IoUtils;
import app.login.LoginManager2;
import app.ui.AppContext;

import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.office.jalbeVex.AccountType;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account of the app's own cloud drive, named by the login's user id. Its entries share one
 * thumbnail cache on disk (_thumbsDir), kept to MAX_THUMBS files.
 */
public class DorleRiaAccount extends BaseAccount {
    private static final long serialVersionUID = 1L;

    public static final int MAX_THUMBS = 500;

    /** File keys whose thumbnail the server refused (not found, no access), with the reason. */
    public static final Map<String, String> failedThumbnails = new ConcurrentHashMap<>();

    private static final HashMap<String, DorleRiaAccount> accounts = new HashMap<>();

    /** Downloads the thumbnail of a drive file through the login. */
    public static class ThumbnailLoader {
        public Bitmap load(@NonNull FileEntry entry) throws Throwable {
            InputStream in = LoginManager2.getLoginInfo().downloadFile(entry.getFileId(), DataType.thumb, null, null);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
    }

    public final File _thumbsDir;
    public final boolean debugThumbs = DebugFlags.THUMBS_MGR_LOGS.on;
    /** Guards the account's cached server state. */
    public final transient Object _client = new Object();
    private transient ThumbnailLoader thumbnailLoader;
    private transient LinkedHashSet<File> thumbFiles;

    public DorleRiaAccount(@Nullable String userId) {
        super(AccountType.DorleRia, userId);
        _thumbsDir = new File(AppContext.get().getCacheDir(), "dorleria_thumbs/" + userId);
        _thumbsDir.mkdirs();
    }

    /** A new account object for the user id. */
    public static DorleRiaAccount create(@Nullable String userId) {
        return new DorleRiaAccount(userId);
    }

    /** The one account object of the user id, shared by its entries. */
    public static synchronized DorleRiaAccount get(@Nullable String userId) {
        DorleRiaAccount account = accounts.get(userId);
        if (account == null) {
            account = create(userId);
            accounts.put(userId, account);
        }
        return account;
    }

    public synchronized ThumbnailLoader getThumbnailLoader() {
        if (thumbnailLoader == null)
            thumbnailLoader = new ThumbnailLoader();
        return thumbnailLoader;
    }

    /** Drops the cached server entry of the file key. */
    public void invalidate(@NonNull String key) {
        synchronized (_client) {
            CloudCache.getInstance().remove(key);
        }
    }

    /** Drops the cached listing of the folder at uri. */
    @Override
    public void removeFromCache(@NonNull Uri uri) {
        synchronized (_client) {
            CloudCache.getInstance().deleteCacheEntries(uri.toString());
        }
    }

    /** A deserialized account is the shared one of its user id. */
    private Object readResolve() {
        return get(_name);
    }

    /** A thumbnail was saved to the cache: past MAX_THUMBS, the oldest saved is deleted. */
    public synchronized void addThumbFile(@NonNull File thumb) {
        if (thumbFiles == null)
            thumbFiles = new LinkedHashSet<>();
        thumbFiles.remove(thumb);
        thumbFiles.add(thumb);
        if (thumbFiles.size() > MAX_THUMBS) {
            File oldest = thumbFiles.iterator().next();
            thumbFiles.remove(oldest);
            oldest.delete();
        }
    }
}
