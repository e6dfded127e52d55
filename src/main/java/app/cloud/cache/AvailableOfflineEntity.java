package app.cloud.cache;

import androidx.room.ColumnInfo;

import app.fileitems.OfflineFileState;

/**
 * Row shape of available_offline_table, also exposed through OfflineFileState. findByFileId reads
 * these same column names from its join.
 */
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

    @Override
    public boolean isWaitingForDownload() {
        return isWaitingForDownload;
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    @Override
    public String getOfflineRevision() {
        return offlineRevision;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public String getOfflineFilePath() {
        return offlineFilePath;
    }
}
