package com.fenlerel.office.chat.pending;

/** What a queued chat operation does once it reaches the server. */
public enum PendingEventType {
    send_message,
    upload_file,
    download_file,
    remove_event,
    remove_file,
    cancel_upload,
    mark_failed
}
