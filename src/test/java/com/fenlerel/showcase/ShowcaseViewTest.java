/*
 * Lays out a 100 by 60 tile at left 110 and top 50, shows a hint over it with ShowcaseBuilder,
 * lets the main looper run for a second, and then compares window positions. The bubble's top must
 * equal the tile's bottom plus the HOME_TILE offset. The bubble's horizontal centre must equal the
 * tile's centre.
 */
package com.fenlerel.showcase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.showcase.ShowcaseBuilder;

import com.fenlerel.filemao.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A hint over a view: the overlay highlights it and shows its bubble next to it. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseViewTest {
    /** The bubble shows centred below the highlight, its gap apart, from the overlay's first layout. */
    @Test
    public void bubbleShowsBelowItsTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View tile = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 60);
        lp.leftMargin = 110;
        lp.topMargin = 50;
        content.addView(tile, lp);
        activity.setContentView(content);
        // Runs the pending layout, so the tile has its size and place before the hint reads them.
        shadowOf(Looper.getMainLooper()).idle();

        ShowcaseBuilder hint = new ShowcaseBuilder();
        // The target view is supplied through a lambda, not passed directly.
        hint.showHint(() -> tile, activity, R.string.fc_vault_hint_text, R.string.chat_hint_button_text, 3);
        // A second of looper time lets the overlay lay out and place its bubble.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View bubble = hint.showcase.hintView.bubbleView;
        int[] at = new int[2], target = new int[2];
        bubble.getLocationInWindow(at);
        tile.getLocationInWindow(target);
        // For a tile whose top is at T in the window, the bubble's top must be T + 60 + offset.
        assertEquals(target[1] + 60 + ShowcaseView.RectType.HOME_TILE.offset, at[1]);
        // 100 / 2 = 50 is the tile's centre measured from its left edge, and the bubble's centre
        // is its left edge plus half its width.
        assertEquals(target[0] + 50, at[0] + bubble.getWidth() / 2);
    }
}
