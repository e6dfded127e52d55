/*
 * Attaches a file, named by its string file_id in the files table, to an event's numeric server
 * id. Each attachment carries a removal flag, an access string and a stream status stored through
 * StreamStatusConverter. Deleting the event deletes its attachments, but a file cannot be deleted
 * while an attachment refers to it. No unique index covers the pair, so one event may hold the
 * same file more than once.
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

import app.contacts.converters.StreamStatusConverter;

import com.fenlerel.office.chat.cache.StreamStatus;

import java.util.Objects;

@Entity(foreignKeys = {
        @ForeignKey(entity = Event.class, parentColumns = "server_id",
                childColumns = "event_id", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE,
                deferred = true),
        @ForeignKey(entity = FileEntity.class, parentColumns = "file_id",
                childColumns = "file_id", onDelete = ForeignKey.RESTRICT, onUpdate = ForeignKey.CASCADE)
},
        indices = {
                @Index(value = "event_id"),
                @Index(value = "file_id")
        },
        tableName = "event_files")
@TypeConverters({StreamStatusConverter.class})
public class EventFile {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long localId;

    @ColumnInfo(name = "is_removed")
    public boolean isRemoved;

    @ColumnInfo(name = "access")
    public String access;

    @ColumnInfo(name = "event_id")
    public long eventId;

    /**
     * Can be null.
     */
    @ColumnInfo(name = "file_id")
    public String fileId;

    @ColumnInfo(name = "stream_status")
    public StreamStatus streamStatus;

    @Deprecated
    public EventFile() {
    }

    // Only fileId is checked at run time; @NonNull on streamStatus is an annotation for tools and
    // does not throw on null.
    @Ignore
    public EventFile(long eventId, String fileId, @NonNull StreamStatus streamStatus) {
        this.eventId = eventId;
        this.fileId = Objects.requireNonNull(fileId);
        this.streamStatus = streamStatus;
    }
}
