/*
 * Declares the file synchronisation command group and the request beans its commands take. It has
 * fourteen commands, every one requiring user authorisation. They copy files, create files by
 * stream or from inline content, list, inspect, make directories, delete, rename, restore
 * revisions, move and fetch URLs. Every command except getWriteOpsCount wraps its payload in
 * FileSyncResult. Requests that target an existing entry (copy and move sources, delete, rename,
 * restore, URL lookup) name it with SyncFileId, so they carry the write-operation timestamp the
 * client last saw. Stream create and commit hold that timestamp in a separate field, and mkdir and
 * quickFile carry none. Most beans also have a String constructor that fills some fields and
 * leaves the rest null.
 */
package com.fenlerel.connect.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.FileResultLite;
import com.fenlerel.connect.common.files.FileSyncResult;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.files.Pager;
import com.fenlerel.connect.common.files.ResolveConflicts;
import com.fenlerel.connect.common.files.StreamCreateRequest;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.Result;
import com.fenlerel.connect.common.io.Server;
import com.fenlerel.connect.common.io.Tag;
import com.fenlerel.connect.common.io.Transactionless;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Path("files-sync")
@Server(resource = "/api", value = Server.Type.connect)
public interface FilesSync {

    /**
     * The copy source is a SyncFileId, but the destination is a plain FileId plus a separate name.
     * Only the source is checked against a write timestamp.
     */
    @Command("copy-file")
    @Authorisation(Authorisation.Type.user)
    @Description("Copy files based on CopyRequest object passed.")
    @Tag("4")
    @Result("Returns FileSyncResult containing FileResult object and write operations count (writeOpsCount).")
    @NonNull
    FileSyncResult<FileResult> copyFile(@NonNull @Param("copy-request") @Example("") CopyRequest copyRequest);

    /**
     * Takes StreamCreateSyncRequest, which adds a session and an expected write timestamp to
     * StreamCreateRequest. Use StreamCreateSyncRequest.of to lift an existing StreamCreateRequest
     * into it.
     */
    @Command("stream-create")
    @Authorisation(Authorisation.Type.user)
    @Example("")
    @Tag("1")
    @NonNull
    FileSyncResult<StreamCreateResponse> streamCreate(@NonNull @Param("stream-create-request") @Example("") StreamCreateSyncRequest request);

    /**
     * Commit names the entry by plain FileId and carries the revision and data type. Its expected
     * timestamp sits on the request itself rather than in a SyncFileId.
     */
    @Command("stream-commit")
    @Authorisation(Authorisation.Type.user)
    @Example("")
    @Tag("1")
    @NonNull
    FileSyncResult<FileResult> streamCommit(@NonNull @Param("stream-commit-request") @Example("") StreamCommitRequest commitRequest);

    /**
     * Creates a file in one call from base64 text held in the request. It has no description,
     * example or tag annotations on the method.
     */
    @Command("quick-file")
    @Authorisation(Authorisation.Type.user)
    @NonNull
    FileSyncResult<FileResult> quickFile(@NonNull @Param("quick-file-request") @Example("") QuickFileRequest request);

    /**
     * Options are nullable here. The page holds FileResultLite entries, unlike listRecursive,
     * which pages full FileResult objects.
     */
    @Command("list-all")
    @Authorisation(Authorisation.Type.user)
    @Example("")
    @Tag("4")
    @NonNull
    FileSyncResult<Pager<FileResultLite>> listAll(@Nullable @Param("options") @Example("") ListOptions options);

    /**
     * The root directory is required and the options are optional. The result pages full
     * FileResult objects.
     */
    @Command("list-recursive")
    @Authorisation(Authorisation.Type.user)
    @Example("")
    @Tag("4")
    @NonNull
    FileSyncResult<Pager<FileResult>> listRecursive(@NonNull @Param("root") @Example("") FileId root, @Nullable @Param("options") @Example("") ListOptions options);

    @Command("multi-details")
    @Authorisation(Authorisation.Type.user)
    @Tag("4")
    @Example("")
    @Transactionless
    @NonNull
    FileSyncResult<List<Details>> details(@NonNull @Param("ids") @Example("") List<FileId> fileIds);

