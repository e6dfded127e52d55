/*
 * Represents a category row in the analyzer, titled with the category name and its formatted size,
 * that opens a category URI scoped to a folder. Both constructors turn the folder into a
 * "local:"-prefixed path with a trailing slash and append it to the category URI as a path
 * segment. The list uses that URI, the size and the enabled state.
 */
package com.fenlerel.analyzer2;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.serial.util.StringUtils;
import app.files2.FileExtUtils;
import app.resources2.UriOps;
import app.fileitems.FileEntry;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.NoIntentEntry;

import java.io.File;

public class LibraryShortcutEntry extends NoIntentEntry {
    public final AnalyzerCategoryItem item;
    public final Uri realUri;

    /**
     * The size is given directly. A null parentUri leaves realUri unscoped.
     */
    public LibraryShortcutEntry(long size, @Nullable Uri parentUri, Uri realUri, int nameRid, int iconRid) {
        super(AppContext.formatResString(R.string.category_size, AppContext.resString(nameRid),
                                         FileExtUtils.formatFileSize(size)), iconRid);
        _layoutResId = R.layout.analyzer_shortcut_item;
        item = new AnalyzerCategoryItem(null, size);

        if (parentUri != null) {
            // Asserts a file URI, since only its path is used.
            Debug.assrt("file".equals(parentUri.getScheme()));
            FileEntry parent = new FileListEntry(new File(parentUri.getPath()));
            String folderName = UriOps.getEntryPath(parent);
            String slash = "/";
            // Ensures a trailing slash, so /sdcard/Music becomes /sdcard/Music/. appendPath then
            // encodes the whole "local:…" string as one segment.
            if (!folderName.endsWith(slash))
                folderName = StringUtils.concatStringPair(folderName, slash);
            parent.getName();
            parent.getIcon();
            parent.getUri();
            folderName = "local:" + folderName;
            realUri = realUri.buildUpon().appendPath(folderName).build();
        }
        this.realUri = realUri;
    }

    /**
     * Name, size text, icon and base URI all come from item_. Here parentUri must not be null.
     */
    public LibraryShortcutEntry(Uri parentUri, AnalyzerCategoryItem item_) {
        super(AppContext.formatResString(R.string.category_size, item_.catName, item_.catSizeString),
              item_.type.iconRid);
        item = item_;
        _layoutResId = R.layout.analyzer_shortcut_item;

        Debug.assrt("file".equals(parentUri.getScheme()));
        FileListEntry parent = new FileListEntry(new File(parentUri.getPath()));
        String folderName = UriOps.getEntryPath(parent);
        String slash = "/";
        if (!folderName.endsWith(slash))
            folderName = StringUtils.concatStringPair(folderName, slash);
        parent.getName();
        parent.getIcon();
        parent.getUri();
        folderName = "local:" + folderName;
        Uri uri = item_.type.uri;
        realUri = uri.buildUpon().appendPath(folderName).build();
    }

    @Override
    public Uri getUri() {
        return realUri;
    }

    @Override
    public long getRawSize() {
        return item.size;
    }

    @Override
    public boolean isEnabled() {
        // A category with size 0 shows but cannot be opened.
        return item.size > 0;
    }
}
