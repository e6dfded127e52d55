/*
 * A bookmark entry for any uri, including account and content uris, whose name, type, size and
 * time come from the constructor rather than from storage. Writability depends on the uri scheme
 * and the platform level, the description is the first segment of the location path, and
 * loadContent deletes the bookmark.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import app.resources2.StringResources;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.bookmarks.BookmarkUtils;
import app.browser.grid.EntryViewHolder;
import app.ui.AppContext;
import app.ui.AppHooks;

import androidx.documentfile.provider.DocumentFile;
import app.fileitems.FileEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class BookmarkAccountListEntry extends BaseLockableEntry {

    public Uri _uri;
    public String _name;
    public String desc;
    public FileEntry _entry;
    public String _ext;
    public boolean _isDir;
    public long _timestamp;
    public long _size;

    @Override
    public boolean isDirectory() {
        return _isDir;
    }

    /**
     * icon is stored only when positive, otherwise the inherited _icon is kept; ext is lower-cased
     * with Locale.ENGLISH so "PDF" becomes "pdf" under every device locale, and an empty ext
     * leaves _ext null.
     */
    public BookmarkAccountListEntry(Uri uri, String name, String ext, int icon, boolean isDir, long timestamp, long size, boolean shared) {
        _uri = uri;
        _name = name;
        if (icon > 0)
            _icon = icon;
        _isDir = isDir;
        _timestamp = timestamp;
        _size = size;
        isShared = shared;
        if (!TextUtils.isEmpty(ext))
          _ext = ext.toLowerCase(Locale.ENGLISH);
    }

    @Override
    public boolean isDeletable() {
        return true;
    }

    @Override
    public int getDeleteMessageRes() {
        return StringResources.msg_delete_bookmark;
    }

    @Override
    public void bindViewHolder(EntryViewHolder h) {
        super.bindViewHolder(h);
        ImageView locationView = (ImageView) h.findViewById(ViewIds.file_location_image_view);
        bindIndicatorIcon(h, locationView);
    }

    @Override
    public void loadContent() {
        // Removes the bookmark stored under this uri's string form.
        BookmarkUtils.deleteBookmark(_uri.toString(), true);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isWritable() {
        // Account uris ask the account layer; below Android R everything else is writable; from R
        // on, non-content uris are writable and content uris are writable unless isReadOnlyContent
        // returns true.
        if ("account".equals(_uri.getScheme())) {
            return UriOps.accountMethods.writeSupported(_uri);
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            return true;
        return !"content".equals(_uri.getScheme()) || !isReadOnlyContent(_uri);
    }

    @Override
    public boolean ensureDecrypted() {
        return false;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        // IOExceptions pass through unchanged; any other exception is wrapped in an IOException,
        // so callers handle a single type.
        try {
            return UriOps.openInputStream2(_uri);
        }
        catch(IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public CharSequence getDescription() {
        // The location path is cut at its first slash and cached: "Drive/Docs" becomes "Drive",
        // while a path with no slash or a leading slash is kept whole. ensureDecrypted() returns
        // false here, so the last name is never dropped.
        if (desc == null) {
            desc = buildLocationPath();
            int i = desc.indexOf('/');
            if (i > 0) {
                desc = desc.substring(0, i);
            }
            return desc;
        }
        return desc;
    }

    @Override
    public String getFileName() {
        return _name;
    }

    @Override
    public long getTimestamp() {
        return _timestamp;
    }

    @Override
    public Uri getUri() { return _uri; }

    @Override
    public long getFileSize() {
        return _size;
    }

    @Override
    public String getExtension() {
        // Falls back to the inherited extension when no extension was given.
        if(_ext == null)
            return super.getExtension();
        return _ext;
    }

    /** Shows the icon of the storage the bookmark lives in (cloud, SD card, device) next to it. */
    void bindIndicatorIcon(EntryViewHolder h, ImageView locationView) {
        if (locationView == null)
            return;
        locationView.setImageResource(UriOps.getIconRes(_uri));
        locationView.setVisibility(android.view.View.VISIBLE);
    }

    /** A content uri whose provider refuses writes to it (the document's own write flag). */
    static boolean isReadOnlyContent(Uri uri) {
        // Any failure while building or querying the DocumentFile counts as read-only, while a
        // null DocumentFile counts as writable.
        try {
            DocumentFile doc = DocumentFile.fromSingleUri(AppContext.get(), uri);
            return doc != null && !doc.canWrite();
        } catch (Throwable t) {
            return true;
        }
    }
}
