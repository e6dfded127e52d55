package com.fenlerel.office.ui.textenc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a sample of text (for a zip archive: its entry names) decoded with the charset being
 * chosen, so the user can see which one reads right.
 */
public class TextEncodingPreview extends TextView {

    /** Supplies the sample and keeps the chosen charset. */
    public interface PreviewModel {
        void setEncoding(String encoding);

        String getSavedEncoding();

        CharSequence decodeEntries(String charset);
    }

    public PreviewModel listener;

    public TextEncodingPreview(Context context) {
        super(context);
    }

    public TextEncodingPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(PreviewModel listener) {
        this.listener = listener;
    }

    /** Shows the sample decoded with charset; without a model the preview is empty. */
    public void showEncoding(String charset) {
        setText(listener != null ? listener.decodeEntries(charset) : null);
    }
}
