/*
 * Same per-account pattern for muted group ids: getInstance rebuilds the instance when the current
 * account changes, and getMutedChats casts the loaded value to a set of longs. load is not
 * overridden here, so getMutedChats can return null, which its callers check.
 */
package app.chat.cache2;

import app.chat.util.ChatUtils;
import chat.cache.SerializedFileCache;

import java.util.HashSet;

public class MutedChatsCache extends SerializedFileCache {
    public static MutedChatsCache instance = null;
    public String userId;

    public static synchronized MutedChatsCache getInstance() {
        String currentAccountId = ChatUtils.currentAccountId();
        if (instance != null && currentAccountId != null && !currentAccountId.equals(instance.userId)) {
            instance.invalidate();
            instance = null;
        }
        if (instance == null) {
            instance = new MutedChatsCache();
            instance.userId = ChatUtils.currentAccountId();
        }
        return instance;
    }

    public static HashSet<Long> getMutedChats() {
        return (HashSet<Long>) MutedChatsCache.getInstance().load();
    }

    @Override
    public String cacheKey() {
        return userId;
    }

    @Override
    public String cacheName() {
        return "muteChatsCache";
    }
}
