/*
 * Catches RuntimeExceptions thrown by the superclass while drawing. It hands them to the
 * registered listener, which shows an error once instead of letting the draw fail.
 */
package com.fenlerel.fc_common.imageviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import imageloading.RuntimeExceptionListener;

public class CustomPhotoView extends xf.c_2 {
    public RuntimeExceptionListener runtimeExceptionListener;

    public CustomPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException ignore) {
            if (runtimeExceptionListener == null) {
                return;
            }
            // The listener is cast to ImageFragment, so any other listener type throws
            // ClassCastException here. errorShown keeps the fallback from repeating on every
            // redraw.
            ImageFragment imageFragment = (ImageFragment) runtimeExceptionListener;
            if (!imageFragment.errorShown) {
                imageFragment.photoView.setImageResource(ImageFragment.ZERO_VALUE);
                imageFragment.showError(null);
                imageFragment.errorShown = true;
            }
        }
    }

    public void setRuntimeExceptionListener(RuntimeExceptionListener runtimeExceptionListener) {
        this.runtimeExceptionListener = runtimeExceptionListener;
    }
}
