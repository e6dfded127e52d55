/*
 * Key listener set on each row in TV mode. Every key event on the row first collapses or expands
 * the app bar according to how close the row is to the end of the list. Releasing the audio-track,
 * rewind or fast-forward key then moves focus to the pause button while the song title bar is
 * visible. The event is never consumed.
 */
package app.browser.grid;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

import com.fenlerel.android.ui.ImageViewThemed;

public class KeyNavigationListener implements View.OnKeyListener {
    public final ItemSelectionSetter adapter;
    public final EntryViewHolder holder;

    public KeyNavigationListener(ItemSelectionSetter adapter, EntryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        // Grid: rows in the last two lines pass false flags to appBar.setExpanded, provided there are more
        // items than those lines hold. With span 4, margin is 8, so with 20 items positions 13 to
        // 19 count. List: only the last item counts.
        int itemCount = holder.adapter.entries.size();

        RecyclerView.LayoutManager layoutManager = adapter.recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int margin = ((GridLayoutManager) layoutManager).getSpanCount() * 2;
            if (holder.position > itemCount - margin && itemCount > margin) {
                // Collapses without animation; the else branch expands with animation.
                adapter.appBar.setExpanded(false, false);
            } else {
                adapter.appBar.setExpanded(true, true);
            }
        } else {
            if (holder.position == itemCount - 1) {
                adapter.appBar.setExpanded(false, false);
            } else {
                adapter.appBar.setExpanded(true, true);
            }
        }

        // Acts on key release only, and only when both views exist under the root view and the
        // song title is visible.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK
                || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                ImageView pause = (ImageViewThemed) adapter.recyclerView.getRootView().findViewById(ViewIds.pause);
                RelativeLayout songTitle = (RelativeLayout) adapter.recyclerView.getRootView().findViewById(ViewIds.layoutSongTitle);
                if (pause != null && songTitle != null && songTitle.getVisibility() == View.VISIBLE) {
                    pause.requestFocus();
                }
            }
        }
        // Returning false leaves the key to the default handling after the app bar change.
        return false;
    }
}
