/*
 * Declares the remote command surface for file operations under the "files" path: directory
 * creation, lookup, paged listing, renaming, copying and moving, revisions, sharing, upload
 * streams, download URLs and device backups. Each abstract method is labelled by @Command with a
 * command name, by @Param with a name for each argument, and by @Authorisation with the user type,
 * and the types it takes and returns come from the files, beans and io packages. A few companion
 * types sit inside the interface: the DeduplicateStrategy enum used by the "-adv" style commands,
 * the UrlAndRevision result holder, and two example builders that @Example refers to by class.
 */
package com.fenlerel.connect.common.api;

import com.fenlerel.connect.common.files.OfferBackupResponse;
import com.fenlerel.connect.common.files.OfferBackupRequest;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.connect.common.beans.ShareAccess;
import com.fenlerel.connect.common.files.CopyJobAndSharedLink;
import com.fenlerel.connect.common.files.CopyNowAndSharedLink;
import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.files.FileFilter;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileOpProgress;
import com.fenlerel.connect.common.files.FilePath;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.FileUrl;
import com.fenlerel.connect.common.files.FilesStorage;
import com.fenlerel.connect.common.files.ListFilesSortOptions;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.files.Pager;
import com.fenlerel.connect.common.files.ResolveConflicts;
import com.fenlerel.connect.common.files.Revision;
import com.fenlerel.connect.common.files.StreamCreateRequest;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.fenlerel.connect.common.files.StreamStatus;
import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.Result;
import com.fenlerel.connect.common.io.Tag;
import com.fenlerel.connect.common.io.Transactionless;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Path("files")
public interface Files {

	/**
	 * As an interface field this is implicitly public, static and final, so it is a compile-time
	 * constant shared by every implementation.
	 */
	String REVISIONID = "REVISION";

	@Nullable
	@Authorisation(Authorisation.Type.user)
	@Command("meta-get")
	@Example("")
	@Tag("4")
	Map<String, String> metaGet(@Example("") @Param("id") @NonNull FileId id);

	@Nullable
	@Authorisation(Authorisation.Type.user)
	@Command("meta-set")
	@Example("")
	@Tag("4")
	Void metaSet(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("meta") @Nullable Map<String, String> meta);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("delete")
	@Example("Delete file or")
	@Tag("4")
	Boolean fileDelete(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("revision") @Nullable String revision);

