/*
 * Caches file metadata in the files table: size, revision count, access strings, sharing and
 * folder flags, a thumbnail flag, and two dates stored through DateConverter. The unique file_id
 * is the key that event files link to. This entity declares no foreign keys, so accountId is never
 * checked against profiles.
 */
package app.cache.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.contacts.converters.DateConverter;

import java.util.Date;
import java.util.Objects;

/**
 * The unique file_id index lets event_files use file_id as a foreign-key parent; name has a plain,
 * non-unique index.
 */
@Entity(indices = {
        @Index(value = "name"),
        @Index(value = "file_id", unique = true)
},
        tableName = "files")
@TypeConverters({DateConverter.class})
public class FileEntity {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long localId;

    @ColumnInfo(name = "size")
    public long size;

    @ColumnInfo(name = "num_revisions")
    public int numRevisions;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "content_type")
    public String contentType;

    @ColumnInfo(name = "access_own")
    public String accessOwn;

    @ColumnInfo(name = "access_parent")
    public String accessParent;

    @ColumnInfo(name = "head_revision")
    public String headRevision;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "is_shared")
    public boolean isShared;

    @ColumnInfo(name = "is_share_inherited")
    public boolean isShareInherited;

    @ColumnInfo(name = "is_dir")
    public boolean isDir;

    @ColumnInfo(name = "is_publicly_shared")
    public boolean isPubliclyShared;

    @ColumnInfo(name = "has_thumbnail")
    public boolean hasThumbnail;

    @ColumnInfo(name = "date_created")
    public Date dateCreated;

    @ColumnInfo(name = "date_modified")
    public Date dateModified;

    /**
     * Not null. Unique index.
     */
    @NonNull
    @ColumnInfo(name = "file_id")
    public String fileId;

    /**
     * Can be null.
     */
    @ColumnInfo(name = "account_id")
    public String accountId;

    @ColumnInfo(name = "key")
    public String key;

    @Deprecated
    public FileEntity() {
    }

    // All three arguments must be non-null or NullPointerException is thrown, though only file_id
    // is NOT NULL in the table. Numbers and flags not set here start at zero and false.
    @Ignore
    public FileEntity(@NonNull String fileId, String accountId, String key) {
        this.fileId = Objects.requireNonNull(fileId);
        this.accountId = Objects.requireNonNull(accountId);
        this.key = Objects.requireNonNull(key);
    }
}
