package app.chat.cache.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.cache.entity.ProfileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds profiles through the profiles_FTS full-text index (email, local_name and name).
 */
public final class ProfileSearchDao {

    public final RoomDatabase database;

    public ProfileSearchDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Profiles whose indexed names match the full-text query, and those whose phone is like the
     * pattern.
     */
    public List<ProfileEntity> searchProfiles(String match, String like) {
        return query(database, "SELECT profiles.* FROM profiles JOIN profiles_FTS ON profiles.id = profiles_FTS.`rowid` WHERE profiles_FTS MATCH ?"
                + " UNION SELECT * FROM profiles WHERE phone LIKE ?", match, like);
    }

    /**
     * The profiles that are members of a chat and match the full-text query.
     */
    public List<ProfileEntity> searchChatMembers(String match) {
        return query(database, "SELECT DISTINCT profiles.* FROM profiles JOIN profiles_FTS ON profiles.id = profiles_FTS.`rowid`"
                + " JOIN members ON members.account_id = profiles.server_id WHERE profiles_FTS MATCH ?", match);
    }

    /**
     * Runs a query over the profiles table with its arguments bound and reads its rows.
     */
    static List<ProfileEntity> query(RoomDatabase database, String sql, Object... args) {
        ArrayList<ProfileEntity> rows = new ArrayList<>();
        try (Cursor cursor = database.query(new SimpleSQLiteQuery(sql, args))) {
            while (cursor.moveToNext()) {
                ProfileEntity entity = new ProfileEntity();
                entity.localId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                entity.serverId = cursor.getString(cursor.getColumnIndexOrThrow("server_id"));
                entity.email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
                entity.phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
                entity.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                entity.localName = cursor.getString(cursor.getColumnIndexOrThrow("local_name"));
                entity.photoUrl = cursor.getString(cursor.getColumnIndexOrThrow("photo_url"));
                entity.nativeId = cursor.getString(cursor.getColumnIndexOrThrow("native_id"));
                entity.isSameSubscription = cursor.getInt(cursor.getColumnIndexOrThrow("is_same_subscription")) != 0;
                entity.hasOsWithChats = cursor.getInt(cursor.getColumnIndexOrThrow("has_os_with_chats")) != 0;
                entity.hasFcWithChats = cursor.getInt(cursor.getColumnIndexOrThrow("has_fc_with_chats")) != 0;
                rows.add(entity);
            }
        }
        return rows;
    }
}
