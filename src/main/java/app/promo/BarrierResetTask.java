/*
 * Resets the owning loader's CyclicBarrier, so any threads waiting on it get
 * BrokenBarrierException; with no barrier set it does nothing.
 */
package app.promo;

import java.util.concurrent.CyclicBarrier;

public class BarrierResetTask implements Runnable {

    public final GaldeRel.GaldeRelLoader owner;

    public BarrierResetTask(GaldeRel.GaldeRelLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CyclicBarrier barrier = owner.barrier;
        if (barrier != null)
            barrier.reset();
    }
}
