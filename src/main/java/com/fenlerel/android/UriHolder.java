/*
 * Makes one nullable Uri serializable by storing it in the stream as its string form, or as null,
 * and rebuilding it with Uri.parse. Equality and hashing go through DialogUtils helpers, and
 * toString prints the Uri or the text null.
 */
package com.fenlerel.android;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.util.DialogUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class UriHolder implements Serializable {
    public
    @Nullable
    Uri uri;

    public UriHolder() {
    }

    public UriHolder(Uri uri) {
        this.uri = uri;
    }

    private void readObject(java.io.ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        String uriStr = (String) stream.readObject();
        // A null string restores a null uri, so a holder written with no uri reads back with none.
        uri = uriStr != null ? Uri.parse(uriStr) : null;
    }

    private void writeObject(java.io.ObjectOutputStream stream)
            throws IOException {
        String uriStr = uri != null ? uri.toString() : null;
        stream.writeObject(uriStr);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UriHolder))
            return false;

        return DialogUtils.objectsEqual(uri, ((UriHolder) o).uri);
    }

    @Override
    public int hashCode() {
        return DialogUtils.hashCodeOf(uri);
    }

    @Override
    public String toString() {
        return uri != null ? uri.toString() : "null";
    }
}
