/*
 * Wraps a RoomChatsCache for one user, forwards each of its change callbacks to an optional outer
 * listener, and keeps whole search result sets in memory so that paging through one search does
 * not query the backend again. On a search miss the set is loaded from the backend with offset and
 * limit 0 and a copy is stored, and every call then cuts the requested page out of that set.
 * Message and state changes, and clear(), empty the search map; stream and conversation changes
 * leave it.
 */
package app.chat.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.cache.AccountEntity;
import chat.cache.ChatCacheState;
import chat.cache.ChatConversation;
import chat.cache.ChatDataSource;
import chat.cache.ChatItem2;
import chat.cache.ChatsDataListener;
import chat.cache.SearchEntry;
import chat.cache.diff.RoomChatsCache;
import chat.cache.diff.ClearTablesRunnable;

import com.fenlerel.office.chat.cache.ChatsDataAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat data source that keeps search results in memory on top of the database cache.
 */
public class ChatDataStore implements ChatDataSource {

    @NonNull
    public final RoomChatsCache backend;

    @Nullable
    public final ChatsDataListener listener;
    public MultiValueMap<String, SearchEntry> cache = new MultiValueMap<>();


    public ChatDataStore(@NonNull String userId, @Nullable ChatsDataListener listener) {
        // The inner listener reads the outer listener field on each call instead of capturing it,
        // so a callback that fires before that field is assigned below finds it null and is
        // dropped.
        this.backend = new RoomChatsCache(userId, new ChatsDataListener() {
            @Override
            public void onStreamsChanged(
                    ChatsDataAction action,
                    @NonNull List<ChatItem2> items) {

                if (ChatDataStore.this.listener != null) {
                    ChatDataStore.this.listener.onStreamsChanged(action, items);
                }
            }

            @Override
            public void onConversationsChanged(
                    ChatsDataAction action,
                    @NonNull List<ChatConversation> items) {

                if (ChatDataStore.this.listener != null) {
                    ChatDataStore.this.listener.onConversationsChanged(action, items);
                }
            }

            @Override
            public void onMessagesChanged(
                    ChatsDataAction action,
                    @NonNull List<AccountEntity> items) {

                // A message change can alter search hits, so every remembered search is dropped
                // before forwarding, and the next search reloads from the backend.
                cache.map.clear();
                if (ChatDataStore.this.listener != null) {
                    ChatDataStore.this.listener.onMessagesChanged(action, items);
                }
            }

            @Override
            public void onStatesChanged(
                    ChatsDataAction action,
                    @NonNull List<ChatCacheState> items) {

                // State changes invalidate the search map in the same way.
                cache.map.clear();
                if (ChatDataStore.this.listener != null) {
                    ChatDataStore.this.listener.onStatesChanged(action, items);
                }
            }
        });

        this.listener = listener;
    }

    @Override
    @NonNull
    public List<AccountEntity> getStoredMessages(@NonNull List<String> chats) {
        return backend.getStoredMessages(chats);
    }

    @Override
    @NonNull
    public List<SearchEntry> searchMessages(
            @NonNull String query, @NonNull String input, int caseSensitivity, int offset, int limit) {

        // The cache key is built from query, caseSensitivity and input together.
        String key = (query != null ? query.length() : -1) + ":" + query + caseSensitivity + ":" + input;
        // The query length at the front keeps keys apart when query and case sensitivity run
        // together: with input "x", query "a1" and sensitivity 0 give "2:a10:x", while query "a"
        // and sensitivity 10 give "1:a10:x".
        List<SearchEntry> res = cache.map.get(key);
        if (res == null) {
            // cache miss: load the full result set and remember it
            res = backend.searchMessages(query, input, caseSensitivity, 0, 0);
            ArrayList<SearchEntry> items = cache.map.get(key);
            if (items == null) {
                items = new ArrayList<>();
                cache.map.put(key, items);
            }
            items.clear();
            items.addAll(res);
        }
        // A fresh result is paged like a cached one. An empty list skips paging and is returned
        // as it is, whatever the offset.
        if (!res.isEmpty()) {
            // Example: a set of 5 with offset 2 and limit 10 gives toIndex 12, clamped to 5, so
            // entries 2 to 4 come back; an offset of 5 or more yields a new empty list. On a hit
            // the page is a subList view of the cached list itself, and a negative offset or limit
            // makes subList throw.
            if (offset < res.size()) {
                int toIndex = offset + limit;
                res = res.subList(offset, toIndex < res.size()? toIndex: res.size());
            } else {
                res = new ArrayList<>();
            }
        }

        return res;
    }

    @Override
    @NonNull
    public List<AccountEntity> getCachedMessages(@NonNull List<String> ids) {
        return backend.getCachedMessages(ids);
    }

    @Override
    public void clear() {
        // The tables are emptied inside one database transaction before the search map is cleared,
        // so no remembered search outlives the stored data.
        backend.database.runInTransaction(new ClearTablesRunnable(backend));
        cache.map.clear();
    }

    @Override
    @NonNull
    public List<AccountEntity> getMessages(@NonNull List<String> ids) {
        return backend.getMessages(ids);
    }

    @Override
    public void saveMessages(@NonNull List<AccountEntity> items) {
        backend.saveMessages(items);
    }

    @Override
    public void saveStates(@NonNull List<ChatCacheState> states) {
        backend.saveStates(states);
    }

}
