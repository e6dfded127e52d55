/*
 * Implements a password field that shows a toggle icon at its end and switches between masked and
 * plain text when that icon is tapped. The view registers itself as its own touch and focus
 * listener. It overrides the public setters so that caller listeners are stored instead of
 * replacing it. Touches on the icon area are consumed here, and all other touches and every focus
 * change are forwarded to the stored caller listeners. setTextVisible keeps the visibility flag,
 * the transformation method and the end icon in step.
 */
package com.fenlerel.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources4.Drawables;
import app.text.PasswordTextWatcher;
import app.util.DialogUtils;

public class PasswordEditText extends AppCompatEditText
        implements View.OnTouchListener, View.OnFocusChangeListener,
        PasswordTextWatcher.Host
{
    /**
     * Placed at the end while the text is plain; tapping it then masks the text again.
     */
    public Drawable iconHidden = DialogUtils.getDrawable(Drawables.ic_visibility);
    /**
     * Placed at the end while the text is masked.
     */
    public Drawable iconVisible = DialogUtils.getDrawable(Drawables.ic_visibility_off);

    public OnTouchListener userTouchListener;
    public OnFocusChangeListener userFocusListener;

    public boolean textVisible;

    public PasswordEditText(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        setTextVisible(false);

        // Calls super because this class's own setOnTouchListener override only stores a caller
        // listener and would not install this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(new PasswordTextWatcher(this, this));
    }

    private Drawable getCompoundEndDrawable()
    {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // icon.
        return getCompoundDrawables()[2];
    }

    public Drawable getIconHidden() {
        return this.iconHidden;
    }

    public Drawable getIconVisible() {
        return this.iconVisible;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {

        if(userFocusListener != null) {
            userFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {

        if (getCompoundDrawables()[2] != null) {
            // The icon's hit area runs from its left edge to the padding. For example, with width
            // 400, right padding 16 and icon width 48, a touch counts only when x > 336.
            final boolean tappedX = event.getX() > (getWidth()
                    - getPaddingRight()
                    - getCompoundEndDrawable().getIntrinsicWidth());

            if (tappedX) {
                // Only the release toggles, but every event in the icon area is consumed, so DOWN
                // and MOVE never reach the caller listener either.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setTextVisible(!textVisible);
                }

                // consume the tap.
                return true;
            }
        }

        // fall back to user
        if(userTouchListener != null) {
            return userTouchListener.onTouch(view, event);
        }
        return false;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Stores the listener instead of installing it, so this view stays the installed listener
        // and forwards focus changes to it.
        this.userFocusListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.userTouchListener = l;
    }

    public void setTextVisible(final boolean textIsVisible)
    {
        this.textVisible = textIsVisible;
        // The selection end is read before the transformation is swapped and restored afterwards,
        // so the cursor stays where it was.
        final int selectionEnd = getSelectionEnd();
        if (this.textVisible)
        {
            setTransformationMethod(new PlainTransformationMethod());
            setCompoundDrawablesWithIntrinsicBounds(null, null, iconHidden, null);
        }
        else
        {
            setTransformationMethod(new PasswordTransformationMethod());
            setCompoundDrawablesWithIntrinsicBounds(null, null, iconVisible, null);
        }
        setSelection(selectionEnd);
    }

    /**
     * An identity transformation that shows the text exactly as typed.
     */
    public static class PlainTransformationMethod implements TransformationMethod
    {
        @Override
        public CharSequence getTransformation(final CharSequence source, final View view) {
            return source;
        }

        @Override
        public void onFocusChanged(final View view, final CharSequence sourceText, final boolean focused, final int direction, final Rect previouslyFocusedRect) {
            // do nothing
        }


    }
}
