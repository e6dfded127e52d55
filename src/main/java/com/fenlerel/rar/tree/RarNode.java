/*
 * A node in a name-keyed tree of archive entries. Each child holds only a weak reference to its
 * parent. getUri walks up to the root, which returns its stored uri, and each level appends its
 * name. For example, root uri "rar:/x" with child "docs" and grandchild "a.txt" gives
 * "rar:/x/docs/a.txt".
 */
package com.fenlerel.rar.tree;

import android.net.Uri;

import com.github.junrar.Volume;
import com.github.junrar.rarfile.FileHeader;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class RarNode
{
	public WeakReference<RarNode> parent;
	public String name;
	public boolean directory;
	public HashMap<String, RarNode> children;
	public FileHeader header;
	public Volume volume;
	public Uri uri;

	public RarNode(String name, boolean directory, RarNode parent, FileHeader header, Volume volume)
	{
		this.name = name;
		this.directory = directory;
		// A null parent still gets a wrapper, so the root's parent.get() returns null and getUri
		// stops there.
		this.parent = new WeakReference<>(parent);
		this.children = new HashMap<>();
		this.header = header;
		this.volume = volume;
	}

	public final Uri getUri()
	{
		if (parent == null || parent.get() == null)
			return uri;
		return parent.get().getUri().buildUpon().appendPath(name).build();
	}

	public final RarNode getOrCreateChild(String name, boolean directory, FileHeader header, Volume volume)
	{
		RarNode child;

		// An existing child is returned unchanged. The directory, header and volume passed in are
		// then ignored.
		if (children.containsKey(name))
		{
			child = children.get(name);
		}
		else
		{
			child = new RarNode(name, directory, this, header, volume);
			children.put(name, child);
		}

		return child;
	}
}
