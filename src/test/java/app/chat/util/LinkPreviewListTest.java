/*
 * Checks how LinkPreviewList stacks preview tiles for a message's links. Four previews are added,
 * one of them null and one with an empty title. Only two tiles result, the pages titled "A" and
 * "C", so the null preview and the empty-titled page add no tile. A separator shows under every
 * tile but the last, and the host comes from the page's URL. A second test expects release to mark
 * the pending load callback cancelled while the added tile stays in the view.
 */
package app.chat.util;

import static org.junit.Assert.*;

import android.view.View;

import com.fenlerel.office.chat.WebPageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Link previews under a chat message: which pages get a tile, where separators go, what stays hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LinkPreviewListTest {
    /**
     * Only a URL and a title are set and no photo, which is why the tiles are expected to stay
     * hidden.
     */
    static WebPageInfo page(String url, String title) {
        WebPageInfo info = new WebPageInfo(url);
        info._title = title;
        return info;
    }

    @Test
    public void previewsStackWithSeparatorsBetweenOnly() {
        LinkPreviewList list = new LinkPreviewList(RuntimeEnvironment.getApplication());
        LinkPreviewList.addPreview(list, page("https://a.example/x", "A"));
        LinkPreviewList.addPreview(list, page("https://b.example/y", ""));
        LinkPreviewList.addPreview(list, null);
        LinkPreviewList.addPreview(list, page("https://c.example/z", "C"));

        assertEquals(2, list.previews.size());
        assertEquals(2, list.getChildCount());
        assertSame(list.previews.get(1), list.getChildAt(1));
        // Only the last tile hides its separator, so separators sit between tiles and never after
        // the last one.
        assertEquals(View.VISIBLE, list.previews.get(0).bottomSeparator.getVisibility());
        assertEquals(View.GONE, list.previews.get(1).bottomSeparator.getVisibility());
        assertEquals("C", list.previews.get(1).title.getText().toString());
        assertEquals("c.example", list.previews.get(1).host.getText().toString());
        // pages without a photo stay hidden
        assertEquals(View.GONE, list.previews.get(0).getVisibility());
    }

    @Test
    public void releaseStopsPendingLoads() {
        LinkPreviewList list = new LinkPreviewList(RuntimeEnvironment.getApplication());
        list.loadCallback = new com.fenlerel.office.chat.WebPageInfoManager.InfoCallback() {
            @Override
            public void onLoaded(Object data) {
            }
        };
        LinkPreviewList.addPreview(list, page("https://a.example/x", "A"));
        list.release();
        // release is expected to set cancelled on the callback while leaving the tile as a child
        // of the list.
        assertTrue(list.loadCallback.cancelled);
        assertEquals(1, list.getChildCount());
    }
}