	/**
	 * Unlike the "mkdir-mod" overload below, this one declares IOException, so callers of this
	 * signature must handle it.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("mkdir")
	@Example({"Create new directory inside 'parent' directory", "Parent id is represented by the account ID and parent directory key",
			"Parent id might be 'root' - root is represented by the account ID and null (or empty) parent directory key", "Name of the directory should end with '/', otherwise an error will be thrown",
			"Returns FileResult object containing the key of the new directory"})
	@Tag("4")
	FileResult mkdir(@Example("") @Param("parent") @NonNull FileId parent, @Example("dir1/") @Param("name") @NonNull String name)
			throws IOException;

	/**
	 * Same inputs as the plain mkdir plus a Date; the forceModified parameter has no nullness
	 * annotation and the method declares no checked exception.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("mkdir-mod")
	@Example({"Create new directory inside 'parent' directory", "Parent id is represented by the account ID and parent directory key",
			"Parent id might be 'root' - root is represented by the account ID and null (or empty) parent directory key", "Name of the directory should end with '/', otherwise an error will be thrown",
			"forceModified to set modified date to the created entry",
			"Returns FileResult object containing the key of the new directory"})
	@Tag("4")
	FileResult mkdir(@Example("") @Param("parent") @NonNull FileId parent, @Example("dir1/") @Param("name") @NonNull String name,
					 @Example("") @Param("force-modified") Date forceModified);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("mkdir-adv")
	@Example({"Create new directory inside 'parent' directory", "Parent id is represented by the account ID and parent directory key",
			"Parent id might be 'root' - root is represented by the account ID and null (or empty) parent directory key", "Name of the directory should end with '/', otherwise an error will be thrown",
			"Returns FileResult object containing the key of the new directory"})
	@Tag("4")
	FileResult mkdirAdv(@Example("") @Param("parent") @NonNull FileId parent, @Example("dir1/") @Param("name") @NonNull String name,
			@Example("dir1/") @Param("strategy") @Nullable DeduplicateStrategy strategy) throws IOException;

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("auto-thumb-generated")
	@Example("")
	@Tag("1")
	Void autoThumbGenerated(@Example("gs://<bucket>/<drive>/<filekey>/<revision>/autoThumb") @Param("thumb-path") @NonNull String thumbPath);

	/**
	 * Looks a child up by parent id and name; findByKey below needs only a key string and no
	 * parent.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("find")
	@Example("")
	@Tag("4")
	FileResult find(@Example("") @Param("parent") @NonNull FileId parent, @Example("") @Param("name") @NonNull String name)
			throws IOException;

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("find-by-key")
	@Example("")
	@Tag("4")
	FileResult findByKey(@Example("") @Param("key") @NonNull String key) throws IOException;

	/**
	 * Carries no nullness annotation on its return value or on the Date, unlike most methods in
	 * this interface.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("force-modified")
	@Example("")
	@Tag("4")
	FileResult forceModified(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("force-modified") Date forceModified);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("files-op-progress")
	@Example("")
	@Transactionless
	FileOpProgress progress(@Param("operation") @NonNull Long operation);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("list")
	@Example("")
	@Tag("4")
	Pager<FileResult> list(@Example("") @Param("root") @NonNull FileId root, @Example("") @Param("options") @NonNull ListOptions options)
			throws IOException;

	/**
	 * Takes no root id, only the listing options.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("lss")
	@Example("")
	@Tag("4")
	Pager<FileResult> listShared(@Example("") @Param("options") @NonNull ListOptions options) throws IOException;

	/**
	 * The example response is produced by ListDirUrlsExampleBuilder rather than by a literal
	 * string.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("list-dir-urls")
	@Description({"For the given directory the server will collect the immediate children of it and will compose and return the " +
			"public cloud storage uris to the binary source of the files",
			"The ID should point to a directory.",
			"Maximum results to return - 128",
			"No specific order applies",
			"For all immediate children of the directory that are directories themselves - the server will return a result with an " +
					"empty url - so the client application can drill down with recursion"})
	@Example(builder = ListDirUrlsExampleBuilder.class)
	Pager<FileUrl> listDirUrls(@Description("") @Example("") @Param("id") @NonNull FileId id,
							   @Example("") @Param("options") @NonNull ListOptions options);

	/**
	 * Mirrors listDirUrls in shape and options but yields FilePath entries, with its example built
	 * by ListDirPathsExampleBuilder.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("list-dir-paths")
	@Description({"For the given directory the server will collect the immediate children of it and will return the " +
			"the physical path to the files in the ms-connect buckets",
			"The ID should point to a directory.",
			"Maximum results to return - 128",
			"No specific order applies",
			"For all immediate children of the directory that are directories themselves - the server will return a result with an " +
					"empty url - so the client application can drill down with recursion"})
	@Example(builder = ListDirPathsExampleBuilder.class)
	Pager<FilePath> listDirPaths(@Description("") @Example("") @Param("id") @NonNull FileId id,
								 @Example("") @Param("options") @NonNull ListOptions options);

	/**
	 * Takes a plain List of ids and returns a plain List, with no Pager or cursor.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("list-files-url")
	@Description({"For the given collection of file ids the server will compose and return the " +
			"public cloud storage uris to the binary source of the file",
			"All the IDs should point to a file, not a directory. An errorParamParsing will be raised otherwise",
			"Maximum number of ids to pass - 128"})
	@Example("")
	List<FileUrl> listFilesUrl(@Description("Collection of file ids. No more than 20") @Example("3") @Param("ids") @NonNull List<FileId> ids);

	@Authorisation(Authorisation.Type.user)
	@Command("list-files-path")
	@Description({"For the given collection of file ids the server will return " +
			"the physical path to the files in the ms-connect buckets",
			"All the IDs should point to a file, not a directory. An errorParamParsing will be raised otherwise",
			"Maximum number of ids to pass - 128"})
	@Example("")
	List<FilePath> listFilesPath(@Description("Collection of file ids. No more than 20") @Example("3")
							@Param("ids") @NonNull List<FileId> ids);

	/**
	 * Same parameter list as list, and declares the same IOException.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("list-dirs")
	@Description({"Used the same way as the method list with the same parameters",
			"Results contain only folders; Files are skipped"})
	@Example("")
	@Tag("4")
	Pager<FileResult> listDirs(@Example("") @Param("root") @NonNull FileId root,
							   @Example("") @Param("options") @NonNull ListOptions options)
			throws IOException;

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("list-recursive")
	@Example("")
	@Tag("4")
	Pager<FileResult> listRecursive(@Example("") @Param("root") @NonNull FileId root,
									@Example("") @Param("options") @Nullable ListOptions options)
			throws IOException;

	/**
	 * Paged counterpart of revisions below, which returns every Revision in one List and takes no
	 * options.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("list-revisions")
	@Example("")
	@Tag("4")
	Pager<Revision> listRevisions(@Example("") @Param("id") @NonNull FileId id,
								  @Example("") @Param("options") @NonNull ListOptions options)
			throws IOException;

	/**
	 * Uses ListFilesSortOptions instead of ListOptions and returns a List, not a Pager.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("list-sorted-files")
	@Example("")
	@Tag("4")
	List<FileResult> listSortedFiles(@Example("") @Param("root") @NonNull FileId root,
									 @Example("") @Param("options") @NonNull ListFilesSortOptions options)
			throws IOException;

	/**
	 * Takes a string-to-string map, bound under the parameter name "map" though the Java name is
	 * options, in place of a single new name.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("generic-rename")
	@Example("")
	@Tag("4")
	Boolean genericFileRename(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("map") @NonNull Map<String, String> options);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("rename")
	@Example("")
	@Tag("4")
	Boolean fileRename(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("new-name") @NonNull String newName);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("rename-with-result")
	@Example("")
	@Tag("4")
	FileResult fileRenameWithResult(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("new-name") @NonNull String newName);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("rename-adv")
	@Example("")
	@Tag("4")
	FileResult fileRenameAdv(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("new-name") @NonNull String newName,
			@Example("dir1/") @Param("strategy") @Nullable DeduplicateStrategy strategy);

	/**
	 * Copies src into dst under a given name with a ResolveConflicts strategy and returns a Long
	 * instead of a FileResult.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("files-copy")
	@Example("")
	@Tag("4")
	Long copy(@Param("src") @NonNull FileId src, @Param("dst") @NonNull FileId dst, @Param("name") @NonNull String name, @Param("strategy") @Nullable ResolveConflicts strategy);

	/**
	 * Overload with no name argument, using DeduplicateStrategy rather than ResolveConflicts; it
	 * also returns a Long.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("files-copy-adv")
	@Example("")
	@Tag("4")
	Long copy(@Param("src") @NonNull FileId src, @Param("dst") @NonNull FileId dst, @Param("strategy") @Nullable DeduplicateStrategy strategy);

	/**
	 * Takes the same arguments as "files-copy-adv" but returns a FileResult in place of a Long.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("files-copy-now")
	@Example("")
	@Tag("4")
	FileResult copyNow(@Param("src") @NonNull FileId src, @Param("dst") @NonNull FileId dst, @Param("strategy") @Nullable DeduplicateStrategy strategy);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("move-to")
	@Example("")
	@Tag("4")
	FileResult moveTo(@Param("src") @NonNull FileId src, @Param("dst") @NonNull FileId dst);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("move-to-adv")
	@Example("")
	@Tag("4")
	FileResult moveTo(@Param("src") @NonNull FileId src, @Param("dst") @NonNull FileId dst, @Param("strategy") @Nullable DeduplicateStrategy strategy);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("restore-revision")
	@Example("")
	@Tag("4")
	FileResult restoreRevision(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("revision") @NonNull String revision);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("revisions")
	@Example("")
	@Tag("4")
	List<Revision> revisions(@Example("") @Param("id") @NonNull FileId id) throws IOException;

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("search")
	@Example("Search recursively inside a directory")
	@Tag("4")
	Pager<FileResult> search(@Example("") @Param("root") @NonNull FileId root,
							 @Example("mydocument") @Param("filter") @Nullable FileFilter filter,
							 @Example("") @Param("options") @Nullable ListOptions options) throws IOException;

	/**
	 * The access level is passed as a free String here, while sharePubliclyWithAccess takes the
	 * ShareAccess type.
	 */
	@Nullable
	@Authorisation(Authorisation.Type.user)
	@Command("share")
	@Example("")
	@Tag("4")
	Void share(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("account") @NonNull String account,
			@Example("") @Param("access") @NonNull String access);

