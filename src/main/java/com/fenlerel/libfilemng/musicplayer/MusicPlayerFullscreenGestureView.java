/*
 * A ConstraintLayout that passes each touch event to an optional gesture detector, then dispatches
 * it normally whatever the detector returns, so children keep getting every event. Without a
 * detector it behaves like a plain ConstraintLayout.
 */
package com.fenlerel.libfilemng.musicplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

public class MusicPlayerFullscreenGestureView extends ConstraintLayout {
    public GestureDetectorCompat gestureDetector;

    public MusicPlayerFullscreenGestureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (gestureDetector == null) {
            return super.dispatchTouchEvent(motionEvent);
        }
        gestureDetector.onTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    public void setGestureDetector(GestureDetectorCompat gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
