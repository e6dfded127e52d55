package com.fenlerel.office.chat.pending;

import com.fenlerel.connect.common.files.FileId;

/** A status change of a message's file (canceled upload, failed, removed) waiting for the server. */
public class PendingStatusEvent extends PendingEvent {
    public final FileId _fileId;
    public final long _timeStamp;
    public int _retryCount;

    public PendingStatusEvent(long chatId, int messageId, PendingEventType type, FileId fileId, long timeStamp, int retryCount) {
        super(chatId, messageId, type);
        _fileId = fileId;
        _timeStamp = timeStamp;
        _retryCount = retryCount;
    }
}
