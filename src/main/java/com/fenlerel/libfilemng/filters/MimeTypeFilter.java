package com.fenlerel.libfilemng.filters;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.MimeUtils;
import app.files2.FileExtUtils;
import app.serial.util.StringUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MimeTypeFilter extends FileExtFilter {

	public String _mimeTypePart1Filter;
	public String _mimeTypePart2Filter;

	public boolean _part1MatchAll;
	public boolean _part2MatchAll;

	public MimeTypeFilter(String mimeType) {

		// Locale.ENGLISH keeps the lower-casing independent of the device locale.
		String lowerCasedMime = mimeType.toLowerCase(Locale.ENGLISH);

		// ensure that our instance look like "ZZZ/ZZZ" or "*/*"
		int slash = lowerCasedMime.indexOf('/');
		if (slash <= 0) {
			_mimeTypePart1Filter = StringUtils.ensureSuffix(lowerCasedMime, "/");
			_mimeTypePart2Filter = "*";

		} else {
			_mimeTypePart1Filter = lowerCasedMime.substring(0, slash + 1);
			_mimeTypePart2Filter = lowerCasedMime.substring(slash + 1);
		}

		_part1MatchAll = _mimeTypePart1Filter.equals("*/");
		_part2MatchAll = _mimeTypePart2Filter.equals("*");
	}

	@Override
	public int getMatchLevel(String name) {
		String mimeType = MimeUtils.getMimeTypeOrDefault(name);

		boolean matches;

		int slash = mimeType.indexOf('/');
		if (slash <= 0) {
			// a bare type like "image" only matches a filter like "image/*"
			matches = (_part1MatchAll || StringUtils.ensureSuffix(mimeType, "/").equals(_mimeTypePart1Filter)) &&
				    _part2MatchAll;

		} else {
			// standard processing of "ZZZ/ZZZ"
			matches = (_part1MatchAll || mimeType.substring(0, slash + 1).equals(_mimeTypePart1Filter)) &&
				    (_part2MatchAll || mimeType.substring(slash + 1).equals(_mimeTypePart2Filter));
		}

		if (matches)
			return getExtPriority(name);
		return -1;
	}

	@Override
	public Set<String> getAllowedExts() {
		return null;
	}

	@Override
	public Set<String> getAllowedMimes() {
		// Builds a new set on each call: "*" when the type part matches all, otherwise the
		// rejoined pattern, such as "image/png".
		Set<String> set = new HashSet<String>();
		if (_part1MatchAll)
			set.add("*");
		else
			set.add(_mimeTypePart1Filter + _mimeTypePart2Filter);
		return set;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MimeTypeFilter)) {
			return false;
		}
		final MimeTypeFilter f = (MimeTypeFilter) o;
		// Compares only the two parts, since the match-all flags follow from them.
		return f._mimeTypePart1Filter.equals(_mimeTypePart1Filter) &&
				f._mimeTypePart2Filter.equals(_mimeTypePart2Filter);
	}

	public static final Parcelable.Creator CREATOR = new Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			final String mime1 = source.readString();
			final String mime2 = source.readString();
			return new MimeTypeFilter(mime1, mime2);
		}
		@Override
		public MimeTypeFilter[] newArray(int size) {
			return new MimeTypeFilter[size];
		}
	};

	/**
	 * Takes the parts as already split, so CREATOR restores them without parsing again.
	 */
	private MimeTypeFilter(String _mimeTypePart1Filter, String _mimeTypePart2Filter) {
		this._mimeTypePart1Filter = _mimeTypePart1Filter;
		this._mimeTypePart2Filter = _mimeTypePart2Filter;
		_part1MatchAll = _mimeTypePart1Filter.equals("*/");
		_part2MatchAll = _mimeTypePart2Filter.equals("*");
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes the type then the subtype, in the order CREATOR reads them.
		out.writeString(_mimeTypePart1Filter);
		out.writeString(_mimeTypePart2Filter);
	}
}
