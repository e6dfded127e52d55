package com.fenlerel.archive.zip;

import android.net.Uri;
import android.text.TextUtils;

import app.resources2.UriOps;
import com.fenlerel.util.UriUtils;

import java.io.IOException;

/**
 * Collection of methods that create and dissect "zip:" Uris.
 */
public final class ZipUris
{
	public static Uri getArchiveUri(Uri uri)
	{
	    String path = UriUtils.getPathSegmentOrNull(uri, zipPathIdx);
	    return Uri.parse(path);
	}

    /**
     * Segment layout of a zip Uri: 0 is the archive Uri, 1 the encoding, 2 the entry path and 3
     * the comment.
     */
    public final static int zipPathIdx = 0;
	public final static int encodingIdx = zipPathIdx + 1;
	public final static int entryPathIdx = zipPathIdx + 2;
	public final static int commentIdx = zipPathIdx + 3;
	
	/**
     * Appends the parts of a zip Uri to a given Uri.Builder
     * @param builder   Builder object of the Uri to build
     * @param zipPath   Path to the encapsulating zip file
     * @param encoding  Encoding used to read the zip archive
     * @param pathInsideZip Path to the zipEntry inside the zipFile
     * @param comment   Last part of the Uri, appended after the entry path
     */
	public final static void appendParts(Uri.Builder builder, String zipPath, 
	        String encoding, 
	        String pathInsideZip, 
	        String comment)
	{
		UriUtils.appendPathSegment(builder, zipPath);
		UriUtils.appendPathSegment(builder, encoding);
		// The comment is appended only after a non-empty entry path, so it always sits at index 3.
		// An empty entry path leaves a two-segment Uri for the archive root.
		if (!TextUtils.isEmpty(pathInsideZip))
		{
			UriUtils.appendPathSegment(builder, pathInsideZip);
			if (!TextUtils.isEmpty(comment))
			{
				UriUtils.appendPathSegment(builder, comment);
			}
		}
	}

	/**
	 * Creates the key used to store an archive in the ZipFileCache
	 */
	public final static CacheKey createCacheKey(Uri uri)
	{
		try {
            Uri archiveUri = getArchiveUri(uri);
            // Index 1 is the encoding segment. An IOException from ZipUriCache is rethrown
            // unchecked, so toAddress callers see a RuntimeException.
            return new CacheKey(archiveUri, ZipUriCache.getInstance().getLastModified(archiveUri), UriUtils.getPathSegmentOrNull(uri, 1));
        } catch (IOException ie) {
            throw new RuntimeException(ie);
        }
	}

	/**
	 * Builds a zip Uri for the given archive Uri and encoding.
	 * A "zip:" Uri keeps its archive, entry path and comment parts.
	 */
	public final static Uri buildEntryUri(Uri zipfileUri, String encoding)
	{
		final Uri result;
		String scheme = zipfileUri.getScheme();
		// For a zip Uri, only the encoding is replaced. Any other Uri becomes the archive itself,
		// opened at its root.
		if (scheme.equals("zip"))
		{
			String pathInsideZip = UriUtils.getPathSegmentOrNull(zipfileUri, entryPathIdx);
			String comment = UriUtils.getPathSegmentOrNull(zipfileUri, commentIdx);
			result = buildUri(UriUtils.getPathSegmentOrNull(zipfileUri, zipPathIdx), encoding, pathInsideZip, comment);
		}
		else
		{
			result = buildUri(zipfileUri.toString(), encoding, null, null);
		}
		
		return result;
	}
	
	/**
	 * Creates an Uri object from the parts of a zip Uri
	 * @param zipPath	Uri pointing to the raw zipfile
	 * @param encoding	Encoding used to read the entries inside the zip archive
	 * @param pathInsideZip Path of the entry inside the zipfile
	 * @param comment	Last part of the Uri, appended after the entry path
	 * @return	The built Uri
	 */
	public final static Uri buildUri(String zipPath, 
	        String encoding, 
	        String pathInsideZip,  
	        String comment)
	{
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("zip");
		appendParts(builder, zipPath, encoding, pathInsideZip, comment);
		
		return builder.build();
	}

	/**
	 * Parses a zip Uri and determines the Uri of the parent.
	 * With a zip Uri pointing to the root of a zip file, this is the
	 * navigation parent of the raw zip file.
	 */
	public final static Uri getParentUri(Uri zipUri)
	{
		final Uri archiveUri = getArchiveUri(zipUri);
		String pathInsideZip = UriUtils.getPathSegmentOrNull(zipUri, entryPathIdx);
		final Uri result;
		if (TextUtils.isEmpty(pathInsideZip))
		{
		    // Points to root, return nav parent of zipfile uri
		    result = UriOps.getNavParent(archiveUri);
		}
		else
		{
		    // Cuts the last path component. For example, "a/b/c" gives "a/b", "a/b/" gives "a",
		    // and both "a" and "a/" give "", the root.
		    int slashIdx = pathInsideZip.lastIndexOf('/');
		    if (slashIdx == pathInsideZip.length() - 1)
		    {
		        // skip a trailing slash
		        slashIdx = pathInsideZip.lastIndexOf('/', slashIdx - 1);
		    }
		    if (slashIdx < 0)
		    {
		    	slashIdx = 0;
		    }
	        pathInsideZip = pathInsideZip.substring(0, slashIdx);
	        String encoding = UriUtils.getPathSegmentOrNull(zipUri, encodingIdx);
	        String comment = UriUtils.getPathSegmentOrNull(zipUri, commentIdx);
	        // An empty parent path makes buildUri omit the entry and comment segments, yielding
	        // the archive root Uri.
	        result = buildUri(archiveUri.toString(), encoding, pathInsideZip, comment);
		}
		return result;
	}
}
