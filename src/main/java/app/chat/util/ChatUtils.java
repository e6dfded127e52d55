package app.chat.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.chat.cache2.BlockedUsersCache;
import app.chat.cache2.GroupsConfigManager;
import app.chat.cache2.MutedChatsCache;
import app.chats.loader.ChatsCache;
import app.connect.login.ApiResultTask;
import app.login.LoginCallback2;
import app.login.group.ProfileHandle;
import app.main.ui.chat.ChatAware;
import app.promo.HelpLauncher;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.dialog.DeviceSerialProvider;
import app.util.DialogUtils;

import chat.cache.ChatMessagesCache;

import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupEventInfo;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.fragment.chats.ChatItem;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.chat.ChatBundle;
import com.fenlerel.office.chat.MessageItem;
import com.fenlerel.office.chat.MessagesListFragment;
import com.fenlerel.updatemanager.DirUpdateManager;

/**
 * Chat helpers: the signed-in account, the server calls for leaving, deleting, muting and
 * blocking, the local chat state that follows them, and the chat_update broadcasts the chat
 * screens listen to.
 */
public class ChatUtils {
    private static final String TAG = "ChatUtils";

    /** The action of ChatMessageHelper.getMessageFilter() that chat state changes go out under. */
    public static final String ACTION_CHAT_UPDATE = "com.fenlerel.chat_update";
    public static final String EXTRA_UPDATE_TYPE = "chat_update_type";
    public static final String EXTRA_IDS = "chat_update_ids";
    public static final String TYPE_BLOCK_USERS = "block_users";
    public static final String TYPE_MUTE_CHAT = "mute_chat";
    public static final String TYPE_REMOVE_CHAT = "remove_chat";

    /** The contact picker screen (started by class name). */
    public static final String CONTACT_PICKER_CLASS = "com.fenlerel.office.chat.ContactPickerActivity";
    public static final String EXTRA_CHAT_ID = "chat_id";
    public static final String EXTRA_EXCLUDED_ACCOUNTS = "excluded_accounts";
    public static final String EXTRA_READ_ONLY = "read_only";
    public static final String EXTRA_FILE_URI = "file_uri";

    private static final Map<ChatAware, BroadcastReceiver> receivers = new WeakHashMap<>();

    // ----- account -----

    /** Id of the signed-in account (the login hands it out as its refresh token), or null. */
    @Nullable
    public static String currentAccountId() {
        ILogin login = AppContext.getLogin();
        return login == null ? null : login.getRefreshToken();
    }

    public static boolean isCurrentAccount(@Nullable String accountId) {
        return accountId != null && accountId.equals(currentAccountId());
    }

    @Nullable
    public static String accountDisplayName(@Nullable AccountProfile profile) {
        if (profile == null)
            return null;
        if (!TextUtils.isEmpty(profile.getName()))
            return profile.getName();
        if (!TextUtils.isEmpty(profile.getEmail()))
            return profile.getEmail();
        return profile.getPhone();
    }

    /** The members by display name, with the account of firstId (e.g. the creator) in front. */
    public static List<AccountProfile> sortAccountsFirst(@Nullable List<AccountProfile> members, @Nullable String firstId) {
        List<AccountProfile> sorted = members == null ? new ArrayList<>() : new ArrayList<>(members);
        Collections.sort(sorted, (a, b) -> {
            boolean aFirst = firstId != null && firstId.equals(a.getId());
            boolean bFirst = firstId != null && firstId.equals(b.getId());
            if (aFirst != bFirst)
                return aFirst ? -1 : 1;
            String an = accountDisplayName(a), bn = accountDisplayName(b);
            return (an == null ? "" : an).compareToIgnoreCase(bn == null ? "" : bn);
        });
        return sorted;
    }

    /**
     * A personal chat is titled with the other member's name; a group with its own name, or else
     * its members' names.
     */
    public static String chatTitle(GroupProfile group) {
        if (!group.isPersonal() && !TextUtils.isEmpty(group.getName()))
            return group.getName();
        return MessagesListFragment.buildTitle(group.getMembers(), currentAccountId());
    }

    // ----- events -----

