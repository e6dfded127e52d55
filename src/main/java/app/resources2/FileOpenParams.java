package app.resources2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.fileitems.FileEntry;
import app.files2.FileExtUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import app.res.StringRes;

public class FileOpenParams {
    public Uri uri;
    public Uri resolvedUri;
    public FileEntry entry;
    @Nullable
    public Bundle extras;
    public String mimeType;
    public String path;
    public String name;
    public Uri originalUri;
    public Uri parentUri;
    public Activity activity;
    public String title;
    public boolean ready;
    /** The auto-convert offer: open the converted file (autoConvertUri) instead. */
    public boolean autoConvert;
    public Uri autoConvertUri;
    @Nullable
    public Fragment fragment;
    /** The opener shows its progress while the file is fetched. */
    public boolean showProgress;

    @Deprecated
    public FileOpenParams(Uri uri) {
        this.uri = uri;
    }

    public FileOpenParams(Uri uri, Uri parentUri, String baseName, Activity activity) {
        this.uri = uri;
        this.parentUri = parentUri;
        this.name = baseName;
        this.activity = activity;
    }

    public FileOpenParams(@Nullable Uri uri, @Nullable FileEntry entry,
                          @Nullable String mimeType, @Nullable Bundle extras, @NonNull Activity activity) {
        if (uri == null && Debug.check(entry != null))
            uri = entry.getUri();
        resolvedUri = uri;
        this.entry = entry;
        this.extras = extras;
        this.activity = activity;

        if (entry != null) {
            this.mimeType = entry.getMimeType();
            this.path = entry.getHash();
            this.parentUri = entry.getParentUri();
            this.name = entry.getName();
        }
    }

    public FileOpenParams(@Nullable Uri uri, @Nullable FileEntry entry,
                          @Nullable String mimeType, @Nullable Bundle extras, @NonNull Activity activity,
                          @Nullable Fragment fragment) {
        if (uri == null && Debug.check(entry != null))
            uri = entry.getUri();
        resolvedUri = uri;
        this.entry = entry;
        this.extras = extras;
        this.activity = activity;
        this.title = "File commander";

        if (extras != null)
            parentUri = extras.getParcelable("UriParent");
        if (entry != null) {
            this.mimeType = entry.getMimeType();
            this.path = entry.getHash();
            if (parentUri == null)
                parentUri = entry.getParentUri();
            this.name = entry.getName();
        }
        this.fragment = fragment;
    }

    public String getNotFoundMessage() {
        String id = entry != null ? entry.getFileName() :
                resolvedUri.toString();
        return AppContext.get().getString(StringRes.file_not_found, id);
    }

    public void setUri(Uri uri)
    {
        this.uri = uri;
        if (entry != null) {
            return;
        }
        name = UriOps.getFileName(uri);
        if (!TextUtils.isEmpty(name)) {
            path = FileExtUtils.getExtension(name);
        }
    }

}
