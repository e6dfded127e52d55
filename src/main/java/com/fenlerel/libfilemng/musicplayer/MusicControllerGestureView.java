/*
 * A LinearLayout that shows every touch event to an optional gesture detector before its normal
 * dispatch. The detector's result is ignored, so child views still receive each event. With no
 * detector set, the layout dispatches touches unchanged.
 */
package com.fenlerel.libfilemng.musicplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.view.GestureDetectorCompat;

public class MusicControllerGestureView extends LinearLayout {
    public GestureDetectorCompat gestureDetector;

    public MusicControllerGestureView(Context context, AttributeSet attributeSet) {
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
