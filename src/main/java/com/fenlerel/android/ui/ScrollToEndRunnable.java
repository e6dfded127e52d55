/*
 * When run, it smoothly scrolls the given BreadCrumbs to x offset 1000000 and y offset 0.
 */
package com.fenlerel.android.ui;

final class ScrollToEndRunnable implements Runnable {
    final BreadCrumbs crumbs;

    ScrollToEndRunnable(BreadCrumbs crumbs) {
        this.crumbs = crumbs;
    }

    @Override
    public final void run() {
        crumbs.smoothScrollTo(1000000, 0);
    }
}
