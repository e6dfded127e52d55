/*
 * Base for helpers that turn a content URI into a readable ParcelFileDescriptor, holding the
 * provider only weakly.
 */
package com.fenlerel.provider;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.lang.ref.WeakReference;

abstract class FileOpenerBase {

    /* package */ WeakReference<FileStreamProvider> providerRef;

    protected FileOpenerBase(FileStreamProvider provider) {
        providerRef = new WeakReference<FileStreamProvider>(provider);
    }

    abstract ParcelFileDescriptor openPipe(final Uri uri) throws IOException;
}
