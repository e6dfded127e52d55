/*
 * A FrameLayout that runs a Runnable supplied by the caller each time it is attached to a window,
 * after the superclass attach handling.
 */
package com.fenlerel.android.ads.natives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FrameLayoutWithAnimation extends FrameLayout {
    public FrameLayoutWithAnimation(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When this is null, nothing runs. The Runnable is kept after it runs, so it runs again on
     * every re-attach until it is replaced.
     */
    public Runnable attachedToWindowRunnable = null;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachedToWindowRunnable != null)
            attachedToWindowRunnable.run();
    }

    public void setAttachedToWindowRunnable(Runnable attachedToWindowRunnable) {
        this.attachedToWindowRunnable = attachedToWindowRunnable;
    }
}
