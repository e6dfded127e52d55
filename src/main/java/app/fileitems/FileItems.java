/*
 * Static helpers over FileEntry. Most of them do nothing or return null, zero or the entry itself,
 * while getTypeName, isBusy and getBaseName derive their results from the entry.
 */
package app.fileitems;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.files2.FileExtUtils;

import com.fenlerel.office.exceptions.DownloadQuotaExceededException;

public final class FileItems {
    @NonNull
    public static String getTypeName(FileEntry entry) {
        // Uses the runtime class of the entry, not the declared FileEntry type.
        return entry.getClass().getSimpleName();
    }
    public static void setTimestamp(FileEntry entry, long timestamp) { }
    public static void updateSize(FileEntry entry, long size) { }
    public static void recordEntry(FileEntry entry, String id, String key, long time) { }
    public static boolean isBusy(FileEntry entry) {
        // An entry counts as busy while it waits for upload or reports itself locked.
        return entry.isPendingUpload() || entry.isLocked();
    }
    public static void setFlag(FileEntry entry, boolean flag) {}
    public static String getPreviewText(FileEntry entry) {
        return null;
    }
    public static void clearCache(FileEntry entry) { }
    public static String getOwnerLabel( FileEntry entry) { return null; }
    public static long getQuota(FileEntry entry) { return 0L; }
    @Nullable
    public static Uri resolveFailureUri(@Nullable FileEntry entry, Throwable error) throws DownloadQuotaExceededException {
        return null;
    }
    @NonNull
    public static String getBaseName(FileEntry entry) {
        String name = entry.getName();
        if (entry.isDirectory())
            return name;
        else {
            // The extension with its dot, as getExtensionWithDot returns it, is cut from the end
            // of the name; if it gives ".pdf" for "report.pdf", the result is "report", and an
            // empty result keeps the whole name.
            String ext = FileExtUtils.getExtensionWithDot(name);
            return name.substring(0, name.length() - ext.length());
        }
    }
    @NonNull
    public static FileEntry getItemAt(FileEntry entry, int ndx) { return entry; }
}
