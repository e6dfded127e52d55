/*
 * Animator listener that shows a fragment's instruction label as soon as the animation starts;
 * every other callback keeps the adapter's empty default.
 */
package app.server;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenlerel.http_server.PcftFragment;

public class AnimationEndListener extends AnimatorListenerAdapter {

    public final PcftFragment fragment;

    public AnimationEndListener(PcftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        fragment.instructionLabel.setVisibility(View.VISIBLE);
    }
}
