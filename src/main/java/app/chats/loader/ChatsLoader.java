/*
 * Loader for the chats screen that answers from the cache first and then from the server. loadData
 * returns the cached list for the current query at once and posts a RecentChatsTask or
 * SearchChatsTask to the main thread; that task delivers its result later through deliverPrepared.
 * One task runs at a time, held in the static runningTask. Tasks start only while the loading flag
 * is set, which happens between onStartLoading and either onStopLoading or onReset. setQuery
 * stores the query in the params and then either resets the loader or starts a search.
 */
package app.chats.loader;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.chats.ChatItem;
import com.fenlerel.libfilemng.fragment.chats.ChatsEntry;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;
import com.fenlerel.office.exceptions.NetworkNotAvailableException;

import java.util.ArrayList;

public class ChatsLoader extends BaseLibraryLoader {

    @NonNull
    public ChatsFragment fragment;
    @Deprecated
    public volatile boolean loading;

    public ChatsLoader(@NonNull final ChatsFragment fragment) {

        Debug.check(true);
        this.fragment = fragment;
    }

    @Nullable
    public static ChatsLoadTask runningTask;

    @Override
    public synchronized void setQuery(@Nullable String query) {
        query = emptyToNull(query);
        ((ChatsLoaderParams) super.getParams()).searchQuery = query;
        // Clearing the query resets the loader and hides search progress. A non-empty query starts
        // a search at once on a snapshot of the params, without waiting for loadData.
        if (TextUtils.isEmpty(query)) {
            resetAndNotify();
            fragment.showSearchProgress(false);
        } else {
            ChatsLoaderParams params;
            synchronized (this) {
                params = (ChatsLoaderParams) super.snapshotParams();
            }
            SearchChatsTask task = new SearchChatsTask(params, this);
            startTask(task);
        }
    }

    @NonNull
    @Override
    public LoadParams snapshotParams() {
        synchronized (this) {
            return (ChatsLoaderParams) super.snapshotParams();
        }
    }

    @NonNull
    @WorkerThread
    public ChatsResult loadCachedResult(ChatsLoaderParams params) {
        // Turns the cached ChatItems for the query into entries and counts the chats with unseen
        // messages. For example, cached unseen counts of 2, 0 and 5 give newEventCount 2. With
        // nothing cached, no entry list is built.
        ArrayList<ChatItem> cachedData = ChatsCache.getInstance().getChats(params.searchQuery);
        ArrayList<FileEntry> cachedEntries = null;
        int newEventCount = 0;
        if (cachedData != null) {
            cachedEntries = new ArrayList<>(cachedData.size());
            for (ChatItem chatItem : cachedData) {
                FileEntry entry = new ChatsEntry(chatItem);
                newEventCount += chatItem._unseenMsgNum > 0 ? 1 : 0;
                cachedEntries.add(entry);
            }
        }
        ChatsResult cachedResult = new ChatsResult(cachedEntries, true);
        cachedResult.newEventCount = newEventCount;
        // refreshNeeded is set only when the default, empty-query list has no cache; deliverResult
        // then drops the result after delivering it.
        cachedResult.refreshNeeded = cachedData == null && TextUtils.isEmpty(params.searchQuery);
        cachedResult.paramsSnapshot = params;
        return cachedResult;
    }

    @MainThread
    public final synchronized void startTask(ChatsLoadTask task) {
        // A task offered while the loader is not started is discarded. Starting a task cancels the
        // running one, even one started by another ChatsLoader, because runningTask is static.
        if (!loading) {
            return;
        }
        if (runningTask != null) {
            runningTask.cancel(true);
        }
        runningTask = task;
        runningTask.executeOnExecutor(AppUtils.executor);
    }

    @Override
    public DirLoadResult errorResult(Throwable error) {
        return new ChatsResult(error);
    }

    @Override
    public LoadParams createParams() {
        return new ChatsLoaderParams();
    }

    @Override
    public void deliverResult(DirLoadResult result) {
        super.deliverResult(result);
        ChatsResult chatsResult = (ChatsResult) result;

        if (chatsResult != null && chatsResult.refreshNeeded) {
            dropResult();
        }
    }

    @Nullable
    @Override
    public synchronized String getQuery() {
        return ((ChatsLoaderParams) super.getParams()).searchQuery;
    }

    @Override
    public void onContentChanged() {
        resetAndNotify();
    }

    @Override
    public void onReset() {
        super.onReset();
        loading = false;
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        loading = true;
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        loading = false;
    }

    @Override
    public boolean shouldSkipDelivery(final DirLoadResult result, final LoadParams callerParams) {
        // A result whose query snapshot differs from the caller's query is skipped, so a late
        // result for an old search is not shown. The comparison goes through
        // DialogUtils.stringsEqual.
        ChatsLoaderParams chatsParams = (ChatsLoaderParams) result.paramsSnapshot;
        ChatsLoaderParams thisParams = (ChatsLoaderParams) callerParams;
        return !DialogUtils.stringsEqual(chatsParams.searchQuery, thisParams.searchQuery);
    }

    @Override
    public DirLoadResult loadData(LoadParams params) throws Throwable {
        // With no network the cache is not read, and loading fails with
        // NetworkNotAvailableException.
        if (!AppHooks.isAnyNetworkConnected())
            throw new NetworkNotAvailableException();
        ChatsLoaderParams chatsParams = (ChatsLoaderParams) params;
        ChatsResult cached = loadCachedResult(chatsParams);
        final ChatsLoadTask task;
        if (TextUtils.isEmpty(chatsParams.searchQuery)) {
            task = new RecentChatsTask(chatsParams, this);
        } else {
            task = new SearchChatsTask(chatsParams, this);
        }

        // startTask is posted to the main thread, as its annotation requires, and runs after the
        // cached result has been returned. The task then delivers fresh data on its own.
        AppContext.mainHandler.post(() -> startTask(task));
        return cached;
    }
}
