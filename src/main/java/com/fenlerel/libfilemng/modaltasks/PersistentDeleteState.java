/*
 * Holds a DeleteTask's resumable progress as a Serializable: counters, the deletion mode flags,
 * and the remaining roots with their subtree sizes.
 */
package com.fenlerel.libfilemng.modaltasks;

import com.fenlerel.list.IntArrayList;

import java.io.Serializable;
import java.util.ArrayList;

public class PersistentDeleteState implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * Counts folders as well as files; once each root is finished it is set to that root's
     * progress end.
     */
    public int _deletedEntriesCount;

    public int _entriesToDeleteCount;

    /**
     * For each root entry to delete keeps the size of its subtree.
     */
    IntArrayList _rootEntriesMaxItemsInside = null;

    public String _baseURL;

    public boolean _moveToTrash = false;
    public boolean _permanentlyDeleteFromTrash = false;

    /**
     * Indexed in parallel with _rootEntriesMaxItemsInside; DeleteTask removes a root's entry from
     * both once the root is handled.
     */
    public ArrayList<String> _rootEntriesURLs;

    public PersistentDeleteState() {
        _rootEntriesURLs = new ArrayList<String>();
    }
}