    /**
     * The event as a list item: its author, time, removal and a body that holds the text the
     * event shows (message text, file name, new chat name, or the names of added or removed
     * members).
     */
    public static MessageItem toMessageItem(GroupEventInfo info) {
        MessageItem.Builder builder = new MessageItem.Builder();
        builder.eventId = info.getEventId();
        builder.eventType = info.getType();
        builder.author = info.getAccount();
        builder.date = info.getDate() != null ? info.getDate().getTime() : 0;
        GroupEventType type = info.getType();
        if (type == GroupEventType.accountsAdded || type == GroupEventType.accountsRemoved) {
            List<String> names = new ArrayList<>();
            if (info.getAccounts() != null)
                for (AccountProfile p : info.getAccounts())
                    names.add(accountDisplayName(p));
            builder.body = TextUtils.join(", ", names);
        } else if (GroupEventType.containsAddedFiles(type) && info.getFiles() != null && !info.getFiles().isEmpty()) {
            builder.file = info.getFiles().get(0).getFile();
            builder.body = builder.file != null ? info.getFiles().get(0).getFile().getName() : info.getMessage();
        } else {
            builder.body = info.getMessage();
        }
        MessageItem item = builder.build();
        item.removed = info.getRemoved() != null;
        // a message sent from here carries the id it had while pending (see messageMeta)
        String pendingId = info.getMetadata() != null ? info.getMetadata().get("messageId") : null;
        if (pendingId != null)
            item.messageId = Integer.parseInt(pendingId);
        return item;
    }

    /** The line a chat shows for an event, e.g. "You added Ann" or "Bob renamed the chat to X". */
    public static String eventText(MessageItem message) {
        Context c = AppContext.get();
        boolean me = message.sender == null || isCurrentAccount(message.sender.getId());
        String sender = message.sender != null ? accountDisplayName(message.sender) : "";
        String body = message.body == null ? "" : message.body;
        GroupEventType type = message.eventType;
        if (message.removed)
            return c.getString(GroupEventType.containsAddedFiles(type) ? StringResources.chat_file_removed : StringResources.chat_message_removed);
        if (type == null)
            return body;
        switch (type) {
            case accountsAdded:
                return me ? c.getString(StringResources.added_to_chat_by_me, body)
                        : c.getString(StringResources.added_to_chat_by_user, sender, body);
            case accountsRemoved:
                return c.getString(StringResources.removed_from_chat, body, sender);
            case nameEdit:
                return me ? c.getString(StringResources.chats_you_changed_group_name, body)
                        : c.getString(StringResources.chats_user_changed_group_name, sender, body);
            case pictureEdit:
                if (TextUtils.isEmpty(message.body))
                    return me ? c.getString(StringResources.chats_you_removed_group_picture)
                            : c.getString(StringResources.chats_user_removed_group_picture, sender);
                return me ? c.getString(StringResources.chats_you_changed_group_picture)
                        : c.getString(StringResources.chats_user_changed_group_picture, sender);
            case groupCreated:
                return c.getString(StringResources.chat_notification_new_chat_created, sender);
            default:
                return body;
        }
    }

    /** Metadata that carries a pending message's id to the server event (read by ChatCache). */
    public static HashMap<String, String> messageMeta(long messageId) {
        HashMap<String, String> meta = new HashMap<>();
        meta.put("messageId", String.valueOf(messageId));
        return meta;
    }

    // ----- server calls -----

    @Nullable
    private static ProfileHandle profileHandle() {
        ILogin login = AppContext.getLogin();
        return login == null ? null : login.getProfileHandle();
    }

    /** Delivers the call's result to the callback; without a signed-in account, an error. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void call(@Nullable Object tag, @Nullable LoginCallback2 callback) {
        LoginCallback2 cb = callback != null ? callback : new LoginCallback2<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(@Nullable ApiException e) {
                Log.w(TAG, "chat call failed", e);
            }
        };
        if (tag instanceof ApiResultTask)
            ((ApiResultTask) tag).addCallback(cb);
        else
            cb.onError(new ApiException(ApiErrorCode.clientError));
    }

    public static void leaveGroup(long groupId, LoginCallback2<GroupProfile> callback) {
        ProfileHandle handle = profileHandle();
        call(handle == null ? null : handle.leaveGroup(groupId), callback);
    }

    public static void deleteGroup(long groupId, LoginCallback2<Void> callback) {
        ProfileHandle handle = profileHandle();
        call(handle == null ? null : handle.deleteGroup(groupId), callback);
    }

    /**
     * Mutes or unmutes the chat on the server, then locally once the server agrees; the context
     * shows the confirmation.
     */
    public static void setChatMuted(long groupId, boolean muted, @Nullable Context context, LoginCallback2<GroupProfile> callback) {
        ProfileHandle handle = profileHandle();
        call(handle == null ? null : handle.setGroupMuted(groupId, muted), new LoginCallback2<GroupProfile>() {
            @Override
            public void onSuccess(GroupProfile profile) {
                setMutedForChat(groupId, muted, true);
                if (context != null)
                    Toast.makeText(context, muted ? StringResources.message_chat_muted : StringResources.message_chat_unmuted, Toast.LENGTH_SHORT).show();
                callback.onSuccess(profile);
            }

            @Override
            public void onError(@Nullable ApiException e) {
                callback.onError(e);
            }
        });
    }

