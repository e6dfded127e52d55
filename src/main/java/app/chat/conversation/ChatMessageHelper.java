/*
 * Links per-chat message caches with the queue of pending events. It creates pending sends, reacts
 * to send results and status changes, cancels file transfers and merges pending events into
 * freshly fetched message lists. busyGroups is a shared set of ids used as a per-id lock, so a
 * load and a save for the same id wait for each other through wait and notifyAll. Outcomes are
 * sent as local broadcasts whose actions appear in getMessageFilter. cleanupPendingEvents joins
 * pending and fetched state: it marks fetched messages, drops canceled ones, re-inserts unsent
 * ones and removes finished events.
 */
package app.chat.conversation;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.chat.util.ChatUtils;
import app.chat.util.TransferCallback;
import chat.cache.ChatMessagesCache;
import app.common.Outlines;
import app.login.LoginCallback2;
import app.ui.AppContext;

import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.StreamStatus;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.chat.ChatBundle;
import com.fenlerel.office.chat.Conversation;
import com.fenlerel.office.chat.MessageItem;
import com.fenlerel.office.chat.pending.PendingEvent;
import com.fenlerel.office.chat.pending.PendingEventType;
import com.fenlerel.office.chat.pending.PendingMessageEvent;
import com.fenlerel.office.chat.pending.PendingStatusEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChatMessageHelper {

    /**
     * Ids currently being read or written, guarded by their own monitor. A thread adds an id
     * before touching the cache and, in a finally block, removes it and wakes all waiters so each
     * rechecks its own id.
     */
    public final static HashSet<Long> busyGroups = new HashSet<>();

    /**
     * The lock is keyed by the group profile id, but the cache is keyed by conversation.chatId.
     * loadConversation keys its lock by chatId, so the two exclude each other only when these ids
     * are equal. Conversations without a group profile are not saved.
     */
    public static void saveConversation(Conversation conversation) {
        if (conversation != null && conversation.groupProfile != null) {
            synchronized (busyGroups) {
                while (busyGroups.contains(conversation.groupProfile.getId())) {
                    try {
                        // The loop rechecks after each wake because notifyAll wakes every waiter;
                        // an interrupt is printed and the thread keeps waiting.
                        busyGroups.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                busyGroups.add(conversation.groupProfile.getId());
            }
            try {
                ChatMessagesCache cache = new ChatMessagesCache(conversation.chatId);
                cache.store(conversation, false);
            } finally {
                synchronized (busyGroups) {
                    busyGroups.remove(conversation.groupProfile.getId());
                    busyGroups.notifyAll();
                }
            }
        }
    }

    /**
     * Holds the two actions broadcast in this class, new_pending_message and sent, plus
     * remove_file, chat_update and user_info_update.
     */
    public static IntentFilter getMessageFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenlerel.new_pending_message");
        filter.addAction("com.fenlerel.sent");
        filter.addAction("com.fenlerel.remove_file");
        filter.addAction("com.fenlerel.chat_update");
        filter.addAction("com.fenlerel.user_info_update");
        return filter;
    }

    /**
     * Queues a pending event built from the bundle, with no text, sender or broadcast, unlike
     * sendNewMessage. The bundle metadata is tied to the same message id the event carries. A chat
     * id that is not a Long queues nothing.
     */
    public static void addPendingMessage(Serializable mobichatID, GroupEventType eventType, ChatBundle bundle, LoginCallback2<GroupProfile> callback, TransferCallback transferCallback, PendingEventType pendingEventType) {
        long now = System.currentTimeMillis();
        MessageItem.Builder builder = new MessageItem.Builder();
        builder.timestamp = now;
        builder.sequenceId = -1L;
        builder.eventType = eventType;
        builder.pending = true;
        MessageItem messageItem = builder.build();
        if (mobichatID instanceof Long) {
            long id = (Long) mobichatID;
            bundle._metaData = ChatUtils.messageMeta(messageItem.messageId);
            PendingMessageEvent event = new PendingMessageEvent(id, messageItem, bundle, pendingEventType);
            event.resultCallback = callback;
            event.transferCallback = transferCallback;
            PendingEventCache.getInstance().addEvent(id, event);
        }
    }

    public static void sendNewMessage(Serializable mobichatID, String text, GroupEventType eventType, ChatBundle bundle, LoginCallback2<GroupProfile> rcb, TransferCallback transferCallback) {
        long now = System.currentTimeMillis();
        MessageItem.Builder builder = new MessageItem.Builder();
        builder.text = text;
        builder.timestamp = now;
        builder.sequenceId = -1L;
        builder.eventType = eventType;
        builder.pending = true;
        MessageItem messageItem = builder.build();

        // A non-Long id is ignored: no event is queued and no broadcast is sent.
        if (mobichatID instanceof Long) {
            long id = (Long) mobichatID;

            ILogin login = AppContext.getLogin();
            AccountProfile profile = new AccountProfile();
            profile.setId(login.getRefreshToken());
            profile.setName(login.getFirstName());
            messageItem.sender = profile;
            bundle._metaData = ChatUtils.messageMeta(messageItem.messageId);
            PendingMessageEvent event = new PendingMessageEvent(id, messageItem, bundle);
            event.resultCallback = rcb;
            event.transferCallback = transferCallback;
            PendingEventCache.getInstance().addEvent(id, event);
            // Broadcast only after the event is in the cache, so receivers of new_pending_message
            // see a message that is already queued.
            Intent intent = new Intent("com.fenlerel.new_pending_message");
            intent = intent.putExtra("com.fenlerel.chat_id", mobichatID);
            intent = intent.putExtra("com.fenlerel.message", messageItem);
            BroadcastHelper.localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * if the conversation does not have a group profile, returns a conversation
     * based on this chat id with an empty message list
     */
    @NonNull
    public static Conversation getConversation(long chatId) {
        ChatMessagesCache cache = new ChatMessagesCache(chatId);
        Conversation conversation = (Conversation) cache.load();
        if (conversation == null || conversation.groupProfile == null)
            conversation = new Conversation(chatId);
        return conversation;
    }

    @NonNull
    public static Conversation loadConversation(long chatId) {
        // Same wait-and-mark steps as saveConversation, keyed by chatId; the finally block
        // releases the id even if loading throws.
        synchronized (busyGroups) {
            while (busyGroups.contains(chatId)) {
                try {
                    busyGroups.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            busyGroups.add(chatId);
        }
        try {
            return getConversation(chatId);
        } finally {
            synchronized (busyGroups) {
                busyGroups.remove(chatId);
                busyGroups.notifyAll();
            }
        }
    }

    /**
     * Returns the canceled flag of the first matching send event, not just whether such an event
     * exists; with no match it returns false.
     */
    public static boolean hasPendingSend(long groupId, int msgId) {
        for (PendingEvent event : PendingEventCache.getInstance().getEvents(groupId)) {
            if (event._messageId == msgId && event._type == PendingEventType.send_message) {
                return event.isCanceled();
            }
        }
        return false;
    }

    /**
     * Any matching remove event counts, whatever its progress.
     */
    public static boolean hasPendingRemove(long groupId, int msgId) {
        for (PendingEvent event : PendingEventCache.getInstance().getEvents(groupId)) {
            if (event._messageId == msgId && event._type == PendingEventType.remove_event) {
                return true;
            }
        }
        return false;
    }

    public static void cancelDownloads(Uri destinationUri) {
        // Download events are read from the events kept under the fixed key 1L, and so are upload
        // events below.
        ArrayList<PendingEvent> operations = PendingEventCache.getInstance().getEvents(1L);
        ArrayList<PendingEvent> toRemove = new ArrayList<>();

        for (PendingEvent operation : operations) {
            if (operation instanceof PendingMessageEvent) {
                PendingMessageEvent pme = (PendingMessageEvent) operation;
                if (pme._type == PendingEventType.download_file) {
                    // Matches only downloads whose bundle file Uri equals the destination by Uri
                    // equality.
                    if (destinationUri.equals(pme._bundle.getFileUri())) {
                        toRemove.add(operation);
                    }
                }
            }
        }
        if (!toRemove.isEmpty()) {
            PendingEventCache.getInstance().removeEvents(1L, toRemove);
        }
    }

    public static void cancelUploads(Uri sourceUri, Uri excludingUri) {
        ArrayList<PendingEvent> operations = PendingEventCache.getInstance().getEvents(1L);
        ArrayList<PendingEvent> toRemove = new ArrayList<>();

        String sourceUriStr = sourceUri.toString();
        for (PendingEvent operation : operations) {
            if (operation instanceof PendingMessageEvent) {
                PendingMessageEvent pme = (PendingMessageEvent) operation;
                if (pme._type == PendingEventType.upload_file) {
                    // Uploads are matched as strings, comparing the source Uri's text with the
                    // bundle's _destinationUri. excludingUri spares any upload whose file Uri
                    // equals it, and a null excludingUri spares none.
                    if (sourceUriStr.equals(pme._bundle._destinationUri)) {
                        if (excludingUri == null || !excludingUri.equals(pme._bundle.getFileUri())) {
                            toRemove.add(operation);
                        }
                    }
                }
            }
        }
        if (!toRemove.isEmpty()) {
            PendingEventCache.getInstance().removeEvents(1L, toRemove);
        }
    }

    /**
     * Before recording, marks a file message canceled if its send event is canceled, or a text
     * message removed if a remove is pending. Under the cache monitor it then stores the server's
     * item in the matching send event and flags it done. The sent broadcast goes out even when no
     * event was found.
     */
    public static void onMessageSent(long groupId, MessageItem messageItem) {
        if (GroupEventType.containsAddedFiles(messageItem.eventType)) {
            if (hasPendingSend(groupId, messageItem.messageId)) {
                messageItem.status = StreamStatus.canceled;
            }
        } else if (GroupEventType.message == messageItem.eventType) {
            if (hasPendingRemove(groupId, messageItem.messageId)) {
                messageItem.removed = true;
            }
        }
        PendingEventCache cache = PendingEventCache.getInstance();
        synchronized (cache) {
            PendingMessageEvent event;
            event = (PendingMessageEvent) cache.find(groupId, messageItem.messageId, PendingEventType.send_message);
            if (event != null) {
                event._messageItem = messageItem;
                event._isDone = true;
                cache.save();
            }
        }

        Intent intent = new Intent("com.fenlerel.sent");
        intent = intent.putExtra("com.fenlerel.chat_id", groupId);
        intent = intent.putExtra("com.fenlerel.message", messageItem);
        BroadcastHelper.localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * Broadcasts only when updateStatus found an event; the status_update extra sets this
     * broadcast apart from the one sent by onMessageSent.
     */
    public static void onMessageFailed(long groupId, int msgId) {
        PendingEventCache cache = PendingEventCache.getInstance();
        PendingMessageEvent event = cache.updateStatus(groupId, msgId, StreamStatus.failed);
        if (event != null) {
            Intent intent = new Intent("com.fenlerel.sent")
                    .putExtra("com.fenlerel.chat_id", Long.valueOf(groupId))
                    .putExtra("com.fenlerel.message", event._messageItem)
                    .putExtra("com.fenlerel.status_update", true);
            BroadcastHelper.localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Returns true only when a follow-up event was queued. A canceled or failed status with a
     * non-null fileId adds a cancel_upload or mark_failed event. The broadcast is sent before that
     * check, so it also goes out when false is returned, and other statuses only broadcast.
     */
    public static boolean updateMessageStatus(long groupId, int msgId, StreamStatus status, FileId fileId, long timestamp) {
        boolean hasResult = false;
        PendingEventCache cache = PendingEventCache.getInstance();
        PendingMessageEvent event;
        event = cache.updateStatus(groupId, msgId, status);
        if (event != null) {
            Intent intent = new Intent("com.fenlerel.sent")
                    .putExtra("com.fenlerel.chat_id", Long.valueOf(groupId))
                    .putExtra("com.fenlerel.message", event._messageItem)
                    .putExtra("com.fenlerel.status_update", true);
            BroadcastHelper.localBroadcastManager.sendBroadcast(intent);
            if (status == StreamStatus.canceled) {
                if (fileId == null) return hasResult;
                PendingStatusEvent statusEvent = new PendingStatusEvent(groupId, msgId, PendingEventType.cancel_upload, fileId, timestamp, 0);
                cache.addEvent(groupId, statusEvent);
                hasResult = true;
            } else if (status == StreamStatus.failed) {
                if (fileId == null) return hasResult;
                PendingStatusEvent statusEvent = new PendingStatusEvent(groupId, msgId, PendingEventType.mark_failed, fileId, timestamp, 0);
                cache.addEvent(groupId, statusEvent);
                hasResult = true;
            }

        }
        return hasResult;
    }

    // applies the pending events to the fetched messages and drops the events that are done
    public static void cleanupPendingEvents(long groupId, @NonNull List<MessageItem> fetchedMessages, boolean removeDone) {
        final PendingEventType mark_file_deleted = PendingEventType.remove_file;
        final PendingEventType remove_message = PendingEventType.remove_event;
        final PendingEventType send_message = PendingEventType.send_message;
        PendingEventCache cache = PendingEventCache.getInstance();
        ArrayList<PendingEvent> events = cache.getEvents(groupId);

        // messageIds collects every fetched id; the other sets and lists are filled from the
        // events in the first pass.
        HashSet<Integer> messageIds = new HashSet<>();
        HashSet<Integer> _canceledFiles = new HashSet<>();
        HashSet<Integer> failedFiles = new HashSet<>();
        HashSet<Integer> toRemove = new HashSet<>();
        ArrayList<FileId> _markAsDeleted = new ArrayList<>();
        ArrayList<FileId> markedAsFailed = new ArrayList<>();

        // collect the ids of messages that are failed, canceled or removed
        // and the files that are marked as deleted
        for (PendingEvent e : events) {
            if (e._type == send_message) {
                PendingMessageEvent event = (PendingMessageEvent) e;
                StreamStatus status = event._messageItem.status;
                if (status == StreamStatus.failed) {
                    // Fetched items whose send event failed get the failed status in the next
                    // loop.
                    failedFiles.add(event._messageId);
                } else if (status == StreamStatus.canceled) {
                    _canceledFiles.add(event._messageId);
                }
            } else if (e._type == remove_message) {
                toRemove.add(e._messageId);
            } else if (e._type == mark_file_deleted) {
                _markAsDeleted.add(((PendingStatusEvent) e)._fileId);
            }
        }

        ArrayList<MessageItem> removeFiltered = new ArrayList<>();
        for (MessageItem item : fetchedMessages) {
            messageIds.add(item.messageId);
            if (failedFiles.contains(item.messageId)) {
                item.status = StreamStatus.failed;
            }
            // Canceled items are taken out of the fetched list, and their send events are not
            // re-inserted later.
            if (_canceledFiles.contains(item.messageId)) {
                removeFiltered.add(item);
            }
            if (toRemove.contains(item.messageId) && !item.removed) {
                item.removed = true;
                // we can remove remove_message events with this message id
                // from the cache when we are done filtering
                toRemove.remove(item.messageId);
            }
            // The FileIds are compared with the item's fileInfo by equals. A first match marks the
            // item removed. A match on an item that was already removed records its FileId in
            // markedAsFailed, which later lets that mark_file_deleted event be dropped.
            if (_markAsDeleted.contains(item.fileInfo)) {
                if (!item.removed) {
                    item.removed = true;
                } else {
                    markedAsFailed.add((FileId) item.fileInfo);
                }
            }
        }

        // Removal happens after the loop so the list is not changed while it is being iterated.
        fetchedMessages.removeAll(removeFiltered);

        ArrayList<PendingEvent> done = new ArrayList<>();
        long queryEndTime = 0;
        // The bounds are the larger and smaller of two element timestamps; for example, 500 and
        // 200 give an end of 500 and a start of 200. When the list is empty both stay 0, and no
        // event with a non-negative time passes the time checks.
        if (fetchedMessages.size() > 0) {
            queryEndTime = Math.max(fetchedMessages.get(0).timestamp, ((MessageItem) Outlines.getElementFromEnd(fetchedMessages, 1)).timestamp);
        }

        long queryStartTime = 0;
        if (fetchedMessages.size() > 0) {
            queryStartTime = Math.min(fetchedMessages.get(0).timestamp, ((MessageItem) Outlines.getElementAtOffset(fetchedMessages, -1)).timestamp);
        }

        for (PendingEvent e : events) {
            if (e._type == send_message) {
                PendingMessageEvent sme = (PendingMessageEvent) e;
                // A send event whose message came back in the fetch is done. Otherwise its stored
                // item is put at index 0 so the unsent message still shows, unless it was
                // canceled. This happens even when the event is also marked done for being older
                // than queryEndTime.
                if (messageIds.contains(sme._messageId)) {
                    done.add(e);
                } else {
                    if (sme._isDone) {
                        // a sent message older than the newest fetched one is no longer pending
                        if (sme._messageItem.timestamp < queryEndTime) {
                            done.add(e);
                        }
                    }
                    if (!_canceledFiles.contains(sme._messageId)) {
                        fetchedMessages.add(0, sme._messageItem);
                    }
                }
            } else if (e._type == remove_message) {
                if (e._isDone) {
                    // A done remove event is finished when its message was fetched and its id is
                    // still in toRemove, meaning the item already came back removed. It is also
                    // finished when its time is before queryStartTime. Remove events are read as
                    // PendingStatusEvent here.
                    if (messageIds.contains(e._messageId) && toRemove.contains(e._messageId)) {
                        done.add(e);
                    } else if (((PendingStatusEvent) e)._timeStamp < queryStartTime) {
                        done.add(e);
                    }
                }
            } else if (e._type == mark_file_deleted) {
                if (e._isDone) {
                    if (markedAsFailed.contains(((PendingStatusEvent) e)._fileId)) {
                        done.add(e);
                    } else if (((PendingStatusEvent) e)._timeStamp < queryStartTime) {
                        done.add(e);
                    }
                }
            }
        }

        // With removeDone false the fetched list is still updated, but the cache keeps every
        // event.
        if (removeDone) {
            if (done.size() > 0) {
                cache.removeEvents(groupId, done);
            }
        }
    }
}
