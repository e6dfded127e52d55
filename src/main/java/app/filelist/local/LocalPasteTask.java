/*
 * Resolves the first pasted Uri to a file entry in compute, then hands that entry and the total
 * Uri count to the local folder fragment. It signals the end of the paste task afterwards in every
 * case.
 */
package app.filelist.local;

import android.net.Uri;

import app.async.AsyncTaskBase;
import app.resources2.UriOps;
import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.fragment.local.LocalDirFragment;

import java.util.Collection;

public class LocalPasteTask extends AsyncTaskBase {

    public final LocalDirFragment fragment;
    public final Collection uris;
    public final PasteArgs args;

    public LocalPasteTask(LocalDirFragment fragment, Collection uris, PasteArgs args) {
        this.fragment = fragment;
        this.uris = uris;
        this.args = args;
    }

    @Override
    public Object compute() {
        // uris must hold at least one Uri, because next() on an empty collection throws; only the
        // first element is resolved.
        return UriOps.getEntry((Uri)uris.iterator().next(), null);
    }

    @Override
    public void onPostExecute(Object result) {
        FileEntry fileEntry = (FileEntry) result;
        if (fileEntry != null) {
            LocalDirFragment.onPasteEntryResolved(fragment, fileEntry, uris.size(), args);
        }
        // Runs whether or not an entry was resolved.
        LocalDirFragment.onPasteTaskFinished(fragment);
    }
}
