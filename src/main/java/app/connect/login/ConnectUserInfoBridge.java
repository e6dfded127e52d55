/*
 * Implements UserInfoHandle for one account by forwarding file operations to the Files service
 * from the account client's credentials. Each result is wrapped into a LoginTag by wrapResult.
 * Byte transfers (downloadFile, uploadFile and executeFileOperation) each use a fresh
 * StreamUploader. That uploader calls back into this bridge for stream creation, commit and URL
 * lookup. executeFileOperation either reuses a stream response already in the request or builds
 * and creates a new stream version, tells the request's callback, and then uploads and commits.
 * fileDelete tells the global listener before issuing the call.
 */
package app.connect.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.LoginManager2;
import app.login.LoginTag;
import app.login.files.StreamCallback;
import app.login.files.UserInfoHandle;

import b.a.d0.a.account.ConnectAccount;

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

public class ConnectUserInfoBridge extends ApiClientBase implements UserInfoHandle {

    public ConnectUserInfoBridge(ConnectAccount session) {
        super(session);
    }

    /**
     * The service is looked up again on every call, and each forwarding method below goes through
     * it.
     */
    public Files files() {
        return client.credentials.getService(Files.class);
    }

    @Override
    public LoginTag<FilesStorage> accountStorage() {
        return wrapResult(files().accountStorage());
    }

    @Override
    public InputStream downloadFile(FileId id, DataType dataType, String revision, StringBuilder outFilename) throws Throwable {
        // Each call gets a new uploader holding this bridge as its handle; outFilename is handed
        // to openStream unchanged.
        StreamUploader uploader = new StreamUploader(this);
        return uploader.openStream(id, dataType, revision, outFilename);
    }

    @Override
    public LoginTag<Void> clearBackup(@Nullable String revisionId) {
        return wrapResult(files().clearBackup(revisionId));
    }

    @Override
    public LoginTag<Long> copy(@Param("src") FileId srcId,
                @Param("dst") FileId dstId,
                @Param("strategy") Files.DeduplicateStrategy strategy) {
        return wrapResult(files().copy(srcId, dstId, strategy));
    }

    @Override
    public LoginTag<FileResult> copyNow(@Param("src") FileId src
            , @Param("dst") FileId dst
            , @Param("strategy") Files.DeduplicateStrategy strategy) {
        return wrapResult(files().copyNow(src, dst, strategy));
    }

    @Override
    public LoginTag<CopyNowAndSharedLink> copyNowAndShare(
            @Param("src") FileId src
            , @Param("dst") FileId dst
            , @Param("strategy") Files.DeduplicateStrategy strategy
            , @Param("share") @Nullable String sharedPermissions) {
        return wrapResult(files().copyNowAndShare(src, dst, strategy, sharedPermissions));
    }

    @Override
    public LoginTag<Details> details(@Param("id") FileId id) throws IOException {
        return wrapResult(files().details(id));
    }

    @Override
    public FileResult uploadFile(FileId targetId, String name, UploadEntry uploadEntry) throws Throwable {
        // A new uploader per call, which uses this bridge for its stream calls.
        StreamUploader su = new StreamUploader(this);
        return su.scThumbOnly(targetId, name, uploadEntry);
    }

    @Override
    public LoginTag<Boolean> fileDelete(FileId id, String revisionId) {
        // The static listener is copied to a local so the null check and the call see the same
        // object.
        LoginManager2.Listener listener = LoginManager2.listener;
        if (listener != null) {
            listener.onMessage("delete");
        }
        return wrapResult(files().fileDelete(id, revisionId));
    }

    @Override
    public LoginTag<FileResult> fileRenameWithResult(FileId id, String name) {
        return wrapResult(files().fileRenameWithResult(id, name));
    }

    @Override
    public LoginTag<FileResult> fileResult(@Param("id") FileId id) throws IOException {
        return wrapResult(files().fileResult(id));
    }

    @Override
    public LoginTag<FileResult> forceModified(FileId id, @Nullable Date date) {
        return wrapResult(files().forceModified(id, date));
    }

