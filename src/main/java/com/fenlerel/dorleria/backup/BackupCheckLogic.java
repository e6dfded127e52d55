/*
 * Scans the enabled backup directories for image, video and, if enabled, text files. It records
 * each file's size, modification time and MD5 in the backup database and collects files with no
 * stored server answer into an offer request. scanFiles must run first with dirs set, because
 * offerAndUpload only sends what scanFiles put into request. offerAndUpload sends the request in
 * batches of 20 and stores each server answer on the matching row. It then starts an upload
 * service task for every answered file not reported as SAMEHASH. Both methods throw StopCheckNow
 * to abort the whole check when backup is switched off; offerAndUpload also aborts when the backup
 * target becomes unavailable.
 */
package com.fenlerel.dorleria.backup;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.backup.db.BackupFile;
import app.backup.db.BackupManager;
import app.backup.db.BackupUploadTask;
import app.backup.db.EnabledDir;
import b.a.d0.a.account.RemoteConfig;
import app.files2.FileExtUtils;
import app.ui.dialog.DeviceSerialProvider;
import app.resources.strings.DrawableResources;
import app.util.AppUtils;
import app.resources2.BackupSettings;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.OfferBackupRequest;
import com.fenlerel.connect.common.files.OfferBackupResponse;
import com.fenlerel.libfilemng.filters.ImageFilesFilter;
import com.fenlerel.libfilemng.filters.VideoFilesFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadNotificationStatusConfig;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadTaskParameters;

/**
 * All settings fields are read once when the object is built, so later setting changes are seen
 * only through the explicit isBackUpOn and availability checks.
 */
@WorkerThread
public class BackupCheckLogic
{
    /**
     * Lower bound for both directory and file modification times; at -1 every non-negative
     * timestamp passes, so nothing is skipped by age.
     */
    public int minModified = -1;
    public boolean imagesEnabled = BackupSettings.INSTANCE.shouldBackUpImages();
    public boolean videosEnabled = BackupSettings.INSTANCE.shouldBackUpVideos();
    public boolean txtEnabled = RemoteConfig.getBoolean("baktxt");
    /**
     * When true, scanFiles still updates database rows but adds nothing to request.
     */
    public boolean uploadDisabled = !UriOps.getBackupOps().isAvailable(true);
    /**
     * Accumulates one item per file that needs a server answer; filled by scanFiles and consumed
     * by offerAndUpload.
     */
    public OfferBackupRequest request = new OfferBackupRequest();
    /**
     * Must be assigned before scanFiles, which iterates it without a null check.
     */
    public List<EnabledDir> dirs;
    /**
     * Counts every directory entry seen, non-files included, across all directories; it drives the
     * backup-on poll.
     */
    public int fileCounter = 0;

    public final void scanFiles()
    {
        for (EnabledDir dir : dirs)
        {
            File parent = new File(dir.path);
            // A directory not modified since minModified is skipped whole, without listing its
            // entries.
            if (parent.lastModified() < minModified)
                continue;

            File files[] = parent.listFiles();
            // listFiles returns null when the path is not a readable directory, so such entries
            // are skipped.
            if (files == null)
                continue;

            for (File localFile : files)
            {
                // The setting is polled before the counter increments, so it is checked on the
                // very first entry and then every 50 entries: at counter values 0, 50, 100 and so
                // on.
                if (fileCounter % 50 == 0)
                {
                    if (!BackupSettings.INSTANCE.isBackUpOn())
                    {
                        throw new StopCheckNow(); // stop now!
                    }
                }
                fileCounter++;

                if (!localFile.isFile())
                    continue;

                String name = localFile.getName();
                String extension = FileExtUtils.getExtension(name);

                if (!((imagesEnabled && ImageFilesFilter.INSTANCE.accepts(extension)) ||
                        (videosEnabled && VideoFilesFilter.INSTANCE.accepts(extension)) ||
                        (txtEnabled && extension.equals("txt"))))
                    continue; // unsupported file ext

                long mtime = localFile.lastModified();
                if (mtime < minModified)
                    continue; // recently modified files only

                long size = localFile.length();
                String path = localFile.getPath();

                // Three cases: no row gives a new row with a fresh MD5; a row whose size or mtime
                // differ has its server answer reset and is rehashed; an unchanged row that
                // already has an answer is not offered. An unchanged row that never got an answer
                // is offered again.
                BackupFile backupFile = BackupManager.dao.getByPath(path);
                if (backupFile == null)
                {
                    backupFile = new BackupFile(path);
                    backupFile.mtime = mtime;
                    backupFile.size = size;
                    backupFile.hash = DeviceSerialProvider.computeFileMd5(backupFile.path);

                    BackupManager.dao.insert(backupFile);
                }
                else if (backupFile.size != size || backupFile.mtime != mtime)
                {
                    backupFile.mtime = mtime;
                    backupFile.size = size;

                    // Clearing the response fields makes the row count as unanswered until
                    // offerAndUpload stores a new answer.
                    backupFile.respType = null;
                    backupFile.respFileId = null;
                    backupFile.respParentId = null;
                    backupFile.hash = DeviceSerialProvider.computeFileMd5(backupFile.path);

                    BackupManager.dao.insert(backupFile);
                }
                else if (backupFile.respType != null)
                {
                    backupFile = null; // already uploaded and not modified
                }

                // Items carry the path and hash, which offerAndUpload uses to find the row and
                // detect later changes.
                if (backupFile != null && !uploadDisabled)
                {
                    OfferBackupRequest.Item requestItem = new OfferBackupRequest.Item(backupFile.path, backupFile.hash);
                    request.getItems().add(requestItem);
                }
            }
        }
    }

