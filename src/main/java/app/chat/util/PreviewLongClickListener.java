/*
 * Forwards a long press on a link preview card to the host's listener, which must be a
 * PreviewLoadTracker, together with the card's page info and view.
 */
package app.chat.util;

import android.view.View;

import com.fenlerel.office.chat.LinkPreview;
import com.fenlerel.office.chat.WebPageInfo;

public class PreviewLongClickListener implements View.OnLongClickListener
{
    public final LinkPreviewList host;
    public final WebPageInfo info;
    public final LinkPreview preview;

    public PreviewLongClickListener(LinkPreviewList host, WebPageInfo info, LinkPreview preview)
    {
        this.host = host;
        this.info = info;
        this.preview = preview;
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (host.listener != null)
            ((PreviewLoadTracker) host.listener).onLinkLongClick(info, preview);
        // Returns true even when there is no listener, so the long press is always consumed and no
        // click follows it.
        return true;
    }
}
