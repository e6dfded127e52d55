/*
 * Holds the progress and outcome of one file operation as a mutable bean: counters for bytes moved
 * and entries processed, start and completion dates, an error code with details, and the FileId of
 * the root result. Three constructors build it: a no-argument one that leaves every field at its
 * default, a full one that sets everything except rootResult, and a one-String one that ignores
 * its argument and fills fixed values. All fields are public, so the getters and setters are plain
 * accessors over that same state.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.io.ApiErrorCode;

import java.util.Date;

public class FileOpProgress {
    public long opId;
    public long bytesTransaction;
    public int numFileEntriesProcessed;
    public ApiErrorCode errorCode;
    public String errorDetails;
    public Date started;
    public Date completed;

    /**
     * FileId of the operation's root result; no constructor assigns it, only setRootResult does.
     */
    public FileId rootResult;

    /**
     * Ignores test; sets fixed counters and stamps both started and completed with the current
     * time, leaving errorCode, errorDetails and rootResult null.
     */
    public FileOpProgress(String test) {
        opId = 123456789L;
        bytesTransaction = 123456789L;
        numFileEntriesProcessed = 3;
        started = new Date();
        completed = new Date();
    }

    /**
     * Stores each argument reference as given, including the Date objects, and leaves rootResult
     * null.
     */
    public FileOpProgress(long opId, long bytesTransaction, int numFileEntriesProcessed, Date started, Date completed, ApiErrorCode errorCode, String errorDetails) {
        this.opId = opId;
        this.bytesTransaction = bytesTransaction;
        this.numFileEntriesProcessed = numFileEntriesProcessed;
        this.errorCode = errorCode;
        this.started = started;
        this.completed = completed;
        this.errorDetails = errorDetails;
    }

    public FileOpProgress() {
    }

    public long getBytesTransaction() {
        return bytesTransaction;
    }

    public Date getCompleted() {
        return completed;
    }

    public ApiErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public int getNumFileEntriesProcessed() {
        return numFileEntriesProcessed;
    }

    public long getOpId() {
        return opId;
    }

    public FileId getRootResult() {
        return rootResult;
    }

    public Date getStarted() {
        return started;
    }

    public void setBytesTransaction(long bytesTransaction) {
        this.bytesTransaction = bytesTransaction;
    }

    public void setCompleted(Date completed) {
        this.completed = completed;
    }

    public void setErrorCode(ApiErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    public void setNumFileEntriesProcessed(int numFileEntriesProcessed) {
        this.numFileEntriesProcessed = numFileEntriesProcessed;
    }

    public void setOpId(long opId) {
        this.opId = opId;
    }

    public void setRootResult(FileId rootResult) {
        this.rootResult = rootResult;
    }

    public void setStarted(Date started) {
        this.started = started;
    }

    @Override
    public String toString() {
        // Leaves rootResult out of the text.
        return "FileOpProgress{" +
                "opId=" + opId +
                ", bytesTransaction=" + bytesTransaction +
                ", numFileEntriesProcessed=" + numFileEntriesProcessed +
                ", errorCode=" + errorCode +
                ", errorDetails='" + errorDetails + '\'' +
                ", started=" + started +
                ", completed=" + completed +
                '}';
    }
}