    /**
     * Does nothing on an empty request. Each batch rechecks the backup setting and target
     * availability before its network call, so switching backup off stops the work between
     * batches, not within one.
     */
    public final void offerAndUpload()
    {
        ArrayList<BackupFile> toUpload = new ArrayList<>();

        for (int from = 0, to; from < request.getItems().size(); from = to)
        {
            if (!BackupSettings.INSTANCE.isBackUpOn())
            {
                throw new StopCheckNow(); // stop now!
            }

            if (!UriOps.getBackupOps().isAvailable(true))
            {
                throw new StopCheckNow(); // stop now!
            }

            // Example: 45 items are sent as [0,20), [20,40) and [40,45).
            to = Math.min(from + 20, request.getItems().size());
            List<OfferBackupRequest.Item> subList = request.getItems().subList(from, to);

            OfferBackupRequest _request = new OfferBackupRequest();
            _request.setItems(subList);

            toUpload.clear();

            // The batch is sent and awaited synchronously on this worker thread.
            OfferBackupResponse response = AppContext.getLogin().getApi().offerBackup(_request).await();
            for (OfferBackupResponse.Item item : response.getItems())
            {
                String fileId = item.getFileId() != null ? item.getFileId().getKey() : null;
                String parentId = item.getParentId() != null ? item.getParentId().getKey() : null;
                OfferBackupResponse.Type type = item.getType();
                String path = item.getLocalPath();

                // Rows are found by the local path echoed in the response; a path with no row is
                // neither stored nor uploaded.
                BackupFile backupFile = BackupManager.dao.getByPath(item.getLocalPath());
                if (backupFile != null)
                {
                    Debug.check(!TextUtils.isEmpty(backupFile.hash));

                    // A response hash that differs from the stored hash, as judged through
                    // Debug.checkFalse, means the file changed after the scan; the row is left
                    // untouched and the file is not uploaded.
                    if (item.getHash() != null && Debug.checkFalse(!item.getHash().equals(backupFile.hash)))
                    {
                        backupFile = null; // file modified
                    }
                    else
                    {
                        // Storing the answer lets scanFiles skip this row on later runs while its
                        // size and mtime stay the same.
                        backupFile.respType = item.getType();
                        backupFile.respFileId = item.getFileId();
                        backupFile.respParentId = item.getParentId();

                        BackupManager.dao.insert(backupFile);
                    }
                }

                // Only a SAMEHASH answer means no upload; every other type queues the file.
                if (backupFile != null && item.getType() != OfferBackupResponse.Type.SAMEHASH)
                {
                    toUpload.add(backupFile);
                }
            }

            if (!toUpload.isEmpty())
            {
                // The counter is refreshed once per batch, before that batch's uploads start.
                BackupManager.refreshCounter();

                for (BackupFile backupFile : toUpload)
                {
                    startUpload(backupFile.path);
                }
            }
        }
    }

    /**
     * Builds task parameters with a random id and a notification config, then starts the upload
     * service for the path unless an upload for it is already registered.
     */
    private void startUpload(String path)
    {
        UploadTaskParameters taskParameters = new UploadTaskParameters();
        taskParameters.U = UUID.randomUUID().toString();

        UploadNotificationConfig config = new UploadNotificationConfig();
        config.U.W = config.V.W = config.W.W = config.X.W = DrawableResources.notification_icon;
        config.U.V = config.V.V = config.W.V = config.X.V = "";
        config.U.a0 = config.V.a0 = config.W.a0 = config.X.a0 = true;
        taskParameters.X = config;

        // skip if an upload for this path is already registered
        if (UploadService.e0.putIfAbsent(path, Boolean.TRUE) != null)
        {
            // Returning here keeps the existing registration; the id and config built above are
            // discarded.
            return;
        }

        // The intent carries the parameters, the task class name and the path, with action upload.
        Intent intent = new Intent(AppContext.get(), UploadService.class);
        intent.putExtra("taskParameters", taskParameters);
        intent.putExtra("taskClass", BackupUploadTask.class.getName());

        intent.putExtra("bakf.path", path);
        intent.setAction("upload");
        AppUtils.startForegroundService(intent);
    }

    /**
     * Unchecked, so it can unwind from deep inside the scan loops; the service catches and ignores
     * it.
     */
    public static class StopCheckNow extends RuntimeException
    {
    }
}
