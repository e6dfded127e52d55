package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import app.resources2.UriOps;

import com.fenlerel.android.UriHolder;

import java.io.ObjectStreamException;

/**
 * Holds only the uri of an entry and, when deserialized, resolves to the entry
 * returned by {@link UriOps#getEntry(Uri, String)} for that uri.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public class SerializedEntry extends UriHolder
{
	/**
	 * Kept for serialization; the entry is rebuilt from the uri only.
	 */
	@SuppressWarnings("unused")
	public SerializedEntry(Uri uri)
	{
		super(uri);
	}

	@SuppressWarnings("unused")
	public final Object readResolve() throws ObjectStreamException
	{
		// Deserialization returns a freshly resolved entry, not this holder.
		return UriOps.getEntry(uri, null);
	}
}
