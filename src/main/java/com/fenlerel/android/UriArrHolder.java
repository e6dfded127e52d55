/*
 * Makes a nullable list of Uris serializable. It writes the list size and then each Uri's string
 * form, and on read it rebuilds the list with Uri.parse. Equality and hashing are delegated to
 * DialogUtils helpers applied to the list.
 */
package com.fenlerel.android;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.util.DialogUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UriArrHolder implements Serializable {
	public
	@Nullable
	List<Uri> arr;

	private void readObject(java.io.ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		// A null size means the list was written as null, so arr stays null. Otherwise exactly
		// size strings follow, in the order writeObject wrote them.
		Integer size = (Integer) stream.readObject();
		if (size == null)
			return;

		arr = new ArrayList<>(size);
		for (int i = 0; i < size; ++i) {
			String arg = (String) stream.readObject();
			arr.add(Uri.parse(arg));
		}
	}

	private void writeObject(java.io.ObjectOutputStream stream)
			throws IOException {
		if (arr == null) {
			stream.writeObject(null);
		} else {
			stream.writeObject(arr.size());
			for (Uri uri : arr) {
				stream.writeObject(uri.toString());
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UriArrHolder))
			return false;

		return DialogUtils.listsEqual(arr, ((UriArrHolder) o).arr);
	}

	@Override
	public int hashCode() {
		return DialogUtils.hashCodeOf(arr);
	}
}
