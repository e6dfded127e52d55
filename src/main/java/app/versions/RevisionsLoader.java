/*
 * Builds the version list for one file by paging through its revisions from the signed-in account
 * and wrapping each revision as a FileEntry.
 */
package app.versions;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;
import app.login.LoginManager2;
import app.login.files.UserInfoHandle;
import app.resources2.UriOps;
import app.ui.AppHooks;

import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.files.Pager;
import com.fenlerel.connect.common.files.Revision;
import com.fenlerel.office.exceptions.NetworkNotAvailableException;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RevisionsLoader extends BaseLibraryLoader {
    public Uri fileUri;

    public RevisionsLoader(Uri uri) {
        fileUri = uri;
    }

    @Override
    @Nullable
    public Set<Uri> getBookmarkUris() {
        // No bookmark URIs are supplied for a revision list.
        return null;
    }

    @Override
    public DirLoadResult loadData(LoadParams loadParams) throws Throwable {
        // An offline load fails with NetworkNotAvailableException before any lookup. A missing
        // login instead yields a null result, not an exception.
        if (!AppHooks.isAnyNetworkConnected()) throw new NetworkNotAvailableException();

        UserInfoHandle ui = LoginManager2.getLoginInfo();
        if (ui == null) return null;

        ListOptions lo = new ListOptions(null, 100);
        Pager<Revision> pager;
        List<FileEntry> dirEntries = new ArrayList<>();

        FileEntry start = UriOps.getEntry(fileUri, null);
        String startName = UriOps.getFileName(fileUri);
        if (start == null) {
            // The exception message is the file name taken from the URI.
            throw new FileNotFoundException(startName);
        }

        // Revisions come in pages; keep fetching until no cursor is returned
        do {
            // The do-while makes sure the first request, sent with the null starting cursor,
            // always runs.
            pager = ui.listRevisions(start.getFileId(), lo).await();

            for (Revision r : pager.getItems()) {
                try {
                    // Any conversion failure is rethrown unchanged, which ends the load and drops
                    // the entries already gathered.
                    dirEntries.add((FileEntry) UriOps.accountMethods.createDorleRiaVersionEntry(start, r));
                } catch (Exception ex) {
                    throw ex;
                }
            }

            // A non-null cursor sends the loop back for another page from that cursor. For two
            // pages, the loop ends once the second page returns a null cursor.
            lo.setCursor(pager.getCursor());
        } while (lo.getCursor() != null);

        return new DirLoadResult(dirEntries);
    }
}
