/*
 * Holds a CompressTask's resumable progress as a Serializable: counters, where the archive goes
 * and its name, and the remaining roots with their subtree sizes.
 */
package com.fenlerel.libfilemng.modaltasks;

import android.net.Uri;

import com.fenlerel.list.IntArrayList;

import java.io.Serializable;
import java.util.ArrayList;

public class PersistentCompressState implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Counts folders as well as files written so far.
     */
    public int _compressedEntriesCount;

    public int _entriesToCompressCount;

    /**
     * For each root entry to compress keeps the size of its subtree.
     */
    IntArrayList _rootEntriesMaxItemsInside = null;

    public Uri _baseURL;

    public String _archiveName = null;

    /**
     * Indexed in parallel with _rootEntriesMaxItemsInside; CompressTask removes a root's entry
     * from both once the root is fully written.
     */
    public ArrayList<String> _rootEntriesURLs;

    public PersistentCompressState() {
        _rootEntriesURLs = new ArrayList<String>();
    }
}
