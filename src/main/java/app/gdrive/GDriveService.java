package app.gdrive;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.j.c.a.b.e.c_2;
import b.j.c.a.b.e.d_2;
import b.j.c.a.c.c0.e_2;
import b.j.c.a.c.q_2;
import b.j.c.a.c.t;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.fenlerel.io.ProgressNotificationInputStream;
import com.fenlerel.office.jalbeVex.accounts.GoogleAccount2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GDriveService {
    @NonNull public static final Map<String, String> exportMimeTypes;

    // Google Docs mime types mapped to the Office mime types they are exported as
    static {
        Map<String, String> map = new HashMap<>();
        map.put("application/vnd.google-apps.document",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        map.put("application/vnd.google-apps.spreadsheet",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        map.put("application/vnd.google-apps.presentation",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        // Unmodifiable, so the export mapping cannot change at runtime.
        exportMimeTypes = Collections.unmodifiableMap(map);
    }

    public static final Boolean notTrashed = Boolean.FALSE;
    /**
     * Boolean.FALSE concatenates as "false", giving the clause "trashed=false".
     */
    public static final String trashedQuery = "trashed=" + notTrashed;

    @NonNull public GoogleAccount2 account;
    @Nullable public b.j.c.b.a.a driveService = null;

    public GDriveService(@NonNull GoogleAccount2 account) {
        this.account = account;
    }

    /**
     * Joins one condition per value with " or ", e.g. {@code mimeType = 'a' or mimeType = 'b'}.
     */
    public static String buildOrQuery(String operand, Set<String> values) {
        // Operand "mimeType =" with values {"a","b"} gives mimeType = 'a' or mimeType = 'b'. Order
        // follows the set's iteration, and an empty set gives "".
        String field = operand.trim();
        String query = "";
        for (String value : values) {
            if (!query.isEmpty())
                query = query + " or ";
            query = query + field + " '" + value + "'";
        }
        return query;
    }

    public static Uri buildFileUri(Uri parent, b.j.c.b.a.c.a file) {
        // Appends "name*id" as one path segment: name "Report" and id "abc" under X give
        // X/Report*abc. appendEncodedPath does not encode the name.
        return parent.buildUpon().appendEncodedPath(file.name + "*" + file.id).build();
    }

    public InputStream download(b.j.c.b.a.c.a file) throws IOException {
        String fileId = file.id;
        String mimeType = file.mimeType;

        b.j.c.b.a.a.b_2 f = driveService.new b_2();
        // Types with a key in exportMimeTypes are exported to the mapped Office type; all others
        // are fetched as stored.
        String exportMimetype = exportMimeTypes.get(mimeType);

        InputStream stream;
        if (exportMimetype != null) {
            // Google Docs files are downloaded by exporting them
            c_2 fileExport = f.new b_3(fileId, exportMimetype);
            d_2 initializer = driveService.b_4;
            if (initializer != null)
                initializer.a(fileExport);
            stream = fileExport.c().b();
        } else {
            stream = f.a(fileId).c().b();
        }

        return stream;
    }

    /**
     * Builds a file's Uri from its chain of first parents, ending at the account Uri once a file
     * has no parent. When fileParentMap is given, results are cached in it by file id, so repeated
     * lookups skip the network.
     */
    public final Uri resolveUri(@Nullable Map<String, Uri> fileParentMap, @Nullable String fileId) throws IOException {
        // A null id ends the walk up the folder tree at the account root.
        if (fileId == null)
            return account.toUri();

        // Try to find the file's Uri in our cache
        if (fileParentMap != null) {
            Uri parentUri = fileParentMap.get(fileId);
            if (parentUri != null)
                return parentUri;
        }

        // Use Drive API to resolve
        b.j.c.b.a.a.b_2.c_2 fileInfo = driveService.new b_2().a(fileId);

        // Only the fields needed to build the Uri and keep walking upward are requested.
        fileInfo.fields = "id, name, parents";
        b.j.c.b.a.c.a file = fileInfo.b();

        String fileParent = null;
        List<String> parents = file.parents;
        // Only the first parent is followed, so a file with several parents resolves through that
        // one.
        if ((parents != null) && !parents.isEmpty())
            fileParent = parents.get(0);

        // DANGER: recursion
        final Uri containerUri = resolveUri(fileParentMap, fileParent);

        final Uri fileUri = buildFileUri(containerUri, file);

        // Cached only after its parent resolved, so every ancestor on the path is cached too.
        if (fileParentMap != null)
            fileParentMap.put(fileId, fileUri);

        return fileUri;
    }

    public void initService(@Nullable String oAuthToken) {
        // After a null token driveService is null, so the request methods must not be called until
        // a token is set again.
        if (oAuthToken == null) {
            driveService = null;
            return;
        }
        final b.j.c.a.b.b.a.d_2 credential = new b.j.c.a.b.b.a.d_2(new b.j.c.a.b.b.a.d_2.a());
        credential.k(oAuthToken);
        t transport = true ? new e_2() : new b.j.c.a.c.b0.c_2();
        b.j.c.a.d.i.a jsonFactory = new b.j.c.a.d.i.a();
        final q_2 requestInitializer = request -> {
            request.a_4 = credential;
            request.o = credential;
            // 60 second timeouts
            request.l = 60 * 1000;
            request.m = 60 * 1000;
        };
        final b.j.c.b.a.a.a_2 builder = new b.j.c.b.a.a.a_2(transport, jsonFactory, credential);
        builder.c = requestInitializer;
        driveService = new b.j.c.b.a.a(builder);
    }

    /**
     * Sets the mime type of an existing file, replacing its content when any is given, and returns
     * the file with the listed fields.
     */
    public final b.j.c.b.a.c.a updateContent(b.j.c.a.c.b_2 content, String fileId, String mimeType, b.j.c.a.b.d.a uploadProgressListener) throws IOException {
        b.j.c.b.a.c.a metadata = new b.j.c.b.a.c.a();
        metadata.mimeType = mimeType;

        b.j.c.b.a.a.b_2 d = driveService.new b_2();
        b.j.c.b.a.a.b_2.e_2 updateRequest;
        if (content.getLength() == 0) {
            // Empty content only updates the metadata
            updateRequest = d.c(fileId, metadata);
        } else {
            updateRequest = d.new e_2(fileId, metadata, content);
            d_2 initializer = driveService.b_4;
            if (initializer != null)
                initializer.a(updateRequest);
            MediaHttpUploader uploader = updateRequest.c0;
            uploader.f(524288);
            uploader.k = uploadProgressListener;
        }

        // Same field list as new uploads, so callers get the same shape back either way.
        updateRequest.fields =
                "id, name, mimeType, modifiedTime, size, description, capabilities(canEdit, canRename), fileExtension, ownedByMe, thumbnailLink";

        return updateRequest.b();
    }

    /**
     * A non-null sourceUri is used directly as the id of the file to update. Otherwise a file with
     * the same name in the parent folder is overwritten, and a new file is created only when none
     * matches.
     */
    public final b.j.c.b.a.c.a createOrUpdateFile(b.j.c.a.c.b_2 content, String sourceUri, String name, String mimetype, @Nullable String parent, ProgressNotificationInputStream.ProgressListener progressListener) throws IOException {
        final UploadProgressListener uploadProgressListener = new UploadProgressListener(progressListener);

        if (sourceUri != null)
            return updateContent(content, sourceUri, mimetype, uploadProgressListener);

        // Check if a file with the same name exists in the parent folder
        if (parent == null)
            parent = "root";

        b.j.c.b.a.a.b_2.d_2 listRequest = driveService.new b_2().b();
        // For parent "root" and name "a'b" this gives: 'root' in parents and trashed=false and
        // name='a\'b'.
        listRequest.q = "'" + parent + "' in parents and " + trashedQuery + " and name='" + escapeQueryValue(name) + "'";
        listRequest.fields = "files(id, name)";
        b.j.c.b.a.c.b_2 res = listRequest.b();

        String fileId = null;
        for (b.j.c.b.a.c.a f : res.files) {
            // Exact, case-sensitive comparison; the first match wins if several files share the
            // name.
            if (f.name.equals(name)) {
                fileId = f.id;
                break;
            }
        }

        // If it does, just update its content
        if (fileId != null) {
            return updateContent(content, fileId, mimetype, uploadProgressListener);
        }

        // Otherwise, we upload it as a new file
        // create the file metadata
        b.j.c.b.a.c.a file = new b.j.c.b.a.c.a();
        file.name = name;
        file.mimeType = mimetype;
        // No parents list is set for the root folder.
        if (!"root".equals(parent))
            file.parents = Collections.singletonList(parent);

        // Do the actual upload work
        b.j.c.b.a.a.b_2 d03 = driveService.new b_2();
        b.j.c.b.a.a.b_2.a_2 insertRequest;
        // Zero-length content creates the file from metadata alone, with no media upload.
        if (content.getLength() == 0) {
            insertRequest = d03.new a_2(file);
            d_2 initializer = driveService.b_4;
            if (initializer != null)
                initializer.a(insertRequest);
        } else {
            insertRequest = d03.new a_2(file, content);
            d_2 initializer = driveService.b_4;
            if (initializer != null)
                initializer.a(insertRequest);
            MediaHttpUploader uploader = insertRequest.c0;
            uploader.f(524288);
            uploader.k = uploadProgressListener;
        }

        insertRequest.fields =
                "id, name, mimeType, modifiedTime, size, description, capabilities(canEdit, canRename), fileExtension, ownedByMe, thumbnailLink";

        return insertRequest.b();
    }

    // Escapes backslashes and single quotes in a string literal of a Drive query
    private static String escapeQueryValue(String value) {
        // Null passes through unchanged.
        if (value == null)
            return null;
        // Backslashes are escaped first, so those added before quotes are not doubled: it's
        // becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * The upload progress listener that notifies the media transfer progress to clients
     */
    public static class UploadProgressListener implements b.j.c.a.b.d.a {
        /**
         * Wraps the client listener so upload progress can be forwarded to it.
         */
        public final ProgressNotificationInputStream.ProgressListener listener;

        public UploadProgressListener(ProgressNotificationInputStream.ProgressListener listener) {
            this.listener = listener;
        }
    }

}
