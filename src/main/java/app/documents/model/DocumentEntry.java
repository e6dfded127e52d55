/*
 * Wraps a document URI together with either a DocumentFile or a DocumentRow of provider metadata,
 * and answers writability, directory, name and URI questions from whichever source is present. The
 * constructor puts a placeholder row in place when both sources are null. canWrite and isDirectory
 * check their cached Boolean fields first, then the row's MIME type and flags, and fall back to
 * the DocumentFile. getUri rebuilds a URI from the storage root, the storage path and
 * getDisplayName, and getDocumentFile resolves through getUri when no DocumentFile was given.
 */
package app.documents.model;

import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import app.storage.saf.SafHelper;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;

import java.io.File;

public class DocumentEntry {

    public DocumentEntry(@NonNull Uri _uri, DocumentFile documentFile, DocumentRow info) {
        // When the helper returns true for the both-null case, a placeholder row is built, so the
        // methods below that read info or documentFile don't meet both missing.
        if (Debug.reportNonFatalIfNotWith(documentFile == null && info == null, _uri)) {
            info = new DocumentRow();
            info.authority = "com.android.externalstorage.documents";
            info.docId = "error";
            info.mimeType = "unknown/unknown";
            info.displayName = AppContext.get().getString(StringResources.error_dialog_title);
        }

        this.uri = _uri;
        this.documentFile = documentFile;
        this.info = info;
    }

    /**
     * Null means not yet known; canWrite and isDirectory store values here only on the
     * DocumentFile path.
     */
    public Boolean cachedWritable;
    public Boolean cachedIsDirectory;
    public Long cachedLastModified;
    public Long cachedSize;
    public Uri uri;
    public String displayName;
    public DocumentFile documentFile;
    public DocumentRow info;

    public boolean canWrite() {
        if ( cachedWritable != null){
            return cachedWritable;
        }

        // Without a row, the DocumentFile answers and the result is cached; documentFile must be
        // non-null here.
        if (info == null){
            return cachedWritable = documentFile.canWrite();
        }

        // A row without a MIME type counts as not writable, whatever its flags say.
        if (TextUtils.isEmpty(info.mimeType)) {
            return false;
        }

        // Deletable documents count as writable
        if ((info.flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0) {
            return true;
        }
        // A directory is writable when it allows creating children; any other document is writable
        // when it allows writing.
        if (DocumentsContract.Document.MIME_TYPE_DIR.equals(info.mimeType)
                && (info.flags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0) {
            return true;
        } else if (!TextUtils.isEmpty(
            info.mimeType) && ((info.flags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0)) {
            return true;
        }

        return false;
    }

    public boolean isDirectory() {

        if ( cachedIsDirectory != null){
            return cachedIsDirectory;
        }

        // The row's MIME type decides, and this answer is not cached.
        if (info != null){
            return DocumentsContract.Document.MIME_TYPE_DIR.equals(info.mimeType);
        }

        return cachedIsDirectory = documentFile.isDirectory();
    }

    public DocumentFile getDocumentFile() {

        if (documentFile != null){
            return documentFile;
        }

        // The lazy lookup goes through getUri, which itself calls getDisplayName; the result is
        // kept for later calls.
        documentFile = SafHelper.getDocumentFileByUri(getUri(), null);
        return documentFile;
    }

    public String getDisplayName(){

        // Order of preference: an explicit displayName, then the row's name, then an id taken from
        // the DocumentFile, which is cached.
        if (displayName != null){
            return displayName;
        }

        if (info != null){
            return info.displayName;
        }

        displayName = UriOps.getDocumentIdFromFile(documentFile);
        return displayName;
    }

    public Uri getUri(){
        Uri result = uri;

        String display_name = getDisplayName();
        String logMessage = "getChild for: " + result + ", " + display_name;
        // Example: for a storage path "Music" and name "a.mp3", the root gets the prefix character
        // plus "Music/a.mp3" appended; an empty path gives the prefix character plus the name
        // alone.
        if (result != null && display_name != null){
            Uri storageRoot = SafHelper.getStorageRoot(result);
            String path = SafHelper.getStoragePath(result);

            result = Uri.withAppendedPath(storageRoot, "\ue000" + path + (TextUtils.isEmpty(path) ? "" : File.separator) + display_name);
        }

        return result;
    }
}
