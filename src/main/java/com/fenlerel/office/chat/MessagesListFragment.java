/*
 * Shows one chat's messages in a RecyclerView above a text field with a send button. The
 * conversation cached on the device is shown first. GroupEventsLoader then brings the server's
 * events, which replace the cached page, and ConversationLoader writes the page back once the
 * group profile is known. All reads and writes of the conversation go through itemsLock, because
 * the broadcast receiver, the loader results and the profile callbacks all change it. Between
 * onStart and onStop the fragment listens to chat broadcasts, is bound to the upload service, and
 * is reachable from the static group photo hooks through currentRef.
 */
package com.fenlerel.office.chat;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.accounts.cache.FileIdUtils;
import app.chat.conversation.ChatMessageHelper;
import app.chat.util.ChatUtils;
import app.chat.util.ConversationLoader;
import app.chat.util.GroupEventsLoader;
import app.chat.util.LoadResult;
import app.chat.util.MessageListAdapter;
import app.inapp.googleplay.IntentUtils;
import app.login.LoginCallback2;
import app.login.group.ProfileHandle;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.ui.AppContext;
import app.ui.common.CallbackSupport;
import app.util.AppUtils;

import b.a.ui.privovia.TaskBinder;

import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.files.FileInfo;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.copypaste.PrivoViaServiceImpl;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;
import com.fenlerel.office.chat.pending.PendingEventsIntentService;

/**
 * The messages of one chat, oldest at the top, and a field to send a new one. The chat id comes
 * from the arguments (ARG_CHAT_ID); the server's events come through GroupEventsLoader, the chat's
 * profile from the server is saved with the conversation (ConversationLoader). The list follows
 * the chat broadcasts, and the group photo callbacks reach the open chat through the static hooks.
 */
public class MessagesListFragment extends Fragment implements LoaderManager.LoaderCallbacks<LoadResult> {
    /**
     * Loader ids: EVENTS_LOADER fetches the server's events, SAVE_LOADER writes the conversation
     * to storage.
     */
    private static final int EVENTS_LOADER = 0;
    private static final int SAVE_LOADER = 1;
    public static final String ARG_CHAT_ID = "chat_id";
    public static final String ARG_MESSAGE_POS = "message_pos";

    /** The chat list, so a push handled here can refresh it; cleared when that list goes. */
    public static WeakReference<ChatsFragment> chatsFragmentRef = new WeakReference<>(null);
    /** The chat on screen, for the group photo and profile callbacks. */
    private static WeakReference<MessagesListFragment> currentRef = new WeakReference<>(null);
    /** False while a new group photo is being uploaded. */
    private static boolean groupPhotoEnabled = true;

    public Conversation conversation;
    /**
     * Guards conversation and its firstPage list. Anything that replaces or reads them holds this
     * lock.
     */
    public final Object itemsLock = new Object();
    private long chatId;
    private MessageListAdapter adapter;
    private RecyclerView listView;
    private EditText messageField;
    private ProgressBar photoProgress;
    /**
     * Bound in onStart and unbound in onStop, so taskBinder is only set while the fragment is
     * started.
     */
    private final TaskController taskController = new TaskController();