    /** Blocks or unblocks the account on the server, then locally once the server agrees. */
    public static void blockUser(@Nullable String name, String userId, boolean block, LoginCallback2<Void> callback) {
        ProfileHandle handle = profileHandle();
        Log.d(TAG, (block ? "block " : "unblock ") + name);
        call(handle == null ? null : handle.setAccountMuted(userId, block), new LoginCallback2<Void>() {
            @Override
            public void onSuccess(Void v) {
                ArrayList<android.util.Pair<String, Boolean>> updates = new ArrayList<>(1);
                updates.add(new android.util.Pair<>(userId, block));
                GroupsConfigManager.getInstance().applyBlockedUpdates(updates);
                callback.onSuccess(v);
            }

            @Override
            public void onError(@Nullable ApiException e) {
                callback.onError(e);
            }
        });
    }

    public static void setUserBlocked(AccountProfile profile, boolean block, LoginCallback2<Void> callback) {
        blockUser(profile.getName(), profile.getId(), block, callback);
    }

    /** The chat's events count as seen by the user (its unread count goes). */
    public static void markSeen(long groupId) {
        ProfileHandle handle = profileHandle();
        call(handle == null ? null : handle.markSeen(groupId), null);
    }

    /** Posts a text message to the chat, e.g. an invitation. */
    public static void sendMessageEvent(long groupId, String text, @Nullable LoginCallback2<GroupProfile> callback) {
        ProfileHandle handle = profileHandle();
        call(handle == null ? null : handle.updateGroupMetadata(groupId, text, new HashMap<>(), false), callback);
    }

    // ----- local state -----

    /** Records the mute locally; updateChatList also updates the cached chat list. */
    public static void setMutedForChat(long groupId, boolean muted, boolean updateChatList) {
        GroupsConfigManager.getInstance().setMuted(groupId, muted);
        if (updateChatList) {
            LongSparseArray<Boolean> change = new LongSparseArray<>(1);
            change.put(groupId, !muted);
            applyMuteUpdates(change, false);
        }
    }

    /**
     * Flips the mute flag of the listed cached chats (the values are their flags before the
     * change) and stores the list; broadcast also tells the chat screens.
     */
    public static void applyMuteUpdates(LongSparseArray<Boolean> previousStates, boolean broadcast) {
        ChatsCache cache = ChatsCache.getInstance();
        ArrayList<ChatItem> chats = cache.getDefaultChats();
        ArrayList<Long> changed = new ArrayList<>();
        if (chats != null) {
            for (ChatItem chat : chats) {
                Boolean before = previousStates.get(chat._groupId);
                if (before != null && chat._isMuted == before) {
                    chat._isMuted = !before;
                    changed.add(chat._groupId);
                }
            }
            if (!changed.isEmpty())
                cache.putDefaultChats(chats);
        }
        if (broadcast && !changed.isEmpty())
            broadcastMuteChange(changed);
    }

    /** Drops the chat from the cached lists and its stored conversation, and tells the screens. */
    public static void removeChatLocally(long groupId) {
        ChatsCache cache = ChatsCache.getInstance();
        ArrayList<ChatItem> chats = cache.getDefaultChats();
        if (chats != null) {
            ArrayList<ChatItem> left = new ArrayList<>(chats.size());
            for (ChatItem chat : chats)
                if (chat._groupId != groupId)
                    left.add(chat);
            if (left.size() != chats.size())
                cache.putDefaultChats(left);
        }
        new ChatMessagesCache(groupId).getCacheFile().delete();
        ArrayList<Long> ids = new ArrayList<>(1);
        ids.add(groupId);
        broadcast(TYPE_REMOVE_CHAT, ids);
    }

