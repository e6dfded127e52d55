/*
 * Scans the configured backup folders for image, video and, in a test mode, text files, and
 * records each file in the backup database. It then asks the server, in batches, what to do with
 * the new or changed files and queues uploads for them. The caller must set folders, call
 * scanFolders, then call sendOfferAndUpload; when uploadsBlocked is set, it calls
 * BackupRepository.commitScan instead, as BackupCheckService does. The request filled during the
 * scan is the list the send phase reads. Both phases throw StopCheckNow when backup is switched
 * off, and the send phase also throws it when a blocking error appears.
 */
package com.fenlerel.fc_common.backup;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.fenlerel.android.ui.Debug;
import app.net.rpc.ApiCall;
import com.fenlerel.connect.common.files.OfferBackupRequest;
import com.fenlerel.connect.common.files.OfferBackupResponse;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.filters.ImageFilesFilter;
import com.fenlerel.libfilemng.filters.VideoFilesFilter;
import com.fenlerel.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadTaskParameters;

import app.ui.AppContext;
import hashing.FileHasher;
import install.InstallTimeProvider;
import testing.TestMode;

/**
 * Does file listing, hashing, database and network calls, so it is marked for a worker thread.
 */
@WorkerThread
public class BackupCheckLogic {
    /**
     * Null until the caller assigns it; scanFolders iterates it directly.
     */
    public List<BackupFolder> folders;
    public boolean includeImages;
    public boolean includeVideos;
    public boolean includeTextFiles;
    /**
     * Captured once at construction; when true the scan still updates the database but adds no
     * items to the request.
     */
    public boolean uploadsBlocked;
    /**
     * Collects one item per file to offer during the scan; sendOfferAndUpload splits it into
     * batches.
     */
    public OfferBackupRequest request;
    /**
     * Counts every directory entry seen across all folders, including subdirectories, and drives
     * the periodic enabled check.
     */
    public int scannedCount;

    public BackupCheckLogic() {
        BackupConfig config = BackupConfig.INSTANCE;
        includeImages = config.isImagesEnabled();
        includeVideos = config.isVideosEnabled();
        includeTextFiles = TestMode.isEnabled("baktxt");
        uploadsBlocked = BackupStatus.getBlockingError(true) != null;
        request = new OfferBackupRequest();
        scannedCount = 0;
    }

    public final void scanFolders() {
        // no earlier scan time is kept, so every folder and file passes this check
        long lastScan = -1;

        for (BackupFolder folder : folders) {
            File folderFile = new File(folder.path);
            if (folderFile.lastModified() < lastScan) {
                continue;
            }

            // Only the direct children of each folder are scanned; listFiles returns null for a
            // non-directory or an I/O error, and that folder is skipped.
            File[] files = folderFile.listFiles();
            if (files == null)
                continue;

            for (File f : files) {
                // stop when the backup gets turned off during the scan
                if (scannedCount % 50 == 0 && !BackupConfig.INSTANCE.isEnabled()) {
                    throw new StopCheckNow();
                }
                // Counted before the isFile test, and the check above runs before the increment,
                // so it fires on the 1st, 51st, 101st... entry of the whole scan, not per folder.
                scannedCount++;

                if (!f.isFile()) {
                    continue;
                }

                String ext = FileUtils.getExtension(f.getName());
                // A file passes if any enabled type accepts its extension; the text rule compares
                // exactly, so "a.TXT" does not match it.
                if (!((includeImages && ImageFilesFilter.INSTANCE.accepts(ext)) ||
                        (includeVideos && VideoFilesFilter.INSTANCE.accepts(ext)) ||
                        (includeTextFiles && ext.equals("txt")))) {
                    continue;
                }

                long lastModified = f.lastModified();
                if (lastModified < lastScan) {
                    continue;
                }

                long length = f.length();
                String absPath = f.getPath();

                BackupDao dao = BackupRepository.dao;
                // Three cases: an unknown path is hashed, saved and offered; an unchanged file is
                // offered only if it has no offer type; a changed file is rehashed and offered
                // again.
                BackupFileEntity entity = dao.get(absPath);
                if (entity == null) {
                    entity = new BackupFileEntity(absPath);
                    entity.lastModified = lastModified;
                    entity.size = length;
                    entity.hash = FileHasher.hash(entity.path);
                    dao.save(entity);
                } else if (entity.size == length && entity.lastModified == lastModified) {
                    // unchanged file: offer it only while no offer type is stored for it
                    if (entity.offerType != null) {
                        entity = null;
                    }
                } else {
                    // Size or time changed: the stored server verdict and ids are cleared, so the
                    // file goes back into the offer and a later unchanged scan offers it until a
                    // new verdict arrives.
                    entity.lastModified = lastModified;
                    entity.size = length;
                    entity.offerType = null;
                    entity.fileId = null;
                    entity.parentId = null;
                    entity.hash = FileHasher.hash(entity.path);
                    dao.save(entity);
                }

                // A null entity means the file is unchanged and already has an offer type.
                if (entity != null && !uploadsBlocked) {
                    OfferBackupRequest.Item item = new OfferBackupRequest.Item(entity.path, entity.hash);
                    request.getItems().add(item);
                }
            }
        }
    }