    private final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A message still pending for this chat is added at the top of the cached page, where
            // newest items go, so it shows before the server knows about it.
            if ("com.fenlerel.new_pending_message".equals(intent.getAction())) {
                // shown at once, before the server has it
                if (intent.getLongExtra("com.fenlerel.chat_id", 0) == chatId) {
                    synchronized (itemsLock) {
                        // a new list: the one kept may be being saved
                        List<MessageItem> page = new ArrayList<>(conversation.firstPage);
                        page.add(0, (MessageItem) intent.getSerializableExtra("com.fenlerel.message"));
                        conversation.firstPage = page;
                    }
                    reload(false, true);
                }
            } else if (isAdded()) {
                // Every other chat broadcast fetches the events again. The isAdded check is there
                // because LoaderManager needs an attached fragment.
                LoaderManager.getInstance(MessagesListFragment.this).restartLoader(EVENTS_LOADER, null, MessagesListFragment.this);
            }
        }
    };

    /** Row callbacks; rows reach this fragment (and its upload tasks) through it. */
    public static class MessageListener implements CallbackSupport {
        public final MessagesListFragment fragment;

        public MessageListener(MessagesListFragment fragment) {
            this.fragment = fragment;
        }

        /** A tap on a link preview opens the link. */
        public void onRedirectToWeb(Intent i) {
            IntentUtils.startActivity(fragment.getActivity(), i);
        }

        /** A long press on a link preview copies the link. */
        public void onLinkLongClick(MessageItem message, String url, View preview) {
            // Uses the preview's context, so this works without the fragment's activity.
            ClipboardManager clipboard = (ClipboardManager) preview.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, url));
                Toast.makeText(preview.getContext(), StringResources.link_copied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The binding to the upload service, whose tasks the rows can cancel. */
    public static class TaskController implements ServiceConnection {
        @Nullable
        public TaskBinder taskBinder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a TaskBinder binder is kept; any other binder leaves the field unchanged.
            if (service instanceof TaskBinder)
                taskBinder = (TaskBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            taskBinder = null;
        }
    }

    public TaskController getTaskController() {
        return taskController;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing key both give chat id 0.
        chatId = args != null ? args.getLong(ARG_CHAT_ID, 0) : 0;
        // The cached conversation is loaded first so the list has something to show before the
        // server answers.
        conversation = ChatMessageHelper.loadConversation(chatId);
        ProfileHandle handle = AppContext.getLogin().getProfileHandle();
        if (handle != null && handle.getGroup(chatId) != null)
            handle.getGroup(chatId).addCallback(new LoginCallback2<GroupProfile>() {
                @Override
                public void onSuccess(GroupProfile profile) {
                    // The profile is stored even after the fragment is detached. Saving it and
                    // setting the title need an attached fragment.
                    synchronized (itemsLock) {
                        conversation.groupProfile = profile;
                    }
                    if (isAdded()) {
                        save();
                        updateTitle(ChatUtils.chatTitle(profile));
                    }
                }

                @Override
                public void onError(ApiException e) {
                    ChatUtils.showFragmentError(MessagesListFragment.this, e);
                }
            });
    }

    @NonNull
    @Override
    public Loader<LoadResult> onCreateLoader(int id, @Nullable Bundle args) {
        // SAVE_LOADER wraps the current conversation object. Any other id loads the chat's events
        // from the server.
        if (id == SAVE_LOADER)
            return new ConversationLoader(conversation);
        return new GroupEventsLoader(chatId, 0, true, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<LoadResult> loader, LoadResult result) {
        if (loader.getId() == SAVE_LOADER) {
            // Only a successful save clears modified; after a failure the conversation stays
            // marked as changed.
            if (result.success)
                conversation.modified = false;
            return;
        }
        if (result.error != null) {
            // Errors that are not an ApiException are passed on as null.
            ChatUtils.showFragmentError(this, result.error instanceof ApiException ? (ApiException) result.error : null);
            return;
        }
        synchronized (itemsLock) {
            // A copy of the server's list replaces the whole cached page. The list is shown, then
            // saved, and the chat is marked as seen.
            conversation.firstPage = new ArrayList<>(result.collection);
        }
        reload(false, true);
        save();
        ChatUtils.markSeen(chatId);
    }

    /** Keeps the chat (once its profile is known) and its newest page for the next time it opens. */
    private void save() {
        synchronized (itemsLock) {
            // Until the profile is known nothing is saved and modified is left as it was.
            if (conversation.groupProfile == null)
                return;
            conversation.modified = true;
        }
        // restartLoader rather than initLoader, so each save builds a new ConversationLoader
        // around the current conversation object.
        LoaderManager.getInstance(this).restartLoader(SAVE_LOADER, null, this);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<LoadResult> loader) {
    }

    /** Queues the typed text as a new message of the chat and has the waiting messages sent. */
    public void send() {
        String text = messageField.getText().toString().trim();
        // Text that is empty or only spaces is not sent, and the field keeps what was typed.
        if (text.isEmpty())
            return;
        messageField.setText(null);
        // The message is queued locally with an empty ChatBundle, then the pending-events service
        // is started to send what is waiting.
        ChatMessageHelper.sendNewMessage(chatId, text, GroupEventType.message, new ChatBundle(), null, null);
        PendingEventsIntentService.start();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        photoProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        photoProgress.setIndeterminate(true);
        // If a group photo upload is already running when the view is built, the bar shows at
        // once.
        photoProgress.setVisibility(groupPhotoEnabled ? View.GONE : View.VISIBLE);
        root.addView(photoProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // stackFromEnd keeps a short chat at the bottom, next to the input row.
        layoutManager.setStackFromEnd(true);
        listView.setLayoutManager(layoutManager);
        adapter = new MessageListAdapter(context);
        adapter.listener = new MessageListener(this);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(context);
        messageField = new EditText(context);
        messageField.setId(com.fenlerel.filemao.R.id.edit);
        inputRow.addView(messageField, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setId(ViewIds.chat_message_send_button);
        sendButton.setText(com.fenlerel.filemao.R.string.chat_message_send);
        sendButton.setOnClickListener(v -> send());
        inputRow.addView(sendButton);
        root.addView(inputRow);
        // Shows the cached conversation right away; the loader's result replaces it later.
        reload(false, true);
        // initLoader reuses a loader that is already running, for example after the view is
        // re-created.
        LoaderManager.getInstance(this).initLoader(EVENTS_LOADER, null, this);
        int pos = getArguments() != null ? getArguments().getInt(ARG_MESSAGE_POS, -1) : -1;
        // Scrolls only when the position lies within the cached items. The default of -1 and
        // positions past the end are ignored: with 3 items, position 5 does nothing.
        if (pos >= 0 && pos < adapter.getItemCount())
            listView.scrollToPosition(pos);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes this fragment the target of the static group photo hooks while it is started.
        currentRef = new WeakReference<>(this);
        BroadcastHelper.localBroadcastManager.registerReceiver(chatReceiver, ChatMessageHelper.getMessageFilter());
        Context c = requireContext();
        c.bindService(new Intent(c, PrivoViaServiceImpl.class), taskController, Context.BIND_AUTO_CREATE);
        // Reads the conversation from storage again to pick up changes made while the fragment was
        // stopped.
        reload(true, false);
    }

    @Override
    public void onStop() {
        BroadcastHelper.localBroadcastManager.unregisterReceiver(chatReceiver);
        requireContext().unbindService(taskController);
        // onServiceDisconnected is not called on unbindService, so the binder is cleared here.
        taskController.taskBinder = null;
        // Cleared only if it still points here; a chat started later keeps its own reference.
        if (currentRef.get() == this)
            currentRef = new WeakReference<>(null);
        super.onStop();
    }

    /**
     * Shows the conversation again; fromStore reads it from storage first (after a change made
     * elsewhere), scrollToEnd moves to the newest message.
     */
    public void reload(boolean fromStore, boolean scrollToEnd) {
        synchronized (itemsLock) {
            // fromStore replaces the conversation object itself, not just its page.
            if (fromStore)
                conversation = ChatMessageHelper.loadConversation(chatId);
            // Before onCreateView there is no adapter, so only the store load above takes effect.
            if (adapter == null)
                return;
            List<MessageItem> messages = conversation.getMessages();
            adapter.conversation = conversation;
            adapter.clearItems();
            if (messages != null)
                adapter.addItems(new ArrayList<>(messages));
        }
        // Runs outside the lock, after the items have been swapped in.
        adapter.notifyDataSetChanged();
        if (conversation.groupProfile != null)
            updateTitle(ChatUtils.chatTitle(conversation.groupProfile));
        // The newest message is the adapter's last item; the count check avoids scrolling to -1
        // when the list is empty.
        if (scrollToEnd && adapter.getItemCount() > 0)
            listView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void updateTitle(String title) {
        if (getActivity() != null)
            getActivity().setTitle(title);
    }

    // ----- hooks for the chat list and the group photo callbacks -----

    public static void setChatsFragment(ChatsFragment fragment) {
        chatsFragmentRef = new WeakReference<>(fragment);
    }

    /** The open chat's profile changed; null means its group photo was removed. */
    public static void updateGroupProfile(@Nullable GroupProfile profile) {
        MessagesListFragment f = currentRef.get();
        if (f == null)
            return;
        synchronized (f.itemsLock) {
            // A null profile clears only the cached photo url. With no profile cached at all, the
            // conversation is saved unchanged.
            if (profile != null)
                f.conversation.groupProfile = profile;
            else if (f.conversation.groupProfile != null)
                f.conversation.groupProfile.photoUrl = null;
            // Saved right here, under the lock, instead of through the save loader.
            ChatMessageHelper.saveConversation(f.conversation);
        }
        setGroupPhotoEnabled(true);
        // Passing false keeps the just-updated conversation rather than reading it from storage.
        f.reload(false, false);
    }

    public static void onGroupPhotoChanged(@Nullable String photoUrl) {
        MessagesListFragment f = currentRef.get();
        // Only acts when the chat's profile is known. The new url is set on that profile, which
        // updateGroupProfile then saves and shows.
        if (f != null && f.conversation.groupProfile != null) {
            f.conversation.groupProfile.photoUrl = photoUrl;
            updateGroupProfile(f.conversation.groupProfile);
        }
    }

    /** The photo could not be changed; the photo controls work again. */
    public static void onGroupPhotoError(boolean removing) {
        setGroupPhotoEnabled(true);
        MessagesListFragment f = currentRef.get();
        // Removing a photo fails silently; only a failed new photo shows a message.
        if (f != null && f.getContext() != null && !removing)
            Toast.makeText(f.getContext(), StringResources.could_not_update_photo, Toast.LENGTH_SHORT).show();
    }

    /** While a new group photo uploads (false) the chat shows its progress. */
    public static void setGroupPhotoEnabled(boolean enabled) {
        groupPhotoEnabled = enabled;
        MessagesListFragment f = currentRef.get();
        // groupPhotoEnabled is set at once, so a view created later starts in the right state. The
        // bar itself is changed on the main thread through the handler.
        if (f != null && f.photoProgress != null)
            AppContext.App_mainHandler.post(() -> f.photoProgress.setVisibility(enabled ? View.GONE : View.VISIBLE));
    }

    /** A found message: its file opens in the app's viewer; a text is copied to the clipboard. */
    public static void openMessage(AppCompatActivity activity, MessageItem message) {
        // Anything that is not a FileInfo is treated as text. Its body is copied to the clipboard,
        // and an empty body does nothing.
        if (!(message.fileInfo instanceof FileInfo)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && !TextUtils.isEmpty(message.body)) {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, message.body));
                Toast.makeText(activity, StringResources.title_of_copy_to_clipboard, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        FileInfo file = (FileInfo) message.fileInfo;
        Uri uri = FileIdUtils.toUri(file);
        // A folder is opened with the browse action, a file with ACTION_VIEW. Both are sent to the
        // app's viewer component.
        Intent intent = file.isDir()
                ? new Intent("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE", uri)
                : new Intent(Intent.ACTION_VIEW, uri);
        intent.setComponent(AppUtils.getViewerComponent());
        AppUtils.startActivitySafely(activity, intent);
    }

    /** The members' names joined, leaving out the account excludedId (the user or creator). */
    public static String buildTitle(@Nullable List<AccountProfile> members, @Nullable String excludedId) {
        List<String> names = new ArrayList<>();
        if (members != null)
            for (AccountProfile member : members) {
                // The excluded account is skipped only when there are other members. If members X
                // and Y are given with excludedId X, the result is Y's name; if X is the only
                // member, X's own name is kept.
                if (excludedId != null && excludedId.equals(member.getId()) && members.size() > 1)
                    continue;
                String name = ChatUtils.accountDisplayName(member);
                if (!TextUtils.isEmpty(name))
                    names.add(name);
            }
        // When no member has a non-empty display name, the "just you" string is returned.
        return names.isEmpty() ? AppContext.get().getString(StringResources.chat_just_you) : TextUtils.join(", ", names);
    }
}
