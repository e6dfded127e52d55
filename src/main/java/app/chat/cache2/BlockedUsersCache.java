/*
 * Keeps one serialized file cache of blocked account ids for the current account. getInstance
 * replaces the instance when the current account id differs from the one it was built for, and
 * invalidates the old one first. load returns an empty set instead of null, so callers of
 * getBlockedUsers can skip the null check.
 */
package app.chat.cache2;

import app.chat.util.ChatUtils;
import chat.cache.SerializedFileCache;

import java.io.Serializable;
import java.util.HashSet;

public class BlockedUsersCache extends SerializedFileCache {
    public static BlockedUsersCache instance = null;
    public String userId;

    public static synchronized BlockedUsersCache getInstance() {
        String currentAccountId = ChatUtils.currentAccountId();
        // A null current account id keeps the existing instance, so the swap only happens when a
        // different account is known.
        if (instance != null && currentAccountId != null && !currentAccountId.equals(instance.userId)) {
            instance.invalidate();
            instance = null;
        }
        if (instance == null) {
            instance = new BlockedUsersCache();
            instance.userId = ChatUtils.currentAccountId();
        }
        return instance;
    }

    public static HashSet<String> getBlockedUsers() {
        return (HashSet<String>) BlockedUsersCache.getInstance().load();
    }

    @Override
    public String cacheKey() {
        return userId;
    }

    @Override
    public String cacheName() {
        return "blockUsersCache";
    }

    @Override
    public Serializable load() {
        HashSet<String> o;
        synchronized (this) {
            o = (HashSet<String>) super.load();
            if (o == null) {
                o = new HashSet<String>(0);
                synchronized (this) {
                    cachedValue = o;
                }
            }
        }
        return o;
    }
}
