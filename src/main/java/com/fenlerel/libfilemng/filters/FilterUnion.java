/*
 * Combines several filters into one: the allowed extension and MIME sets are unions of the
 * members' sets, and a banned extension survives only if no member accepts it. Each of the three
 * sets is built on first request and cached in a field, so the member list must not change after
 * that. getEmptyMessageId takes the first member's message, which needs a non-empty list. In a
 * parcel, members are written as a typed list and read back through FileExtFilter's CREATOR.
 */
package com.fenlerel.libfilemng.filters;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterUnion extends FileExtFilter {

	@NonNull public final List<FileExtFilter> filters;

	public Set<String> allowedExts;

	public Set<String> allowedMimes;

	public Set<String> bannedExts;

	public FilterUnion(@NonNull FileExtFilter... filters) {
		this.filters = Arrays.asList(filters);
	}

	public FilterUnion(@NonNull List<FileExtFilter> filters) {
		// Keeps the caller's list itself, not a copy.
		this.filters = filters;
	}

	public static final FilterUnion DEFAULT_UNION = new FilterUnion(
			new DocumentsFilter(),
			new OfficeBrowserFilesFilter(),
			new UBReaderFilesFilter(),
			new ImageViewerFilesFilter(),
			new MusicPlayerFilesFilter(),
			new VideoPlayerFilesFilter()
	);

	static {
		new FilterUnion(new DocumentsFilter(), new OfficeBrowserFilesFilter());
	}


	@Override
	public Set<String> getAllowedExts() {
		if (allowedExts != null) {
			return allowedExts;
		}

		Set<String> allowedExtsTemp = new HashSet<>();

		for (FileExtFilter filter : filters) {
			// A member that returns null here, as AllFilesFilter and MimeTypeFilter do, has no
			// extension rule and adds none; its MIME rule still counts through getAllowedMimes.
			Set<String> memberExts = filter.getAllowedExts();
			if (memberExts != null) {
				allowedExtsTemp.addAll(memberExts);
			}
		}

		// unionOf returns an unmodifiable copy, so callers cannot change the cached set.
		allowedExts = unionOf(allowedExtsTemp);
		return allowedExts;
	}

	@Override
	public Set<String> getAllowedMimes() {
		if (allowedMimes != null) {
			return allowedMimes;
		}

		Set<String> allowedMimesTemp = new HashSet<>();

		for (FileExtFilter filter : filters) {
			allowedMimesTemp.addAll(filter.getAllowedMimes());
		}

		allowedMimes = unionOf(allowedMimesTemp);
		return allowedMimes;
	}

	@Override
	public int getEmptyMessageId() {
		return filters.get(0).getEmptyMessageId();
	}

	@Override
	@NonNull
	public Set<String> getBannedExts() {
		if (bannedExts != null) {
			return bannedExts;
		}

		// Example: DocumentsFilter bans "m3u8", and its own getMatchLevel returns -1 for it
		// because bans are checked first, so the ban stays only if every other member also returns
		// -1.
		Set<String> bannedExtsTemp = new HashSet<>();
		final HashSet<String> bannedPool = new HashSet<>();
		for (FileExtFilter filter : filters) {
			bannedPool.addAll(filter.getBannedExts());
		}

		// an extension stays banned only if no filter of the union accepts it
		bannedPool:
		for (String s : bannedPool) {
			for (FileExtFilter filter : filters) {
				if (filter.getMatchLevel(s) != -1) {
					continue bannedPool;
				}
			}
			bannedExtsTemp.add(s);
		}

		bannedExts = unionOf(bannedExtsTemp);
		return bannedExts;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FilterUnion)) {
			return false;
		}

		FilterUnion otherFilterUnion = (FilterUnion) obj;

		// Only size and membership count, so the order of members does not affect equality.
		if (filters.size() != otherFilterUnion.filters.size()) {
			return false;
		}

		for (FileExtFilter filter : filters) {
			if (!otherFilterUnion.filters.contains(filter)) {
				return false;
			}
		}

		return true;
	}

	public static final Parcelable.Creator<FilterUnion> CREATOR = new Parcelable.Creator<FilterUnion>() {
		@Override
		public FilterUnion createFromParcel(Parcel source) {
			List<FileExtFilter> filters = new ArrayList<>();
			// Each member is rebuilt from the class name that the base writeToParcel writes.
			source.readTypedList(filters, FileExtFilter.CREATOR);
			return new FilterUnion(filters);
		}

		@Override
		public FilterUnion[] newArray(int size) {
			return new FilterUnion[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(filters);
	}
}
