/*
 * Room database holding backup file entities and backup folders, exposed through one DAO. The
 * class also acts as its own converter, so FileId fields are stored as a single string.
 */
package com.fenlerel.fc_common.backup;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.FileId;

@Database(entities = {BackupFileEntity.class, BackupFolder.class}, version = 4, exportSchema = false)
@TypeConverters(BackupRoom.class)
abstract class BackupRoom extends RoomDatabase {

    public BackupRoom() {
    }

    public abstract BackupDao getBackupDao();

    // Converters

    @TypeConverter
    public static String fileIdToString(FileId fileId) {
        if (fileId == null) {
            return null;
        }
        // Stored as account, a space, then key; null stays null in both directions.
        return fileId.getAccount() + " " + fileId.getKey();
    }

    @TypeConverter
    public static FileId stringToFileId(String s) {
        if (s == null) {
            return null;
        }
        // Split at the first space. Example: account "a" and key "b c" are stored as "a b c" and
        // read back as "a" and "b c", so a key may hold spaces but an account may not.
        int pos = s.indexOf(' ');
        Debug.assertTrue(pos != -1);
        FileId result = new FileId();
        result.setAccount(s.substring(0, pos));
        result.setKey(s.substring(pos + 1));
        return result;
    }

}
