package com.fenlerel.office.chat.pending;

import java.io.Serializable;

/**
 * A chat operation kept (and saved with PendingEventCache) until the server has it; _isDone is
 * set once it went through.
 */
public class PendingEvent implements Serializable {
    public final long _chatId;
    public final int _messageId;
    public final PendingEventType _type;
    public boolean _isDone;

    public PendingEvent(long chatId, int messageId, PendingEventType type) {
        _chatId = chatId;
        _messageId = messageId;
        _type = type;
    }

    /** Only a message event can be canceled (its upload). */
    public boolean isCanceled() {
        return false;
    }
}
