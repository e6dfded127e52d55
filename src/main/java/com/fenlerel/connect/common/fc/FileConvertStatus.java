/*
 * Mutable snapshot of one conversion's progress and outcome: an id, a FileConvertStatusType state,
 * an optional FileConvertErrorType with details, start and finish times, the engine, and where
 * results can be found, as a URL for sending the source, per-file URLs or FileIds, or a single zip
 * URL or FileId. The ten-argument constructor fills the core fields, while the two-argument one
 * builds a completed error record. Zip fields, numResultFiles, supportedEngines and failovers are
 * left to setters or direct field writes.
 */
package com.fenlerel.connect.common.fc;

import com.fenlerel.connect.common.files.FileId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversion status.
 */
public class FileConvertStatus {
    /**
     * Starts as an empty list, not null, so callers can read or add to it without a null check
     * until setSupportedEngines(null) is called.
     */
    public List<String> supportedEngines = new ArrayList<>();

    public String id;
    public FileConvertStatusType status;
    public FileConvertErrorType error;
    public String errorDetails;
    public Date started;
    public Date finished;
    public String engine;

    public String uploadUrl;
    public List<String> downloadUrls;
    public List<FileId> fileIds;
    public String zipDownloadUrl;
    public FileId zipFileId;
    /**
     * Defaults to 0 and is set by no constructor; nothing here ties it to the sizes of
     * downloadUrls or fileIds, so callers must keep them in step.
     */
    public int numResultFiles;

    /**
     * Starts as an empty HashMap that neither constructor replaces.
     */
    public Map<String, String> failovers = new HashMap<>();

    public FileConvertStatus() {
    }

    /**
     * Lists are stored by reference, not copied. Parameter downloadUrl fills the downloadUrls
     * field; zipDownloadUrl, zipFileId and numResultFiles stay at their defaults.
     */
    public FileConvertStatus(String id, FileConvertStatusType status, FileConvertErrorType error, String errorDetails, Date started, Date finished, String uploadUrl, List<String> downloadUrl, List<FileId> fileIds, String engine) {
        this.id = id;
        this.status = status;
        this.error = error;
        this.errorDetails = errorDetails;
        this.started = started;
        this.finished = finished;
        this.uploadUrl = uploadUrl;
        this.downloadUrls = downloadUrl;
        this.fileIds = fileIds;
        this.engine = engine;
    }

    /**
     * Example: new FileConvertStatus(FileConvertErrorType.srcFileNotFound, "gone") yields status
     * error, error srcFileNotFound, errorDetails "gone", with id and engine null. started and
     * finished come from two separate new Date() calls, so they can differ by a millisecond.
     */
    public FileConvertStatus(FileConvertErrorType error, String errorDetails) {
        this(null, FileConvertStatusType.error, error, errorDetails, new Date(), new Date(), null, null, null, null);
    }

    public List<String> getDownloadUrls() {
        return downloadUrls;
    }

    public String getEngine() {
        return engine;
    }

    public FileConvertErrorType getError() {
        return error;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public Map<String, String> getFailovers() {
        return failovers;
    }

    public List<FileId> getFileIds() {
        return fileIds;
    }

    public Date getFinished() {
        return finished;
    }

    public String getId() {
        return id;
    }

    public int getNumResultFiles() {
        return numResultFiles;
    }

    public Date getStarted() {
        return started;
    }

    public FileConvertStatusType getStatus() {
        return status;
    }

    public List<String> getSupportedEngines() {
        return supportedEngines;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getZipDownloadUrl() {
        return zipDownloadUrl;
    }

    public FileId getZipFileId() {
        return zipFileId;
    }

    public void setDownloadUrls(List<String> downloadUrl) {
        this.downloadUrls = downloadUrl;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setError(FileConvertErrorType error) {
        this.error = error;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    /**
     * Accepts null, after which getFailovers returns null instead of the initial empty map.
     */
    public void setFailovers(Map<String, String> failovers) {
        this.failovers = failovers;
    }

    public void setFileIds(List<FileId> fileIds) {
        this.fileIds = fileIds;
    }

    public void setFinished(Date finished) {
        this.finished = finished;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumResultFiles(int numResultFiles) {
        this.numResultFiles = numResultFiles;
    }

    public void setStarted(Date started) {
        this.started = started;
    }

    public void setStatus(FileConvertStatusType status) {
        this.status = status;
    }

    public void setSupportedEngines(List<String> supportedEngines) {
        this.supportedEngines = supportedEngines;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setZipDownloadUrl(String zipDownloadUrl) {
        this.zipDownloadUrl = zipDownloadUrl;
    }

    public void setZipFileId(FileId zipFileId) {
        this.zipFileId = zipFileId;
    }

    @Override
    public String toString() {
        // Prints every field except supportedEngines.
        return "FileConvertStatus{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", error=" + error +
                ", errorDetails='" + errorDetails + '\'' +
                ", started=" + started +
                ", finished=" + finished +
                ", engine='" + engine + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", downloadUrls=" + downloadUrls +
                ", fileIds=" + fileIds +
                ", zipDownloadUrl='" + zipDownloadUrl + '\'' +
                ", zipFileId=" + zipFileId +
                ", numResultFiles=" + numResultFiles +
                ", failovers=" + failovers +
                '}';
    }
}
