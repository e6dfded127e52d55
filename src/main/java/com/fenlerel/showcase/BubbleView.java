/*
 * Builds the hint bubble in code: a white, rounded, vertical LinearLayout holding a message
 * TextView and an end-aligned Button, looked up later by their ids. The constructor only builds
 * the views. measure() must be called after the texts are set, because bubbleWidth stays 0 until
 * then. ShowcaseView reads offset, bubbleWidth and the bubble's measured height to place it beside
 * the highlight.
 */
package com.fenlerel.showcase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.ViewIds;

/**
 * The hint bubble a ShowcaseView shows next to its highlight: a message (hint_message) and an
 * action button (hint_action_button). offset is the gap kept to the highlight.
 */
public class BubbleView {
    public enum HighlightType { RECT, CIRCLE }

    public HighlightType highlightType = HighlightType.RECT;
    public final int offset;
    public int marginBottom;
    public final LinearLayout bubbleView;
    /**
     * Stays 0 until measure() runs; ShowcaseView centres the bubble on the target with this width.
     */
    public int bubbleWidth;
    private final int maxWidth;

    public BubbleView(int offset, Context context) {
        this.offset = offset;
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is 16 dp on three sides and half that (8 dp) at the bottom, e.g. 32 px and 16 px
        // at density 2.
        int pad = (int) (16 * density);
        maxWidth = (int) (300 * density);

        bubbleView = new LinearLayout(context);
        bubbleView.setOrientation(LinearLayout.VERTICAL);
        bubbleView.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        bubbleView.setBackground(bg);

        TextView message = new TextView(context);
        message.setId(ViewIds.hint_message);
        message.setTextColor(Color.DKGRAY);
        bubbleView.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button button = new Button(context);
        button.setId(ViewIds.hint_action_button);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.END;
        bubbleView.addView(button, lp);
    }

    /**
     * Measures the bubble for its current texts; bubbleWidth is the width it needs, at most 300 dp.
     */
    public void measure() {
        // AT_MOST lets a short message come out narrower than the cap, e.g. at most 600 px at
        // density 2. An UNSPECIFIED height lets the bubble grow to as many lines as the text
        // needs.
        int spec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        bubbleView.measure(spec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bubbleWidth = bubbleView.getMeasuredWidth();
    }
}