	/**
	 * The fully qualified annotation name is needed because the simple name Deprecated would
	 * otherwise resolve to java.lang.Deprecated, which is implicitly imported. The share argument
	 * is a primitive boolean, so it can never be null.
	 */
	@com.fenlerel.connect.common.io.Deprecated("use share-publicly-with-access")
	@Authorisation(Authorisation.Type.user)
	@Command("share-publicly")
	@Description("Shares publicly a file")
	@Example("")
	String sharePublicly(@Description("Identifier of the file to be shared.") @Example("test") @Param("id") FileId id,
						 @Description("Share/unshare") @Example("true") @Param("share") boolean share);

	/**
	 * Returns a String and takes access as the ShareAccess type.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("share-publicly-with-access")
	@Description("Shares publicly a file with given access")
	@Example("")
	String sharePubliclyWithAccess(@Description("Identifier of the file to be shared.") @Example("test") @Param("id") FileId id,
								   @Description("read/write/none") @Example("write") @Param("access") ShareAccess access);

	/**
	 * The group id is a boxed Long and access is a String; the return is Void.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("share-to-group")
	@Description("Shares a file with a group")
	@Example("")
	@Result("None")
	Void shareToGroup(@Description("Identifier of the file to be shared.") @Example("test") @Param("id") FileId id,
					  @Description("Id of the group.") @Example("2") @Param("group") Long group,
					  @Description("Either read, write or none") @Example("write") @Param("access") String access);

	/**
	 * Takes no arguments, so the result depends only on the calling user.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("storage")
	@Example("")
	@Tag("4")
	FilesStorage accountStorage();

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("stream-commit")
	@Example("")
	@Tag("1")
	FileResult streamCommit(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("revision") @NonNull String revision,
			@Example("") @Param("stream-type") @NonNull DataType streamType);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("stream-create")
	@Example("")
	@Tag("1")
	StreamCreateResponse streamCreate(@Example("") @Param("request") @NonNull StreamCreateRequest request);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("stream-create-version")
	@Example("")
	@Tag("1")
	StreamCreateResponse streamCreateVersion(@Example("") @Param("request") @NonNull StreamCreateRequest request,
			@Example("") @Param("session") @NonNull String session);

	/**
	 * Tagged "1" like the other stream commands; status is a StreamStatus value.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("stream-update-status")
	@Example("")
	@Tag("1")
	Void streamUpdateStatus(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("status") @NonNull StreamStatus status);

	/**
	 * Declares the broad Exception, so any checked exception may reach the caller. The expiry is
	 * an absolute Date.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("url")
	@Example("")
	@Tag("4")
	String url(@Example("") @Param("id") @NonNull FileId id, @Example("") @Param("revision") @NonNull String revision,
			@Example("") @Param("type") @NonNull DataType type, @Example("") @Param("expires") @NonNull Date expires)
			throws Exception;

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("details")
	@Example("")
	@Tag("4")
	@Transactionless
	Details details(@Example("") @Param("id") @NonNull FileId id)
			throws IOException;

	/**
	 * Same four arguments as url, but returns a UrlAndRevision so the revision comes back with the
	 * link.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("url-and-revision")
	@Example("")
	@Tag("4")
	UrlAndRevision urlAndRevision(@Example("") @Param("id") @NonNull FileId id,
								  @Example("") @Param("revision") @NonNull String revision, @Example("") @Param("type") @NonNull DataType type,
			@Example("") @Param("expires") @NonNull Date expires) throws Exception;

	/**
	 * Replaces the absolute expiry Date with a Long duration; the command parameter is named
	 * "duration" while the Java parameter is named seconds.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("url-and-revision-adv")
	@Example("")
	@Tag("4")
	UrlAndRevision urlAndRevisionAdv(@Example("") @Param("id") @NonNull FileId id,
									 @Example("") @Param("revision") @NonNull String revision, @Example("") @Param("type") @NonNull DataType type,
			@Example("") @Param("duration") @NonNull Long seconds) throws Exception;

	/**
	 * Takes a link string rather than a FileId and returns the same Details type as details.
	 */
	@Authorisation(Authorisation.Type.user)
	@Description("Reads shareable link")
	@Command("read-shared-link")
	@Example("")
	Details readSharedLink(@Description("Shareable link") @Example("link") @Param("link") String link);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("files-copy-now-and-share")
	@Example("")
	@Tag("4")
	CopyNowAndSharedLink copyNowAndShare(@Param("src") @NonNull FileId src, @Param("dst") @NonNull FileId dst, @Param("strategy") @Nullable DeduplicateStrategy strategy, @Param("share") @Nullable String share);

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("files-copy-adv-and-share")
	@Example("")
	@Tag("4")
	CopyJobAndSharedLink copyAndShare(@Param("src") @NonNull FileId src, @Param("dst") @NonNull FileId dst, @Param("strategy") @Nullable DeduplicateStrategy strategy, @Param("share") @Nullable String share);

