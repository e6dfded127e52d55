/*
 * Builds a plain record of one document from a row of a provider's children cursor. Each column is
 * read by name, so a provider that leaves out the size, date or flags columns still gives a record
 * with defaults.
 */
package com.fenlerel.libfilemng.saf.model;

import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * One document of a document provider, as a children query reports it.
 */
public class SafDocumentInfo {
    public String authority;
    public String documentId;
    public Uri uri;
    public String displayName;
    public String mimeType;
    public long size;
    public long lastModified;
    public int flags;

    public static SafDocumentInfo fromCursor(String authority, Cursor c) {
        SafDocumentInfo info = new SafDocumentInfo();
        info.authority = authority;
        info.documentId = SafRootInfo.getString(c, DocumentsContract.Document.COLUMN_DOCUMENT_ID);
        info.uri = DocumentsContract.buildDocumentUri(authority, info.documentId);
        info.displayName = SafRootInfo.getString(c, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
        info.mimeType = SafRootInfo.getString(c, DocumentsContract.Document.COLUMN_MIME_TYPE);
        int i = c.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE);
        // -1 marks an unknown size, whether the column is absent or the provider leaves it null,
        // so 0 still means an empty file.
        info.size = i < 0 || c.isNull(i) ? -1 : c.getLong(i);
        i = c.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
        // 0 stands for an unknown modification time.
        info.lastModified = i < 0 || c.isNull(i) ? 0 : c.getLong(i);
        i = c.getColumnIndex(DocumentsContract.Document.COLUMN_FLAGS);
        info.flags = i < 0 ? 0 : c.getInt(i);
        return info;
    }
}
