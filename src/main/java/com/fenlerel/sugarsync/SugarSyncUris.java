/*
 * Builds and parses SugarSync entry URIs. Each one appends a path segment made of the URI-encoded
 * name, a separator, a type word, a separator and the resource id. parseResourceType reads the
 * type word back from between the first and last separator of that segment.
 */
package com.fenlerel.sugarsync;

import android.net.Uri;

import com.fenlerel.office.jalbeVex.JalbeVexUtils;
import com.fenlerel.sugarsync.SugarSyncAccountEntry.ResourceType;

public final class SugarSyncUris
{
	public static Uri buildUri(Uri baseUri, SugarSyncAccountEntry entry)
	{
		return buildEntryUri(baseUri, entry._resourceID, entry.getName(), entry._resourceType);
	}

	public static Uri buildEntryUri(Uri baseUri, String resourceID, String name, ResourceType resourceType)
	{
		String resourceStr = null;
		// Magic briefcases, folders and received shares are all written as the folder word, so
		// parseResourceType reports them as FOLDER.
		switch (resourceType)
        {
            case FILE:
            	resourceStr = FILE_TYPE;
            	break;
            case WORKSPACE:
            	resourceStr = WORKSPACE_TYPE;
            	break;
            case MAGIC_BRIEFCASE:
            case FOLDER:
            case RECEIVED_SHARE:
            	resourceStr = FOLDER_TYPE;
            	break;
            case SHARED_WITH_ME:
	            // For "owner/dir/id", the type field becomes "owner", the shared separator and
	            // "dir", and only "id" stays as the resource id.
	            int urlDelim = resourceID.indexOf('/');
	            resourceStr = resourceID.substring(0, urlDelim) + JalbeVexUtils.SHARED_PATH_SEPARATOR + resourceID.substring(urlDelim + 1, resourceID.lastIndexOf('/'));
	            resourceID = resourceID.substring(resourceID.lastIndexOf('/') + 1);
	            break;
        }
		// Only the name is encoded; the type field and id are appended as they are.
		return Uri.withAppendedPath(baseUri, Uri.encode(name) + JalbeVexUtils.RESOURCE_SEPARATOR + resourceStr + JalbeVexUtils.RESOURCE_SEPARATOR + resourceID);
	}

	public static ResourceType parseResourceType(Uri uri)
	{
		String segment = uri.getLastPathSegment();
		String resourceStr = "";
		if (segment != null)
		{
			int firstTildeIndex = segment.indexOf(JalbeVexUtils.RESOURCE_SEPARATOR);
			int lastTildeIndex = segment.lastIndexOf(JalbeVexUtils.RESOURCE_SEPARATOR);
			// A segment with fewer than two separators keeps the empty type and maps to UNKNOWN.
			if (firstTildeIndex >= 0 && lastTildeIndex > firstTildeIndex)
				resourceStr = segment.substring(firstTildeIndex + 1, lastTildeIndex);
		}
	
		return resourceStr.equals(FILE_TYPE) ? ResourceType.FILE : 
		       resourceStr.equals(FOLDER_TYPE) ? ResourceType.FOLDER : 
		       resourceStr.equals(WORKSPACE_TYPE) ? ResourceType.WORKSPACE : 
		       ResourceType.UNKNOWN;
	}

	public static String getLastSegment(String str)
	{
		// With no '/', lastIndexOf gives -1, so the whole string is returned.
		return str.substring(str.lastIndexOf('/') + 1);
	}
	
	private static String WORKSPACE_TYPE = "workspace";
    private static String FOLDER_TYPE = "folder";
    private static String FILE_TYPE = "file";
}
