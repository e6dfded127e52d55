/*
 * Base for SAF-requesting pending operations; convertToSafUri maps a URI to the storage URI of its
 * DocumentFile, or to null when SafHelper finds none.
 */
package com.fenlerel.libfilemng.safpermrequest;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import app.storage.saf.SafHelper;

import com.fenlerel.libfilemng.PendingOp;

public abstract class SafRequestOp implements PendingOp {
    public static final long serialVersionUID = 777196355061641507L;


    public static Uri convertToSafUri(@NonNull Uri uri) {
        final DocumentFile df = SafHelper.getDocumentFileForUri(uri);

        return df != null ? SafHelper.toStorageUri(df.getUri()) : null;
    }
}
