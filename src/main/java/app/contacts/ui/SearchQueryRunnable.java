/*
 * Runs on the thread ContactSearchLoader starts when it needs a remote search. After a half-second
 * pause it checks that the loader has neither been reset nor had its load cancelled, then starts a
 * quick search with the loader's query, cursor and page size. It registers the loader as the
 * callback, so the loader's onSuccess or onError delivers the page.
 */
package app.contacts.ui;

import app.connect.login.ApiResultTask;
import app.login.group.ProfileHandle;

import com.fenlerel.connect.common.files.ListOptions;

public class SearchQueryRunnable implements Runnable {
    public final ContactSearchLoader loader;
    public final ProfileHandle profileHandle;

    public SearchQueryRunnable(ContactSearchLoader loader, ProfileHandle profileHandle) {
        this.loader = loader;
        this.profileHandle = profileHandle;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!loader.isReset() && !loader.isLoadInBackgroundCanceled()) {
            ((ApiResultTask) profileHandle
                    .searchWithNativesQuick(
                            loader.query, true, new ListOptions(loader.cursor, loader.pageSize)))
                    .addCallback(loader);
        }
    }
}
