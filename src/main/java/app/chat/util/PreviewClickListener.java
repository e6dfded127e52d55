/*
 * Forwards a tap on a link preview card to the host list's listener as onLinkClick. Nothing
 * happens while no listener is set, and the listener must be a PreviewLoadTracker.
 */
package app.chat.util;

import android.view.View;

import com.fenlerel.office.chat.WebPageInfo;

public class PreviewClickListener implements View.OnClickListener
{
    public final LinkPreviewList host;
    public final WebPageInfo info;

    public PreviewClickListener(LinkPreviewList host, WebPageInfo info)
    {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View v)
    {
        if (host.listener != null)
            ((PreviewLoadTracker) host.listener).onLinkClick(info);
    }
}
