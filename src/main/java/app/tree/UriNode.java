/*
 * Builds a tree of named path segments in which each node keeps its parent, its children keyed by
 * name, and the SourceConfig and Source it was added with. getOrAddChild returns an existing child
 * unchanged when the name is already present, so its folder flag, loader and resolver arguments
 * are then ignored and repeated paths merge. buildUri recurses up to the root, takes the root's
 * uri and appends each name on the way back down.
 */
package app.tree;

import android.net.Uri;

import app.source.Source;
import app.source.config.SourceConfig;

import java.util.HashMap;

public class UriNode {

    public String name;
    public boolean isFolder;
    public UriNode parent;

    public HashMap<String, UriNode> children;

    public SourceConfig loader;
    public Source resolver;

    // set on the root node only; child uris are built from it
    public Uri uri;

    public UriNode(String name, boolean isFolder, UriNode parent, SourceConfig loader, Source resolver) {
        this.name = name;
        this.isFolder = isFolder;
        this.parent = parent;
        this.children = new HashMap<>();
        this.loader = loader;
        this.resolver = resolver;
    }

    public UriNode getOrAddChild(String childName, boolean isFolder, SourceConfig loader, Source resolver) {
        if (children.containsKey(childName)) {
            return children.get(childName);
        } else {
            UriNode newChild = new UriNode(childName, isFolder, this, loader, resolver);
            children.put(childName, newChild);
            return newChild;
        }
    }

    public Uri buildUri() {
        if (parent == null)
            return uri;

        Uri parentUri = parent.buildUri();
        return parentUri.buildUpon().appendPath(name).build();
    }

}
