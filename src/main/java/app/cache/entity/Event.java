/*
 * Maps one chat event to the events table, identified by a unique numeric server id and by the
 * same id as a unique string. Chats name their last event by server_id_string, while event
 * accounts and event files point at server_id and are deleted along with the event. The event is
 * deleted when its chat is. The chat key is checked only at commit, so an event may be inserted
 * before its chat within one transaction. Its account must exist in profiles. Dates, the two
 * string maps and the event type are stored through the listed converters.
 */
package app.cache.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.contacts.converters.DateConverter;
import app.contacts.converters.EventTypeConverter;
import app.contacts.converters.PayloadConverter;

import com.fenlerel.office.chat.cache.room.model.EventType;

import java.util.Date;
import java.util.HashMap;

/**
 * Foreign keys:
 * Cascades deletion:
 * {@link #chatId} -> {@link ChatEntity#serverId} (onDelete=ForeignKey.CASCADE)
 * Restricts deletion:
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
                @Index(value = "server_id", unique = true),
                @Index(value = "server_id_string", unique = true),
                @Index(value = "account_id")
        },
        tableName = "events")
@TypeConverters({DateConverter.class, PayloadConverter.class, EventTypeConverter.class})
public class Event {

    /**
     * Not null. Primary key
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long localId;

    /**
     * No corresponding foreign key.
     */
    @ColumnInfo(name = "event_id")
    public long eventId;

    @ColumnInfo(name = "message")
    public String message;

    /**
     * Can be null.
     */
    @ColumnInfo(name = "account_id_string")
    public String accountIdString;

    /**
     * Can be null. Foreign key to {@link ProfileEntity#serverId}.
     */
    @ColumnInfo(name = "account_id")
    public String accountId;

    /**
     * Can be null.
     */
    @ColumnInfo(name = "payload", typeAffinity = ColumnInfo.BLOB)
    public HashMap<String, String> payload;

    /**
     * Can be null.
     */
    @ColumnInfo(name = "metadata", typeAffinity = ColumnInfo.BLOB)
    public HashMap<String, String> metadata;

    /**
     * Can be null.
     */
    @ColumnInfo(name = "date_removed")
    public Date dateRemoved;

    @ColumnInfo(name = "date")
    public Date date;

    /**
     * Not null. Unique index.
     */
    @ColumnInfo(name = "server_id")
    public long serverId;

    // Unique and not null because chats use this column as a foreign-key parent, which SQLite
    // requires to be unique.
    @NonNull
    @ColumnInfo(name = "server_id_string")
    public String serverIdString;

    /**
     * Not null.
     * Foreign key to {@link ChatEntity#serverId}
     */
    @ColumnInfo(name = "chat_id")
    public long chatId;

    @ColumnInfo(name = "event_type")
    public EventType eventType;

    // Leaves serverIdString null until Room or the caller fills it.
    @Deprecated
    public Event() {
    }

    // Derives serverIdString from serverId, so a server id of 42 gives the string "42" and the two
    // unique keys stay in step.
    @Ignore
    public Event(long serverId, long chatId, EventType eventType) {
        this.serverId = serverId;
        serverIdString = Long.toString(serverId);
        this.chatId = chatId;
        this.eventType = eventType;
    }
}
