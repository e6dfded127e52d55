/*
 * Represents a Storage Access Framework document by wrapping a DocumentEntry built from a tree
 * uri, a DocumentFile, or a provider cursor row. Size and timestamp come first from values cached
 * on the DocumentEntry, then from the cursor row, and only then from a DocumentFile query whose
 * result is cached. rename swaps in a fresh DocumentEntry, then updates bookmarks and rescans the
 * old and new paths. loadContent deletes the whole document tree and rescans it. Directory, write
 * and rename permissions are read from the document.
 */
package com.fenlerel.libfilemng.entry;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.provider.DocumentsContract;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.documentfile.provider.DocumentFile;

import app.analytics.AnalyticsFactory;
import app.bookmarks.BookmarkUtils;
import app.documents.model.DocumentEntry;
import app.documents.model.DocumentRow;
import app.resources2.StringResources;
import app.resources2.UriOps;
import com.fenlerel.util.StreamUtils;
import app.storage.saf.SafHelper;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.exceptions.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class DocumentFileEntry extends BaseLockableEntry {
    /**
     * Every getter reads through this field, and rename replaces it with a new DocumentEntry.
     */
    public DocumentEntry doc;
    /**
     * Set from outside; when present, onRenamed derives the new recent-file uri from it instead of
     * using the uris passed in.
     */
    @Nullable
    public Uri fileUri;

    public DocumentFileEntry(Uri treeFileUri) {
        DocumentFile docFile = SafHelper.getDocumentFileByUri(treeFileUri, null);
        doc = new DocumentEntry(SafHelper.toDocumentUri(docFile), docFile, null);
    }

    public DocumentFileEntry(DocumentFile file) {
        this.doc = new DocumentEntry(SafHelper.toDocumentUri(file), file, null);
    }

    public DocumentFileEntry(DocumentFile docFile, Uri docUri) {
        this.doc = new DocumentEntry(docUri, docFile, null);
    }

    /**
     * Builds the entry from a document cursor row without querying a DocumentFile; the row's uri
     * comes from docDir's authority and the row's document_id.
     */
    @RequiresApi(api = 21)
    public DocumentFileEntry(Cursor c, Uri docDir, Uri docUri) {
        String authority = docDir.getAuthority();
        DocumentRow row = new DocumentRow();
        row.authority = authority;
        row.docId = DocumentRow.getString(c, "document_id");
        row.mimeType = DocumentRow.getString(c, "mime_type");
        row.docId = DocumentRow.getString(c, "document_id");
        row.mimeType = DocumentRow.getString(c, "mime_type");
        row.displayName = DocumentRow.getString(c, "_display_name");
        row.lastModified = DocumentRow.getLong(c, "last_modified");
        int flagsIndex = c.getColumnIndex("flags");
        // A cursor without a flags column gives flags 0.
        row.flags = flagsIndex != -1 ? c.getInt(flagsIndex) : 0;
        row.size = DocumentRow.getLong(c, "_size");
        row.uri = DocumentsContract.buildDocumentUri(row.authority, row.docId);
        doc = new DocumentEntry(docUri, null, row);
    }


    /**
     * Children are deleted first and their results are ignored; only the top document's delete
     * decides the return value.
     */
    public static boolean deleteRecursively(DocumentFile docFile) {
        if (docFile.isDirectory()) {
            for (DocumentFile df : docFile.listFiles())
                deleteRecursively(df);
        }
        return docFile.delete();
    }

    @Override
    public boolean canDelete() {
        return true;
    }

    /**
     * Deletes the document and everything under it, then rescans its full path; a
     * SecurityException is swallowed, so the caller sees no failure.
     */
    @Override
    public void loadContent() {
        try {
            DocumentFile docFile = doc.getDocumentFile();
            deleteRecursively(docFile);
            String dirPath = SafHelper.getFullPathFromUri(doc.getUri());
            UriOps.scanPath(dirPath);
        } catch (SecurityException e) {
            // ignored
        }
    }

    @Override
    public Bitmap createThumbnail(int width, int height) {
        ContentResolver resolver = AppContext.get().getContentResolver();
        Point outSize = new Point(width, height);
        ContentProviderClient client = null;
        Bitmap ret = null;
        try {
            // The provider client is held only for the thumbnail call and is closed in finally,
            // even on failure.
            client = SafHelper.acquireProvider(getUri().getAuthority());
            ret = DocumentsContract.getDocumentThumbnail(resolver, doc.getDocumentFile().getUri(), outSize, null);
        } catch (Exception e) {
            if (!(e instanceof OperationCanceledException)) {
                String message = "Failed to load thumbnail for " + getUri();
            }
        }finally {
            StreamUtils.closeQuietly(client);
        }

        return ret;
    }

    @Override
    public boolean isDirectory() {
        return doc.isDirectory();
    }

    public boolean isFile() {
        return !doc.isDirectory();
    }

    @Override
    public boolean canWrite() {
        return doc.canWrite();
    }

    @Override
    public InputStream openInputStream() throws FileNotFoundException {
        // Directories have no stream and return null.
        if (isDirectory())
            return null;
        return AppContext.get().getContentResolver().openInputStream(doc.getDocumentFile().getUri());
    }

    @Override
    public boolean canRename() {
        return doc.canWrite();
    }

    @Override
    public void rename(String newName) throws Exception {
        // Precondition: the document must be writable.
        Debug.check(canRename());

        String oldName = getFileName();
        if (oldName.equals(newName))
            return;

        // The old uri is captured before doc is replaced, for the bookmark and rescan updates
        // below.
        Uri uri = getUri();

        boolean hacked = false;

        DocumentFile docFile = doc.getDocumentFile();
        boolean renamed = docFile.renameTo(newName);
        if (!renamed) {
            // Look for a single sibling whose name matches case-insensitively
            DocumentFile df = UriOps.getParentDocumentFile(docFile);
            DocumentFile match = null;
            for (DocumentFile file : df.listFiles()) {
                String name = file.getName();
                if (newName.equalsIgnoreCase(name)) {
                    if (match == null)
                        match = file;
                    else {
                        // A second case-insensitive match makes the result ambiguous, so neither
                        // is used.
                        match = null;
                        break;
                    }
                }
            }

            // E.g. renaming to "Notes.txt" when exactly one sibling is "notes.txt" adopts that
            // sibling and records the rename as hacked.
            if (match != null) {
                docFile = match;
                renamed = true;
                hacked = true;
            }
        }

        if (!renamed) {
            AnalyticsFactory.logExperimentValue("saf_rename", Boolean.FALSE);

            // The rename failed outright; the Message carries the requested name.
            throw new Message(AppContext.get().getString(StringResources.cannot_rename_to, newName), false, true);
        } else {
            AnalyticsFactory.logExperimentWith2("saf_rename", Boolean.TRUE, "hacked", hacked);
        }

        // From here on the entry points at the renamed document, so getUri below returns the new
        // uri.
        doc = new DocumentEntry(SafHelper.toDocumentUri(docFile), docFile, null);
        clearCachedNames();

        // Directories update only the bookmark's uri and document id; files also store the new
        // modified time and length.
        if (isDirectory())
            BookmarkUtils.renameBookmark(uri.toString(), getUri().toString(), UriOps.getDocumentIdFromFile(docFile));
        else
            BookmarkUtils.renameBookmarkWithStats(uri.toString(), getUri().toString(), UriOps.getDocumentIdFromFile(docFile), docFile.lastModified(), docFile.length());

        // Both the old and the new full paths are rescanned.
        String oldPath = SafHelper.getFullPathFromUri(uri);
        UriOps.scanPath(oldPath);

        String newPath = SafHelper.getFullPathFromUri(getUri());
        UriOps.scanPath(newPath);
    }

    @Override
    public void onRenamed(Uri oldUri, Uri newUri, String newName)
    {
        // With fileUri set, the recent entry is re-pointed by swapping its last path segment for
        // newName, reading fileUri before refresh runs; otherwise oldUri and newUri are used as
        // given.
        if (fileUri != null) {
            Uri newFileUri = UriOps.replaceLastPathSegment(fileUri, newName);
            Uri recentUri = fileUri;
            refresh();
            UriOps.updateRecentFileUri(recentUri, newFileUri);
        } else {
            refresh();
            UriOps.updateRecentFileUri(oldUri, newUri);
        }

    }

    @Override
    public String getFileName() {
        return doc.getDisplayName();
    }

    @Override
    public long getFileSize() {
        // Lookup order: cached size, cursor row size, 0 for directories, then a DocumentFile
        // length query whose result is cached; the row value is returned without caching.
        DocumentEntry doc = this.doc;
        Long cachedSize = doc.cachedSize;
        if (cachedSize != null)
            return cachedSize;
        DocumentRow row = doc.info;
        if (row != null)
            return row.size;
        if (doc.isDirectory())
            return 0L;
        doc.cachedSize = doc.documentFile.length();
        return doc.cachedSize;
    }

    @Override
    public long getTimestamp() {
        // Same order as getFileSize, without the directory case.
        DocumentEntry doc = this.doc;
        Long cachedLastModified = doc.cachedLastModified;
        if (cachedLastModified != null)
            return cachedLastModified;
        DocumentRow row = doc.info;
        if (row != null)
            return row.lastModified;
        doc.cachedLastModified = doc.documentFile.lastModified();
        return doc.cachedLastModified;
    }

    @Override
    public void setLastModified(long timestamp) {
        // Sets the time through java.io.File on the document's resolved filesystem path, not
        // through the provider.
        String path = SafHelper.getFullPathFromUri(doc.getUri());
        File docFile = new File(path);
        docFile.setLastModified(timestamp);
    }

    @Override
    public Uri getUri() {
        return doc.getUri();
    }

    public Uri getDocumentUri() {
        // The document's own uri: from its cursor row, else from its DocumentFile.
        if (doc.info != null && doc.info.uri != null)
            return doc.info.uri;
        return doc.documentFile != null ? doc.documentFile.getUri() : doc.uri;
    }
}