	/**
	 * Takes only a FileId and returns its FileResult, declaring IOException.
	 */
	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("file-result")
	@Example("")
	@Tag("4")
	FileResult fileResult(@Example("") @Param("id") @NonNull FileId id)
			throws IOException;

	@NonNull
	@Authorisation(Authorisation.Type.user)
	@Command("quick-file")
	FileResult quickFile(@Param("parent") @Nullable FileId parent, @Param("name") @NonNull String name, @Param("content-type") @NonNull String contentType,
						 @Param("content") @NonNull String content);

	enum DeduplicateStrategy {
		fail, override, duplicate
	}

	/**
	 * Holds a url and a revision string, reachable both through the public fields and through
	 * getters and setters; it is nested in the interface and so implicitly public and static.
	 */
	class UrlAndRevision {
		public String getRevision() {
			return revision;
		}

		/**
		 * The url is set to a fixed literal and the revision to a newly generated random UUID
		 * string, so two objects built through this constructor will almost surely carry different
		 * revisions.
		 */
		public UrlAndRevision(String uuid) {
			this.url = "https://path-to-binary";
			this.revision = UUID.randomUUID().toString();
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setRevision(String revision) {
			this.revision = revision;
		}

		/**
		 * Stores both values as given, with no null or format checks.
		 */
		public UrlAndRevision(String url, String revision) {
			this.url = url;
			this.revision = revision;
		}

		/**
		 * Leaves url and revision at their default value, null.
		 */
		public UrlAndRevision() {

		}

		/**
		 * These fields are public, so code can write them directly and skip the setters.
		 */
		public String url;
		public String revision;
	}

