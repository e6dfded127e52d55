/*
 * Filter over an extension list given by the caller, kept as a set, with no MIME fallback. Because
 * it carries state, it defines its own equals and its own CREATOR, and writeToParcel must write
 * exactly what createFromParcel reads back.
 */
package com.fenlerel.libfilemng.filters;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CustomFilesFilter extends FileExtFilter {

	public final @NonNull Set<String> exts;

	public CustomFilesFilter(String... exts) {
		// Duplicates collapse and order is lost, so ("pdf", "doc") and ("doc", "pdf") give equal
		// filters.
		this.exts = new HashSet<>(Arrays.asList(exts));
	}

	@Override
	public Set<String> getAllowedExts() {
		return exts;
	}

	@Override
	public Set<String> getAllowedMimes() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof CustomFilesFilter)) {
			return false;
		}

		CustomFilesFilter d = (CustomFilesFilter) o;

		return exts.equals(d.exts);
	}

	// Parcelable part

	public static final Parcelable.Creator CREATOR = new Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			// Reads the count first and then an array of that length, in the same order
			// writeToParcel writes them.
			int size = source.readInt();
			String[] exts = new String[size];
			source.readStringArray(exts);
			return new CustomFilesFilter(exts);
		}

		@Override
		public Object[] newArray(int size) {
			return new CustomFilesFilter[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(exts.size());
		out.writeStringArray(exts.toArray(new String[exts.size()]));
	}
}
