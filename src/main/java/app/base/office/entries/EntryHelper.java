package app.base.office.entries;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.resources2.UriOps;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What a plain list entry does for the parts of the entry API that only some entry types
 * specialise. The entry types that know better override the BaseEntry method instead.
 */
public final class EntryHelper {
    static final Map<FileEntry, Long> durations = Collections.synchronizedMap(new WeakHashMap<>());

    private EntryHelper() {
    }

    public static boolean isSupported(FileEntry e) {
        return true;
    }

    public static String getDisplayInfo(FileEntry e) {
        CharSequence d = e.getDescription();
        return d != null ? d.toString() : "";
    }

    @NonNull
    public static String getDisplayPath(FileEntry e) {
        String t = UriOps.getPathTitle(e.getUri());
        return t != null ? t : "";
    }

    public static String getTitle(FileEntry e) {
        return e.getName();
    }

    /** -1 until a player has measured the entry. */
    public static long getDuration(FileEntry e) {
        Long d = durations.get(e);
        return d != null ? d : -1;
    }

    public static void setDuration(FileEntry e, long duration) {
        durations.put(e, duration);
    }

    /** The cached entry for the URI is dropped, so the next lookup reads it again. */
    public static void refresh(FileEntry e) {
        UriOps.forgetEntry(e);
    }

    /** A plain entry's size is its raw size; entries that take a size from outside override setSize. */
    public static void setSize(FileEntry e, long size) {
    }

    /** Marks are kept by the entries shown with a mark (recents, chats); a plain entry shows none. */
    public static void setMarked(FileEntry e, boolean value) {
    }

    public static void trackEvent(FileEntry e, String where, String from, long userAlert) {
        AnalyticsFactory.newEvent(where).putParam("from", from).putParam("extension", e.getExtension())
                .putParam("user_alert", String.valueOf(userAlert)).logAsEvent();
    }

    /** A plain entry is read from its own URI. */
    @Nullable
    public static Uri resolveDownloadUri(FileEntry e, @Nullable Throwable error) {
        return e.getUri();
    }

    @NonNull
    public static FileEntry getEntryForMode(FileEntry e, int mode) {
        return e;
    }

    @NonNull
    public static String getDetails(FileEntry e) {
        return getDisplayPath(e);
    }
}
