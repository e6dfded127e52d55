package com.fenlerel.office.chat.pending;

import app.chat.util.TransferCallback;
import app.login.LoginCallback2;

import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.office.chat.ChatBundle;
import com.fenlerel.office.chat.MessageItem;
import com.fenlerel.connect.common.files.StreamStatus;

/**
 * A message (with its file, if any) waiting to be sent; the item is shown in the chat meanwhile.
 * The callbacks live only in this process and are not saved.
 */
public class PendingMessageEvent extends PendingEvent {
    public MessageItem _messageItem;
    public final ChatBundle _bundle;
    public transient LoginCallback2<GroupProfile> resultCallback;
    public transient TransferCallback transferCallback;

    public PendingMessageEvent(long chatId, MessageItem messageItem, ChatBundle bundle) {
        this(chatId, messageItem, bundle, PendingEventType.send_message);
    }

    public PendingMessageEvent(long chatId, MessageItem messageItem, ChatBundle bundle, PendingEventType type) {
        super(chatId, messageItem.messageId, type);
        _messageItem = messageItem;
        _bundle = bundle;
    }

    @Override
    public boolean isCanceled() {
        return _messageItem.status == StreamStatus.canceled;
    }
}
