/*
 * Feeds HTML straight to WebPageInfoManager.parse, along with the link text and its URL, and
 * checks the fields read from the page head. The first case has Open Graph tags, so og:title wins
 * over the title tag. The second has only a title tag, which leaves image and icon null.
 */
package com.fenlerel.office.chat;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;

/** Link previews: what a chat message's link shows, read from the page head. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebPageInfoManagerTest {
    @Test
    public void openGraphTagsGiveTitleImageAndIcon() throws Exception {
        String html = "<html><head><title>Plain title</title>"
                + "<meta property=\"og:title\" content=\"Tom &amp; Jerry\" />"
                + "<META name='description' content='About cats'>"
                + "<meta property=\"og:image\" content=\"/img/cover.png\">"
                + "<link rel=\"shortcut icon\" href=\"favicon.ico\"></head><body></body></html>";
        // The &amp; entity in content is decoded to &, and the uppercase META with single quotes
        // is still read. Relative urls resolve against the page URL: /img/cover.png against the
        // host root, favicon.ico against /a/.
        WebPageInfo info = WebPageInfoManager.parse("example.org/a/page", new URL("https://example.org/a/page"), html);
        assertEquals("example.org/a/page", info._url);
        assertEquals("Tom & Jerry", info._title);
        assertEquals("About cats", info._description);
        assertEquals("https://example.org/img/cover.png", info._photoURL);
        assertEquals("https://example.org/a/favicon.ico", info._iconURL);
    }

    @Test
    public void titleTagWhenNoOpenGraph() throws Exception {
        // The spaces around the title text are trimmed.
        WebPageInfo info = WebPageInfoManager.parse("http://h/", new URL("http://h/"), "<head><title> Hello </title></head>");
        assertEquals("Hello", info._title);
        assertNull(info._photoURL);
        assertNull(info._iconURL);
    }
}
