package com.fenlerel.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * Provides utility methods for managing URIs
 */
public final class UriUtils
{
    /**
     * A custom symbol signifying null path segment
     * used instead of empty strings since Uri doesn't
     * provide ways of distinguishing between those
     */
    public static final String NULL_PATH_SEGMENT = "\ue000";

    /**
     * Appends a path segment to an {@link Uri.Builder} handling and properly encoding
     * the null value
     */
    public static void appendPathSegment(Uri.Builder builder, String pathSegment)
    {
        if (pathSegment == null)
            pathSegment = NULL_PATH_SEGMENT;
        builder.appendPath(pathSegment);
    }

    /**
     * Retrieves a path segment at an index, properly
     * interpreting a null value, if any
     */
    public static String getPathSegmentOrNull(Uri uri, int index)
    {
        String result = null;
        List<String> pathSegments = uri.getPathSegments();
        if (index < pathSegments.size())
        {
            result = pathSegments.get(index);
            if (NULL_PATH_SEGMENT.equals(result))
                result = null;
        }
        return result;
    }

    /**
     * Returns the lat element of a file path
     * @param path the path to one file
     * @return just the file
     */
    public static String getFileName(String path)
    {
        String relPath = FileUtils.trimSlashes(path);
		if (TextUtils.isEmpty(relPath))
			relPath = "";
		else
			relPath = relPath.substring(relPath.lastIndexOf('/') + 1);
        return relPath;
    }

    /**
     * A helper method for indicating if one folder is parent
     * for another
     * @param ancestorUri the path we want to check presence for
     * @param descendantUri the path we want to check if is under 'parentFolder'
     * @return true if 'parentFolder' path is identical/parent path of 'subFolder' path
     */
    public static boolean isSubPathOf(Uri ancestorUri, Uri descendantUri)
    {
        boolean result = false;

        Uri uri1 = Uri.parse(Uri.decode(ancestorUri.toString()));
        Uri uri2 = Uri.parse(Uri.decode(descendantUri.toString()));
        Uri root1 = uri1.buildUpon().path("/").query("").build();
        Uri root2 = uri2.buildUpon().path("/").query("").build();
        if (root1.equals(root2))
        {
            String parentFolder = new File(uri1.getPath()).toString();
            String subFolder = new File(uri2.getPath()).toString();
            if (parentFolder.equals(subFolder) || subFolder.startsWith(parentFolder + "/"))
                result = true;
        }
        return result;
    }

    public static boolean areUrisEqual(Uri a, Uri b)
    {
        boolean fullyEqual;
        if ((a == null && b != null) || (a != null && b == null))
        {
            fullyEqual = false;
        }
        else if (a == null)
        {
            fullyEqual = true;
        }
        else
        {
            a = normalizePath(a);
            b = normalizePath(b);
            fullyEqual = Uri.decode(a.toString()).equals(Uri.decode(b.toString()));
        }
        return fullyEqual;
    }

    public static Uri normalizePath(Uri uri)
    {
        Uri result = uri;
        String originalPath = uri.getPath();

        // remove trailing "/"
        String path = originalPath;
        if (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);

        // normalize double slashes
        if (path.contains("//"))
        {
            String replaced = null;
            while ((replaced = path.replace("//", "/")) != path)
                path = replaced;
        }

        if (path != originalPath)
            result = uri.buildUpon().path(path).build();

        return result;
    }

    /**
     * Retrieves the string representation of a URI without a trailing slash (if any).
     */
    public static String toStringWithoutTrailingSlash(Uri uri)
    {
        String uriAsString = null;
        if (uri != null)
        {
            uriAsString = uri.toString();
            if (uriAsString.endsWith("/"))
                uriAsString = uriAsString.substring(0, uriAsString.lastIndexOf("/"));
        }
        return uriAsString;
    }

    /**
     * Removes query parameters from a Uri
     * @param uri the Uri instance to remove the parameters from
     * @param paramNames the names of the parameters to be removed
     * @return a new Uri instance that is the same as the passed one,
     *         but the requested query parameters are missing
     */
    public static Uri removeQueryParameters(Uri uri, String... paramNames)
    {
        Uri.Builder cleanUriBuilder = uri.buildUpon();
        cleanUriBuilder.clearQuery();
        Set<String> originalParamNames = uri.getQueryParameterNames();
        for (String originalParamName : originalParamNames)
        {
            boolean keep = true;
            for (int i = 0; i < paramNames.length; i++)
            {
                String nextParamName = paramNames[i];
                if (nextParamName.equals(originalParamName))
                {
                    keep = false;
                    break;
                }
            }
            if (keep)
            {
                for (String originalParamValue : uri.getQueryParameters(originalParamName))
                    cleanUriBuilder.appendQueryParameter(originalParamName, originalParamValue);
            }
        }
        return cleanUriBuilder.build();
    }


    public static boolean areEqual(Uri a, Uri b)
    {
        return areUrisEqual(a, b);
    }

    public static Uri withoutQueryParameter(Uri uri, String paramName)
    {
        return removeQueryParameters(uri, paramName);
    }
}
