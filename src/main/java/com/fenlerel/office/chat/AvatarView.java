/*
 * Draws a contact's avatar: the image given to setAvatarBitmap when there is one, otherwise a
 * filled circle in a colour picked from the name's hash, with the name's first letter centred on
 * it. An optional foreground selector drawable is drawn over either one. The selector follows the
 * view's drawable state, which gains state_checked while setChecked(true) holds.
 * setForegroundSelector hooks the drawable to the view, and onCreateDrawableState,
 * drawableStateChanged and verifyDrawable keep its state and its redraws in step with the view.
 */
package com.fenlerel.office.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.Locale;

/**
 * A contact's picture. Without a picture it draws the first letter of the contact's name on a
 * coloured circle; a foreground selector, when set, is drawn on top in the view's state (checked
 * when the contact is selected).
 */
public class AvatarView extends AppCompatImageView implements Checkable {

    /**
     * Indexed by the name's hash, so the same name always gets the same one of these six colours.
     */
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA, 0xFFFB8C00, 0xFF00897B};

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Nullable
    private String contactName;
    @Nullable
    private Drawable foregroundSelector;
    private boolean checked;
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setContactName(@Nullable String name) {
        contactName = name;
        // A null name takes index 0. Otherwise the hash picks the slot: a hash of 14 gives 14 % 6
        // = 2, the third colour.
        int color = COLORS[Math.abs(name == null ? 0 : name.hashCode()) % COLORS.length];
        circlePaint.setColor(color);
        invalidate();
    }

    /**
     * Shows the picture; null goes back to the name's letter.
     */
    public void setAvatarBitmap(@Nullable Bitmap bitmap) {
        if (bitmap != null)
            setImageBitmap(bitmap);
        else
            setImageDrawable(null);
    }

    /** The selector of a resource (0 for none). */
    public void setForegroundSelector(int resId) {
        // Id 0 clears the selector. Any other id is resolved to a drawable and handed to the
        // overload below.
        setForegroundSelector(resId != 0 ? AppCompatResources.getDrawable(getContext(), resId) : null);
    }

    public void setForegroundSelector(@Nullable Drawable selector) {
        // The old drawable's callback is cleared so it can no longer invalidate this view. The new
        // drawable gets this view as its callback and the current state at once, so it draws right
        // before the next state change.
        if (foregroundSelector != null)
            foregroundSelector.setCallback(null);
        foregroundSelector = selector;
        if (selector != null) {
            selector.setCallback(this);
            selector.setState(getDrawableState());
        }
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // refreshDrawableState runs onCreateDrawableState and then drawableStateChanged, which
            // passes the new state on to the selector.
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked for so that mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked)
            mergeDrawableStates(state, CHECKED_STATE);
        return state;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // View only handles invalidateSelf from drawables it verifies, so without this the
        // selector's own redraw requests would be ignored.
        return who == foregroundSelector || super.verifyDrawable(who);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foregroundSelector != null && foregroundSelector.isStateful())
            foregroundSelector.setState(getDrawableState());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // The letter is drawn only when no image is set, the name has text and the view has been
        // laid out. Otherwise ImageView draws its drawable as usual.
        if (getDrawable() == null && !TextUtils.isEmpty(contactName) && w > 0 && h > 0) {
            // For an 80x60 view, r = 30: the circle is centred at (40, 30) and the text size is
            // also 30.
            float r = Math.min(w, h) / 2f;
            canvas.drawCircle(w / 2f, h / 2f, r, circlePaint);
            textPaint.setTextSize(r);
            // A name made only of spaces passes the isEmpty check above but gives an empty letter,
            // so only the circle shows.
            String letter = contactName.trim().isEmpty() ? "" : contactName.trim().substring(0, 1).toUpperCase(Locale.getDefault());
            // ascent is negative, so subtracting half of descent + ascent lowers the baseline
            // until the glyph's middle sits at h / 2.
            float y = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(letter, w / 2f, y, textPaint);
        } else {
            super.onDraw(canvas);
        }
        if (foregroundSelector != null) {
            // Sized to the whole view and drawn last, over the letter or the image.
            foregroundSelector.setBounds(0, 0, w, h);
            foregroundSelector.draw(canvas);
        }
    }
}
