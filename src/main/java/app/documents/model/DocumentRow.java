/*
 * Holds one document's provider metadata in public fields. Its static helpers read a named column
 * from a Cursor, returning -1 or null when the value can't be read.
 */
package app.documents.model;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

public class DocumentRow {
    public String docId;
    public String mimeType;
    public Uri uri;
    public String displayName;
    public String authority;
    public int flags;
    public long lastModified;
    public long size;

    /**
     * -1 marks lastModified and size as unknown until they are set.
     */
    public DocumentRow(){
        // Put defaults in place
        lastModified = -1;
        size = -1;
    }

    /**
     * The column is read as text and then parsed; a missing column, a null value or non-numeric
     * text all give -1, the same as a stored -1.
     */
    public static long getLong(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if (index == -1) {
            return -1;
        }

        String text = cursor.getString(index);
        if (text == null) {
            return -1;
        }

        try {
            return Long.parseLong(text);
        } catch (NumberFormatException nfe) {
            return -1; // we'll ignore it
        }
    }

    /**
     * A missing column gives null rather than an exception.
     */
    public static String getString(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);

        return (index != -1) ? cursor.getString(index) : null;
    }

    @NonNull
    @Override
    public String toString() {
        return "Document{docId=" + docId + ", name=" + displayName + "}";
    }
}