	/**
	 * Implements Example.Builder for listDirUrls: build returns a Pager holding two FileUrl
	 * entries built from empty strings and the literal cursor "encodedCursorString". The return
	 * type is Object, as the Builder interface requires.
	 */
	class ListDirUrlsExampleBuilder implements Example.Builder {
		@Override
		public Object build() {
			return new Pager<FileUrl>(
					Arrays.asList(new FileUrl(""), new FileUrl("")), "encodedCursorString");
		}
	}

	/**
	 * Same pattern as ListDirUrlsExampleBuilder, but with FilePath entries, for listDirPaths.
	 */
	class ListDirPathsExampleBuilder implements Example.Builder {
		@Override
		public Object build() {
			return new Pager<FilePath>(
					Arrays.asList(new FilePath(""), new FilePath("")), "encodedCursorString");
		}
	}

	@Authorisation(Authorisation.Type.user)
	@Command("offer-backup")
	@Description("Asks whether the device's backup may be stored in the account")
	OfferBackupResponse offerBackup(@Param("request") @NonNull OfferBackupRequest request);

	@Authorisation(Authorisation.Type.user)
	@Command("clear-backup")
	@Description("Deletes the device's backup, or only the given revision")
	Void clearBackup(@Param("revision") @Nullable String revision);
}