    @Command("mkdir")
    @Description({"Create new directory inside 'parent' directory",
            "Parent id is represented by the account ID and parent directory key",
            "Parent id might be 'root' - root is represented by the account ID and null (or empty) parent directory key",
            "Name of the directory should end with '/', otherwise an error will be thrown",
            "Returns FileResult object containing the key of the new directory wrapped in FileSyncResult"})
    @NonNull
    @Tag("4")
    @Authorisation(Authorisation.Type.user)
    @Result("Returns FileSyncResult containing FileResult object and write operations count (writeOpsCount).")
    FileSyncResult<FileResult> mkdir(@NonNull @Param("mkdir-request") @Example("") MkDirRequest mkDirRequest);

    /**
     * The SyncFileId inside the request carries the expected timestamp of the entry being deleted.
     * The boolean in the result reports whether deletion happened.
     */
    @Command("delete")
    @Authorisation(Authorisation.Type.user)
    @Description("Delete file described in FileDeleteRequest.")
    @Tag("4")
    @Result("Returns FileSyncResult containing boolean value if the file is deleted and write operations count (writeOpsCount).")
    @NonNull
    FileSyncResult<Boolean> fileDelete(@NonNull @Param("file-delete-request") @Example("") FileDeleteRequest param);

    @Command("url-and-revision-adv")
    @Authorisation(Authorisation.Type.user)
    @Example("")
    @Tag("4")
    @Transactionless
    @NonNull
    FileSyncResult<Files.UrlAndRevision> urlAndRevisionAdv(@NonNull @Param("url-request") @Example("") UrlRequest urlRequest);

    /**
     * Only the new name changes here; moving to another directory goes through moveTo instead.
     */
    @Command("rename")
    @Authorisation(Authorisation.Type.user)
    @Example("")
    @Tag("4")
    @NonNull
    FileSyncResult<FileResult> fileRename(@NonNull @Param("file-rename-request") @Example("") FileRenameRequest request);

    /**
     * The target entry and the revision to bring back both travel in RestoreRevisionRequest.
     */
    @Command("restore-revision")
    @Authorisation(Authorisation.Type.user)
    @Example("")
    @Tag("4")
    @NonNull
    FileSyncResult<FileResult> restoreRevision(@NonNull @Param("restore-request") @Example("") RestoreRevisionRequest request);

    /**
     * Like copyFile, but the strategy is the nullable Files.DeduplicateStrategy rather than the
     * required ResolveConflicts, and there is no separate destination name.
     */
    @Command("move-to")
    @Authorisation(Authorisation.Type.user)
    @Example("")
    @Tag("4")
    @NonNull
    FileSyncResult<FileResult> moveTo(@NonNull @Param("move-to-request") @Example("") MoveToRequest request);

    @Command("write-ops-count")
    @Authorisation(Authorisation.Type.user)
    @Example("")
    @Transactionless
    @NonNull
    Integer getWriteOpsCount();

    @Description("Wrapper class of FileId holding expected write operation timestamp (expectedWriteOpTimestamp) " +
            "that is passed by the client api calls showing when write operation occurred." +
            " In case this value does not match the corresponding FileEntry write operation timestamp the client should get the latest by calling FilesSync.details API method")
    @Example("")
    class SyncFileId extends FileId implements Serializable {

        /**
         * Public, so serialized forms depend on this exact value. Changing it makes previously
         * serialized SyncFileId data fail to deserialize.
         */
        public static final long serialVersionUID = 215601721928434239L;

        /**
         * Stays null after the no-arg constructor; only the String constructor stamps it
         * automatically.
         */
        public Long expectedWriteOpTimestamp;

        public SyncFileId() {
        }

        /**
         * Passes the string to FileId and stamps the current time as the expected write timestamp.
         * A request built this way claims the entry was last written "now".
         */
        public SyncFileId(String auth) {
            super(auth);
            expectedWriteOpTimestamp = System.currentTimeMillis();
        }

        /**
         * Goes through the setter so that any override of setExpectedWriteOpTimestamp also runs
         * during construction.
         */
        public SyncFileId(String account, String key, FileId parent, String name, Long expectedWriteOpTimestamp) {
            super(account, key, parent, name);
            setExpectedWriteOpTimestamp(expectedWriteOpTimestamp);
        }

        /**
         * Returns null for a null input instead of throwing. Otherwise it builds a new SyncFileId
         * from the account, key, parent and name getters. For example, of(id, 42L) yields the same
         * four values with a timestamp of 42.
         */
        public static SyncFileId of(FileId fileId, Long expectedWriteOpTimestamp) {
            return fileId == null ? null : new SyncFileId(fileId.getAccount(), fileId.getKey(), fileId.getParent(), fileId.getName(), expectedWriteOpTimestamp);
        }

