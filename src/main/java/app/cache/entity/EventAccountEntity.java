/*
 * Links an event to a profile, keyed by the event's numeric server id and the profile's server id.
 * Deleting the event deletes these rows, and a referenced profile cannot be deleted. The unique
 * pair index allows each profile once per event. The event key is checked only at commit, so rows
 * may precede their event inside a transaction.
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
 * {@link #eventId} -> {@link Event#serverId} (onDelete=ForeignKey.CASCADE)
 * {@link #accountId} -> {@link ProfileEntity#serverId} (onDelete=ForeignKey.RESTRICT)
 */
@Entity(foreignKeys = {
        @ForeignKey(entity = Event.class, parentColumns = "server_id",
                childColumns = "event_id", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE,
                deferred = true),
        @ForeignKey(entity = ProfileEntity.class, parentColumns = "server_id",
                childColumns = "account_id", onDelete = ForeignKey.RESTRICT, onUpdate = ForeignKey.CASCADE)
},
        indices = {
                @Index(value = "event_id"),
                @Index(value = "account_id"),
                @Index(value = {"event_id", "account_id"}, unique = true)
        },
        tableName = "event_accounts")
public class EventAccountEntity {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long localId;

    @ColumnInfo(name = "event_id")
    public long eventId;

    /**
     * Can be null.
     */
    @ColumnInfo(name = "account_id")
    public String accountId;

    @Deprecated
    public EventAccountEntity() {
    }

    // Rejects a null accountId with NullPointerException, while rows loaded by Room may still hold
    // null.
    @Ignore
    public EventAccountEntity(long eventId, String accountId) {
        this.eventId = eventId;
        this.accountId = Objects.requireNonNull(accountId);
    }
}