    /** After sign-out: the cached chats and the mute and block sets of that account are dropped. */
    public static void resetChatsState() {
        synchronized (ChatsCache.class) {
            if (ChatsCache.instance != null)
                ChatsCache.instance.invalidate();
            ChatsCache.instance = null;
        }
        synchronized (MutedChatsCache.class) {
            if (MutedChatsCache.instance != null)
                MutedChatsCache.instance.invalidate();
            MutedChatsCache.instance = null;
        }
        synchronized (BlockedUsersCache.class) {
            if (BlockedUsersCache.instance != null)
                BlockedUsersCache.instance.invalidate();
            BlockedUsersCache.instance = null;
        }
        synchronized (GroupsConfigManager.class) {
            GroupsConfigManager.instance = null;
        }
    }

    public static void updateSharedState(String uri, boolean shared) {
        DirUpdateManager.sendSharedUpdate(Uri.parse(uri), shared);
    }

    // ----- broadcasts -----

    private static void broadcast(String type, ArrayList<? extends Serializable> ids) {
        Intent intent = new Intent(ACTION_CHAT_UPDATE);
        intent.putExtra(EXTRA_UPDATE_TYPE, type);
        intent.putExtra(EXTRA_IDS, ids);
        BroadcastHelper.localBroadcastManager.sendBroadcast(intent);
    }

    public static void broadcastBlockUsers(Collection<String> accountIds) {
        broadcast(TYPE_BLOCK_USERS, new ArrayList<>(accountIds));
    }

    public static void broadcastMuteChange(Collection<Long> groupIds) {
        broadcast(TYPE_MUTE_CHAT, new ArrayList<>(groupIds));
    }

    private static boolean isUpdate(@Nullable Intent intent, String type) {
        return intent != null && ACTION_CHAT_UPDATE.equals(intent.getAction())
                && type.equals(intent.getStringExtra(EXTRA_UPDATE_TYPE));
    }

    public static boolean isBlockUsersIntent(@Nullable Intent intent) {
        return isUpdate(intent, TYPE_BLOCK_USERS);
    }

    public static boolean isMuteChatIntent(@Nullable Intent intent) {
        return isUpdate(intent, TYPE_MUTE_CHAT);
    }

    public static boolean isRemoveChatIntent(@Nullable Intent intent) {
        return isUpdate(intent, TYPE_REMOVE_CHAT);
    }