        public Long getExpectedWriteOpTimestamp() {
            return expectedWriteOpTimestamp;
        }

        public void setExpectedWriteOpTimestamp(Long expectedWriteOpTimestamp) {
            this.expectedWriteOpTimestamp = expectedWriteOpTimestamp;
        }
    }

    @Description("Used for copy operations. Copy from src SyncFileId object to dst FileId object using passed strategy.")
    class CopyRequest {
        @NonNull
        public SyncFileId src;
        @NonNull
        public FileId dst;
        @NonNull
        public String dstName;
        @NonNull
        public ResolveConflicts strategy;

        public CopyRequest() {
        }

        public CopyRequest(String auth) {
            this.src = new SyncFileId(auth);
            this.dst = new FileId(auth);
        }

        @NonNull
        public FileId getDst() {
            return dst;
        }

        @NonNull
        public String getDstName() {
            return dstName;
        }

        @NonNull
        public SyncFileId getSrc() {
            return src;
        }

        @NonNull
        public ResolveConflicts getStrategy() {
            return strategy;
        }

        public void setDst(@NonNull FileId dst) {
            this.dst = dst;
        }

        public void setDstName(@NonNull String dstName) {
            this.dstName = dstName;
        }

        public void setSrc(@NonNull SyncFileId src) {
            this.src = src;
        }

        public void setStrategy(@NonNull ResolveConflicts strategy) {
            this.strategy = strategy;
        }
    }

    @Description("File delete request containing SyncFileId with the expected write operation timestamp that should be deleted. Revision param is not used now.")
    @Example("")
    class FileDeleteRequest {
        @NonNull
        public SyncFileId id;

        @Nullable
        public String revision;

        public FileDeleteRequest() {
        }

        /**
         * Builds a SyncFileId stamped with the current time and a random UUID revision.
         */
        public FileDeleteRequest(String auth) {
            id = new SyncFileId(auth);
            revision = UUID.randomUUID().toString();
        }

        @NonNull
        public SyncFileId getId() {
            return id;
        }

        @Nullable
        public String getRevision() {
            return revision;
        }

        public void setId(@NonNull SyncFileId id) {
            this.id = id;
        }

        public void setRevision(@Nullable String revision) {
            this.revision = revision;
        }
    }

    @Description("MkDir request holding parent id (pid) which is FileId,  the name of the newly created directory and strategy (Files.DeduplicateStrategy)")
    @Example("")
    class MkDirRequest {
        @NonNull
        public FileId pid;
        @NonNull
        public String name;
        @Nullable
        public Files.DeduplicateStrategy strategy;
        /**
         * Carries no nullability annotation, unlike the other fields. It is null unless
         * setMetadata is called.
         */
        public Map<String, String> metadata;

        public MkDirRequest() {
        }

        /**
         * Uses the one string both as the FileId argument for the parent and as the directory
         * name. strategy and metadata stay null.
         */
        public MkDirRequest(String auth) {
            pid = new FileId(auth);
            this.name = auth;
        }

        public Map<String, String> getMetadata() {
            return metadata;
        }

        @NonNull
        public String getName() {
            return name;
        }

        @NonNull
        public FileId getPid() {
            return pid;
        }

        @Nullable
        public Files.DeduplicateStrategy getStrategy() {
            return strategy;
        }

        public void setMetadata(Map<String, String> metadata) {
            this.metadata = metadata;
        }

        public void setName(@NonNull String name) {
            this.name = name;
        }

        public void setPid(@NonNull FileId pid) {
            this.pid = pid;
        }

        public void setStrategy(@Nullable Files.DeduplicateStrategy strategy) {
            this.strategy = strategy;
        }
    }

    class UrlRequest {

        @NonNull
        public SyncFileId id;

        @NonNull
        public DataType type;

        @NonNull
        public String revision;

        /**
         * A boxed Long that is null until setDuration is called. Reading it into a long before
         * then throws NullPointerException.
         */
        @NonNull
        public Long duration;

        @NonNull
        public Long getDuration() {
            return duration;
        }

        @NonNull
        public SyncFileId getId() {
            return id;
        }

        @NonNull
        public String getRevision() {
            return revision;
        }

        @NonNull
        public DataType getType() {
            return type;
        }

        public void setDuration(@NonNull Long duration) {
            this.duration = duration;
        }

        public void setId(@NonNull SyncFileId id) {
            this.id = id;
        }

