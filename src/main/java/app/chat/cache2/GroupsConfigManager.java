/*
 * Keeps the signed-in account's muted groups and blocked accounts matched across the server
 * configuration, the two local caches and change broadcasts. fetchGroupsConfiguration pages
 * through the server configuration and collects muted group ids and blocked account ids into the
 * pending sets while syncing is true. syncMutedGroups and syncBlockedUsers then compare those sets
 * with the caches, store any difference, report changed ids and clear the pending sets. Local
 * changes go through applyMutedUpdates and applyBlockedUpdates, which edit the cached sets
 * directly. During a fetch they also copy the change into the pending sets, so the final sync does
 * not undo it. Each pending set is the lock for both its apply method and its sync method.
 */
package app.chat.cache2;

import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;

import app.chat.util.ChatUtils;
import chat.cache.ChatMessagesCache;
import app.chat.conversation.ChatMessageHelper;
import app.chats.loader.ChatsCache;
import app.connect.login.ApiResultTask;
import app.login.LoginTag;
import app.login.group.ProfileHandle;
import app.ui.AppContext;

import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.beans.GroupsConfiguration;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.fragment.chats.ChatItem;
import com.fenlerel.office.chat.Conversation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GroupsConfigManager {
    public static GroupsConfigManager instance = null;

    /**
     * Pending sets, filled only while a fetch is running and cleared after each sync; the
     * copy-on-write sets tolerate adds from one thread while another iterates.
     */
    public volatile Set<Long> mutedGroups, unknownAddedGroups;

    public volatile Set<String> blockedAccounts;
    /**
     * Set to true for the duration of a signed-in fetch; the apply methods read it to decide
     * whether to copy updates into the pending sets.
     */
    public volatile boolean syncing;

    public GroupsConfigManager() {
        mutedGroups = new CopyOnWriteArraySet<>();
        blockedAccounts = new CopyOnWriteArraySet<>();
        unknownAddedGroups = new CopyOnWriteArraySet<>();
    }

    public synchronized static GroupsConfigManager getInstance() {
        if (instance == null) {
            instance = new GroupsConfigManager();
        }
        return instance;
    }

    /**
     * Applies (account id, blocked) pairs to the cached blocked set. Only pairs that actually flip
     * state are collected, so blocking an account already in the set adds nothing to accts, and a
     * batch with no real change stores and broadcasts nothing.
     */
    public void applyBlockedUpdates(List<Pair<String, Boolean>> blockUpdates) {
        synchronized (blockedAccounts) {
            HashSet<String> blockedUsers = BlockedUsersCache.getBlockedUsers();

            ArrayList<String> accts = new ArrayList<>();
            for (Pair<String, Boolean> update : blockUpdates) {
                String accountId = update.first;
                boolean blocked = update.second;
                boolean isBlocked = blockedUsers.contains(accountId);
                if (blocked && !isBlocked) {
                    blockedUsers.add(accountId);
                    accts.add(accountId);
                } else if (!blocked && isBlocked) {
                    blockedUsers.remove(accountId);
                    accts.add(accountId);
                }
                // During a fetch the pending set is updated even for pairs that changed nothing,
                // so the snapshot later written by syncBlockedUsers includes this local decision.
                if (syncing) {
                    if (blocked) {
                        blockedAccounts.add(accountId);
                    } else {
                        blockedAccounts.remove(accountId);
                    }
                }
            }
            if (!accts.isEmpty()) {
                BlockedUsersCache.getInstance().store(blockedUsers, false);
                ChatUtils.broadcastBlockUsers(accts);
            }
        }
    }

    /**
     * Replaces the cached blocked set with the pending set. changed is the symmetric difference of
     * the two; for example, old {a, b} and pending {b, c} give [a, c], and only those ids are
     * broadcast.
     */
    public final void syncBlockedUsers() {
        synchronized (blockedAccounts) {
            HashSet<String> newAccounts = new HashSet<>(blockedAccounts.size());
            newAccounts.addAll(blockedAccounts);
            HashSet<String> oldAccounts = BlockedUsersCache.getBlockedUsers();
            ArrayList<String> changed = new ArrayList<>();
            for (String accountId : oldAccounts) {
                if (!newAccounts.contains(accountId)) {
                    changed.add(accountId);
                }
            }
            for (String accountId : newAccounts) {
                if (!oldAccounts.contains(accountId)) {
                    changed.add(accountId);
                }
            }
            // The store is skipped when contents already match; whether a broadcast happens
            // depends only on changed.
            if (!newAccounts.equals(BlockedUsersCache.getBlockedUsers())) {
                BlockedUsersCache.getInstance().store(newAccounts, false);
            }
            if (changed.size() > 0) {
                ChatUtils.broadcastBlockUsers(changed);
            }
            // Clearing under the same lock the apply method uses leaves the pending set empty for
            // the next fetch.
            blockedAccounts.clear();
        }
    }

    /**
     * Stores the pending muted set when it differs from the cache. It then checks each default
     * chat's muted flag against membership in that set. changedGroupMuteStates records the chat's
     * current flag, not the new one. For example, an unmuted chat whose id is in newGroups is put
     * with false. The map is handed to ChatUtils.applyMuteUpdates.
     */
    public final void syncMutedGroups() {
        synchronized (mutedGroups) {
            HashSet<Long> newGroups = new HashSet<>(mutedGroups.size());
            newGroups.addAll(mutedGroups);
            if (!newGroups.equals(MutedChatsCache.getMutedChats())) {
                MutedChatsCache.getInstance().store(newGroups, false);
            }
            ChatMessagesCache cache;
            cache = new ChatMessagesCache(0);
            List<ChatItem> chats = ChatsCache.getInstance().getDefaultChats();
            LongSparseArray<Boolean> changedGroupMuteStates = new LongSparseArray<>();
            if (chats != null) {
                for (ChatItem chat : chats) {
                    boolean muted = chat._isMuted;
                    long groupId = chat._groupId;
                    // True exactly when the chat's flag disagrees with the pending set; chats that
                    // already agree are left out.
                    if ((!muted && newGroups.contains(groupId))
                            || (muted && !newGroups.contains(groupId))) {
                        changedGroupMuteStates.put(groupId, muted);
                    }
                }
            }
            if (changedGroupMuteStates.size() > 0) {
                ChatUtils.applyMuteUpdates(changedGroupMuteStates, false);
            }
            mutedGroups.clear();
        }
    }

    public boolean isBlocked(String accountId) {
        // No null check is needed because BlockedUsersCache.load substitutes an empty set.
        HashSet<String> blockedUsers = BlockedUsersCache.getBlockedUsers();
        return blockedUsers.contains(accountId);
    }

    public boolean isMuted(long groupId) {
        Set<Long> muteChats = MutedChatsCache.getMutedChats();
        // MutedChatsCache does not replace a null load result, so a missing cache reads as not
        // muted.
        return muteChats != null && muteChats.contains(groupId);
    }

    public void setMuted(long groupId, boolean muted) {
        updateMuted(groupId, muted);
    }

    /**
     * Adds the group to unknownAddedGroups and clears the added-by-unknown marker in the saved
     * conversation, writing it back only when a marker was present.
     */
    public void clearAddedByUnknown(long groupId) {
        unknownAddedGroups.add(groupId);
        Conversation conversation = ChatMessageHelper.loadConversation(groupId);
        GroupProfile prof = conversation.groupProfile;
        if (prof.getAddedByUnknown() != null) {
            prof.setAddedByUnknown(null);
            ChatMessageHelper.saveConversation(conversation);
        }
    }

    /**
     * Runs under the instance monitor, so two fetches cannot overlap. Each request passes the
     * cursor from the previous page, starting with null, and pages are read until the returned
     * cursor is null. Only then are the pending sets synced into the caches. An ApiException ends
     * the loop without syncing, and syncing is reset afterwards in both cases.
     */
    public final void fetchGroupsConfiguration() {
        synchronized (this) {
            ProfileHandle account = AppContext.getLogin().getSignedInProfileHandle();
            if (account != null) {
                try {
                    // Both pending sets are reset here, so leftovers of a failed fetch are dropped.
                    mutedGroups.clear();
                    blockedAccounts.clear();
                    syncing = true;
                    String cursor = null;
                    while (true) {
                        LoginTag<GroupsConfiguration> configurationTag = account.loadGroupsConfiguration(new ListOptions(cursor, 60));
                        GroupsConfiguration configuration = (GroupsConfiguration) ((ApiResultTask) configurationTag).await();
                        cursor = configuration.getCursor();
                        List<GroupsConfiguration.ItemMuted> items1 = configuration.getMuted();
                        for (GroupsConfiguration.ItemMuted item : items1) {
                            // Entries whose muted value is null are skipped; only entries carrying
                            // a value count as muted, and the same holds for blocked entries
                            // below.
                            if (item.getMuted() != null) {
                                mutedGroups.add(item.getGroupId());
                            }
                        }

                        List<GroupsConfiguration.ItemBlocked> items = configuration.getBlocked();
                        for (GroupsConfiguration.ItemBlocked item : items) {
                            if (item.getBlocked() != null) {
                                blockedAccounts.add(item.getAccountId());
                            }
                        }
                        if (cursor == null) {
                            syncMutedGroups();
                            syncBlockedUsers();
                            break;
                        }
                    }
                } catch (ApiException e) {
                    Log.e("GroupsConfigurationMan", "Error in fetching data");
                }
                syncing = false;
            }
        }
    }

    /**
     * Wraps a single change in a one-element list so it takes the same compare, store and
     * broadcast path as batch updates.
     */
    public void updateMuted(long groupId, boolean muted) {
        ArrayList<Pair<Long, Boolean>> list = new ArrayList<>(1);
        list.add(new Pair<>(groupId, muted));
        applyMutedUpdates(list);
    }

    /**
     * Works like applyBlockedUpdates but for group ids. The local mutedGroups hides the field, so
     * the plain name is the cached set and this.mutedGroups is the pending set. A null cache is
     * replaced by a new set, which is stored only if at least one pair changed it.
     */
    public void applyMutedUpdates(List<Pair<Long, Boolean>> muteUpdates) {
        synchronized (this.mutedGroups) {
            HashSet<Long> mutedGroups = MutedChatsCache.getMutedChats();
            if (mutedGroups == null) {
                mutedGroups = new HashSet<>();
            }

            ArrayList<Long> gids = new ArrayList<>();
            for (Pair<Long, Boolean> update : muteUpdates) {
                boolean isMuted = mutedGroups.contains(update.first);
                long gid = update.first;
                boolean muted = update.second;
                if (muted && !isMuted) {
                    mutedGroups.add(gid);
                    gids.add(gid);
                } else if (!muted && isMuted) {
                    mutedGroups.remove(gid);
                    gids.add(gid);
                }
                if (syncing) {
                    if (muted) {
                        this.mutedGroups.add(gid);
                    } else {
                        this.mutedGroups.remove(gid);
                    }
                }
            }
            if (!gids.isEmpty()) {
                MutedChatsCache.getInstance().store(mutedGroups, false);
                ChatUtils.broadcastMuteChange(gids);
            }
        }
    }
}
