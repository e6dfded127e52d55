/*
 * Holds the state of one paste from a source to a destination. It keeps a stack of PasteItem that
 * pushItem and popItem change as the paste goes into and out of nested items, along with the
 * running byte total and the done and cancelled flags.
 */
package app.paste;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.copypaste.OverwriteType;

import java.util.ArrayList;
import java.util.List;

public class PasteBatch {

    public final Uri sourceUri;
    public final List<Uri> sourceUris;
    public final boolean isMove;
    public Uri destUri;
    public final ArrayList<PasteItem> items = new ArrayList<PasteItem>();
    public long totalBytes = 0;
    public @Nullable OverwriteType defaultOverwrite;
    public @Nullable OverwriteType overwriteMode;
    public Boolean cancelled; // null .. active
    public boolean done;
    public String path;
    public String name;

    public PasteBatch(Uri srcUri, List<Uri> uris, boolean isMove, Uri destUri) {
        this.sourceUri = srcUri;
        this.sourceUris = uris;
        this.isMove = isMove;
        this.destUri = destUri;
    }

    /**
     * Needs a non-empty stack. It passes the popped item's skip flag down and, for a merged item
     * with an entry, adds that entry to the children of the item below. totalBytes becomes the
     * popped size, the batch turns done and not cancelled, and a new top above index 0 is flagged
     * as a directory.
     */
    public void popItem() {
        final int idx = items.size() - 1;
        PasteItem done = items.get(idx);
        if (idx > 0) {
            PasteItem from = items.get(idx - 1);
            from.isSkipped = from.isSkipped || done.isSkipped;
            FileEntry entry = done.entry;
            if ((entry != null) && (from.children != null) && done.isMerged) {
                from.children.add(entry);
            }
        }
        totalBytes = done.size;
        items.remove(idx);
        cancelled = Boolean.FALSE;
        this.done = true;
        final int fromIdx = items.size() - 1;
        if (fromIdx > 0) {
            PasteItem from = items.get(fromIdx);
            from.isDirectory = true;
        }
    }

    /**
     * The pushed item's size is totalBytes plus its owner's size, e.g. 100 and 20 give 120. The
     * batch becomes active and not done.
     */
    public void pushItem(PasteItem into) {
        into.isDirectory = true;
        int idx = items.size() - 1;
        if (idx > 0) {
            items.get(idx).isDirectory = false;
        }
        into.size = totalBytes + into.owner.size;
        items.add(into);
        cancelled = null;
        done = false;
    }
}
