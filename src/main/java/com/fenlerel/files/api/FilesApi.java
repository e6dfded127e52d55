/*
 * Declares the storage operations keyed by FileId: uploading a file or a new revision, checking
 * existence, listing, searching, finding a child by name, reading or creating streams, getting
 * details and checking a permission. Most operations return a Provider, and the caller reads the
 * actual value by calling get() on it. upload, uploadRevision and openStream2 instead return their
 * result directly and report failure as IOException. Several parameters carry @Param names such as
 * "parent", "id", "stream-type" and "expires".
 */
package com.fenlerel.files.api;

import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.FilesStorage;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.files.Pager;
import com.fenlerel.connect.common.files.StreamCreateRequest;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.fenlerel.connect.common.files.io.UploadEntry;
import com.fenlerel.connect.common.io.Param;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public interface FilesApi {
    FileResult upload(FileId parent, UploadEntry entry) throws IOException;

    /**
     * Takes both the file id and a revision string, unlike upload, which takes the parent folder
     * the entry is placed under.
     */
    FileResult uploadRevision(FileId id, String revision, UploadEntry entry) throws IOException;

    Provider<FilesStorage> getStorage();

    Provider<Boolean> exists(FileId id);

    Provider<Pager<FileResult>> listFiles(FileId id, ListOptions options);

    Provider<FileResult> findFile(@Param("parent") FileId parent, @Param("name") String name);

    Provider<FileResult> getFileStream(@Param("id") FileId id, @Param("revision") String revision, @Param("stream-type") DataType type);

    Provider<String> getStreamUrl(@Param("id") FileId id, String revision, DataType type, @Param("expires") Date expires);

    Provider<Pager<FileResult>> searchFiles(ListOptions options);

    Provider<StreamCreateResponse> createStream(@Param("request") StreamCreateRequest request);

    InputStream openStream2(FileId id, DataType type) throws IOException;

    Provider<Details> getDetails(@Param("id") FileId fileId);

    Provider<Boolean> checkPermission(FileId fileId, String permission);
}
