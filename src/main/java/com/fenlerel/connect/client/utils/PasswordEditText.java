/*
 * An editable password field that masks its text and toggles the masking when the user taps the
 * right-hand compound drawable. The view registers itself as its own touch and focus listener. Its
 * overridden setters only store listeners from callers, and it forwards events to them. Touch
 * events on the icon area are consumed, and all other events are passed on. setTextVisible keeps
 * the mask, the icon and the textVisible flag in step and restores the cursor after each swap.
 */
package com.fenlerel.connect.client.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

import app.resources4.Drawables;
import app.connect.utils.PaymentStore;
import app.ui.common.DeviceUtils;

public class PasswordEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, PaymentStore.TextListener {
    public Drawable hiddenIcon;
    public OnFocusChangeListener listenerFocus;
    public OnTouchListener listenerTouch;
    /**
     * True while the text is shown unmasked; it matches the icon currently in the right drawable
     * slot.
     */
    public boolean textVisible;
    public Drawable visibleIcon;

    public PasswordEditText(Context context) {
        super(context);
        initView();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        // Passes the AppCompat editTextStyle attribute so inflated views get the standard EditText
        // styling.
        super(context, attrs, R.attr.editTextStyle);
        initView();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private Drawable getXd() {
        return getCompoundDrawables()[2];
    }

    public final void initView() {
        // Both icons must be loaded before setTextVisible runs, because it installs one of them;
        // the field starts masked.
        this.visibleIcon = DeviceUtils.getDrawable(Drawables.ic_visibility);
        this.hiddenIcon = DeviceUtils.getDrawable(Drawables.ic_visibility_off);
        setTextVisible(false);
        // Calls super because the overridden setters only store a caller's listener and would not
        // register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new PaymentStore(this, this));
    }

    @Override
    public void onTextEdited(EditText editText, String text) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (this.listenerFocus != null) {
            this.listenerFocus.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable.
        Drawable x = getCompoundDrawables()[2];
        if (x != null) {
            // Example: width 600, right padding 20 and icon width 48 give a hit for any x above
            // 532.
            boolean tappedX = event.getX() > ((float) ((getWidth() - getPaddingRight()) - getXd().getIntrinsicWidth()));
            if (tappedX) {
                // Action 1 is ACTION_UP, so the toggle happens on release; down and move inside
                // the icon are still consumed and never forwarded.
                if (event.getAction() == 1) {
                    setTextVisible(!this.textVisible);
                }
                return true;
            }
        }
        if (this.listenerTouch != null) {
            return this.listenerTouch.onTouch(view, event);
        }
        // Returning false lets the normal EditText touch handling run.
        return false;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusListener) {
        this.listenerFocus = focusListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.listenerTouch = onTouchListener;
    }

    public void setTextVisible(boolean visible) {
        this.textVisible = visible;
        // The selection end is saved before the transformation is swapped and restored afterwards,
        // so the cursor stays in place.
        int selection = getSelectionEnd();
        if (this.textVisible) {
            setTransformationMethod(new IdentityTransformation());
            setCompoundDrawablesWithIntrinsicBounds(null, null, this.visibleIcon, null);
        } else {
            setTransformationMethod(new PasswordTransformationMethod());
            setCompoundDrawablesWithIntrinsicBounds(null, null, this.hiddenIcon, null);
        }
        setSelection(selection);
    }

    // Shows the text unchanged while the password is visible.
    private static class IdentityTransformation implements TransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }

        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        }
    }
}