    @Override
    public FileResult executeFileOperation(FileRequest fr) throws Throwable {
        StreamUploader su = new StreamUploader(this);
        StreamCreateResponse scResp = fr.streamResponse;
        // A response already held by the request skips stream creation, so only the upload and
        // commit run.
        if (scResp == null) {

            su.log("building stream request", fr.name, fr.strategy, fr.revision);

            // The fourth argument is passed as null; content type comes from the upload entry, and
            // shared link and expiry come from the request.
            StreamCreateRequest scReq = StreamCreateRequest.forFile(
                    fr.targetId,
                    fr.name,
                    fr.uploadEntry.getContentType(),
                    null,
                    fr.sharedLink,
                    fr.expiry);

            // Without a sourceId the request keeps whatever id forFile gave it.
            if (fr.sourceId != null) {
                scReq.setId(fr.sourceId);
            }

            scReq.setRevision(fr.revision);

            // A length of zero or less is treated as unknown, and no file size is set.
            if (fr.uploadEntry.getLength() > 0) {
                scReq.setFileSize(fr.uploadEntry.getLength());
            }

            scReq.setStrategy(fr.strategy);
            // The request's overwrite flag is passed as the reset-sharing setting.
            scReq.setResetSharing(fr.overwrite);
            scReq.setRevsGen(true);
            scReq.setFileMetadata(fr.metadata);

            su.log("stream request ready", scReq);

            su.log("executing stream create");

            // The response is awaited here, so the callback and the upload below see the created
            // stream.
            scResp = su.handle.streamCreateVersion(scReq, fr.sessionId).await();

            su.log("stream create executed", scResp);

            StreamCallback callback = fr.callback;
            // Before any bytes are sent, the callback gets the stream id, the pending file id,
            // whether the head changed, and the public link.
            if (callback != null) {
                callback.onStreamUpdated(scResp.getId(), scResp.getPendingFileId(), scResp.isHeadChanged(), scResp.getPublicShareLink(), scResp);
            }
        }

        // Uploads the entry's bytes to the response's URL and then commits the stream.
        return su.uploadStream(scResp, fr.uploadEntry);
    }

    @Override
    public LoginTag<Pager<FileResult>> list(FileId id, ListOptions options) throws IOException {
        return wrapResult(files().list(id, options));
    }

    @Override
    public LoginTag<Pager<FileResult>> listRecursive(FileId id, ListOptions options) throws IOException {
        return wrapResult(files().listRecursive(id, options));
    }

    @Override
    public LoginTag<Pager<Revision>> listRevisions(@Param("id") FileId fileId, @Param("options") ListOptions options) throws IOException {
        return wrapResult(files().listRevisions(fileId, options));
    }

    @Override
    public LoginTag<Pager<FileResult>> listShared(ListOptions options) throws IOException {
        return wrapResult(files().listShared(options));
    }

    @Override
    public LoginTag<FileResult> mkdir(@Param("parent") FileId parent, @Param("name") String name) throws IOException {
        return wrapResult(files().mkdir(parent, name));
    }

    @Override
    public LoginTag<FileResult> moveTo(@Param("src") FileId src, @Param("dst") FileId dst, Files.DeduplicateStrategy strategy) {
        return wrapResult(files().moveTo(src, dst, strategy));
    }

    @Override
    public LoginTag<OfferBackupResponse> offerBackup(@NonNull OfferBackupRequest request) {
        return wrapResult(files().offerBackup(request));
    }

    @Override
    public LoginTag<FileOpProgress> progress(Long id) {
        return wrapResult(files().progress(id));
    }

    @Override
    public LoginTag<FileResult> restoreRevision(FileId id, String revisionId) {
        return wrapResult(files().restoreRevision(id, revisionId));
    }

    @Override
    public LoginTag<Pager<FileResult>> search(FileId id, FileFilter filter, ListOptions options) throws IOException {
        return wrapResult(files().search(id, filter, options));
    }

    @Override
    public LoginTag<String> sharePublicly(FileId id, boolean create) {
        return wrapResult(files().sharePublicly(id, create));
    }

    @Override
    public LoginTag<Void> shareToGroup(FileId id, Long groupId, String permissions) {
        return wrapResult(files().shareToGroup(id, groupId, permissions));
    }

    @Override
    public LoginTag<FileResult> streamCommit(@Param("id") FileId id, @Param("revision") String revision, @Param("stream-type") DataType dataType) {
        return wrapResult(files().streamCommit(id, revision, dataType));
    }

    @Override
    public LoginTag<StreamCreateResponse> streamCreate(@Param("request") StreamCreateRequest request) {
        return wrapResult(files().streamCreate(request));
    }

    @Override
    public LoginTag<StreamCreateResponse> streamCreateVersion(StreamCreateRequest request, String sessionId) {
        return wrapResult(files().streamCreateVersion(request, sessionId));
    }

    @Override
    public LoginTag<Void> streamUpdateStatus(FileId id, StreamStatus status) {
        return wrapResult(files().streamUpdateStatus(id, status));
    }

    @Override
    public LoginTag<Files.UrlAndRevision> urlAndRevision(@Param("id") FileId id, String revision, DataType dataType, @Param("expires") @Deprecated Date expires) throws Exception {
        // The expires argument is not forwarded; null is passed in its place.
        return wrapResult(files().urlAndRevision(id, revision, dataType, null));
    }

    @Override
    public LoginTag<Files.UrlAndRevision> urlAndRevisionAdvPretty(@Param("id") FileId id, String revision, DataType dataType, @Param("duration") Long expires) throws Exception {
        // Unlike urlAndRevision, this passes its duration on to urlAndRevisionAdv.
        return wrapResult(files().urlAndRevisionAdv(id, revision, dataType, expires));
    }
}
