/*
 * Builds a folder tree over ZIP entries grouped by path, one level at a time on demand. load
 * places each pending path: a single segment becomes a child entry keeping the first archive
 * entry, while a deeper path goes into a child node's pending list with its remainder. lookup
 * walks a path and loads each level before reading it. Values in children are either
 * ZipArchiveEntry or ZipEntryTree.
 */
package com.fenlerel.crypto;

import com.fenlerel.list.SyncLinkedList;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public final class ZipEntryTree {

	public Map<String,Object> children;
	/**
	 * The parent is held weakly; parentPath keeps its path for when the parent has been collected.
	 */
	private WeakReference<ZipEntryTree> parentRef;
	public String name;
	public long time;
	private String parentPath;

	private boolean loaded;
	/**
	 * Path-to-entries pairs not yet placed; null once loaded.
	 */
	private Iterable<Map.Entry<String, LinkedList<ZipArchiveEntry>>> pending;

	private ZipEntryTree(ZipEntryTree parent, String myName) {
		this.children = new HashMap<String,Object>();
		this.parentRef = new WeakReference<ZipEntryTree>(parent);

		if (parent != null)
			parentPath = parent.getPath();

		this.name = myName;
		// A child's list must accept additions, because the parent's load appends to it.
		this.pending = new SyncLinkedList<Map.Entry<String, LinkedList<ZipArchiveEntry>>>();
	}

	public ZipEntryTree(Iterable<Map.Entry<String, LinkedList<ZipArchiveEntry>>> iterable) {
		this.children = new HashMap<String,Object>();
		this.parentRef = null;
		this.pending = iterable;
	}

	public final void load() {
		if (loaded)
			return;

		for (Map.Entry<String, LinkedList<ZipArchiveEntry>> current : pending) {
			String path = current.getKey();
			int cofs = 0;
			// Leading slashes are skipped and the segment ends at the next slash. For "/b/c.txt",
			// cofs is 1 and sofs is 3, which gives "b".
			while (cofs < path.length() && path.charAt(cofs) == '/')
				++cofs;
			int sofs = path.indexOf('/', cofs + 1);
			if (sofs < 0)
				sofs = path.length();
			// An empty or all-slash remainder, such as the "/" left from "a/", stands for this
			// folder itself and supplies its time.
			if (sofs == cofs) {
				time = current.getValue().getFirst().getTime();
			} else if (cofs == 0 && sofs == path.length()) {
				this.children.put(path, current.getValue().getFirst());
			} else {
				String localpath = path.substring(cofs, sofs);
				if (sofs == path.length()) {
					this.children.put(localpath,
							current.getValue().getFirst());
				} else {
					ZipEntryTree child;
					// A file and a folder of the same name share one key, so whichever is put last
					// replaces the other.
					Object target = this.children.get(localpath);
					if (target instanceof ZipEntryTree) {
						child = (ZipEntryTree) target;
					} else {
						child = new ZipEntryTree(this, localpath);
						this.children.put(localpath, child);
					}
					// The remainder keeps its leading slash. From "a/b/c.txt", child "a" receives
					// "/b/c.txt", "b" receives "/c.txt", and "b" stores leaf "c.txt".
					Map.Entry<String, LinkedList<ZipArchiveEntry>> newEntry = new AbstractMap.SimpleEntry<String, LinkedList<ZipArchiveEntry>>(
							path.substring(sofs), current.getValue());
					((Collection<Map.Entry<String, LinkedList<ZipArchiveEntry>>>) child.pending).add(newEntry);
				}
			}
		}

		// Dropping pending lets the processed pairs go; loaded makes later calls return at once.
		pending = null;
		loaded = true;
	}

	public final Object lookup(String path) {
		ZipEntryTree pt = this;
		while (true) {
			// A null path returns the current node.
			if (path == null)
				return pt;
			{
				int cofs = 0;
				while (cofs < path.length() && path.charAt(cofs) == '/')
					++cofs;
				int sofs = path.indexOf('/', cofs + 1);
				if (sofs < 0)
					sofs = path.length();
				// An empty or all-slash path names the current node.
				if (sofs == cofs)
					return pt;
				// Each level is loaded before its children are read. A child's pending list is
				// complete by then, since the parent's load finished filling it.
				pt.load();
				if (cofs == 0 && sofs == path.length())
					return pt.children.get(path);
				String localpath = path.substring(cofs, sofs);
				Object target = pt.children.get(localpath);
				if (sofs == path.length())
					return target;
				// A middle segment naming a file or nothing makes the path unresolvable.
				if (!(target instanceof ZipEntryTree))
					return null;
				pt = (ZipEntryTree) target;
				path = path.substring(sofs);
			}
		}
	}

	public final String getPath() {
		ZipEntryTree e = parentRef == null ? null : parentRef.get();
		// Only the root, with no parent reference and no cached path, has the empty path.
		if (e == null && parentPath == null)
			return "";
		String prefix = e == null ? parentPath : e.getPath();
		// A child of the root gets just its name, since the root's path is empty; a grandchild
		// gets "a/b".
		return prefix.length() <= 0 ? name : prefix + "/" + name;
	}

}
