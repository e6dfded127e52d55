package com.fenlerel.office.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.chat.util.DataView;

/**
 * Holds the one preview (link list or file) of a message row; preview is the view added last, so
 * the row can release it when recycled.
 */
public class MediaPreviewContainer extends FrameLayout {
    public DataView preview;

    public MediaPreviewContainer(Context context) {
        super(context);
    }

    public MediaPreviewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
