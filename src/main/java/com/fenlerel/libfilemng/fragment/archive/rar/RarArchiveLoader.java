package com.fenlerel.libfilemng.fragment.archive.rar;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.LruCache;

import com.github.junrar.Archive;
import com.github.junrar.Volume;
import com.github.junrar.rarfile.FileHeader;
import com.github.junrar.exception.RarException;
import com.fenlerel.android.TrackingApplication;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.RarFileEntry;
import app.fileitems.FileEntry;
import app.util.MimeUtils;
import com.fenlerel.rar.tree.RarNode;
import com.fenlerel.rar.tree.RarTreeUtils;
import com.fenlerel.rar.tree.RarVolumeFinder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/*
    Class which handles an open rar archive.
    It builds a virtual tree representing folders/files from the archive and allows
    searching and traversing it.
 */
public class RarArchiveLoader
{
	/*
		This cache is common for all archive loaders; the key is the encoded path of the archive uri
	 */
	private static LruCache<String, RarArchiveLoader> loaderCache = new LruCache<String, RarArchiveLoader>(5)
	{
		@Override
		protected void entryRemoved(boolean evicted, String key, RarArchiveLoader oldValue, RarArchiveLoader newValue)
		{
			if (oldValue != newValue && oldValue.archive != null)
			{
				try
				{
					oldValue.archive.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	};

	/*
		Uri for which the internal tree was built
	 */
	public Uri archiveUri;
	/*
		Rar uri of the archive, stored in the root node
	 */
	private Uri resolvedUri;
	public Archive archive;
	/**
	 * Stays null when the archive fails to open or has no valid items.
	 */
	private RarNode rootNode;

    /*
        Returns the loader of the first rar archive found on the path of the given uri, or null if there is none.
        Loaders are cached by the encoded path of the archive uri.
     */
	public static RarArchiveLoader forUri(Uri uri)
	{
		Uri plainUri = RarTreeUtils.toPlainUri(uri);
		List<String> segments = plainUri.getPathSegments();
		// Only scheme and authority are kept, and segments are appended one at a time so each path
		// prefix is probed. For example, /sdcard/d/a.rar/in probes /sdcard, /sdcard/d, then
		// /sdcard/d/a.rar, and returns there.
		Uri builtUri = Uri.EMPTY.buildUpon().authority(plainUri.getAuthority()).scheme(plainUri.getScheme()).build();

		RarArchiveLoader loader;
		for (String segment : segments)
		{
			// Empty segments are skipped so they do not add empty path parts.
			if (segment.isEmpty()) {
				continue;
			}
			builtUri = Uri.withAppendedPath(builtUri, segment);
			// Scheme and authority are not part of the cache key.
			loader = loaderCache.get(builtUri.getEncodedPath());
			if (loader == null)
			{
				boolean isArchive;

				// Content URIs are judged by the resolver's MIME type; other URIs by looking up
				// their entry.
				if (plainUri.getScheme() != null && plainUri.getScheme().equals(ContentResolver.SCHEME_CONTENT))
				{
					String mime = TrackingApplication.get().getContentResolver().getType(builtUri);
					isArchive = mime != null && MimeUtils.getExtensionForMime(mime).equals("rar");
				}
				else
				{
					FileEntry entry = UriOps.getEntry(builtUri, (String) null);
					isArchive = entry != null && BaseEntry.isRarArchive(entry);
				}

				if (isArchive)
				{
					// The constructor opens the archive at once, so a cache miss on an archive
					// does I/O inside forUri.
					loader = new RarArchiveLoader(builtUri);
					loaderCache.put(builtUri.getEncodedPath(), loader);
				}
			}
			// The first, shortest archive prefix wins; any later segments are paths inside it.
			if (loader != null)
			{
				return loader;
			}
		}
		return null;
	}

    /*
        Creates a loader for the archive at the given uri
     */
    private RarArchiveLoader(Uri archiveUri)
    {
        this.archiveUri = archiveUri;
		// Computed before open() because the root node takes it.
		this.resolvedUri = RarTreeUtils.toRarUri(archiveUri);
        open();
    }

    private void open()
    {
        try
        {
            if (archive != null)
                archive.close();
            // file: uris are opened as plain files
            if (archiveUri.getScheme() != null && archiveUri.getScheme().equals(ContentResolver.SCHEME_FILE))
			{
				archive = new Archive(new File(archiveUri.getPath()), null);
			}
            else
			{
				archive = new Archive(new RarVolumeFinder(archiveUri));
			}
        }
        catch (RarException | IOException e)
        {
            // On failure, archive stays null and no tree is built, but the loader is still
            // returned and cached.
            e.printStackTrace();
        }

        if (archive != null)
        {
            // The root is a directory with an empty name.
            rootNode = new RarNode("", true, null, null, archive.getVolume());
            rootNode.uri = resolvedUri;

            HashMap<Volume, List<FileHeader>> mapVolHeaders = RarTreeUtils.buildTree(archive);
            if (mapVolHeaders.size() == 0)
            {
                // this archive has no valid items
                rootNode = null;
                return;
            }
            // the type of slashes (/ or \\) is detected per volume using its first header
            for (Volume volume : mapVolHeaders.keySet())
            {
                // split takes a regex, so the two-character string "\\" matches one literal
                // backslash.
                String slashes = mapVolHeaders.get(volume).get(0).getFileNameString().contains("/") ? "/" : "\\\\";
                RarNode node, parent;
                for (FileHeader header : mapVolHeaders.get(volume))
                {
                    if (header.isSplitBefore())
                        continue;

                    // build tree; also create non-existing folders
                    String[] segments = (header.getFileNameW().isEmpty() ? header.getFileNameString() : header.getFileNameW()).split(slashes);
                    node = parent = rootNode;
                    // Every segment but the last is a folder, created if missing with a null
                    // header. For example, "a/b/c.txt" creates a and b, then c.txt with its own
                    // header.
                    for (int i = 0; i < segments.length - 1; ++i)
                    {
                        node = parent.getOrCreateChild(segments[i], true, null, volume);
                        parent = node;
                    }
                    // add the current file/folder
                    parent.getOrCreateChild(segments[segments.length - 1], header.isDirectory(), header, volume);
                }
            }
        }
    }

    /*
        Finds the node for the given uri. Expects a rarUri
     */
    public final RarNode findNode(Uri uri)
    {
        // Segments are compared in decoded form, so encoded and plain spellings of a name match.
        uri = Uri.parse(Uri.decode(RarTreeUtils.toPlainUri(uri).toString()));
        List<String> segments = uri.getPathSegments();


        Uri uriCopy, archiveUriCopy;
        uriCopy = Uri.parse(Uri.decode(uri.toString()));
        archiveUriCopy = Uri.parse(Uri.decode(archiveUri.toString()));


        List<String> archSegments = archiveUriCopy.getPathSegments();
        List<String> uriSegments = uriCopy.getPathSegments();
        // The URI must start with every path segment of the archive; otherwise a RuntimeException
        // is thrown.
        if (uriSegments.size() < archSegments.size())
        {
            throw new RuntimeException("Uri is not in this archive");
        }
        int idx = 0;
        while (idx < archSegments.size())
        {
            if (!archSegments.get(idx).equals(uriSegments.get(idx)))
            {
                throw new RuntimeException("Uri is not in this archive");
            }
            idx++;
        }

        RarNode crtNode = rootNode;
        // Starts just past the archive's segments. For example, with archive /sdcard/a.rar and uri
        // /sdcard/a.rar/docs/b, it looks up "docs", then "b".
        for (int i = idx - 1 + 1; i < segments.size(); ++i)
        {
            if (crtNode.children.containsKey(segments.get(i)))
                crtNode = crtNode.children.get(segments.get(i));
            else
            {
                // Any unknown segment gives null instead of a partial match.
                crtNode = null;
                break;
            }
        }
        return crtNode;
    }

    public final List<FileEntry> listEntries(Uri uri)
    {

        uri = RarTreeUtils.toPlainUri(RarTreeUtils.toPlainUri(uri));
        RarNode node = findNode(uri);
        List<FileEntry> entryList;

        // A missing node or a file node gives an empty list, never null.
        Collection<RarNode> children = (node != null && node.directory) ? node.children.values() : null;
        if (children == null)
        {
            entryList = new ArrayList<FileEntry>();
        }
        else
        {
            entryList = new ArrayList<FileEntry>(children.size());
            for (RarNode child : children)
            {
                // Each entry shares this loader's archive.
                entryList.add(new RarFileEntry(archive, child));
            }
        }
        return entryList;
    }
}
