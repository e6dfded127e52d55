/*
 * Models a slash-separated relative path in which the root is the empty string and a trailing
 * slash marks a directory. The constructor normalizes input, and no other method assigns path, so
 * operations return new Path objects or this. Navigation methods such as getParent, getAncestors,
 * isParentOf, rename and topDir recurse toward the root through getParent, relying on the root
 * returning itself to stop.
 */
package com.fenlerel.connect.common.files;

import java.util.ArrayList;
import java.util.List;

/**
 * Slash-separated relative path. The root is the empty string and directories end with "/". <br/>
 * root "" <br/>
 * dir "tmp/" <br/>
 * file "tmp/something1" <br/>
 * dir "tmp/dir2/" <br/>
 */
public class Path {
    public String path;

    /**
     * Null and "/" both become root, and a single leading slash is removed, so "/tmp/" becomes
     * "tmp/" while "//a" becomes "/a".
     */
    public Path(String _path) {
        path = _path == null ? "" : _path;
        if (path.equals("/")) {
            path = "";
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
    }

    /**
     * Strips a directory's one trailing slash; a file has none to strip.
     */
    private String noTrailingSlash() {
        if (isRoot()) {
            return "";
        } else if (isFile()) {
            return path;
        } else {
            return path.substring(0, path.length() - 1);
        }
    }

    private String[] norm() {
        return noTrailingSlash().split("/");
    }

    /**
     * Throws for a file name ending in a slash and appends one to a directory name lacking it, so
     * ("docs", true) gives "docs/".
     */
    public static String normalizeName(String name, boolean isDir) {
        if (!isDir && name.endsWith("/")) {
            throw new RuntimeException("Invalid file name");
        }

        if (isDir && !name.endsWith("/")) {
            name = name + "/";
        }

        return name;
    }

    /**
     * Appends name to this directory; under root the name goes through the constructor instead,
     * and a non-root file throws. A name ending in a slash yields a directory, so "tmp/" with
     * "dir2/" gives "tmp/dir2/".
     */
    public Path child(String name) {
        if (isRoot()) {
            return new Path(name);
        } else if (isFile()) {
            throw new RuntimeException("not a dir");
        } else if (name == null) {
            return this;
        } else {
            // Drops a leading slash so that concatenating it onto the trailing slash does not
            // produce a double slash.
            if (name.startsWith("/")) {
                name = name.substring(1);
            }
            return new Path(new StringBuilder().append(path).append(name).toString());
        }
    }

    /**
     * Switches between file and directory form: a directory gains a trailing slash, and a file is
     * rebuilt under the parent from the name with all slashes removed, so "tmp/dir2/" becomes
     * "tmp/dir2". Root can only stay a directory.
     */
    public Path convertToDir(boolean isDir) {
        if (isRoot() && !isDir) {
            throw new RuntimeException("cannot convert root to file");
        } else if (isDir == isDir()) {
            // no conversion needed
            return this;
        }
        else if (isDir) {
            return new Path(new StringBuilder().append(path).append("/").toString());
        } else {
            return getParent().child(getName().replace("/", ""));
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the path strings, so "/tmp/" and "tmp/" are equal after construction.
        return obj instanceof Path && ((Path) obj).getPath().equals(getPath());
    }

    /**
     * Lists the directories strictly between root and this path, top first, excluding both ends:
     * "a/b/c" gives ["a/", "a/b/"].
     */
    public List<Path> getAncestors() {
        ArrayList<Path> res = new ArrayList<Path>();

        if (isRoot()) {
            return res;
        }
        else {
            res.addAll(getParent().getAncestors());
            if (!getParent().isRoot()) {
                res.add(getParent());
            }
            return res;
        }
    }

    public String getName() {
        if (isRoot()) {
            return "";
        } else {
            // Takes the last slash-separated segment and restores the trailing slash for
            // directories.
            String[] pathFragments = norm();
            String name = pathFragments[pathFragments.length - 1];
            return isDir() ? name + "/" : name;
        }
    }

    /**
     * Cuts at the last slash before any trailing one: "tmp/dir2/" and "tmp/x" both give "tmp/",
     * and a top-level "a" gives root. Root is its own parent, which ends the recursions in the
     * other methods.
     */
    public Path getParent() {
        if (isRoot()) {
            return this;
        } else {
            int i = noTrailingSlash().lastIndexOf("/");
            if (i < 0) {
                return new Path("");
            } else {
                return new Path(new StringBuilder().append(path.substring(0, i)).append("/").toString());
            }
        }
    }

    public String getPath() {
        return path;
    }

    public boolean isDir() {
        return isRoot() || path.endsWith("/");
    }

    public boolean isFile() {
        return !isDir();
    }

    /**
     * True when this is a strict ancestor of p, root included, found by climbing p's parents;
     * a.isParentOf(a) is false.
     */
    public boolean isParentOf(Path p) {
        return (!p.isRoot()) && (p.getParent().equals(this) || isParentOf(p.getParent()));
    }

    public boolean isRoot() {
        return path.equals("");
    }

    /**
     * Returns the part of child's path after this prefix, so "tmp/" with "tmp/dir2/x" gives
     * "dir2/x"; a non-descendant throws.
     */
    public String relativePath(Path child) {
        if (!isParentOf(child)) {
            throw new RuntimeException("not a child of");
        }

        return child.getPath().substring(getPath().length());
    }

    /**
     * Rewrites this path when it equals from or lies under it, by renaming the parent recursively
     * and re-appending each name: with from "a/" and to "z/", "a/b/c" becomes "z/b/c". Returns
     * null when this lies outside from.
     */
    public Path rename(Path from, Path to) {
        if (from.equals(this)) {
            return to;
        } else if (!from.isParentOf(this)) {
            return null;
        } else {
            return getParent().rename(from, to).child(getName());
        }
    }

    @Override
    public String toString() {
        return path;
    }

    /**
     * Returns the top-level entry that contains this path, so "a/b/c" gives "a/", or this path
     * itself when it is root or already at top level.
     */
    public Path topDir() {
        if (isRoot()) {
            return this;
        } else if (getParent().isRoot()) {
            return this;
        } else {
            return getParent().topDir();
        }
    }
}
