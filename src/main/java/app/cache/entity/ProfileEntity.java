/*
 * Stores one contact profile in the profiles table, with contact details, a native id and three
 * flags. Its server_id is the parent key that members, events, event accounts and the chats'
 * added_by_unknown_id refer to.
 */
package app.cache.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(indices = {
        @Index(value = "server_id", unique = true),
        @Index(value = "native_id")
},
        tableName = "profiles")
public class ProfileEntity {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long localId;

    // Unique but nullable; SQLite lets several rows hold NULL under a unique index.
    @ColumnInfo(name = "server_id")
    public String serverId;

    @ColumnInfo(name = "email")
    public String email;

    @ColumnInfo(name = "phone")
    public String phone;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "local_name")
    public String localName;

    @ColumnInfo(name = "photo_url")
    public String photoUrl;

    @ColumnInfo(name = "native_id")
    public String nativeId;

    @ColumnInfo(name = "is_same_subscription")
    public boolean isSameSubscription;

    @ColumnInfo(name = "has_os_with_chats")
    public boolean hasOsWithChats;

    @ColumnInfo(name = "has_fc_with_chats")
    public boolean hasFcWithChats;
}
