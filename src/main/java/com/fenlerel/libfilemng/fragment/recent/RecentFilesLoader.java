/*
 * Loads the recent-files list for the UI from RecentFilesDatabase.getRecentEntries, drops null
 * entries and encrypted ones that cannot be shown, and reloads whenever the database notifies
 * CONTENT_URI. The observer is registered only between onStartLoading and onStopLoading.
 */
package com.fenlerel.libfilemng.fragment.recent;

import android.database.ContentObserver;
import androidx.loader.content.Loader;

import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.List;

public final class RecentFilesLoader extends EntryListLoader {

    private final ContentObserver contentObserver = new Loader.ForceLoadContentObserver();

    @Override
    protected final ListResult<FileEntry> loadData2() {
        List<FileEntry> files = new ArrayList<FileEntry>();
        for(FileEntry entry : RecentFilesDatabase.getRecentEntries()) {
            // Encrypted entries are listed only while the secure session allows decrypting them
            boolean addable;
            if(entry == null) {
                addable = false;
            } else if(SecureFileSession.isActive()) {
                // During an active session an encrypted entry is kept only if ensureDecrypted
                // succeeds.
                addable = !entry.isEncrypted() || entry.ensureDecrypted();
            } else {
                addable = !entry.isEncrypted();
            }
            if(addable){
                files.add(entry);
            }
        }
        return new ListResult<FileEntry>(files);
    }

    @Override
    public final void onStartLoading() {
        // Descendant URIs are observed too. A change while stopped triggers no reload, because the
        // observer is then unregistered.
        getContext().getContentResolver().registerContentObserver(RecentFilesDatabase.CONTENT_URI, true, contentObserver);
        super.onStartLoading();
    }

    @Override
    public final void onStopLoading() {
        getContext().getContentResolver().unregisterContentObserver(contentObserver);
        super.onStopLoading();
    }
}
