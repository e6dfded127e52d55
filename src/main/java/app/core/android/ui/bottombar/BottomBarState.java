package app.core.android.ui.bottombar;

import android.view.View;

/**
 * The browser's bottom bar and the visibility it had before the music controller took its place
 * (-1: nothing saved).
 */
public class BottomBarState {
    public View bottomBar;
    public int savedVisibility = -1;
}
