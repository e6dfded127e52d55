/*
 * Extends the AppCompat switch so a caller can learn when an animation started on this view ends.
 * startAnimation attaches its own listener to each animation before passing it on, and that
 * listener forwards the end event to the one registered OnAnimationEndListener, if any.
 */
package com.fenlerel.office.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

public class SwitchCompat extends androidx.appcompat.widget.SwitchCompat {
    OnAnimationEndListener animationEndListener;

    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    @Override
    public void startAnimation(Animation animation) {
        // This replaces any listener already set on the animation, so a caller's own
        // AnimationListener on it will not be called.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The field is read when the animation ends, so a listener set or cleared
                // mid-animation is the one used.
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd(SwitchCompat.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        super.startAnimation(animation);
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(View view);
    }
}
