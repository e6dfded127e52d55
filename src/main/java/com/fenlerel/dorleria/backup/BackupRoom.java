/*
 * Declares the Room database over the BackupFile and EnabledDir entities at schema version 4. It
 * converts FileId values to and from one text column so the response ids on BackupFile rows can be
 * stored.
 */
package com.fenlerel.dorleria.backup;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import app.backup.db.BackupFile;
import app.backup.db.EnabledDir;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.FileId;

@Database(entities = {BackupFile.class, EnabledDir.class}, exportSchema = false, version = 4)
@TypeConverters({BackupRoom.class})
public abstract class BackupRoom extends RoomDatabase
{
    // Stores account and key separated by one space, and null stays null; account "a1" with key
    // "k9" becomes "a1 k9".
    @TypeConverter
    public static String fromFileId(FileId fileId)
    {
        if (fileId == null)
            return null;

        return fileId.getAccount() + " " + fileId.getKey();
    }

    @TypeConverter
    public static FileId toFileId(String fileId)
    {
        if (fileId == null)
            return null;

        // Splits at the first space, so a key may contain spaces but an account must not: "a1 k 9"
        // gives account "a1" and key "k 9". With no space, substring(0, -1) throws
        // StringIndexOutOfBoundsException after the debug check.
        int space = fileId.indexOf(' ');
        Debug.check(space != -1);

        FileId ret = new FileId();
        ret.setAccount(fileId.substring(0, space));
        ret.setKey(fileId.substring(space + 1));
        return ret;
    }
}
