/*
 * Base of the file filters: subclasses supply allowed extensions, allowed MIME prefixes and banned
 * extensions, and the base getMatchLevel combines them into 1 for a match or -1 for none, which
 * accepts turns into a boolean. The default parcel form is only the class name, rebuilt by
 * reflection, so stateless subclasses need no CREATOR of their own while stateful ones override
 * both sides. equals relies on that same split, and the static helpers build the unmodifiable sets
 * that subclasses expose.
 */
package com.fenlerel.libfilemng.filters;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.MimeUtils;
import app.files2.FileExtUtils;
import app.resources2.StringResources;

import com.fenlerel.android.ui.Debug;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FileExtFilter implements Parcelable, Serializable {

	public boolean accepts(String name) {
		return getMatchLevel(name) != -1;
	}

	/**
	 * Order matters: null and banned names are rejected before the allowed checks, so a ban wins
	 * even when the extension or MIME test would pass. The name is compared directly against the
	 * extension sets. Its MIME type, from MimeUtils, is then tested against each allowed entry as
	 * a prefix, so "audio/" admits "audio/mpeg".
	 */
	public int getMatchLevel(String name) {
		if (name == null)
			return -1;

		if (getBannedExts().contains(name))
			return -1;

		int matchLevel = getExtPriority(name);

		Set<String> allowedExts = getAllowedExts();
		if (allowedExts != null && allowedExts.contains(name))
			return matchLevel;

		Set<String> allowedMimes = getAllowedMimes();
		if (allowedMimes != null) {
			String mimeType = MimeUtils.getMimeTypeOrDefault(name);
			for (String mime : allowedMimes) {
				if (mimeType.startsWith(mime))
					return matchLevel;
			}
		}
		return -1;
	}

	/**
	 * The match level of an accepted name. Callers only tell a match (above 0) from none (-1), so
	 * every accepted name gets level 1.
	 */
	public static int getExtPriority(String name) {
		return 1;
	}

	public abstract Set<String> getAllowedExts();

	public abstract Set<String> getAllowedMimes();

	public @NonNull Set<String> getBannedExts() {
		return Collections.<String> emptySet();
	}

	public int getEmptyMessageId() {
		return StringResources.no_matches;
	}

	@Override
	public boolean equals(Object o) {

		if (!(o instanceof FileExtFilter)) {
			return false;
		}

		// The result of the reflection lookup is cached per class, so later calls skip it.
		Boolean isDeclaredCreator = creatorDeclaredCache.get(getClass());

		if (isDeclaredCreator == null) {
			Field creatorField = null;
			try {
				creatorField = getClass().getField("CREATOR");
			} catch (NoSuchFieldException e) {
				Debug.checkThrowable(e);
			}
			// getField also finds inherited public fields, so this is true only when the subclass
			// declares no CREATOR of its own and uses the base one.
			isDeclaredCreator = creatorField != null && creatorField.getDeclaringClass() == FileExtFilter.class;
			creatorDeclaredCache.put(getClass(), isDeclaredCreator);
		}

		// Class equality is only trusted for filters that inherit FileExtFilter's CREATOR
		if (Debug.checkWithMessage(
				isDeclaredCreator,
				"this: " + getClass().getName() + " o: " + o.getClass().getName()))
		{
			return getClass().equals(o.getClass());
		} else {
			// just keep identity logic
			return this == o;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(getClass().getName());
	}

	public static final Parcelable.Creator CREATOR = new Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			// Instantiation needs a public no-argument constructor; on any failure the stack trace
			// is printed and null is returned.
			final String className = source.readString();
			FileExtFilter filter = null;
			try {
				filter = (FileExtFilter) Class.forName(className).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return filter;
		}
		@Override
		public Object[] newArray(int size) {
			return new FileExtFilter[size];
		}
	};

	public static Map<Class<?>, Boolean> creatorDeclaredCache = new ConcurrentHashMap<>();

	public static boolean areFiltersEqual(@Nullable FileExtFilter filter1,
			@Nullable FileExtFilter filter2) {

		if (filter1 == null) {
			return filter2 == null;
		}

		return filter1.equals(filter2);
	}

	public static <T> Set<T> setOf(T... elements) {
		HashSet<T> set = new HashSet<T>();
		for (T e : elements)
			set.add(e);
		return Collections.unmodifiableSet(set);
	}

	public static <T> Set<T> unionOf(Collection<? extends T>... collections) {
		HashSet<T> set = new HashSet<T>();
		for (Collection<? extends T> c : collections) {
			if (c != null)
				set.addAll(c);
		}
		return Collections.unmodifiableSet(set);
	}
}
