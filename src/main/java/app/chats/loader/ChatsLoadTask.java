/*
 * Base class of the background tasks that fetch chat lists for ChatsLoader. A subclass supplies
 * loadResult, and doInBackground runs it. A successful result's entries are copied and cached on a
 * separate BackgroundTask, while a thrown error is mapped to a network-unavailable,
 * folder-not-found or general access exception. Either way, the result is stamped with the params
 * the task was built with and handed to loader.deliverPrepared. A null result ends the task
 * without delivery.
 */
package app.chats.loader;

import androidx.annotation.Nullable;

import app.async.BackgroundTask;
import app.async.BackgroundTask2;
import app.chat.cache2.GroupsConfigManager;
import app.fileitems.FileEntry;
import app.resources2.StringResources;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.util.AppUtils;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.fragment.chats.ChatItem;
import com.fenlerel.libfilemng.fragment.chats.ChatsEntry;
import com.fenlerel.office.exceptions.FolderNotFoundException;
import com.fenlerel.office.exceptions.NetworkNotAvailableException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public abstract class ChatsLoadTask extends BackgroundTask2 {
    public final ChatsLoaderParams params;
    public final ChatsLoader loader;

    public ChatsLoadTask(ChatsLoaderParams params, ChatsLoader loader) {
        this.params = params;
        this.loader = loader;
    }

    /**
     * Each entry must be a ChatsEntry, since it is cast to reach its ChatItem. Each item's muted
     * flag is pushed to GroupsConfigManager while the list is built. A null list stores nothing.
     */
    public static void cacheChats(@Nullable String query, @Nullable List<FileEntry> chatEntries) {
        ChatsCache cache = ChatsCache.getInstance();
        if (chatEntries != null) {
            ArrayList<ChatItem> chatItems = new ArrayList<>(chatEntries.size());
            for (FileEntry chatsEntry : chatEntries) {
                ChatItem chatItem = ((ChatsEntry) chatsEntry)._chatItem;
                chatItems.add(chatItem);
                GroupsConfigManager.getInstance().updateMuted(chatItem._groupId, chatItem._isMuted);
            }
            cache.putChats(query, chatItems);
        }
    }

    @Nullable
    public abstract ChatsResult loadResult();

    @Override
    public void doInBackground() {
        ChatsResult chatsResult;
        try {
            chatsResult = loadResult();
            if (chatsResult == null || chatsResult.rawEntries == null) {
                // A null result, for example when there is no profile handle, ends the task with
                // nothing delivered.
                return;
            }
            final String query = params.searchQuery;
            // The entries are copied before the caching task starts, so caching works on its own
            // list while this result is delivered.
            final List<FileEntry> chatEntries = new ArrayList<>(chatsResult.rawEntries);
            new BackgroundTask(() -> cacheChats(query, chatEntries)).start();
        } catch (Throwable err) {
            ApiException apiException = null;
            if (err instanceof ApiException) {
                apiException = (ApiException) err;
            }
            // Errors from an asynchronously canceled request end the task silently.
            if (apiException != null && apiException.wasCanceledAsync()) {
                return;
            }
            Exception ex;
            boolean isAnyNetworkConnected = AppHooks.isAnyNetworkConnected();
            // With a network connected, an error whose cause is not an ExecutionException and that
            // AppUtils does not class as a network error is mapped by API code. faeEntryNotFound
            // becomes FolderNotFoundException; anything else becomes a general exception with the
            // account-folder message, wrapping the original error. No connection, an ApiException
            // caused by ExecutionException, or a network error all become
            // NetworkNotAvailableException.
            if (isAnyNetworkConnected && (apiException == null || !(err.getCause() instanceof ExecutionException)) && !AppUtils.isNetworkError(apiException)) {
                if (apiException != null && apiException.getApiErrorCode() == ApiErrorCode.faeEntryNotFound) {
                    ex = new FolderNotFoundException();
                } else {
                    ex = new Exception(AppContext.get().getString(StringResources.error_text_while_cannot_access_account_folder), err);
                }
            } else {
                ex = new NetworkNotAvailableException();
            }

            chatsResult = new ChatsResult(ex);
        }
        chatsResult.paramsSnapshot = params;
        loader.deliverPrepared(chatsResult, true);
    }
}
