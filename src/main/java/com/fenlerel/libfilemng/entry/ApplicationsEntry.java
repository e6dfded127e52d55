/*
 * Presents an installed application as a read-only, non-directory file entry. Label, APK size,
 * icon and version name are fetched from the PackageManager on first request and cached in fields,
 * so later calls return the cached value once a lookup has succeeded. Every non-trivial getter
 * reads mApplicationInfo, which must be non-null.
 */
package com.fenlerel.libfilemng.entry;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import app.ui.AppContext;
import app.fileitems.FileEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ApplicationsEntry extends BaseEntry {
    public ApplicationInfo mApplicationInfo;

    /**
     * -1 marks the size as not yet read; any value of 0 or more is treated as cached.
     */
    public long mSize = -1;
    public Drawable mIcon;
    public String mAppName;
    public Uri mRealUri;
    public CharSequence mDescription;

    /**
     * The Uri's full string is used as the package name. If the package is not installed the error
     * is logged and mApplicationInfo stays null, so later getters that read it will fail.
     */
    public ApplicationsEntry(Uri packageUri) {
        try {
            String packageName = packageUri.toString();
            mApplicationInfo = AppContext.get().getPackageManager().getApplicationInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("ApplicationsEntry", "Package not found: " + packageUri, e);
        }
    }

    public ApplicationsEntry(ApplicationInfo applicationInfo) {
        mApplicationInfo = applicationInfo;
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public String getFileName() {
        if (mAppName == null) {
            mAppName = AppContext.get().getPackageManager().getApplicationLabel(mApplicationInfo).toString();
        }
        return mAppName;
    }

    @Override
    public long getFileSize() {
        if (mSize < 0) {
            // The size is the length of the file at publicSourceDir; File.length gives 0 when that
            // file cannot be read, and that 0 is cached as well.
            mSize = new File(mApplicationInfo.publicSourceDir).length();
        }
        return mSize;
    }

    @Override
    public Drawable getIconDrawable() {
        if (mIcon == null) {
            mIcon = AppContext.get().getPackageManager().getApplicationIcon(mApplicationInfo);
        }
        return mIcon;
    }

    @Override
    public String getPackageName() {
        return mApplicationInfo.packageName;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        // Applications offer no content stream here; callers receive null rather than an
        // exception.
        return null;
    }

    @Override
    public CharSequence getDescription() {
        // The version name is looked up again on each call until one is found; if the package is
        // gone, mDescription stays null and null is returned.
        if (mDescription == null) {
            try {
                mDescription =
                        AppContext.get().getPackageManager().getPackageInfo(mApplicationInfo.packageName, 0).versionName;
            }
            catch (PackageManager.NameNotFoundException e) {
                Log.getStackTraceString(e);
            }
        }

        return mDescription;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public Uri getUri() {
        if (mRealUri == null) {
            // Built once from FileEntry.APPS_URI_PREFIX followed by the package name, then reused.
            mRealUri = Uri.parse(FileEntry.APPS_URI_PREFIX + mApplicationInfo.packageName);
        }
        return mRealUri;
    }

    @Override
    public void loadContent() {
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    @Override
    public boolean isWritable() {
        return false;
    }

}
