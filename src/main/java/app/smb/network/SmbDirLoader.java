/*
 * Lists one SMB directory for the browser grid. loadData checks that the directory is readable,
 * lists its children, wraps each child as a list entry, drops those FileFilters rejects, and
 * attaches the loader's credentials to the rest. A null directory, an empty listing or an
 * authentication failure each give a result with a null list. The authentication case also
 * re-posts the fragment's refresh runnable on the main thread.
 */
package app.smb.network;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;
import app.filemng.support.FileFilters;
import app.jcifs.SmbFileProxy;
import app.ui.AppContext;
import app.res.strings.StringIds;

import com.fenlerel.jcifs.smb.SmbException;
import com.fenlerel.libfilemng.entry.SmbFileListEntry;
import com.fenlerel.libfilemng.fragment.samba.SmbDirFragment;
import com.fenlerel.office.exceptions.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader that lists the contents of an SMB network directory.
 */
public class SmbDirLoader extends BaseLibraryLoader {
    public final SmbDirFragment fragment;
    public SmbFileProxy smbFile;
    public final Credentials credentials;

    /**
     * Constructor of <code>SmbDirLoader</code>.
     *
     * @param smbFile     the current directory
     * @param fragment    the current SMB Fragment
     * @param credentials the credentials attached to the listed entries
     */
    public SmbDirLoader(@Nullable SmbFileProxy smbFile, SmbDirFragment fragment, Credentials credentials) {
        this.smbFile = smbFile;
        this.fragment = fragment;
        this.credentials = credentials;
    }

    @Nullable
    @Override
    public DirLoadResult loadData(@NonNull LoadParams loadParams) throws Throwable {
        if (smbFile == null) {
            return new DirLoadResult((List<FileEntry>) null);
        }

        Uri.parse(smbFile.getPath());

        boolean dirResultReadable;
        if (!smbFile.canRead()){
            dirResultReadable = false;
        } else {
            dirResultReadable = true;
        }

        // An unreadable directory is reported as a Message built from the access-denied string,
        // not as an empty listing.
        if (!dirResultReadable) {
            throw new Message(getContext().getString(StringIds.box_net_err_access_denied), false, true);
        }

        SmbFileProxy[] fileList;
        try {
            fileList = smbFile.listFiles();
        } catch (SmbException e) {
            // Authentication failures are recognised only by text in the exception message. Any
            // other SmbException propagates to the caller.
            if (e.getMessage().contains("SmbAuthException")) {
                // re-schedule the fragment's reload on the main thread
                AppContext.mainHandler.removeCallbacks(fragment.refreshRunnable);
                AppContext.mainHandler.post(fragment.refreshRunnable);
                return new DirLoadResult((List<FileEntry>) null);
            }
            throw e;
        }

        if (fileList.length <= 0) {
            return new DirLoadResult((List<FileEntry>) null);
        }

        ArrayList<FileEntry> entries = new ArrayList<>();
        // The loop variable shadows the smbFile field, so inside the loop smbFile is the child,
        // not the directory.
        for (SmbFileProxy smbFile : fileList) {
            if (smbFile == null) {
                continue;
            }
            // A failure while wrapping or filtering one child is caught here, so that child is
            // skipped and the rest of the listing still loads.
            try {
                SmbFileListEntry e = new SmbFileListEntry(smbFile);
                if (!FileFilters.isAccessible(e, false)) {
                    continue;
                }
                e.setCredentials(credentials);
                entries.add(e);
            } catch (Throwable e) {
                Log.getStackTraceString(e);
            }
        }

        return new DirLoadResult(entries);
    }

}
