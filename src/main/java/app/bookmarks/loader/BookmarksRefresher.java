/*
 * Runnable that, from whatever thread runs it, hands the fragment's refreshRunnable to
 * AppHooks.runOnUiThread.
 */
package app.bookmarks.loader;

import app.ui.AppHooks;

import com.fenlerel.libfilemng.fragment.bookmarks.BookmarksFragment;

public final class BookmarksRefresher implements Runnable {
    public final BookmarksFragment fragment;

    public BookmarksRefresher(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AppHooks.runOnUiThread(this.fragment.refreshRunnable);
    }
}
