/*
 * Builds a parent-linked chain of folder nodes keyed by path, used to add file sizes to every
 * enclosing folder. getOrCreate walks upward by stripping the last path segment, reusing cached
 * nodes and stopping at root, which returns null. Top-level folders under root therefore have a
 * null parent and root never gets a node.
 */
package app.analyzer;

import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;

import java.io.File;
import java.util.Map;

public class DirectorySizeNode
{
    @Nullable public final DirectorySizeNode parent;
    public long size;

    public DirectorySizeNode(DirectorySizeNode parent, String path)
    {
        this.parent = parent;
        this.size = 0;
    }

    public static DirectorySizeNode getOrCreate(Map<String, DirectorySizeNode> nodes, File root, String path)
    {
        // Path must be root or inside it; a path above root would never meet root's path while
        // climbing.
        Debug.checkWithMessage(!root.getPath().startsWith(path + "/"), "root: " + root + " \u2588 path:" + path);

        DirectorySizeNode node = nodes.get(path);
        if (node != null)
            return node;

        if (root.getPath().equals(path)) // stop condition reached
            return null;

        String parentPath = path.substring(0, path.lastIndexOf('/'));
        DirectorySizeNode parent = getOrCreate(nodes, root, parentPath);

        node = new DirectorySizeNode(parent, path);
        // Caching lets sibling files share ancestor nodes, so each folder is counted once per
        // file.
        nodes.put(path, node);
        return node;
    }
}
