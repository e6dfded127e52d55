/*
 * Stores one file made available offline, keyed by af_fileId, and exposes its columns through
 * OfflineFileState under that interface's names.
 */
package app.cloud.cache;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.fileitems.OfflineFileState;

@Entity(tableName = "available_offline_table")
public class OfflineInfo implements OfflineFileState {
    @PrimaryKey
    @ColumnInfo(name = "af_fileId")
    @NonNull
    public String fileId;

    @ColumnInfo(name = "offlineFilePath")
    public String offlinePath;

    @ColumnInfo(name = "isWaitingForDownload")
    public boolean waitingForDownload;

    @ColumnInfo(name = "taskId")
    public int taskId;

    @ColumnInfo(name = "offlineRevision")
    public String offlineRevision;

    /**
     * taskId is not a parameter and stays 0 until set.
     */
    public OfflineInfo(@NonNull String fileId, String offlinePath, boolean waitingForDownload, String offlineRevision) {
        this.fileId = fileId;
        this.offlinePath = offlinePath;
        this.waitingForDownload = waitingForDownload;
        this.offlineRevision = offlineRevision;
    }

    @Override
    public boolean isActive() {
        // The state is active while the download is still pending.
        return waitingForDownload;
    }

    @Override
    public String getId() {
        return fileId;
    }

    @Override
    public String getLabel() {
        return offlineRevision;
    }

    @Override
    public int getVersion() {
        // getVersion returns taskId, getLabel the offline revision and getOwner the local path.
        return taskId;
    }

    @Override
    public String getOwner() {
        return offlinePath;
    }
}
