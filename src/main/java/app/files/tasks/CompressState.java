/*
 * Holds the resumable bookkeeping for one compress run: top-level entry paths still to write,
 * their per-entry item counts, the running counters, and the archive's name and target.
 */
package app.files.tasks;

import android.net.Uri;

import com.fenlerel.list.IntArrayList;

import java.util.ArrayList;

public class CompressState {

    /**
     * Parallel to counts; CompressTask removes the same index from both after each finished entry.
     */
    public ArrayList<String> entryPaths = new ArrayList<>();

    public int           progress;
    public int           total;
    public IntArrayList counts   = null;
    public Uri         outputUri;
    public String          zipName = null;

}
