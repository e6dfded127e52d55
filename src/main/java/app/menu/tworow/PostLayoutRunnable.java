package app.menu.tworow;

import android.view.View;

/**
 * Posted after the items' visibility changed, so the menu view measures its rows again.
 */
public class PostLayoutRunnable implements Runnable {

    public final View view;

    public PostLayoutRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
