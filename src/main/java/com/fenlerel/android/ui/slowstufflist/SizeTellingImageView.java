/*
 * Reports size changes of an image view to a listener, and holds back a change that happens while
 * the view is detached until it is attached again. onSizeChanged forwards the change at once when
 * attached, and otherwise stores the old size as pending. onAttachedToWindow then delivers the
 * current width and height together with that stored old size. Setting a different listener drops
 * any pending report.
 */
package com.fenlerel.android.ui.slowstufflist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SizeTellingImageView extends AppCompatImageView {

    public SizeListener sizeListener;

    /**
     * -1 means nothing is pending, and any value of 0 or more marks a report waiting for
     * attachment.
     */
    public int pendingWidth = -1;
    public int pendingHeight;

    public boolean attached;

    public SizeTellingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (pendingWidth >= 0) {
            // sizeListener is non-null here: only onSizeChanged with a listener sets pendingWidth,
            // and changing the listener resets it.
            sizeListener.onSizeAvailable(getWidth(), getHeight(), pendingWidth, pendingHeight, this);
            pendingWidth = -1;
        }
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Errors thrown while drawing are printed instead of propagating.
        try {
            super.onDraw(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        if (sizeListener == null) {
            return;
        }

        if (attached) {
            sizeListener.onSizeAvailable(newWidth, newHeight, oldWidth, oldHeight, this);
        } else {
            // Only the old size is kept, because the new size is read from getWidth and getHeight
            // at attach time.
            pendingWidth = oldWidth;
            pendingHeight = oldHeight;
        }
    }

    public void setImageViewSizeListener(SizeListener sizeListener) {
        if (sizeListener == this.sizeListener) {
            return;
        }
        this.sizeListener = sizeListener;
        pendingWidth = -1;
    }

    public interface SizeListener {
        void onSizeAvailable(int width, int height, int oldWidth, int oldHeight, SizeTellingImageView imageView);
    }
}
