/*
 * Holds the adapter, the view holder, the message, the preview view and the auto-download flag for
 * one file preview, so that together they can serve as that preview's action listener.
 */
package app.chat.util;

import com.fenlerel.office.chat.FilePreview;
import com.fenlerel.office.chat.MessageItem;

public class FilePreviewHolder implements FilePreview.ActionListener
{
    public final boolean autoDownload;
    public final FilePreview filePreview;
    public final MessageViewHolder holder;
    public final MessageListAdapter binder;
    public final MessageItem message;

    public FilePreviewHolder(MessageListAdapter binder, boolean autoDownload, FilePreview filePreview, MessageViewHolder holder, MessageItem message)
    {
        this.binder = binder;
        this.autoDownload = autoDownload;
        this.filePreview = filePreview;
        this.holder = holder;
        this.message = message;
    }
}
