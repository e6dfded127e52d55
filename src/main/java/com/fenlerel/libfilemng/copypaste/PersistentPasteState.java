/*
 * Holds the serializable progress of a paste: a tree of source entries whose sizes act as progress
 * weights, and a stack of frames walked depth-first. push() and pop() move along that stack; each
 * pop advances _currentProgress to the end reserved for the popped frame and passes result bits to
 * the frame beneath. Live FileEntry objects and the task are transient, so after deserialization
 * task must be assigned again, and entries stay null until filterChildren() or enumerate() reloads
 * them from stored URIs.
 */
package com.fenlerel.libfilemng.copypaste;

import android.net.Uri;

import com.fenlerel.libfilemng.cryptography.util.FolderFiles;
import app.resources2.UriOps;
import com.fenlerel.office.exceptions.CanceledException;
import app.fileitems.FileEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

class PersistentPasteState implements Serializable {

    private static final long serialVersionUID = 4393272299347584927L;

    /**
     * Node of the source tree; _size is 1 per entry plus a file's length in whole KiB, summed up
     * through directories, e.g. a folder holding files of 5000 and 900 bytes gives 1 + (1+4) +
     * (1+0) = 7.
     */
    class EntryTree implements Serializable {

        private static final long serialVersionUID = 4082984187576043728L;
        String _name;
        boolean _isDir;
        boolean _isSecuredFile;
        Uri _uri;
        long _size;
        ArrayList<EntryTree> _children;

        transient FileEntry entry;

        /**
         * Builds an unnamed root over the first count array elements; the root adds no unit of its
         * own, so its _size is just its children's total. task must be set first, because each
         * child constructor checks it for cancellation.
         */
        EntryTree(Uri uri, FileEntry[] children, int count)
            throws Throwable
        {
            _uri = uri;
            _size = 0;
            _children = new ArrayList<EntryTree>(count);
            // children are taken from the last one to the first one
            while (count > 0) {
                final EntryTree child = new EntryTree(children[--count]);
                _size += child._size;
                _children.add(child);
            }
        }

        /**
         * Cancellation is checked per node, so a long recursive scan stops with CanceledException
         * at the next entry.
         */
        private EntryTree(FileEntry entry)
                throws Throwable {
            if (task.isCancelled())
                throw new CanceledException();

            _size = 1;
            this.entry = entry;
            _uri = this.entry.getUri();
            _name = this.entry.getName();
            _isDir = this.entry.isDirectory();
            if (this.entry.isDirectory()) {
                loadChildren();
            } else {
                _isSecuredFile = entry.isSecured();
                long ln = this.entry.getSize();
                // Zero or negative lengths add nothing, and integer division drops the remainder,
                // so a file under 1024 bytes weighs just 1.
                if (ln > 0) {
                    _size += ln / 1024;
                }
            }
        }

        /**
         * Builds one child per merged listing entry, again from last to first; a null or empty
         * listing leaves _children as it was.
         */
        private void loadChildren() throws Throwable {
            FileEntry[] children = FolderFiles.listMergedEntries(entry.getUri(), true, task);
            if (children != null) {
                int count = children.length;
                if (count > 0) {
                    _children = new ArrayList<EntryTree>(count);
                    do {
                        final EntryTree child = (new EntryTree(children[--count]));
                        _size += child._size;
                        _children.add(child);
                    } while (count > 0);
                }
            }
        }

        /**
         * Removes children that accepts() rejects and returns the list, or null when it was empty.
         * The first child picks the path: if its transient entry is null, as after
         * deserialization, every child is looked up again by URI and removed when missing or
         * rejected; otherwise only that first child is tested.
         */
        final ArrayList<EntryTree> filterChildren() {
            if (_children != null) {
                final Iterator<EntryTree> i = _children.iterator();
                if (!i.hasNext()) {
                    _children = null;
                } else {
                    EntryTree e = i.next();
                    if (e.entry == null) {
                        do {
                            final FileEntry child = UriOps.getEntry(e._uri, "");
                            if (child == null || !accepts(child))
                                i.remove();
                            else
                                e.entry = child;
                            if (!i.hasNext())
                                break;
                            e = i.next();
                        } while (true);
                    } else {
                        if (!accepts(e.entry))
                            i.remove();
                    }
                }
            }
            return _children;
        }

        /**
         * Children keep the URIs they were built with, so this must run after the folder's
         * contents were renamed.
         */
        protected final void reload() throws Throwable {
            _children = null;
            loadChildren();
        }
    }

    /**
     * One level of the depth-first walk; _progressEnd is fixed by push() and _result holds bit
     * flags that pop() merges into the parent frame.
     */
    class StackFrame implements Serializable {

        private static final long serialVersionUID = -5581625907351181131L;
        Uri _myUri;
        EntryTree _node;
        long _progressEnd;
        int _result;

        transient FileEntry entry;
        private transient ArrayList<FileEntry> entries;

        /**
         * Lists _myUri once and caches the result in the transient list, so a restored frame lists
         * again; pop() may append to this cache.
         */
        final List<FileEntry> enumerate()
               throws Throwable
        {
            if (entries == null) {
                final FileEntry[] entries0 =
                    UriOps.enumFolderWithOptions(_myUri, true, false, false, null, task);
                entries = new ArrayList<FileEntry>(entries0.length);
                for (FileEntry entry0 : entries0) {
                    entries.add(entry0);
                }
            }
            return entries;
        }
    }

    /**
     * Null means no choice made yet; push() resets both to null while pop() sets _write to false.
     */
    Boolean _write;
    Boolean _convert;
    int _applyForAll = 0;
    int _applyForAllDirs = 0;
    int _convertAll = 0;

    Uri _targetFolderUri;

    Uri baseUri;

    ArrayList<StackFrame> _stack;

    List<Uri> _filesToPaste;

    long _currentProgress = 0L;

    boolean _isCut;

    boolean _popped;

    String[] _originalDestNamesakes;

    HashSet<Uri> _pastedItems;

    /**
     * Not serialized; must be assigned again after restoring, before trees are built or frames
     * enumerated, since both dereference it.
     */
    transient PasteTask task;

    /**
     * Filter hook for filterChildren(); the base keeps every entry and subclasses narrow it.
     */
    protected boolean accepts(FileEntry entry)
    {
        return true;
    }

    /**
     * Reserves the node's size on the progress scale, e.g. current 40 with node size 7 gives
     * _progressEnd 47; the per-item choices go back to undecided. frame._node must be non-null.
     */
    final void push(StackFrame frame)
    {
        frame._progressEnd = _currentProgress + frame._node._size;
        _stack.add(frame);
        _write = null;
        _convert = null;
        _originalDestNamesakes = null;
        _popped = false;
    }

    /**
     * Requires a non-empty stack; the bottom frame (n == 0) has no parent and passes nothing on.
     */
    final void pop()
    {
        final int n = _stack.size() - 1;
        final StackFrame popped = _stack.get(n);
        if (n > 0) {
            final StackFrame lower = _stack.get(n - 1);
            // propagate the result flags to the parent frame
            lower._result |= (popped._result & 3);
            // The popped entry joins the parent's cached listing only when bit 1 is set and bit 2
            // clear: result 3 gives 3 & 6 = 2 and is added, 6 gives 6 and 1 gives 0, and neither
            // is added.
            if (popped.entry != null && lower.entries != null &&
                ((popped._result & 6) == 2))
            {
                lower.entries.add(popped.entry);
            }
        }
        _currentProgress = popped._progressEnd;  // seek to the end of current frame
        _stack.remove(n);
        _write = false;
        _originalDestNamesakes = null;
        _popped = true;
    }
}
