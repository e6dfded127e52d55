/*
 * Holds one row of offline-download state, with its fields mapped to columns by Room, and exposes
 * that row through the OfflineFileState interface, where each accessor returns one stored field as
 * it is.
 */
package app.cloud.cache;

import androidx.room.ColumnInfo;

import app.fileitems.OfflineFileState;

public class AvailableOfflineEntity implements OfflineFileState {
    /**
     * Named af_fileId, not fileId, so it does not clash with cloud_dralafen_table.fileId when the two
     * tables are joined.
     */
    @ColumnInfo(name = "af_fileId")
    public String fileId;

    @ColumnInfo(name = "offlineFilePath")
    public String offlineFilePath;

    @ColumnInfo(name = "isWaitingForDownload")
    public boolean isWaitingForDownload;

    @ColumnInfo(name = "taskId")
    public int taskId;

    @ColumnInfo(name = "offlineRevision")
    public String offlineRevision;

    /**
     * The accessors map, in order, to the waiting flag, the id, the offline revision, the task id
     * and the local file path.
     */
    @Override
    public boolean isActive() {
        return isWaitingForDownload;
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
        return taskId;
    }

    @Override
    public String getOwner() {
        return offlineFilePath;
    }
}
