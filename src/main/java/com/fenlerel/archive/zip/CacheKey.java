package com.fenlerel.archive.zip;

import android.net.Uri;

/**
 * The entry address within a ZIP archive must consider the archive's modification date,
 * so that we can decide if the archive has already been read and cached in memory.
 */
public final class CacheKey implements Comparable
{
	/** Uri of the archive */
	final Uri uri;
	
	/** Last modified time of the ZIP file, used as cache key */
	private final long lastModified;
	
	/** Encoding segment of the zip Uri, used to read the archive */
	final String path;
	
	public CacheKey(Uri uri, long lastModified, String path)
	{
		this.uri = uri;
		this.lastModified = lastModified;
		this.path = path;
	}

	@Override
	public final int compareTo(Object another)
	{
		int result;
		
		CacheKey other = (CacheKey)another;
		if (other == null)
		{
			result = +1;
		}
		else
		{
			// Ordering is by Uri, then by modification time. The path takes no part in ordering,
			// equality or hashing, so keys differing only in path are equal.
			result = uri.compareTo(other.uri);
			if (result == 0)
			{
				// signum keeps the result within -1..1.
				result = Long.signum(this.lastModified - other.lastModified);
			}
		}
		return result;
	}
	
	@Override
	public final int hashCode()
	{
		// Combines the same two fields that equals compares.
		return uri.hashCode() + Long.valueOf(lastModified).hashCode();
	}
	
	@Override
	public final boolean equals(Object other)
	{
		boolean result = false;
		if (other instanceof CacheKey)
		{
			CacheKey otherAddress = (CacheKey)other;
			result = uri.equals(otherAddress.uri) &&
					lastModified == otherAddress.lastModified;
		}
		
		return result;
	}
	
	@Override
	public final String toString()
	{
		return getClass().getName() + "(" + uri + ", " + lastModified + ", " + path + ")";
	}
}
