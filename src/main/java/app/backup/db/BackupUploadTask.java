/*
 * Uploads one file's backup record in the background. onPrepare reads the local path from the
 * intent. run loads the record by that path and uploads it, and its finally block always removes
 * the path from UploadService.e0 and updates the backup card. uploadFile stops early if the file's
 * folder is no longer enabled or backup ops disallow it. Otherwise it branches on respType:
 * NOTFOUND uploads a new file under respParentId, and DIFFHASH uploads a new version of
 * respFileId. Success marks the record SAMEHASH. Any exception resets the record and is rethrown,
 * so onError stores a mapped error.
 */
package app.backup.db;

import android.content.Intent;
import android.net.Uri;

import app.about.BackupErrorMapper;
import app.accounts.cache.FileIdUtils;
import app.fileitems.FileEntry;
import app.util.MimeUtils;
import app.cloud.DorleRiaFileOps;
import app.files2.FileExtUtils;
import app.login.files.UserInfoHandle;
import app.resources2.BackupSettings;
import app.resources2.UriOps;
import app.resources5.BaseUploadTask;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.OfferBackupResponse;
import com.fenlerel.connect.common.files.io.UploadEntry;
import com.fenlerel.office.jalbeVex.accounts.DorleRiaAccount;
import com.fenlerel.updatemanager.DirUpdateManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import net.gotev.uploadservice.UploadService;

public class BackupUploadTask extends BaseUploadTask {

    public String path;

    @Override
    public void onError(Exception ex) {
        // The mapped error is stored first, then the card update is sent, then the base class
        // handles the error.
        app.about.BackupManager.lastError = BackupErrorMapper.mapBackupError(ex);

        DirUpdateManager.sendUpdate(FileEntry.BACKUP_CARD_URI);

        super.onError(ex);
    }

    @Override
    public void onPrepare(UploadService service, Intent intent) throws IOException {
        super.onPrepare(service, intent);
        // run depends on path, so onPrepare must run first.
        path = intent.getStringExtra("bakf.path");
    }

    @Override
    public void run() throws Exception {
        try {
            BackupFile backupFile = ((BackupDaoImpl) BackupManager.dao).getByPath(path);
            if (Debug.checkFalseWith(backupFile == null, path)) {
                throw new IllegalStateException();
            }
            uploadFile(backupFile);
            onSuccess();
        } finally {
            // This runs on both success and failure, so the path always leaves e0.
            UploadService.e0.remove(path);
            DirUpdateManager.sendUpdate(FileEntry.BACKUP_CARD_URI);
        }
    }

    public final void uploadFile(BackupFile backupFile) throws Exception {
        BackupSettings settings = BackupSettings.INSTANCE;
        // The parent folder comes from java.io.File and is checked against the settings while
        // holding the settings lock.
        String parentPath = new File(backupFile.path).getParent();
        boolean enabled;
        synchronized (settings) {
            enabled = settings.backupConfig.isDirEnabled(parentPath);
        }
        // An early return leaves the record unchanged, and run still calls onSuccess.
        if (!enabled) {
            return;
        }
        if (!UriOps.getBackupOps().checkAllowed(true)) {
            return;
        }

        try {
            showNotification(params.notificationConfig.progress);

            // Any other respType, including null or SAMEHASH, hits the assertion and throws, and
            // the catch block below turns that into resetFile.
            if (backupFile.respType == OfferBackupResponse.Type.NOTFOUND) {
                uploadNewFile(backupFile);
            } else if (backupFile.respType == OfferBackupResponse.Type.DIFFHASH) {
                uploadNewVersion(backupFile);
            } else {
                Debug.failAssertWith(backupFile.path + " " + backupFile.respType);
                throw new IllegalStateException();
            }

            // The record becomes SAMEHASH and the done count goes up by one.
            BackupManager.markSameHash(backupFile);
        } catch (Exception e) {
            // resetFile clears the response fields only if the stored mtime and size still match.
            // The exception is rethrown so run skips onSuccess.
            BackupManager.resetFile(backupFile);
            throw e;
        }

    }

    public final void uploadNewFile(BackupFile backupFile) throws Exception {
        // If the check stops here, nothing is uploaded, but uploadFile still marks the record
        // SAMEHASH.
        if (Debug.checkFalse(backupFile.respParentId == null))
            return;

        String account = AppContext.getLogin().getUserId();
        DorleRiaAccount cloudAccount = DorleRiaAccount.create(account);
        DorleRiaFileOps ops = new DorleRiaFileOps(cloudAccount);

        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("localPath", backupFile.path);

        File file = new File(backupFile.path);

        String mimeType = MimeUtils.getMimeTypeOrDefault(FileExtUtils.getExtension(backupFile.path));
        // The destination URI is built from the account, the parent folder key from the service,
        // and the local file name.
        Uri dstUri = FileIdUtils.toUri(new FileId(account, backupFile.respParentId.getKey(), new FileId(account, null), file.getName()));

        try (InputStream stream = new FileInputStream(file)) {
            UserInfoHandle.FileRequest request = new UserInfoHandle.FileRequest();
            request.name = file.getName();
            // The upload length comes from the recorded size, not from the file on disk.
            request.uploadEntry = new UploadEntry(mimeType, stream, backupFile.size);
            request.expiry = new Date(backupFile.mtime);
            request.metadata = metadata;
            // The duplicate strategy is passed for a new file's upload.
            request.strategy = Files.DeduplicateStrategy.duplicate;
            ops.uploadEntry(request, dstUri);
        }
    }

    public final void uploadNewVersion(BackupFile backupFile) throws Exception {
        if (Debug.checkFalse(backupFile.respFileId == null))
            return;

        DorleRiaAccount cloudAccount = DorleRiaAccount.create(AppContext.getLogin().getUserId());
        DorleRiaFileOps ops = new DorleRiaFileOps(cloudAccount);

        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("localPath", backupFile.path);

        try (InputStream stream = new FileInputStream(backupFile.path)) {
            UserInfoHandle.FileRequest request = new UserInfoHandle.FileRequest();
            // A new version sends no mime type, no name and no destination URI. sourceId names the
            // existing file, and every call gets a fresh random session id.
            request.uploadEntry = new UploadEntry(null, stream, backupFile.size);
            request.sourceId = backupFile.respFileId;
            request.expiry = new Date(backupFile.mtime);
            request.metadata = metadata;
            request.sessionId = UUID.randomUUID().toString();
            ops.uploadEntry(request, null);
        }
    }

}
