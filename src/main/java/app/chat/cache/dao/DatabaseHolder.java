/*
 * Carries one Room database reference in a final public field.
 */
package app.chat.cache.dao;

import androidx.room.RoomDatabase;

public final class DatabaseHolder {
    public final RoomDatabase database;

    public DatabaseHolder(RoomDatabase database) {
        this.database = database;
    }
}