    /**
     * Sends the request in batches of CHUNK_SIZE items. Example: 45 items give the ranges [0,20),
     * [20,40) and [40,45), which makes three server calls. Enabled state and blocking errors are
     * checked before each batch, so a stop takes effect between batches.
     */
    public final void sendOfferAndUpload() {
        ArrayList<BackupFileEntity> toUpload = new ArrayList<>();

        final int CHUNK_SIZE = 20;
        for (int i = 0; i < request.getItems().size(); i += CHUNK_SIZE) {

            if (!BackupConfig.INSTANCE.isEnabled()) {
                throw new StopCheckNow();
            }
            if (BackupStatus.getBlockingError(true) != null) {
                throw new StopCheckNow();
            }

            // subList is a view over the full item list; the per-batch request carries only that
            // range.
            List<OfferBackupRequest.Item> chunk = request.getItems()
                    .subList(i, Math.min(i + CHUNK_SIZE, request.getItems().size()));
            OfferBackupRequest req = new OfferBackupRequest();
            req.setItems(chunk);

            // Reused across batches; it holds only the current batch's files.
            toUpload.clear();
            // If this throws ApiException, BackupCheckService logs it and ends the whole check, so
            // later batches are not sent.
            OfferBackupResponse offer = (OfferBackupResponse) ((ApiCall) (Object) AppContext.getConnect()
                    .getApi().offerBackup(req)).getResult();
            for (OfferBackupResponse.Item respItem : offer.getItems()) {
                BackupDao dao = BackupRepository.dao;
                // Response items are matched to database rows by local path; paths with no row are
                // neither saved nor uploaded.
                BackupFileEntity entity = dao.get(respItem.getLocalPath());
                if (entity != null) {
                    // The scan hashes every entity it saves, so an empty hash here breaks that
                    // rule.
                    Debug.assertTrue(!TextUtils.isEmpty(entity.hash));

                    // skip files whose hash differs from the one in the response
                    if (respItem.getHash() != null && Debug.reportIf(!respItem.getHash().equals(entity.hash))) {
                        entity = null;
                    } else {
                        // A stored non-null offer type makes the next scan skip this file while it
                        // stays unchanged.
                        entity.offerType = respItem.getType();
                        entity.fileId = respItem.getFileId();
                        entity.parentId = respItem.getParentId();
                        dao.save(entity);
                    }
                }

                // SAMEHASH verdicts are recorded but not uploaded; every other type is queued.
                if (entity != null && respItem.getType() != OfferBackupResponse.Type.SAMEHASH) {
                    toUpload.add(entity);
                }
            }

            if (!toUpload.isEmpty()) {
                // Only runs when this batch has at least one file to upload.
                BackupRepository.commitScan();

                for (BackupFileEntity f : toUpload) {
                    String localPath = f.path;

                    UploadTaskParameters params = new UploadTaskParameters();
                    params.b = UUID.randomUUID().toString();

                    UploadNotificationConfig config = new UploadNotificationConfig();
                    config.b.p = true;
                    config.d.p = true;
                    config.e.p = true;
                    config.g.p = true;

                    config.b.e = R.drawable.notification_icon;
                    config.d.e = R.drawable.notification_icon;
                    config.e.e = R.drawable.notification_icon;
                    config.g.e = R.drawable.notification_icon;

                    config.b.d = "";
                    config.d.d = "";
                    config.e.d = "";
                    config.g.d = "";
                    params.g = config;

                    // skip files that are already queued
                    ConcurrentMap<String, Boolean> backupQueue = UploadService.V;
                    // putIfAbsent returns the previous value, so a non-null result means this path
                    // is already in the queue.
                    if (backupQueue.putIfAbsent(localPath, Boolean.TRUE) != null) {
                        continue;
                    }

                    // The upload service receives the task parameters, the task class to run and
                    // the local path under "bakf.path", with the action "upload".
                    Intent intentUploadService = new Intent(AppContext.get(), UploadService.class);
                    intentUploadService.putExtra("taskParameters", params);
                    intentUploadService.putExtra("taskClass", BackupUploadTask.class.getName());

                    intentUploadService.putExtra("bakf.path", localPath);

                    intentUploadService.setAction("upload");
                    InstallTimeProvider.startService(intentUploadService);
                }
            }
        }
    }

    /**
     * Unchecked, so it leaves the nested loops directly; BackupCheckService catches it and ends
     * the check with no log.
     */
    public static class StopCheckNow extends RuntimeException {
    }
}
