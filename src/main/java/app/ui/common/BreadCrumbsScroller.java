/*
 * Scrolls the breadcrumbs smoothly to a very large x offset, which brings their far end into view
 * when run.
 */
package app.ui.common;

import com.fenlerel.android.ui.BreadCrumbs;

public class BreadCrumbsScroller implements Runnable {

    public final BreadCrumbs breadCrumbs;

    public BreadCrumbsScroller(BreadCrumbs breadCrumbs) {
        this.breadCrumbs = breadCrumbs;
    }

    @Override
    public void run() {
        breadCrumbs.smoothScrollTo(1000000, 0);
    }

}
