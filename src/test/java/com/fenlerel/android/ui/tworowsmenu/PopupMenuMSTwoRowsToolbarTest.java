/*
 * Builds the file context popup from the entry context menu through DirFragment.createActionPopup,
 * then checks its rows and how a click is routed. The listener records the clicked ids and counts
 * its update calls. The popup prepares its items through onMenuItemsUpdated while it is built, and
 * onClick passes a row's item on to onMenuItemClick.
 */
package com.fenlerel.android.ui.tworowsmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.menu.tworow.MenuActionListener;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.base.DirFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A file's context menu: the popup lists the menu's items by title and a tap reaches the menu's listener. */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuMSTwoRowsToolbarTest {
    @Test
    public void tappedItemReachesTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        // A one-element array, so the anonymous listener can increment the counter.
        int[] updates = {0};
        MenuActionListener listener = new MenuActionListener() {
            @Override
            public void onMenuItemClick(MenuItem item, View view) {
                clicked.add(item.getItemId());
            }

            @Override
            public void onMenuItemsUpdated(Menu menu, int count) {
                updates[0]++;
            }
        };
        PopupMenuMSTwoRowsToolbar popup = (PopupMenuMSTwoRowsToolbar) DirFragment.createActionPopup(activity,
                R.menu.entry_context_menu, null, new View(activity), listener).getContentView();
        assertEquals(27, popup.container.getChildCount()); // one row per item of the menu
        // Rows are looked up by menu item id, and each row's text is its item's title.
        TextView openWith = popup.container.findViewById(R.id.open_with);
        assertEquals(activity.getString(R.string.fc_menu_open_with), openWith.getText().toString());
        assertTrue(updates[0] > 0); // the listener prepared the items

        // Advancing the clock after creation lets the click below count as a real tap rather than
        // being dropped, which would leave clicked empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        popup.onClick(openWith);
        // Exactly one click is recorded, and it carries the open_with id.
        assertEquals(List.of(R.id.open_with), clicked);
    }
}
