/*
 * Room entity for the enabled table, one row per folder path chosen for backup.
 */
package app.backup.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "enabled")
public class EnabledDir {

    @PrimaryKey
    public @NonNull String path;

    public EnabledDir(String path) {
        this.path = path;
    }

}
