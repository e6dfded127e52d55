/*
 * A LinearLayout that shows one preview card per URL of a message. load requests page info for
 * each URL stored by setData, and addPreview turns each reply into a LinkPreview and appends it in
 * the order the replies arrive. release marks the pending info request and every card's image and
 * tile requests as cancelled. Clicks on a card are routed to the listener, which must be a
 * PreviewLoadTracker because it is cast to that type.
 */
package app.chat.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources2.LayoutRes;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.chat.LinkPreview;
import com.fenlerel.office.chat.WebPageInfo;
import com.fenlerel.office.chat.WebPageInfoManager;

import java.util.ArrayList;
import java.util.List;

public class LinkPreviewList extends LinearLayout implements DataView<List<String>>
{
    public ArrayList<LinkPreview> previews = new ArrayList<LinkPreview>();
    public List<String> urls;
    public LinkPreviewListener listener;
    public WebPageInfoManager.InfoCallback loadCallback;

    public LinkPreviewList(Context context)
    {
        super(context);
    }

    /**
     * Builds and appends a card for one info reply; a reply that is null or has an empty title
     * adds nothing. Only cards with a photo URL are reported to the listener as loaded. Cards
     * without one stay visible only if showWithoutImage is set.
     */
    public static void addPreview(final LinkPreviewList host, final WebPageInfo info)
    {
        if (info != null && !TextUtils.isEmpty(info._title)) {

            LinkPreview linkPreview = (LinkPreview) LayoutInflater.from(host.getContext()).inflate(LayoutRes.link_preview, null);
            linkPreview.setData(info);

            linkPreview.setOnLongClickListener(new PreviewLongClickListener(host, info, linkPreview));

            linkPreview.setOnClickListener(new PreviewClickListener(host, info));

            linkPreview.setListener(new LinkPreviewActions(host, linkPreview, info));

            // Shared-link URLs from one specific drive host get a taller 0.8 tile, with matrix
            // scaling and no crop; every other URL uses 0.5.
            boolean driveShare = info._url != null && info._url.contains("drive.fenlerel.com") && info._url.contains("/sharelink");
            linkPreview.setTileAspectRatio(driveShare ? 0.8f : 0.5f);
            if (driveShare) {
                linkPreview.setTileScaleType(ImageView.ScaleType.MATRIX);
                linkPreview.setTileCrop(0);
            }

            linkPreview.load();

            if (info._photoURL != null) {
                linkPreview.setImagesVisibility(VISIBLE);
                linkPreview.setVisibility(VISIBLE);
                if (host.listener != null)
                    ((PreviewLoadTracker) host.listener).onPreviewLoaded(info);
            } else if (!linkPreview.showWithoutImage) {
                linkPreview.setVisibility(GONE);
            }

            // Before a new card is appended, the previous last card shows its bottom separator, so
            // every card except the newest has one. For example, with three cards only the third
            // lacks it.
            if (!host.previews.isEmpty()) {
                LinkPreview prevLast = host.previews.get(host.previews.size() - 1);
                prevLast.setBottomSeperatorVisibility(VISIBLE);
            }

            host.addView(linkPreview);
            host.previews.add(linkPreview);
        }
    }

    /**
     * Sets cancelled on the shared info callback and on each card's image and tile requests. Views
     * that were already added stay in place.
     */
    @Override
    public void release()
    {
        if (loadCallback != null)
            loadCallback.cancelled = true;

        for (LinkPreview lp : previews) {
            if (lp.imageRequest != null)
                lp.imageRequest.cancelled = true;
            if (lp.tileRequest != null)
                lp.tileRequest.cancelled = true;
        }
    }

    @Override
    public View getView()
    {
        return this;
    }

    /**
     * setData must have supplied the URLs first. One callback instance serves every URL, so each
     * reply calls addPreview independently, and the callback is kept so that release can cancel
     * it.
     */
    @Override
    public void load()
    {
        Debug.check(urls != null);

        loadCallback = new WebPageInfoManager.InfoCallback() {
            @Override
            public void onLoaded(Object data)
            {
                WebPageInfo info = (WebPageInfo) data;
                addPreview(LinkPreviewList.this, info);
            }
        };

        for (String url : urls) {
            WebPageInfoManager.getInstance().requestInfo(url, loadCallback);
        }
    }

    public void setData(List<String> aData)
    {
        urls = aData;
    }

    public void setListener(LinkPreviewListener l)
    {
        listener = l;
    }

    /**
     * Marker type with no methods; the click and load code casts it to PreviewLoadTracker.
     */
    public interface LinkPreviewListener
    {
    }
}
