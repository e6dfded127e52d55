package app.resources2.share.analytics;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;

/**
 * Analytics of the files shared as a link.
 */
public class ShareAnalytics {
    public static ShareAnalytics instance = new ShareAnalytics();

    /** One event per file shared as a link, with what the file is. */
    public void logShareLink(String name, String uri, String ext, long size, boolean vaultless, boolean isDir, String mimeType) {
        AnalyticsEvent event = AnalyticsFactory.newEvent("share_link");
        event.putParam("name", name);
        event.putParam("uri", uri);
        event.putParam("ext", ext);
        event.putParam("size", size);
        event.putParam("vaultless", vaultless);
        event.putParam("is_dir", isDir);
        event.putParam("mime_type", mimeType);
        event.logAsEvent();
    }
}
