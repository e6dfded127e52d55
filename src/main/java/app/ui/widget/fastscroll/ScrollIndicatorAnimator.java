/*
 * Runs a show and a hide animation on one view, both inflated from animator resources and aimed at
 * that view. The pivot is set as fractions of the view's measured size and recomputed before each
 * start. hide cancels any running show first. A listener on the show animation records whether a
 * run was cancelled, so the view's visibility after the run ends depends on how it stopped.
 */
package app.ui.widget.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import androidx.annotation.AnimatorRes;

import app.ui.AppContext;

public class ScrollIndicatorAnimator {

    public final View view;
    /**
     * Fraction of the measured height used as pivot Y; 0.5 on a 120 px tall view puts the pivot at
     * 60.
     */
    public float pivotYFraction;
    public float pivotXFraction;
    /**
     * Read and cleared by hide(); when true, an immediate hide runs even while the view is still
     * visible.
     */
    public boolean isCoolingDown = false;

    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    public ScrollIndicatorAnimator(View view, @AnimatorRes int hideAnimatorId,
                            @AnimatorRes int showAnimatorId,
                            float parentPivotXFraction, float parentPivotYFraction, int showDelay) {

        this.view = view;
        pivotXFraction = parentPivotXFraction;
        pivotYFraction = parentPivotYFraction;

        // The resource's root must be a set, or the cast throws ClassCastException; showDelay is
        // in milliseconds.
        showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), showAnimatorId);
        showAnimator.setStartDelay(showDelay);
        showAnimator.setTarget(view);

        hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), hideAnimatorId);
        hideAnimator.setTarget(view);

        showAnimator.addListener(new AnimatorListenerAdapter() {
            // Set on cancel, which the animator follows with onAnimationEnd, so the end handler
            // can tell a cancelled run from a finished one.
            public boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationResume(animation);

                ((AppContext) null).mainHandler.postDelayed(() -> isCoolingDown = true, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((AppContext) null).mainHandler.postDelayed(() -> isCoolingDown = false, 1000);
                // a cancelled run leaves the view visible
                if (!cancelled) view.setVisibility(View.INVISIBLE);
                // Reset so the next run of this same animator starts as not cancelled.
                cancelled = false;
            }
        });

        // Before layout the measured size is 0, so the pivot is 0 until show or hide recompute it.
        updatePivot();
    }

    public void show() {
        updatePivot();
        showAnimator.start();
    }

    public void hide(boolean immediate) {
        // Cancelling a running show makes its listener skip the INVISIBLE step, so the view keeps
        // its visibility for the checks below.
        showAnimator.cancel();

        if (view.getVisibility() == View.INVISIBLE || (immediate && isCoolingDown)) {
            isCoolingDown = false;
            view.setVisibility(View.VISIBLE);
            updatePivot();
            hideAnimator.start();
        }
    }

    public void updatePivot() {
        view.setPivotX(view.getMeasuredWidth() * pivotXFraction);
        view.setPivotY(view.getMeasuredHeight() * pivotYFraction);
    }
}
