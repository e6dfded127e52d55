/*
 * A toggle button that shows no label of its own: text given to setText becomes the tooltip text
 * and content description, shown in a black popup below the button on long press or hover and
 * dismissed on touch release, cancel or hover exit. Display density, read once at construction,
 * scales the popup padding and offset. While no tooltip text is set, the first touch disables the
 * button and makes it unclickable, and nothing in this class turns those back on.
 */
package com.fenlerel.android.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ToggleButtonWithTooltip extends ToggleButton
{
    /**
     * Null until setText stores text; null also means showTooltip does nothing and touches disable
     * the button.
     */
    CharSequence tooltipText;
    private float density;
    /**
     * Built on first show and reused, so its text is fixed at creation; later setText calls change
     * tooltipText and the content description but not an existing popup.
     */
    PopupWindow tooltipPopup;

    public ToggleButtonWithTooltip(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initTooltip(context);
    }

    public ToggleButtonWithTooltip(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initTooltip(context);
    }

    public ToggleButtonWithTooltip(Context context)
    {
        super(context);
        initTooltip(context);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void initTooltip(Context context)
    {
        //enable long click to show the tooltip
        setLongClickable(true);

        //clear the text; it is shown as a tooltip instead
        super.setTextOn(null);
        super.setTextOff(null);
        // super.setText reaches TextView directly and skips this class's override, so tooltipText
        // is not touched here.
        super.setText(new SpannableString(""), BufferType.SPANNABLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        { //report accessibility events only when a tooltip text is set
            setAccessibilityDelegate(new AccessibilityDelegate()
            {
                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
                {
                    if (tooltipText != null)
                    {
                        super.onInitializeAccessibilityEvent(host, event);
                    }
                }

                @Override
                public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
                {
                    if (tooltipText != null)
                    {
                        super.onPopulateAccessibilityEvent(host, event);
                    }
                }
            });
        }

        // Used to turn dp into pixels: at density 2.0 the popup padding is 8px and its offset
        // 32px.
        density = displayMetrics.density;
    }

    @Override
    public boolean performLongClick()
    {
        // Does not call super, so no long-click listener runs; returns true whenever showTooltip
        // returns, including when there is no tooltip text.
        boolean ret = false;

        try
        {
            showTooltip();
            ret = true;
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        return ret;
    }


    private void showTooltip()
    {
        if (tooltipText != null)
        {
            try
            {
                if (tooltipPopup == null)
                {
                    Context context = getContext();
                    TextView textView = new TextView(context);
                    textView.setBackgroundColor(Color.BLACK);
                    textView.setText(tooltipText);
                    int padding = (int)(4 * density);
                    textView.setPadding(padding, padding, padding, padding);
                    if (textView.getLayoutParams() == null)
                    {
                        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // The popup is not focusable, so it does not take input focus from the window.
                    tooltipPopup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                }

                tooltipPopup.showAsDropDown(this, 0, (int)(16 * density));
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
    }

    private void hideTooltip()
    {
        // Does nothing if no popup was ever built.
        if (tooltipPopup != null)
        {
            tooltipPopup.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        boolean ret;

        if (tooltipText == null)
        {
            setFocusable(false);
            setEnabled(false);
            setFocusableInTouchMode(false);
            setClickable(false);
            ret = true;
        }
        else
        {
            int action = ev.getAction();

            // Release or cancel ends the long press that showed the tooltip, so the popup is
            // dismissed before the event reaches the superclass.
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
            {
                hideTooltip();
            }

            ret = super.onTouchEvent(ev);
        }

        return ret;
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // The superclass is never given the text, so the button stays blank; passing null clears
        // the tooltip.
        tooltipText = text;
        super.setContentDescription(text);
    }

    @Override
    public void setTextOn(CharSequence textOn)
    {
        //ignore the text
    }

    @Override
    public void setTextOff(CharSequence textOff)
    {
        //ignore the text
    }

    @Override
    public void onHoverChanged(boolean hovered)
    {
        if (hovered)
        {
            showTooltip();
        }
        else
        {
            hideTooltip();
        }
    }
}
