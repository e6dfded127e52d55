/*
 * Posts a layout update to the container's UI queue, so owner.updateLayout runs on a later pass of
 * the UI thread rather than immediately.
 */
package b.a.verify.ui;

import android.view.ViewGroup;

public class PostLayoutRunnable implements Runnable {

    public final ResponsiveDialog owner;
    public final ViewGroup container;

    public PostLayoutRunnable(ResponsiveDialog owner, ViewGroup group) {
        this.owner = owner;
        this.container = group;
    }


    @Override
    public void run() {
        container.post(() -> owner.updateLayout(container));
    }
}
