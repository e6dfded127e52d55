/*
 * Mutable description of one conversion job: where the source comes from, where the result goes,
 * the result's filename, the formats, an engine preference list and an output packaging flag. The
 * source is given by srcUrl, by srcId, or by neither with only srcFormat set; the destination is
 * dstParentId, or null when there is none. Builder's six static factories each fill one of these
 * combinations and leave the other source and destination fields null. Fields are public and also
 * reachable through getters and setters, with no checks on any value.
 */
package com.fenlerel.connect.common.fc;

import com.fenlerel.connect.common.files.FileId;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * File conversion request.
 */
public class FileConvertRequest {
    /**
     * Fixed identifier strings exposed as constants; no method of this class reads them.
     */
    public static final String JALBENEX = "jalbenex";
    public static final String CLOUDCONVERT = "ccv2";
    public static final String MCONVERT = "mconvert";

    public String srcUrl;
    public FileId srcId;
    public FileId dstParentId;
    public String dstFilename;
    public String dstFormat;
    public String srcFormat;
    public List<String> enginePrefs;
    /**
     * Defaults to true; neither constructor touches it, so only setSingleZipWhenMultiFiles or a
     * direct field write turns it off.
     */
    public boolean singleZipWhenMultiFiles = true;
    /**
     * Null unless set; neither constructor assigns it.
     */
    public Set<String> testFlags;

    public FileConvertRequest() {
    }

    /**
     * Stores every argument as the same reference, so a caller who later edits the passed
     * enginePrefs list changes this request too. srcFormat comes before dstFormat here, unlike the
     * field order; swapping them still compiles because both are String.
     */
    public FileConvertRequest(String srcUrl, FileId srcId, FileId dstParentId, String dstFilename, String srcFormat, String dstFormat, List<String> enginePrefs) {
        this.srcUrl = srcUrl;
        this.srcId = srcId;
        this.dstParentId = dstParentId;
        this.dstFilename = dstFilename;
        this.srcFormat = srcFormat;
        this.dstFormat = dstFormat;
        this.enginePrefs = enginePrefs;
    }

    public String getDstFilename() {
        return dstFilename;
    }

    public String getDstFormat() {
        return dstFormat;
    }

    public FileId getDstParentId() {
        return dstParentId;
    }

    public List<String> getEnginePrefs() {
        return enginePrefs;
    }

    public String getSrcFormat() {
        return srcFormat;
    }

    public FileId getSrcId() {
        return srcId;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public Set<String> getTestFlags() {
        return testFlags;
    }

    public boolean isSingleZipWhenMultiFiles() {
        return singleZipWhenMultiFiles;
    }

    public void setDstFilename(String dstFilename) {
        this.dstFilename = dstFilename;
    }

    public void setDstFormat(String dstFormat) {
        this.dstFormat = dstFormat;
    }

    public void setDstParentId(FileId dstParentId) {
        this.dstParentId = dstParentId;
    }

    /**
     * Unlike the other setters it returns this, so a Builder result can be adjusted in one
     * expression, e.g. Builder.srcUrlDstDownload(url, name, fmt).setEnginePrefs(prefs).
     */
    public FileConvertRequest setEnginePrefs(List<String> enginePrefs) {
        this.enginePrefs = enginePrefs;
        return this;
    }

    public void setSingleZipWhenMultiFiles(boolean singleZipWhenMultiFiles) {
        this.singleZipWhenMultiFiles = singleZipWhenMultiFiles;
    }

    public void setSrcFormat(String srcFormat) {
        this.srcFormat = srcFormat;
    }

    public void setSrcId(FileId srcId) {
        this.srcId = srcId;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public void setTestFlags(Set<String> testFlags) {
        this.testFlags = testFlags;
    }

    @Override
    public String toString() {
        // Leaves out srcFormat, dstFormat, singleZipWhenMultiFiles and testFlags, so two requests
        // that differ only there print the same.
        return "FileConvertRequest{" +
                "srcUrl='" + srcUrl + '\'' +
                ", srcId=" + srcId +
                ", dstParentId=" + dstParentId +
                ", dstFilename='" + dstFilename + '\'' +
                ", enginePrefs=" + enginePrefs +
                '}';
    }

    /**
     * Each factory passes a list from Collections.singletonList as enginePrefs, which is
     * immutable: add or set on it throws UnsupportedOperationException, so replace it through
     * setEnginePrefs instead of editing it.
     */
    public static class Builder {
        public static FileConvertRequest srcUploadDstDrive(String srcFormat, FileId dstParentId, String dstFilename, String dstFormat) {
            return new FileConvertRequest(null, null, dstParentId, dstFilename, srcFormat, null, Collections.singletonList(dstFormat));
        }

        public static FileConvertRequest srcUploadDstDownload(String srcFormat, String dstFilename, String dstFormat) {
            return new FileConvertRequest(null, null, null, dstFilename, srcFormat, null, Collections.singletonList(dstFormat));
        }

        public static FileConvertRequest srcUrlDstDrive(String srcUrl, FileId dstParentId, String dstFilename, String dstFormat) {
            return new FileConvertRequest(srcUrl, null, dstParentId, dstFilename, null, null, Collections.singletonList(dstFormat));
        }

        public static FileConvertRequest srcUrlDstDownload(String srcUrl, String dstFilename, String dstFormat) {
            return new FileConvertRequest(srcUrl, null, null, dstFilename, null, null, Collections.singletonList(dstFormat));
        }

        public static FileConvertRequest srcDriveDstDrive(FileId srcId, FileId dstParentId, String dstFilename, String dstFormat) {
            return new FileConvertRequest(null, srcId, dstParentId, dstFilename, null, null, Collections.singletonList(dstFormat));
        }

        public static FileConvertRequest srcDriveDstDownload(FileId srcId, String dstFilename, String dstFormat) {
            return new FileConvertRequest(null, srcId, null, dstFilename, null, null, Collections.singletonList(dstFormat));
        }
    }

}
