package app.connect.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.LoginTag;
import app.login.files.FileOps;
import app.login.files.UserInfoHandle;

import b.a.d0.a.account.DefaultConnectUser;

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

/**
 * Serves the UserInfoHandle file operations over a freshly created DefaultConnectUser. Methods
 * take one of three paths. Several wrap a Files service result through wrapResult, giving an
 * ApiResultTask over a new call. Some hand the work to static FileOps helpers or to
 * StreamUploader, passing this instance along. The rest return null without contacting any
 * service, and filesApi looks the Files service up from client.credentials on each use.
 */
public class ConnectUserInfo extends ApiClientBase
        implements UserInfoHandle {
    /**
     * Each instance gets its own DefaultConnectUser, so sessions are not shared between instances.
     */
    public ConnectUserInfo() {
        super(new DefaultConnectUser());
    }

    /**
     * Returns null, so the caller gets no task to await or attach a callback to.
     */
    @Override
    public LoginTag<FilesStorage> accountStorage() {
        return null;
    }

    @Override
    public InputStream downloadFile(FileId uri, DataType kind, String mime, StringBuilder hash) throws Throwable {
        // Forwards uri, kind and hash to openStream with null as the third argument; mime is not
        // passed on, and any Throwable from opening the stream propagates.
        return new StreamUploader(this).openStream(uri, kind, null, hash);
    }

    @Override
    public LoginTag<Void> clearBackup(@Nullable String uri) {
        // Delegates to FileOps.getAccountFiles with this instance and the possibly null uri; the
        // task comes from that helper, not from wrapResult.
        return FileOps.getAccountFiles(this, uri);
    }

    @Override
    public LoginTag<Long> copy(FileId src, FileId dst, Files.DeduplicateStrategy strategy) {
        return null;
    }

    @Override
    public LoginTag<FileResult> copyNow(@Param("src") FileId src, @Param("dst") FileId dst, @Param("strategy") Files.DeduplicateStrategy strategy) {
        // Delegates to FileOps.copyFileWithStrategy. strategy is forwarded as the deduplicate
        // strategy.
        return FileOps.copyFileWithStrategy(this, src, dst, strategy);
    }

    /**
     * The share string is forwarded as the last argument even when it is null.
     */
    @Override
    public LoginTag<CopyNowAndSharedLink> copyNowAndShare(@Param("src") FileId src, @Param("dst") FileId dst, @Param("strategy") Files.DeduplicateStrategy strategy, @Param("share") @Nullable String result) {
        return wrapResult(filesApi().copyNowAndShare(src, dst, strategy, result));
    }

    /**
     * The method may declare IOException, but its body only looks up the service and builds the
     * task.
     */
    @Override
    public LoginTag<Details> details(FileId entryUri) throws IOException {
        return wrapResult(filesApi().details(entryUri));
    }

    /**
     * Returns null rather than a FileResult; data is never read here.
     */
    @Override
    public FileResult uploadFile(FileId uri, String mime, UploadEntry data) throws Throwable {
        return null;
    }

    @Override
    public LoginTag<Boolean> fileDelete(FileId uri, String mime) {
        // Delegates to FileOps.shareFile with uri and mime; the Boolean task comes from that
        // helper.
        return FileOps.shareFile(this, uri, mime);
    }

    @Override
    public LoginTag<FileResult> fileRenameWithResult(FileId uri, String newName) {
        return wrapResult(filesApi().fileRenameWithResult(uri, newName));
    }

    @Override
    public LoginTag<FileResult> fileResult(FileId uri) throws IOException {
        return wrapResult(filesApi().fileResult(uri));
    }

    @Override
    public LoginTag<FileResult> forceModified(FileId parent, @Nullable Date parentInModifed) {
        return wrapResult(filesApi().forceModified(parent, parentInModifed));
    }

    /**
     * Runs the request through FileOps.executeRequest, which receives this instance; any Throwable
     * it raises passes straight to the caller.
     */
    @Override
    public FileResult executeFileOperation(FileRequest request) throws Throwable {
        return FileOps.executeRequest(this, request);
    }

    /**
     * Looked up on every call with nothing cached, so each wrapped method fetches the service
     * again.
     */
    public Files filesApi() {
        return client.credentials.getService(Files.class);
    }

    @Override
    public LoginTag<Pager<FileResult>> list(FileId entryUri, ListOptions options) throws IOException {
        return wrapResult(filesApi().list(entryUri, options));
    }

    /**
     * Like the other null-returning methods below, this gives the caller no task; awaiting the
     * result without a null check fails with a NullPointerException.
     */
    @Override
    public LoginTag<Pager<FileResult>> listRecursive(FileId uri, ListOptions options) throws IOException {
        return null;
    }

    @Override
    public LoginTag<Pager<Revision>> listRevisions(FileId entryUri, ListOptions options) throws IOException {
        return wrapResult(filesApi().listRevisions(entryUri, options));
    }

    @Override
    public LoginTag<Pager<FileResult>> listShared(ListOptions options) throws IOException {
        return null;
    }

    @Override
    public LoginTag<FileResult> mkdir(FileId uri, String mime) throws IOException {
        return null;
    }

    @Override
    public LoginTag<FileResult> moveTo(FileId src, FileId dst, Files.DeduplicateStrategy result) {
        return null;
    }

    /**
     * Hands the request to FileOps.requestBackupOffer together with this instance.
     */
    @Override
    public LoginTag<OfferBackupResponse> offerBackup(@NonNull OfferBackupRequest request) {
        return FileOps.requestBackupOffer(this, request);
    }

    @Override
    public LoginTag<FileOpProgress> progress(Long groupId) {
        return null;
    }

    @Override
    public LoginTag<FileResult> restoreRevision(FileId uri, String revision) {
        return null;
    }

    @Override
    public LoginTag<Pager<FileResult>> search(FileId folder, FileFilter filter, ListOptions options) throws IOException {
        return wrapResult(filesApi().search(folder, filter, options));
    }

    @Override
    public LoginTag<String> sharePublicly(FileId uri, boolean canWrite) {
        return null;
    }

    @Override
    public LoginTag<Void> shareToGroup(FileId uri, Long groupId, String result) {
        return null;
    }

    @Override
    public LoginTag<FileResult> streamCommit(FileId uri, String mime, DataType kind) {
        return null;
    }

    @Override
    public LoginTag<StreamCreateResponse> streamCreate(StreamCreateRequest request) {
        return null;
    }

    @Override
    public LoginTag<StreamCreateResponse> streamCreateVersion(StreamCreateRequest request, String uri) {
        return null;
    }

    @Override
    public LoginTag<Void> streamUpdateStatus(FileId uri, StreamStatus result) {
        return null;
    }

    /**
     * The api Date parameter is not used: null is passed as the fourth argument to urlAndRevision.
     */
    @Override
    public LoginTag<Files.UrlAndRevision> urlAndRevision(FileId url, String file, DataType revision, @Deprecated Date api) throws Exception {
        return wrapResult(filesApi().urlAndRevision(url, file, revision, null));
    }

    @Override
    public LoginTag<Files.UrlAndRevision> urlAndRevisionAdvPretty(@Param("id") FileId id,
                                                                  String mime, DataType file, @Param("duration") Long revision) throws Exception {
        // mime holds the revision. The Long parameter goes through as the duration.
        return wrapResult(filesApi().urlAndRevisionAdv(id, mime, file, revision));
    }
}
