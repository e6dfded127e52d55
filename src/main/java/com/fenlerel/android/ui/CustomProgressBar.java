/*
 * A ProgressBar that keeps the last progress set on it and applies it again after instance-state
 * restore, so the restored value does not replace it.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar {
    public int savedProgress;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Read before the super call, because the superclass restore can call setProgress and
        // overwrite savedProgress.
        int progress = savedProgress;
        super.onRestoreInstanceState(state);
        setProgress(progress);
    }

    @Override 
    public void setProgress(int progress) {
        synchronized (this){
            super.setProgress(progress);
            savedProgress = progress;
        }
    }
}
