/*
 * Turns a row of a provider's roots cursor into a plain record and finds a title to show for it.
 * getString is shared with SafDocumentInfo for columns a provider may not report.
 */
package com.fenlerel.libfilemng.saf.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.DocumentsContract;
import android.text.TextUtils;

/**
 * One root of a document provider, as its roots query reports it.
 */
public class SafRootInfo {
    public String authority;
    public String rootId;
    public String rootDocumentId;
    public int flags;
    public int icon;
    public String title;
    public String summary;

    public static SafRootInfo fromCursor(String authority, Cursor c) {
        SafRootInfo info = new SafRootInfo();
        info.authority = authority;
        info.rootId = getString(c, DocumentsContract.Root.COLUMN_ROOT_ID);
        info.rootDocumentId = getString(c, DocumentsContract.Root.COLUMN_DOCUMENT_ID);
        info.title = getString(c, DocumentsContract.Root.COLUMN_TITLE);
        info.summary = getString(c, DocumentsContract.Root.COLUMN_SUMMARY);
        int i = c.getColumnIndex(DocumentsContract.Root.COLUMN_FLAGS);
        // A missing flags or icon column reads as 0.
        info.flags = i < 0 ? 0 : c.getInt(i);
        i = c.getColumnIndex(DocumentsContract.Root.COLUMN_ICON);
        info.icon = i < 0 ? 0 : c.getInt(i);
        return info;
    }

    static String getString(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // Returns null when the column is absent, so callers treat a missing column the same as a
        // null value.
        return i < 0 ? null : c.getString(i);
    }

    /** The root's title, or the provider's label when the root has none. */
    public String getTitle(Context context) {
        if (!TextUtils.isEmpty(title))
            return title;
        // With no root title, the provider's label is used, and the bare authority when the
        // package manager cannot resolve the provider.
        android.content.pm.ProviderInfo provider = context.getPackageManager().resolveContentProvider(authority, 0);
        return provider != null ? String.valueOf(provider.loadLabel(context.getPackageManager())) : authority;
    }
}
