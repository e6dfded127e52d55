/*
 * Describes the file operations one account exposes, addressed by FileId.
 * LoginManager2.getLoginInfo returns an instance, and FileOps helpers take one as their first
 * argument. Listing and search calls return Pager<FileResult> pages shaped by ListOptions;
 * revision calls pair a FileId with a revision string; executeFileOperation takes a whole
 * FileRequest instead of separate arguments.
 */
package app.login.files;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.LoginTag;

import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.CopyNowAndSharedLink;
import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.files.FileFilter;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileOpProgress;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.FilesStorage;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.files.OfferBackupRequest;
import com.fenlerel.connect.common.files.OfferBackupResponse;
import com.fenlerel.connect.common.files.Pager;
import com.fenlerel.connect.common.files.Revision;
import com.fenlerel.connect.common.files.StreamCreateRequest;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.fenlerel.connect.common.files.StreamStatus;
import com.fenlerel.connect.common.files.io.UploadEntry;
import com.fenlerel.connect.common.io.Param;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Map;

/**
 * File operations for one account. Most return a LoginTag typed by result. downloadFile,
 * uploadFile and executeFileOperation return directly and may throw any Throwable.
 */
public interface UserInfoHandle {
    LoginTag<FileResult> streamCommit(@Param("id") FileId fileId, @Param("revision") String revision, @Param("stream-type") DataType dataType);

    LoginTag<Void> streamUpdateStatus(FileId fileId, StreamStatus streamStatus);

    LoginTag<StreamCreateResponse> streamCreateVersion(@Param("request") StreamCreateRequest request, @Param("session") String session);

    LoginTag<String> sharePublicly(FileId fileId, boolean share);

    /**
     * etag is a caller-supplied StringBuilder, letting the call pass a value back beside the
     * returned stream.
     */
    InputStream downloadFile(FileId fileId, DataType dataType, String exportFormat, StringBuilder etag) throws Throwable;

    FileResult uploadFile(FileId targetId, String revision, UploadEntry uploadEntry) throws Throwable;

    /**
     * Differs from urlAndRevisionAdvPretty only in taking a deprecated expires Date where that one
     * takes a Long duration.
     */
    LoginTag<Files.UrlAndRevision> urlAndRevision(@Param("id") FileId fileId, String revisionId, DataType dataType, @Deprecated @Param("expires") Date expire) throws Exception;

    LoginTag<Files.UrlAndRevision> urlAndRevisionAdvPretty(@Param("id") FileId fileId, String revisionId, DataType dataType, @Param("duration") Long duration) throws Exception;

    LoginTag<FileResult> fileRenameWithResult(FileId targetName, String target);

    LoginTag<Boolean> fileDelete(FileId src, String revision);

    LoginTag<FileResult> forceModified(@Param("id") FileId fileId, @Param("force-modified") @Nullable Date date);

    LoginTag<Details> details(@Param("id") FileId fileId) throws IOException;

    LoginTag<FileResult> fileResult(@Param("id") FileId fileId) throws IOException;

    /**
     * list and listRecursive share one signature; listShared takes only ListOptions, with no
     * folder id.
     */
    LoginTag<Pager<FileResult>> list(FileId fileId, ListOptions options) throws IOException;

    LoginTag<Pager<FileResult>> listRecursive(FileId fileId, ListOptions options) throws IOException;

    LoginTag<Pager<FileResult>> listShared(ListOptions options) throws IOException;

    LoginTag<Pager<Revision>> listRevisions(@Param("id") FileId fileId, @Param("options") ListOptions options) throws IOException;

    LoginTag<FileResult> mkdir(@Param("parent") FileId fileId, @Param("name") String name) throws IOException;

    LoginTag<Pager<FileResult>> search(FileId fileId, FileFilter fileFilter, ListOptions options) throws IOException;

    LoginTag<Void> shareToGroup(@Param("id") FileId fileId, @Param("group") Long groupId, @Param("access") String access);

    /**
     * copyNow, copyNowAndShare, moveTo and copy all take source, destination and a
     * DeduplicateStrategy, and differ in result type.
     */
    LoginTag<FileResult> copyNow(@Param("src") FileId src, @Param("dst") FileId dest, @Param("strategy") Files.DeduplicateStrategy strategy);

    LoginTag<CopyNowAndSharedLink> copyNowAndShare(@Param("src") FileId src, @Param("dst") FileId dest, @Param("strategy") Files.DeduplicateStrategy strategy, @Param("share") @Nullable String type);

    LoginTag<FileResult> moveTo(@Param("src") FileId src, @Param("dst") FileId dest, Files.DeduplicateStrategy strategy);

    /**
     * Returns a Long, the type progress takes as its operation id.
     */
    LoginTag<Long> copy(@Param("src") FileId src, @Param("dst") FileId dest, @Param("strategy") Files.DeduplicateStrategy strategy);

    /**
     * Takes all its inputs as one FileRequest; FileOps.executeRequest has the same shape plus a
     * handle.
     */
    FileResult executeFileOperation(FileRequest fileRequest) throws Throwable;

    LoginTag<StreamCreateResponse> streamCreate(@Param("request") StreamCreateRequest request);

    LoginTag<FileOpProgress> progress(Long operationId);

    /**
     * request must not be null, while clearBackup accepts a null revision.
     */
    LoginTag<OfferBackupResponse> offerBackup(@NonNull OfferBackupRequest request);

    LoginTag<Void> clearBackup(@Nullable String revision);

    LoginTag<FilesStorage> accountStorage();

    /**
     * listRevisions returns pages of Revision for the same kind of FileId this call restores from.
     */
    LoginTag<FileResult> restoreRevision(@Param("id") FileId fileId, @Param("revision") String revisionId);


    /**
     * Mutable parameter holder with public fields and only the default constructor, so unset
     * objects stay null and overwrite stays false. Its targetId, sourceId, overwrite, sessionId
     * and streamResponse fields match the arguments of StreamCallback.onStreamUpdated, the type of
     * its callback field.
     */
    class FileRequest {
        public FileId targetId;
        public FileId sourceId;

        public String name;
        public String revision;

        /**
         * Same DeduplicateStrategy type the copy and move calls take.
         */
        public Files.DeduplicateStrategy strategy;

        public UploadEntry uploadEntry;
        public StreamCallback callback;
        public StreamCreateResponse streamResponse;

        @Nullable
        public Date expiry;

        public boolean overwrite;

        @Nullable
        public Map<String, String> metadata;

        public String sharedLink;
        public String sessionId;

    }
}
