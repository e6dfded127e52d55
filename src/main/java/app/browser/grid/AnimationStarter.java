/*
 * Runnable posted by ItemSelectionSetter.startIconAnimation that plays the shared icon selection
 * animation on the stored view.
 */
package app.browser.grid;

import android.view.View;

public class AnimationStarter implements Runnable {
    public final View view;

    public AnimationStarter(ItemSelectionSetter verboseAdapter, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startAnimation(ItemSelectionSetter.iconSelectionAnim);
    }
}