        public void setRevision(@NonNull String revision) {
            this.revision = revision;
        }

        public void setType(@NonNull DataType type) {
            this.type = type;
        }
    }

    @Description("File rename request containing SyncFileId object of the file/dir to rename, the newname String param and strategy for the operation (fail, override, duplicate).")
    class FileRenameRequest {
        @NonNull
        public SyncFileId id;

        @NonNull
        public String newname;

        @Nullable
        public Files.DeduplicateStrategy strategy;

        public FileRenameRequest() {
        }

        /**
         * Puts the same string into the SyncFileId and the new name. strategy stays null.
         */
        public FileRenameRequest(String auth) {
            id = new SyncFileId(auth);
            this.newname = auth;
        }

        @NonNull
        public SyncFileId getId() {
            return id;
        }

        @NonNull
        public String getNewname() {
            return newname;
        }

        @Nullable
        public Files.DeduplicateStrategy getStrategy() {
            return strategy;
        }

        public void setId(@NonNull SyncFileId id) {
            this.id = id;
        }

        public void setNewname(@NonNull String newname) {
            this.newname = newname;
        }

        public void setStrategy(@Nullable Files.DeduplicateStrategy strategy) {
            this.strategy = strategy;
        }
    }

    /**
     * Commit request that names the entry by plain FileId. It keeps the expected write timestamp
     * beside it, unlike the requests that fold the timestamp into SyncFileId.
     */
    class StreamCommitRequest {
        @NonNull
        public FileId entryId;
        /**
         * Not annotated either way and not set by either constructor, so it is null unless
         * setExpectedWriteOpTimestamp is called.
         */
        public Long expectedWriteOpTimestamp;

        @NonNull
        public String revision;

        @NonNull
        public DataType type;

        public StreamCommitRequest() {
        }

        /**
         * Sets the entry id and a random UUID revision. The type and the timestamp are left null.
         */
        public StreamCommitRequest(String auth) {
            entryId = new FileId(auth);
            revision = UUID.randomUUID().toString();
        }

        @NonNull
        public FileId getEntryId() {
            return entryId;
        }

        public Long getExpectedWriteOpTimestamp() {
            return expectedWriteOpTimestamp;
        }

        @NonNull
        public String getRevision() {
            return revision;
        }

        @NonNull
        public DataType getType() {
            return type;
        }

        public void setEntryId(@NonNull FileId entryId) {
            this.entryId = entryId;
        }

        public void setExpectedWriteOpTimestamp(Long expectedWriteOpTimestamp) {
            this.expectedWriteOpTimestamp = expectedWriteOpTimestamp;
        }

        public void setRevision(@NonNull String revision) {
            this.revision = revision;
        }

        public void setType(@NonNull DataType type) {
            this.type = type;
        }
    }

    class RestoreRevisionRequest {

        @NonNull
        public SyncFileId id;

        @NonNull
        public String revision;

        public RestoreRevisionRequest() {
        }

        /**
         * Builds a SyncFileId stamped with the current time and a random UUID revision.
         */
        public RestoreRevisionRequest(String auth) {
            id = new SyncFileId(auth);
            revision = UUID.randomUUID().toString();
        }

        @NonNull
        public SyncFileId getId() {
            return id;
        }

        // The revision id.

        @NonNull
        public String getRevision() {
            return revision;
        }

        public void setId(@NonNull SyncFileId id) {
            this.id = id;
        }

        public void setRevision(@NonNull String revision) {
            this.revision = revision;
        }
    }

    /**
     * Extends StreamCreateRequest with the two fields that streamCreate needs for synchronisation:
     * the expected write timestamp and a session string.
     */
    class StreamCreateSyncRequest extends StreamCreateRequest {

        public Long expectedWriteOpTimestamp;

        /**
         * Nullable, and left null by the no-arg constructor. The name constructor fills it with a
         * random UUID.
         */
        @Nullable
        public String session;

        public StreamCreateSyncRequest() {
        }

        /**
         * Hands the name to StreamCreateRequest and starts a random UUID session. The expected
         * timestamp stays null.
         */
        public StreamCreateSyncRequest(String name) {
            super(name);
            session = UUID.randomUUID().toString();
        }

