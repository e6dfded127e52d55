package app.backup;

import android.content.SharedPreferences;

import com.fenlerel.prefs.PrefsStore;

/** The backup's own preferences ("backup_prefs"). */
public final class BackupPrefs {
    public static final SharedPreferences prefs = PrefsStore.open("backup_prefs").prefs;

    private BackupPrefs() {
    }

    /** The device's backups are listed anew on the next check. */
    public static void resetLastEnumBackupTimestamp() {
        prefs.edit().remove("lastEnumBackupTimestamp").apply();
    }
}
