/*
 * Records that a profile belongs to a chat, joining chats and profiles by their server ids rather
 * than their local ids. Removing a chat removes its member rows, but a profile cannot be removed
 * while any member row names it. The unique pair index keeps one row per chat and profile.
 */
package app.cache.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * Foreign keys:
 * {@link #chatId} -> {@link ChatEntity#serverId} (onDelete=ForeignKey.CASCADE)
 * {@link #accountId} -> {@link ProfileEntity#serverId} (onDelete=ForeignKey.RESTRICT)
 */
@Entity(foreignKeys = {
        @ForeignKey(entity = ChatEntity.class, parentColumns = "server_id",
                childColumns = "chat_id", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE,
                deferred = true),
        @ForeignKey(entity = ProfileEntity.class, parentColumns = "server_id",
                childColumns = "account_id", onDelete = ForeignKey.RESTRICT, onUpdate = ForeignKey.CASCADE)
},
        indices = {
                @Index(value = "chat_id"),
                @Index(value = "account_id"),
                @Index(value = {"chat_id", "account_id"}, unique = true)
        },
        tableName = "members")
public class ChatMember {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long localId;

    /**
     * Not null.
     */
    @ColumnInfo(name = "chat_id")
    public long chatId;

    /**
     * Can be null.
     */
    @ColumnInfo(name = "account_id")
    public String accountId;

    // Room builds rows through this constructor because the other one carries @Ignore.
    @Deprecated
    public ChatMember() {
    }

    // Throws NullPointerException on a null accountId, although the column itself allows null.
    @Ignore
    public ChatMember(long chatId, String accountId) {
        this.chatId = chatId;
        this.accountId = Objects.requireNonNull(accountId);
    }
}
