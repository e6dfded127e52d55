/*
 * Defers a purchase-listener notification: when run, it passes its stored index to
 * PurchasesUpdateListener.notifyPurchaseListeners.
 */
package app.inapp.googleplay;

public final class IndexedRunnable implements Runnable {
    public final int index;

    public IndexedRunnable(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        PurchasesUpdateListener.notifyPurchaseListeners(index);
    }
}
