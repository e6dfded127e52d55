/*
 * Per-message listener for a LinkPreviewList that turns preview clicks into calls on the message
 * adapter's MessageListener and counts loaded previews. Long clicks pass the message, the URL and
 * the card to onLinkLongClick; taps wrap the URL in an ACTION_VIEW intent for onRedirectToWeb.
 * When waitAll is set and the count reaches the size of previews, the message text is hidden and
 * the bubble background is redrawn.
 */
package app.chat.util;

import android.content.Intent;
import android.net.Uri;

import com.fenlerel.office.chat.LinkPreview;
import com.fenlerel.office.chat.MessageItem;
import com.fenlerel.office.chat.MessagesListFragment;
import com.fenlerel.office.chat.WebPageInfo;

import app.chat.util.LinkPreviewList.LinkPreviewListener;

import java.util.ArrayList;

public class PreviewLoadTracker implements LinkPreviewListener
{
    /**
     * Counts onPreviewLoaded calls with non-null info; LinkPreviewList makes these calls only for
     * cards that have a photo URL.
     */
    public int loadedCount;
    public final boolean waitAll;
    public final ArrayList previews;
    public final MessageViewHolder holder;
    public final MessageListAdapter binder;
    public final MessageItem message;

    public PreviewLoadTracker(MessageListAdapter binder, boolean waitAll, ArrayList previews, MessageViewHolder holder, MessageItem message)
    {
        this.binder = binder;
        this.waitAll = waitAll;
        this.previews = previews;
        this.holder = holder;
        this.message = message;
    }

    public void onLinkLongClick(WebPageInfo info, LinkPreview preview)
    {
        MessagesListFragment.MessageListener callback = (MessagesListFragment.MessageListener) binder.listener;
        if (callback != null) {
            String url = info._url;
            callback.onLinkLongClick(message, url, preview);
        }
    }

    public void onLinkClick(WebPageInfo info)
    {
        MessagesListFragment.MessageListener callback = (MessagesListFragment.MessageListener) binder.listener;
        if (callback != null) {
            String url = info._url;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            callback.onRedirectToWeb(i);
        }
    }

    public void onPreviewLoaded(WebPageInfo info)
    {
        // A null info is not counted, but it still reaches the completion check below.
        if (info != null) {
            loadedCount++;
        }

        // hide the message text once every preview of the message has arrived
        if (waitAll && loadedCount == previews.size()) {
            // For example, with previews.size() of 2, the second counted load sets hideText,
            // redraws the background for the sender's side and hides the text. A third load no
            // longer matches the count, so it does nothing here.
            this.holder.hideText = true;
            this.holder.updateBackground(binder.isCurrentUser(message.sender.getId()), false);
            this.holder.setTextVisible(false);
        }
    }
}
