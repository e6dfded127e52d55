package com.fenlerel.office.chat;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.files.FileInfo;
import com.fenlerel.connect.common.files.StreamStatus;
import com.fenlerel.filemao.R;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One entry of a chat: a message, an added file or a member/rename event, sent or still pending.
 */
public class MessageItem implements Serializable {
    /** Ids for items that have no server event yet (pending ones): negative, unique per process. */
    public static final AtomicInteger localIds = new AtomicInteger();

    public int messageId;
    public long sequenceId;
    public GroupEventType eventType;
    public AccountProfile sender;
    /** The text shown: message text, file name, new chat name or member names. */
    public String body;
    /** The file of a file event (a FileInfo, or the FileId it is matched against). */
    public Object fileInfo;
    public boolean removed;
    /** The upload state of a file being sent; null once it is on the server. */
    public StreamStatus status;
    public long timestamp;
    public boolean isPending;
    /** Percent uploaded; negative while the size is unknown. */
    public int uploadProgress;

    public MessageItem() {
    }

    /** A chat-search hit: a sent item found at position sequenceId of the search. */
    public MessageItem(String body, long timestamp, AccountProfile sender, long sequenceId, Object fileInfo,
                       boolean removed, GroupEventType eventType) {
        this.messageId = localIds.decrementAndGet();
        this.body = body;
        this.timestamp = timestamp;
        this.sender = sender;
        this.sequenceId = sequenceId;
        this.fileInfo = fileInfo;
        this.removed = removed;
        this.eventType = eventType;
    }

    /** A file event whose file is still being sent. */
    public boolean isUpload() {
        return status == StreamStatus.uploading;
    }

    /** The status line under a pending, uploading or failed item; 0 when there is none. */
    public int getStatusTextRes(boolean compact) {
        if (status == StreamStatus.failed)
            return R.string.chats_uploading_failed_message;
        if (isPending || isUpload())
            return R.string.pending_file_waiting_for_upload_status;
        return 0;
    }

    /** The date of a chat's last message: the time for today, else the date. */
    public static String formatDate(Context context, Date date) {
        if (date == null)
            return "";
        if (DateUtils.isToday(date.getTime()))
            return DateFormat.getTimeFormat(context).format(date);
        return DateFormat.getDateFormat(context).format(date);
    }

    /** The time of one item: the time for today, else the date and the time. */
    public static String formatTimestamp(Context context, Date date) {
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (!DateUtils.isToday(date.getTime()))
            flags |= DateUtils.FORMAT_SHOW_DATE;
        return DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    public static class Builder {
        public long eventId;
        public long sequenceId;
        public GroupEventType eventType;
        public AccountProfile author;
        public long date;
        public long timestamp;
        public FileInfo file;
        public String body;
        public String text;
        public boolean pending;

        public MessageItem build() {
            MessageItem item = new MessageItem();
            item.messageId = eventId != 0 ? (int) eventId : localIds.decrementAndGet();
            item.sequenceId = sequenceId;
            item.eventType = eventType;
            item.sender = author;
            item.body = body != null ? body : text;
            item.fileInfo = file;
            item.timestamp = timestamp != 0 ? timestamp : date;
            item.isPending = pending;
            return item;
        }
    }
}
