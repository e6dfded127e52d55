/*
 * Builds a tree over zip entry names on demand. The root holds every name with its entries; the
 * first resolve on a node runs loadChildren, which splits each key at its first component. A
 * single-component key becomes a leaf pointing at its first archive entry. A deeper key creates or
 * reuses a child node and queues the remainder of the key, still starting with '/', in that child.
 * Children split their own queue only when resolved, and each node drops its queue once loaded.
 */
package app.zip.crypto;

import app.files2.SimpleEntry;
import app.list.SynchronizedLinkedList;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

/**
 * Lazily built directory tree of zip entries. children maps a name to either the first ZipArchiveEntry for that
 * name or a child ZipDirectoryNode.
 */
public class ZipDirectoryNode {
	/**
	 * Pairs not yet split into children; null after loadChildren.
	 */
	public Iterable<Entry<String, LinkedList<ZipArchiveEntry>>> entries;
	public Map<String, Object> children = new HashMap<String, Object>();
	/**
	 * Weak, so a child does not keep its parent alive; parentPath is the fallback once the parent
	 * is collected.
	 */
	public WeakReference<ZipDirectoryNode> parent;
	public String name;
	public String parentPath;
	public boolean loaded;
	/**
	 * Taken from a key made only of slashes, such as the "/" left over from "docs/", meaning the
	 * directory's own entry.
	 */
	public long lastModified;

	public ZipDirectoryNode(Iterable<Entry<String, LinkedList<ZipArchiveEntry>>> entries) {
		this.entries = entries;
	}

	public ZipDirectoryNode(ZipDirectoryNode parent, String name) {
		this.parent = new WeakReference<ZipDirectoryNode>(parent);
		parentPath = parent.getPath();
		this.name = name;
		// Child queues must accept add, because loadChildren casts them to Collection; the root's
		// iterable only needs iteration.
		entries = new SynchronizedLinkedList<Entry<String, LinkedList<ZipArchiveEntry>>>();
	}

	/**
	 * Null or all-slash paths return this node. For "a/b/c.txt" the key "a" is looked up, and the
	 * search continues in that node with "/b/c.txt".
	 */
	public Object resolve(String path) {
		if (path == null)
			return this;
		int startIndex, endIndex;
		for (startIndex = 0; startIndex < path.length() && path.charAt(startIndex) == '/'; ++startIndex);
		// Searching from startIndex+1 gives each component at least one character.
		endIndex = path.indexOf('/', startIndex + 1);
		if (endIndex < 0)
			endIndex = path.length();
		if (endIndex == startIndex)
			return this;
		loadChildren();
		// A path with no slashes at all is used whole as the key.
		if (startIndex == 0 && endIndex == path.length())
			return children.get(path);
		String key = path.substring(startIndex, endIndex);
		Object sub = children.get(key);
		if (endIndex == path.length())
			return sub;
		if (sub instanceof ZipDirectoryNode)
			return ((ZipDirectoryNode) sub).resolve(path.substring(endIndex));
		// An intermediate component that is a leaf or absent ends the search with null.
		return null;
	}

	/**
	 * The root yields ""; a child yields its ancestors' names joined with '/', for example "a/b".
	 */
	public String getPath() {
		ZipDirectoryNode p = parent == null ? null : parent.get();
		// Only the root has neither a parent nor a saved parentPath.
		if (p == null && parentPath == null)
			return "";
		String ppath = p == null ? parentPath : p.getPath();
		return (ppath.length() > 0) ? (ppath + "/" + name) : name;
	}

	public final void loadChildren() {
		if (loaded)
			return;
		// For example, at the root, "docs/readme.txt" queues "/readme.txt" in child "docs", which
		// later becomes leaf "readme.txt". "docs/" queues "/", which sets the child's
		// lastModified.
		for (Entry<String, LinkedList<ZipArchiveEntry>> e : entries) {
			String key = e.getKey();
			int startIndex, endIndex;
			for (startIndex = 0; startIndex < key.length() && key.charAt(startIndex) == '/'; ++startIndex);
			endIndex = key.indexOf('/', startIndex + 1);
			if (endIndex < 0)
				endIndex = key.length();
			if (endIndex == startIndex) {
				lastModified = e.getValue().getFirst().getTime();
				continue;
			}
			if (startIndex == 0 && endIndex == key.length()) {
				// put replaces any earlier value under the same name, including a directory node.
				children.put(key, e.getValue().getFirst());
				continue;
			}
			String subkey = key.substring(startIndex, endIndex);
			if (endIndex == key.length()) {
				children.put(subkey, e.getValue().getFirst());
				continue;
			}
			Object sub = children.get(subkey);
			ZipDirectoryNode dir;
			// A name already mapped to a leaf is replaced by a new directory node.
			if (sub instanceof ZipDirectoryNode)
				dir = (ZipDirectoryNode) sub;
			else {
				dir = new ZipDirectoryNode(this, subkey);
				children.put(subkey, dir);
			}
			SimpleEntry<String, LinkedList<ZipArchiveEntry>> subentry = new SimpleEntry<String, LinkedList<ZipArchiveEntry>>(key.substring(endIndex), e.getValue());
			((Collection<Entry<String, LinkedList<ZipArchiveEntry>>>) dir.entries).add(subentry);
		}
		// Clearing entries lets the queued pairs be collected; loaded stops a second pass.
		entries = null;
		loaded = true;
	}
}
