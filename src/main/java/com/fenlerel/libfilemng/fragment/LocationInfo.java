/*
 * Parcelable pair of a display name and a URI, plus an int of flags. Equality and hashing use name
 * and uri only, and toString shows just the name. Parceling writes the name and then the uri and
 * reads them back in that order. flags is not written, so a copy read from a parcel has flags 0.
 */
package com.fenlerel.libfilemng.fragment;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfo implements Parcelable {
	public String name;
	public Uri uri;
	public int flags;

	public LocationInfo(String name, Uri uri) {
		this.name = name;
		this.uri = uri;
	}

	public LocationInfo(String name, Uri uri, int flags) {
		this.name = name;
		this.uri = uri;
		this.flags = flags;
	}

	/**
	 * Two locations are equal when both names are null or equal and both uris are null or equal;
	 * flags are ignored. hashCode uses the same name and uri.
	 */
	@Override
	public boolean equals(Object other) {
		if(other == this)
			return true;

		if(!(other instanceof LocationInfo))
			return false;

		// A null name equals only another null name, e.g. null against "Docs" returns false here.
		if(name != null || ((LocationInfo) other).name != null) {
			if(name == null || ((LocationInfo) other).name == null || !name.equals(((LocationInfo) other).name)) {
				return false;
			}
		}

		if(uri == null && ((LocationInfo) other).uri == null) {
			return true;
		} else return uri != null && ((LocationInfo) other).uri != null && uri.equals(((LocationInfo) other).uri);
	}

	@Override
	public int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		// Consistent with equals because both ignore flags, e.g. a null name and a null uri hash
		// to 0.
		return 31 * result + (uri != null ? uri.hashCode() : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		// flags here is the parcel write-flags argument, not the field of the same name.
		dest.writeParcelable(uri, flags);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Appending a null name yields the text "null".
		sb.append("").append(name);
		return sb.toString();
	}

	public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
		@Override
		public LocationInfo createFromParcel(Parcel source) {
			String name = source.readString();
			// The class loader lets the parcel find the concrete Uri class when it reads it.
			Uri uri = source.readParcelable(LocationInfo.class.getClassLoader());
			return new LocationInfo(name, uri);
		}
		@Override
		public LocationInfo[] newArray(int size) {
			return new LocationInfo[size];
		}
	};
}
