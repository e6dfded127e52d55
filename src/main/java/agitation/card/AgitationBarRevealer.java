package agitation.card;

import android.view.View;

/**
 * Reverses hideClickables: the tracked views become visible and focusable again instantly, and
 * close-button clicks dismiss again.
 */
public class AgitationBarRevealer implements Runnable {
    public final AgitationBarFragment controller;

    public AgitationBarRevealer(AgitationBarFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        for (View b : controller.clickableViews) b.animate().alpha(1.0F).setDuration(0L).start();
        for (View b : controller.focusableViews) b.setFocusable(true);
        controller.clicksEnabled = true;
    }
}