    /** The listener hears of every chat state change until unregister. */
    public static void register(ChatAware listener) {
        unregister(listener);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onContentChanged();
            }
        };
        synchronized (receivers) {
            receivers.put(listener, receiver);
        }
        BroadcastHelper.localBroadcastManager.registerReceiver(receiver, new android.content.IntentFilter(ACTION_CHAT_UPDATE));
    }

    public static void unregister(ChatAware listener) {
        BroadcastReceiver receiver;
        synchronized (receivers) {
            receiver = receivers.remove(listener);
        }
        if (receiver != null)
            BroadcastHelper.localBroadcastManager.unregisterReceiver(receiver);
    }

    // ----- screens and dialogs -----

    /** A lost connection shows the no-network dialog; other errors the server's message. */
    public static void showApiError(@Nullable Context context, @Nullable ApiException e) {
        if (context == null)
            return;
        if (e == null || e.getApiErrorCode() == ApiErrorCode.clientError || !DialogUtils.isNetworkAvailable()) {
            DeviceSerialProvider.showNoNetworkDialog(context, null);
        } else {
            Toast.makeText(context, HelpLauncher.getErrorMessage(e, null, null), Toast.LENGTH_LONG).show();
        }
    }

    public static void showDialogError(Dialog dialog, @Nullable ApiException e) {
        showApiError(dialog.getContext(), e);
    }

    public static void showFragmentError(Fragment fragment, @Nullable ApiException e) {
        showApiError(fragment.getActivity(), e);
    }

    public static void handleApiError(Fragment fragment, @Nullable ApiException e) {
        showFragmentError(fragment, e);
    }

    /**
     * Asks before leaving a group (or deleting a personal chat); a chat that is not muted yet
     * also offers muting it instead.
     */
    public static void showLeaveOrDeleteDialog(long groupId, Activity activity, DialogInterface.OnClickListener onLeaveOrDelete,
                                               DialogInterface.OnClickListener onMute, boolean isGroup) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(isGroup ? StringResources.leave_delete_chat : StringResources.delete)
                .setMessage(isGroup ? StringResources.leave_or_mute_chat_confirmation : StringResources.leave_delete_chat_confirmation)
                .setPositiveButton(isGroup ? StringResources.leave_button : StringResources.delete, onLeaveOrDelete)
                .setNegativeButton(StringResources.cancel, null);
        if (!GroupsConfigManager.getInstance().isMuted(groupId))
            builder.setNeutralButton(StringResources.mute_btn, onMute);
        DialogUtils.showDialog(builder.create());
    }

    /** Tints the menu's icons with the theme's control colour of the context. */
    public static void tintMenuIcons(Menu menu, @Nullable Context context) {
        if (context == null)
            return;
        int color = AppHooks.getThemeColor(context, androidx.appcompat.R.attr.colorControlNormal);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, color);
                item.setIcon(icon);
            }
        }
    }

    public static void openHelp(@Nullable Activity activity) {
        if (activity instanceof androidx.fragment.app.FragmentActivity)
            HelpLauncher.openHelpPage((androidx.fragment.app.FragmentActivity) activity, "Chats.html");
    }

    /**
     * Opens the contact picker for the chat (null for a new chat), leaving out the given accounts;
     * readOnly only shows the members.
     */
    public static void openContactPicker(Activity activity, int requestCode, @Nullable Long chatId,
                                         @Nullable Collection<?> excludedAccounts, boolean readOnly) {
        Intent intent = new Intent().setComponent(new ComponentName(activity, CONTACT_PICKER_CLASS));
        if (chatId != null)
            intent.putExtra(EXTRA_CHAT_ID, chatId.longValue());
        if (excludedAccounts != null)
            intent.putExtra(EXTRA_EXCLUDED_ACCOUNTS, new ArrayList<>(excludedAccounts));
        intent.putExtra(EXTRA_READ_ONLY, readOnly);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            Log.w(TAG, "no contact picker", e);
            Toast.makeText(activity, StringResources.unable_to_open_url, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a new chat from the fragment: the contact picker opens for a chat to be created,
     * with the file to send (or null). The further picker options are passed through unread.
     */
    public static void startNewChat(Fragment fragment, @Nullable Uri fileUri, int requestCode, boolean pickContacts, Object... options) {
        Activity activity = fragment.getActivity();
        if (activity == null)
            return;
        Intent intent = new Intent().setComponent(new ComponentName(activity, CONTACT_PICKER_CLASS));
        intent.putExtra(EXTRA_FILE_URI, fileUri);
        intent.putExtra(EXTRA_READ_ONLY, !pickContacts);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            Log.w(TAG, "no contact picker", e);
            Toast.makeText(activity, StringResources.unable_to_open_url, Toast.LENGTH_SHORT).show();
        }
    }

    // ----- files -----

    /** The id that names the bundle's upload task. */
    public static int bundleRequestId(ChatBundle bundle) {
        return bundle._sessionId != null ? bundle._sessionId.hashCode() : System.identityHashCode(bundle);
    }

    /**
     * Copies the bundle's file into its destination folder (the user's drive) on the background
     * executor and reports the saved file (ready, and as the file of the upload's stream) or the
     * failure to the callback.
     */
    public static void saveFileOffline(ChatBundle bundle, @Nullable Object account, TransferCallback callback) {
        DialogUtils.executor.execute(() -> {
            int operation = bundle._operation;
            try {
                Uri destination = Uri.parse(bundle._destinationUri);
                Uri folder = UriOps.getParentPathUri(destination);
                ContentResolver resolver = AppContext.get().getContentResolver();
                try (InputStream in = resolver.openInputStream(bundle.getFileUri())) {
                    if (in == null)
                        throw new java.io.FileNotFoundException(String.valueOf(bundle.getFileUri()));
                    app.fileitems.FileEntry saved =
                            UriOps.uploadFile(folder, bundle._fileName, in, account, null, null);
                    callback.onFileReady(operation, saved != null ? saved.getUri() : destination, null);
                    callback.onStreamUpdated(null, app.accounts.cache.FileIdUtils.getFileId(saved != null ? saved.getUri() : destination), false, null, null);
                }
                callback.onFinished(false);
            } catch (Throwable t) {
                Log.w(TAG, "saving " + bundle._fileName + " failed", t);
                callback.onError(operation, t);
            }
        });
    }
}
