package app.cache.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.contacts.converters.DateConverter;

import java.util.Date;

/**
 * Each foreign-key column has its own index. The unique server_id index is what lets members and
 * events use server_id as a parent key, since SQLite requires a parent key to be unique.
 */
@Entity(foreignKeys = {
        @ForeignKey(entity = Event.class,
                parentColumns = "server_id_string",
                childColumns = "last_event_id_string",
                onDelete = ForeignKey.RESTRICT,
                onUpdate = ForeignKey.CASCADE),
        @ForeignKey(entity = ProfileEntity.class,
                parentColumns = "server_id",
                childColumns = "added_by_unknown_id",
                onDelete = ForeignKey.RESTRICT,
                onUpdate = ForeignKey.CASCADE)
},
        indices = {
                @Index(value = "server_id", unique = true),
                @Index(value = "last_event_id_string"),
                @Index(value = "added_by_unknown_id")
        },
        tableName = "chats")
@TypeConverters({DateConverter.class})
public class ChatEntity {

    /**
     * Not null. Primary key.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long localId;

    /**
     * Not null. Unique index.
     */
    @ColumnInfo(name = "server_id")
    public long serverId;

    /**
     * No corresponding foreign key.
     */
    @ColumnInfo(name = "chat_id")
    public long chatId;

    // Kept as a number next to lastEventIdString. Only the string column carries the foreign key,
    // so this value is never checked against events.
    @ColumnInfo(name = "last_event_id")
    public long lastEventId;

    @ColumnInfo(name = "num_new_events")
    public int numNewEvents;

    @ColumnInfo(name = "num_total_members")
    public int numTotalMembers;

    @ColumnInfo(name = "is_dirty")
    public boolean isDirty;

    @ColumnInfo(name = "is_personal")
    public boolean isPersonal;

    @ColumnInfo(name = "is_first_time_open")
    public boolean isFirstTimeOpen;

    /**
     * Can be null. Foreign key to {@link Event#serverIdString}.
     */
    @ColumnInfo(name = "last_event_id_string")
    public String lastEventIdString;

    /**
     * Can be null. No corresponding foreign key.
     */
    @ColumnInfo(name = "creator_id")
    public String creatorId;

    /**
     * Can be null.
     */
    @ColumnInfo(name = "name")
    public String name;

    /**
     * Can be null.
     */
    @ColumnInfo(name = "photo_url")
    public String photoUrl;

    /**
     * Can be null.
     * Foreign key to {@link ProfileEntity#serverId}.
     */
    @ColumnInfo(name = "added_by_unknown_id")
    public String addedByUnknownId;

    @ColumnInfo(name = "date_created")
    public Date dateCreated;

    @ColumnInfo(name = "last_active_date")
    public Date lastActiveDate;

    @ColumnInfo(name = "date_muted")
    public Date dateMuted;

    @ColumnInfo(name = "date_cleared_content")
    public Date dateClearedContent;

    @ColumnInfo(name = "date_hidden")
    public Date dateHidden;

    @ColumnInfo(name = "date_deleted")
    public Date dateDeleted;

    @ColumnInfo(name = "newest_event_date")
    public Date newestEventDate;
}