        /**
         * Starts from the no-arg constructor, so nothing is inherited from the source except
         * through the thirteen setter calls below. A property added to StreamCreateRequest reaches
         * the new object only if a line is added here. A null streamCreateRequest throws
         * NullPointerException at the first getter.
         */
        public static StreamCreateSyncRequest of(StreamCreateRequest streamCreateRequest, String session, Long expectedWriteOpTimestamp) {
            StreamCreateSyncRequest streamCreateSyncRequest = new StreamCreateSyncRequest();
            streamCreateSyncRequest.setType(streamCreateRequest.getType());
            streamCreateSyncRequest.setId(streamCreateRequest.getId());
            streamCreateSyncRequest.setRevision(streamCreateRequest.getRevision());
            streamCreateSyncRequest.setParent(streamCreateRequest.getParent());
            streamCreateSyncRequest.setName(streamCreateRequest.getName());
            streamCreateSyncRequest.setDescription(streamCreateRequest.getDescription());
            streamCreateSyncRequest.setContentType(streamCreateRequest.getContentType());
            streamCreateSyncRequest.setAllowIdxRename(streamCreateRequest.isAllowIdxRename());
            streamCreateSyncRequest.setStrategy(streamCreateRequest.getStrategy());
            streamCreateSyncRequest.setResetSharing(streamCreateRequest.isResetSharing());
            streamCreateSyncRequest.setRevsGen(streamCreateRequest.getRevsGen());
            streamCreateSyncRequest.setPublicShareAccess(streamCreateRequest.getPublicShareAccess());
            streamCreateSyncRequest.setFileSize(streamCreateRequest.getFileSize());

            // Applied after the copy, so the session and timestamp come only from the arguments.
            // Either may be null.
            streamCreateSyncRequest.setSession(session);
            streamCreateSyncRequest.setExpectedWriteOpTimestamp(expectedWriteOpTimestamp);
            return streamCreateSyncRequest;
        }

        public Long getExpectedWriteOpTimestamp() {
            return expectedWriteOpTimestamp;
        }

        @Nullable
        public String getSession() {
            return session;
        }

        public void setExpectedWriteOpTimestamp(Long expectedWriteOpTimestamp) {
            this.expectedWriteOpTimestamp = expectedWriteOpTimestamp;
        }

        public void setSession(@Nullable String session) {
            this.session = session;
        }
    }

    /**
     * Request for quickFile, which sends the whole file inline as base64 text with its content
     * type instead of streaming it. The parent is the only nullable field.
     */
    class QuickFileRequest {
        @Nullable
        public FileId parent;

        @NonNull
        public String name;

        @NonNull
        public String contentType;

        @NonNull
        public String base64content;

        public QuickFileRequest() {
        }

        /**
         * Uses the one string both as the FileId argument for the parent and as the file name.
         * contentType and base64content stay null.
         */
        public QuickFileRequest(String name) {
            parent = new FileId(name);
            this.name = name;
        }

        @NonNull
        public String getBase64content() {
            return base64content;
        }

        @NonNull
        public String getContentType() {
            return contentType;
        }

        @NonNull
        public String getName() {
            return name;
        }

        @Nullable
        public FileId getParent() {
            return parent;
        }

        public void setBase64content(@NonNull String base64content) {
            this.base64content = base64content;
        }

        public void setContentType(@NonNull String contentType) {
            this.contentType = contentType;
        }

        public void setName(@NonNull String name) {
            this.name = name;
        }

        public void setParent(@Nullable FileId parent) {
            this.parent = parent;
        }
    }

    @Description("Used for move operations. Move from src SyncFileId object to dst FileId object using passed strategy.")
    class MoveToRequest {

        @NonNull
        public SyncFileId src;

        @NonNull
        public FileId dst;

        /**
         * Nullable, unlike CopyRequest's required strategy, so a move request may omit it.
         */
        @Nullable
        public Files.DeduplicateStrategy strategy;

        public MoveToRequest() {
        }

        /**
         * Fills src (with a current timestamp) and dst from the same string and leaves strategy
         * null.
         */
        public MoveToRequest(String auth) {
            this.src = new SyncFileId(auth);
            this.dst = new FileId(auth);
        }

        @NonNull
        public FileId getDst() {
            return dst;
        }

        @NonNull
        public SyncFileId getSrc() {
            return src;
        }

        @Nullable
        public Files.DeduplicateStrategy getStrategy() {
            return strategy;
        }

        public void setDst(@NonNull FileId dst) {
            this.dst = dst;
        }

        public void setSrc(@NonNull SyncFileId src) {
            this.src = src;
        }

        public void setStrategy(@Nullable Files.DeduplicateStrategy strategy) {
            this.strategy = strategy;
        }
    }
}
