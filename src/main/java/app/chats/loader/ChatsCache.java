/*
 * Keeps chat lists per account in a serialized file cache, stored as one map from search query to
 * list. getInstance hands out one shared instance and replaces it whenever the current account id
 * differs from the one it was created for, invalidating the old one; that account id is also the
 * cache key. Each put loads the whole stored map, replaces one query's list and stores the map
 * again. Each get loads the map and returns one list.
 */
package app.chats.loader;

import androidx.core.util.ObjectsCompat;

import app.chat.util.ChatUtils;
import chat.cache.SerializedFileCache;

import com.fenlerel.libfilemng.fragment.chats.ChatItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatsCache extends SerializedFileCache {
    public String userId;

    public static ChatsCache instance;

    public static synchronized ChatsCache getInstance() {
        String senderId = ChatUtils.currentAccountId();
        // ObjectsCompat.equals treats two null ids as equal, so the instance is kept while no
        // account id is set.
        if (instance != null && !ObjectsCompat.equals(senderId, instance.userId)) {
            instance.invalidate();
            instance = null;
        }
        if (instance == null) {
            instance = new ChatsCache();
            instance.userId = ChatUtils.currentAccountId();
        }
        return instance;
    }

    @Override
    public String cacheKey() {
        return userId;
    }

    @Override
    public String cacheName() {
        return "chatsCache";
    }

    public final List<ChatItem> putChats(String searchQuery, ArrayList<ChatItem> data) {
        ConcurrentHashMap<String, List<ChatItem>> cachedData = null;
        try {
            // A stored object of another type raises ClassCastException here and is treated as no
            // cache, so a put replaces it with a fresh map.
            cachedData = (ConcurrentHashMap) load();
        } catch (ClassCastException ignored) {
        }
        if (cachedData == null) {
            cachedData = new ConcurrentHashMap<>();
        }
        // A null query is stored under the empty string, which is also the key of the default
        // chats. Returns the list previously stored for that query, or null.
        List<ChatItem> result = cachedData.put(searchQuery != null ? searchQuery : "", data);
        store(cachedData, false);
        return result;
    }

    public void putDefaultChats(ArrayList<ChatItem> data) {
        putChats(null, data);
    }

    public ArrayList<ChatItem> getChats(String searchQuery) {
        Map<String, ArrayList<ChatItem>> cachedData = null;
        try {
            cachedData = (ConcurrentHashMap) load();
        } catch (ClassCastException ignored) {
        }
        if (cachedData != null) {
            // Returns null when there is no stored map or no list for the query.
            return cachedData.get(searchQuery != null ? searchQuery : "");
        }
        return null;
    }

    public ArrayList<ChatItem> getDefaultChats() {
        return getChats(null);
    }

}
