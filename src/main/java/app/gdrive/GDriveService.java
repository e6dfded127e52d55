/*
 * Wraps one Google account's Drive client. initService builds that client from an OAuth access
 * token, and download, resolveUri, updateContent and createOrUpdateFile all go through it, so
 * initService must first run with a non-null token. resolveUri turns a Drive file id into an app
 * Uri by walking up the parent chain and caching the results in a caller-supplied map.
 * createOrUpdateFile overwrites content by id, or overwrites a same-named untrashed file in the
 * target folder, or else creates a new file, reporting progress through UploadProgressListener.
 */
package app.gdrive;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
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
    /**
     * Keys are Google Docs source types; a hit in download turns a plain media download into an
     * export to the mapped Office format.
     */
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
        exportMimeTypes = Collections.unmodifiableMap(map);
    }

    public static final Boolean notTrashed = Boolean.FALSE;
    /**
     * Evaluates to "trashed=false" because Boolean.FALSE prints as false; createOrUpdateFile adds
     * it so its name lookup skips trashed files.
     */
    public static final String trashedQuery = "trashed=" + notTrashed;

    @NonNull public GoogleAccount2 account;
    /**
     * Stays null until initService gets a token, and is reset to null when initService gets null.
     */
    @Nullable public Drive driveService = null;

    public GDriveService(@NonNull GoogleAccount2 account) {
        this.account = account;
    }

    /**
     * Joins one condition per value with " or ", e.g. {@code mimeType = 'a' or mimeType = 'b'}.
     */
    public static String buildOrQuery(String operand, Set<String> values) {
        // Only the operand is trimmed; each value goes between single quotes exactly as given, and
        // an empty set yields the empty string.
        String field = operand.trim();
        String query = "";
        for (String value : values) {
            // The separator is added only before the second and later conditions, so the result
            // never starts with " or ".
            if (!query.isEmpty())
                query = query + " or ";
            query = query + field + " '" + value + "'";
        }
        return query;
    }

    public static Uri buildFileUri(Uri parent, File file) {
        // Appends "name*id" as one path segment: name "Report" and id "abc" under X give
        // X/Report*abc. The characters that would end or corrupt the segment (%, /, # and ?) are
        // encoded, so the name stays within it; other names keep the form they always had.
        String name = file.getName().replace("%", "%25").replace("/", "%2F").replace("#", "%23").replace("?", "%3F");
        // appendEncodedPath keeps the manual escapes above as they are, where appendPath would
        // encode them again, turning %2F into %252F.
        return parent.buildUpon().appendEncodedPath(name + "*" + file.getId()).build();
    }

    /**
     * Needs driveService from a prior initService call with a token; the caller owns and must
     * close the returned stream.
     */
    public InputStream download(File file) throws IOException {
        String fileId = file.getId();
        String mimeType = file.getMimeType();

        Drive.Files f = driveService.files();
        String exportMimetype = exportMimeTypes.get(mimeType);

        InputStream stream;
        // Native Docs files have no binary content of their own, so they are exported; every other
        // type streams its stored bytes.
        if (exportMimetype != null) {
            // Google Docs files are downloaded by exporting them
            stream = f.export(fileId, exportMimetype).executeMediaAsInputStream();
        } else {
            stream = f.get(fileId).executeMediaAsInputStream();
        }

        return stream;
    }

    /**
     * A null id returns the account root Uri, which ends the recursion once a file with no parents
     * is reached. For a chain C in B in A, where A lists no parents, the result is
     * accountUri/A*idA/B*idB/C*idC.
     */
    public final Uri resolveUri(@Nullable Map<String, Uri> fileParentMap, @Nullable String fileId) throws IOException {
        if (fileId == null)
            return account.toUri();

        // Try to find the file's Uri in our cache
        if (fileParentMap != null) {
            // The map holds each id's own resolved Uri, so a hit skips the Drive call for that id
            // and for all its ancestors.
            Uri parentUri = fileParentMap.get(fileId);
            if (parentUri != null)
                return parentUri;
        }

        // Use Drive API to resolve
        Drive.Files.Get fileInfo = driveService.files().get(fileId);

        // Only the fields that the segment and the recursion need are requested.
        fileInfo.setFields("id, name, parents");
        File file = fileInfo.execute();

        String fileParent = null;
        List<String> parents = file.getParents();
        // Only the first parent is followed, so a file with several parents always resolves
        // through its first one.
        if ((parents != null) && !parents.isEmpty())
            fileParent = parents.get(0);

        // DANGER: recursion
        final Uri containerUri = resolveUri(fileParentMap, fileParent);

        final Uri fileUri = buildFileUri(containerUri, file);

        // Every level of the recursion stores its result, so one lookup caches the whole ancestor
        // chain.
        if (fileParentMap != null)
            fileParentMap.put(fileId, fileUri);

        return fileUri;
    }

    public void initService(@Nullable String oAuthToken) {
        // A null token drops any existing client instead of building one without credentials.
        if (oAuthToken == null) {
            driveService = null;
            return;
        }
        final GoogleCredential credential = new GoogleCredential();
        credential.setAccessToken(oAuthToken);
        HttpTransport transport = new NetHttpTransport();
        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
        final HttpRequestInitializer requestInitializer = request -> {
            // The credential attaches the access token to each request and handles unsuccessful
            // responses.
            request.setInterceptor(credential);
            request.setUnsuccessfulResponseHandler(credential);
            // 60 second timeouts
            request.setConnectTimeout(60 * 1000);
            // 60 * 1000 = 60000 ms, applied to both connect and read.
            request.setReadTimeout(60 * 1000);
        };
        final Drive.Builder builder = new Drive.Builder(transport, jsonFactory, credential);
        builder.setHttpRequestInitializer(requestInitializer);
        driveService = builder.build();
    }

    public final File updateContent(AbstractInputStreamContent content, String fileId, String mimeType, MediaHttpUploaderProgressListener uploadProgressListener) throws IOException {
        File metadata = new File();
        metadata.setMimeType(mimeType);

        Drive.Files d = driveService.files();
        Drive.Files.Update updateRequest;
        // Zero-length content sends a metadata-only update, so no uploader or progress listener is
        // set up.
        if (content.getLength() == 0) {
            // Empty content only updates the metadata
            updateRequest = d.update(fileId, metadata);
        } else {
            updateRequest = d.update(fileId, metadata, content);
            MediaHttpUploader uploader = updateRequest.getMediaHttpUploader();
            // 524288 bytes = 512 KiB per upload chunk, which is two of MediaHttpUploader's 256 KiB
            // minimum chunks.
            uploader.setChunkSize(524288);
            uploader.setProgressListener(uploadProgressListener);
        }

        // The response fields match CreateEntryFunction and createOrUpdateFile, so callers get the
        // same File shape from every path.
        updateRequest.setFields(
                "id, name, mimeType, modifiedTime, size, description, capabilities(canEdit, canRename), fileExtension, ownedByMe, thumbnailLink");

        return updateRequest.execute();
    }

    public final File createOrUpdateFile(AbstractInputStreamContent content, String sourceUri, String name, String mimetype, @Nullable String parent, ProgressNotificationInputStream.ProgressListener progressListener) throws IOException {
        // Wrapped once and shared by whichever branch runs, the update or the create.
        final UploadProgressListener uploadProgressListener = new UploadProgressListener(progressListener);

        // A non-null sourceUri is taken as a Drive file id and overwritten directly, without any
        // name lookup.
        if (sourceUri != null)
            return updateContent(content, sourceUri, mimetype, uploadProgressListener);

        // Check if a file with the same name exists in the parent folder
        if (parent == null)
            parent = "root";

        Drive.Files.List listRequest = driveService.files().list();
        // For parent "root" and name O'Brien this yields: 'root' in parents and trashed=false and
        // name='O\'Brien'.
        listRequest.setQ("'" + parent + "' in parents and " + trashedQuery + " and name='" + escapeQueryValue(name) + "'");
        listRequest.setFields("files(id, name)");
        FileList res = listRequest.execute();

        String fileId = null;
        // The exact equals check keeps only identical names, and the first match wins if several
        // files share the name.
        for (File f : res.getFiles()) {
            if (f.getName().equals(name)) {
                fileId = f.getId();
                break;
            }
        }

        // If it does, just update its content
        if (fileId != null) {
            return updateContent(content, fileId, mimetype, uploadProgressListener);
        }

        // Otherwise, we upload it as a new file
        // create the file metadata
        File file = new File();
        file.setName(name);
        file.setMimeType(mimetype);
        // A file created without parents lands in the Drive root, so "root" needs no explicit
        // parent entry.
        if (!"root".equals(parent))
            file.setParents(Collections.singletonList(parent));

        // Do the actual upload work
        Drive.Files d03 = driveService.files();
        Drive.Files.Create insertRequest;
        // An empty upload creates the file from metadata alone, the same way updateContent handles
        // it.
        if (content.getLength() == 0) {
            insertRequest = d03.create(file);
        } else {
            insertRequest = d03.create(file, content);
            MediaHttpUploader uploader = insertRequest.getMediaHttpUploader();
            uploader.setChunkSize(524288);
            uploader.setProgressListener(uploadProgressListener);
        }

        insertRequest.setFields(
                "id, name, mimeType, modifiedTime, size, description, capabilities(canEdit, canRename), fileExtension, ownedByMe, thumbnailLink");

        return insertRequest.execute();
    }

    // Escapes backslashes and single quotes in a string literal of a Drive query
    private static String escapeQueryValue(String value) {
        // Null passes through unchanged. Backslashes are doubled before quotes are escaped, so
        // "a'b\c" becomes "a\'b\\c" and not a string whose added backslashes are doubled again.
        if (value == null)
            return null;
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * The upload progress listener that notifies the media transfer progress to clients
     */
    public static class UploadProgressListener implements MediaHttpUploaderProgressListener {
        /**
         * May be null, in which case progress is ignored.
         */
        public final ProgressNotificationInputStream.ProgressListener listener;

        public UploadProgressListener(ProgressNotificationInputStream.ProgressListener listener) {
            this.listener = listener;
        }

        /** Forwards the bytes uploaded so far; a null listener ignores progress. */
        @Override
        public void progressChanged(MediaHttpUploader uploader) throws IOException {
            if (listener != null) {
                listener.onProgress(uploader.getNumBytesUploaded());
            }
        }
    }

}
