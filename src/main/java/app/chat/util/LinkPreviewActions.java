/*
 * Keeps the host list, the preview view and its page info together as the action listener that
 * LinkPreviewList.addPreview installs on each preview.
 */
package app.chat.util;

import com.fenlerel.office.chat.LinkPreview;
import com.fenlerel.office.chat.WebPageInfo;

public class LinkPreviewActions implements LinkPreview.ActionListener
{
    public final LinkPreviewList host;
    public final LinkPreview preview;
    public final WebPageInfo info;

    public LinkPreviewActions(LinkPreviewList host, LinkPreview preview, WebPageInfo info)
    {
        this.host = host;
        this.preview = preview;
        this.info = info;
    }
}
