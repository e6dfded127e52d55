/*
 * Holds the resumable bookkeeping for one delete run: pending URIs with their per-entry item
 * counts, the running counters, the source location as a string, and whether entries move to the
 * trash or are removed from it.
 */
package app.files.tasks;

import android.net.Uri;

import com.fenlerel.list.IntArrayList;

import java.util.ArrayList;

public class DeleteState {

    public  ArrayList<Uri> uris     = new ArrayList<>();
    public  int                    progress;
    public  int                    total;
    public  IntArrayList counts   = null;
    public  String                 path;
    public  boolean                moveToTrash = false;
    public  boolean                inTrash     = false;

}
