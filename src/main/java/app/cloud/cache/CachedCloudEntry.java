/*
 * Caches one remote listing entry per row of cloud_dralafen_table, keyed by file id and indexed on
 * parentUri and name so a folder's children can be looked up. A row is built in one of three ways:
 * from a listing entry together with the URI of the folder it was listed under, as a placeholder
 * marking a folder known to be empty, or by Room through the no-argument constructor when reading
 * rows back.
 */
package app.cloud.cache;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import app.accounts.cache.FileIdUtils;
import app.files2.FileExtUtils;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.dorleria.DorleRiaListEntry;

/**
 * Data structures for the Cloud cache
 */
@Entity(indices = {@Index("parentUri"), @Index("name")},
        tableName = "cloud_dralafen_table")
public class CachedCloudEntry {

    @PrimaryKey
    @ColumnInfo(name = "fileId")
    @NonNull
    public String fileId;

    @ColumnInfo(name = "parentUri")
    public String parentUri;

    @ColumnInfo(name = "uri")
    public String uri;

    @ColumnInfo(name = "isDir")
    public boolean isDir;

    @ColumnInfo(name = "account")
    public String account;

    @ColumnInfo(name = "hasThumbnail")
    public boolean hasThumbnail;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "canEdit")
    public boolean canEdit;

    @ColumnInfo(name = "canWriteParent")
    public boolean canWriteParent;

    @ColumnInfo(name = "size")
    public long size;

    @ColumnInfo(name = "modified")
    public long modified;

    @ColumnInfo(name = "created")
    public long created;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "isShared")
    public boolean isShared;

    @ColumnInfo(name = "headRevision")
    public String headRevision;

    @ColumnInfo(name = "contentType")
    public String contentType;

    @ColumnInfo(name = "ext")
    public String ext;

    @ColumnInfo(name = "parent")
    public String parent;

    @ColumnInfo(name = "isEmptyReliable")
    public boolean isEmptyReliable;

    @ColumnInfo(name = "deviceForm")
    public String deviceForm;

    @ColumnInfo(name = "deviceType")
    public String deviceType;

    @ColumnInfo(name = "numRevisions")
    public int numRevisions;

    @ColumnInfo(name = "isShareInherited")
    public boolean isShareInherited;

    @ColumnInfo(name = "accessParent")
    public String accessParent;

    @ColumnInfo(name = "accessOwn")
    public String accessOwn;

    @ColumnInfo(name = "publiclyShared")
    public boolean publiclyShared;

    public CachedCloudEntry(DorleRiaListEntry entry, String parentUri, boolean isReliable) {
        this.isDir = entry.isDir;
        this.account = entry.account;
        this.hasThumbnail = entry.hasThumbnail;
        this.name = entry.getFileName();
        // Both columns take the same entry flag, so canEdit always equals canWriteParent for rows
        // built here.
        this.canEdit = this.canWriteParent = entry.canWriteParent;
        this.size = entry.size;
        this.modified = entry.timestamp;
        this.created = entry.getTimestamp();
        // A null description is stored as null.
        this.description = entry.getDescription() != null ? String.valueOf(entry.getDescription()) : null;
        this.isShared = entry.isShared();
        this.headRevision = entry.headRevision;
        this.contentType = entry.getMimeType();
        this.fileId = entry.getFileId().getKey();
        this.parentUri = parentUri;
        this.ext = entry.getExtension();
        // The parent FileId is stored as JSON through the shared gson instance. It is taken from
        // entry.file when present and from entry.fileId otherwise, and is serialized with FileId
        // as the declared type.
        this.parent = FileExtUtils.gson.toJson(entry.file != null ? entry.file.getParent() : entry.fileId.getParent(), FileId.class);
        this.uri = entry.getUri().toString();
        // Stored as passed; CloudCacheDao.setEmptyReliable can change it later by uri.
        this.isEmptyReliable = isReliable;
        this.deviceForm = entry.deviceForm;
        this.deviceType = entry.deviceType;
    }

    //empty reliable dir
    public CachedCloudEntry(String parentUri) {
        this.isDir = true;
        // The account name parsed from the folder URI is also used as the primary key, so
        // placeholders for two folders of the same account share one key.
        this.fileId = this.account = FileIdUtils.getAccountName(Uri.parse(parentUri));
        // The row's uri is the empty folder's own URI, and parentUri is left null.
        this.uri = parentUri;
        this.isEmptyReliable = true;
    }

    // Used by Room to create rows it reads; every field keeps its Java default until Room fills
    // it.
    public CachedCloudEntry() {
    }
}
