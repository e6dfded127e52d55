/*
 * Room entity for one local file's backup record, keyed by full path. The parent folder is kept in
 * dir so that queries can join it against the enabled table. The resp fields hold the backup
 * service's answer and ids.
 */
package app.backup.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.files2.FileExtUtils;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.OfferBackupResponse;

@Entity
public class BackupFile {

    /** full local path */
    @PrimaryKey
    public @NonNull String path;

    public @NonNull String dir;

    /** last modification time */
    public long mtime;

    /** file size in bytes */
    public long size;

    public @NonNull String hash;

    public OfferBackupResponse.Type respType;

    /** file id retrieved from backup service */
    public FileId respFileId;
    public FileId respParentId;

    @Ignore
    public BackupFile(@NonNull String path) {
        this.path = path;
        // dir is derived from path here. The no-argument constructor leaves both fields null for
        // Room or the caller to fill.
        this.dir = FileExtUtils.getParentPath(path);
    }

    public BackupFile() {
    }

    @Override
    public @NonNull String toString() {
        return dir + " \u2588 " + (path != null ? FileExtUtils.getBaseName(path) : "null");
    }
}
