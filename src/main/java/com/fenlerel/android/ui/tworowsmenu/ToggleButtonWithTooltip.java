package com.fenlerel.android.ui.tworowsmenu;

import com.fenlerel.filemao.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import app.resources2.ColorResources;
import app.compat.drawabletext.ViewAttributesInitializer;
import app.ui.common.ViewUtils;

import com.fenlerel.android.ui.Debug;

import java.util.Locale;

/**
 * A toggle button whose text may end in a dropdown arrow, which splits the view into a top and a
 * bottom row with a separator and a per-row selector. It can also carry a premium badge and keeps
 * its text as the tooltip and content description.
 */
public class ToggleButtonWithTooltip extends ToggleButton {

    public Context context;

    // total button width
    public int width;

    // to delimit the top bound bounds for the second row
    public int middleY;

    // where to paint what when drawing the selected button and separator
    public Rect drawingRect = new Rect();
    public Rect topRowBounds;
    public Rect bottomRowBounds;

    // paint used to draw a second row separator
    public Paint separatorPaint;

    // alpha applied to the text colors
    public int textAlpha = 255;

    // text colors as last set, before the alpha is applied
    public ColorStateList baseTextColors;

    // whether to use the alpha factor when setting the toggle button text colors
    public boolean alphaTextColorEnabled = false;

    // whether the first row is selected
    public boolean firstRowSelected = true;

    // whether the text ends with a drop down arrow
    public boolean hasDropdown = false;

    // density for converting from dp to pixels
    public float density;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // the background selector drawable to be drawn below the buttons icon and text
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public Drawable selectorDrawable;

    // scratch rect for the selector and icon bounds
    public Rect tmpRect = new Rect();

    // see setPadding
    public int paddingRight = 0;

    // tooltip texts
    public CharSequence tooltipText;

    // tooltip string resource id from the attributes
    public int tooltipId = -1;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // The premium badge drawable
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Nullable
    public Drawable premiumBadge = null;
    public int badgeMargin;
    public int premiumBadgeWidth;
    public int premiumBadgeHeight;
    public int badgeBottom;
    public int badgeTop;
    public int badgeRight;
    public int premiumBadgeLeft;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // The min width of this button.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public int minWidth;

    // see the custom attr for docs
    public boolean splitTextIfNeeded = false;

    // set when onMeasure on the text is done
    public boolean textSplitDone = false;
    public boolean internalTextUpdate = false;

    @Nullable
    public Drawable iconDrawable = null;
    public int iconLeft;
    public int iconWidth;
    public int contentWidth;

    public boolean allCaps = false;

    public ToggleButtonWithTooltip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        ViewAttributesInitializer.applyCompoundDrawables(context, attrs, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MSTwoRowsToolbar);

        tooltipId = a.getResourceId(R.styleable.MSTwoRowsToolbar_mstrt_tooltipId, -1);

        splitTextIfNeeded = a.getBoolean(R.styleable.MSTwoRowsToolbar_mstrt_splitTextIfNeeded, splitTextIfNeeded);

        Drawable selectorDrawable = a.getDrawable(R.styleable.MSTwoRowsToolbar_mstrt_selectorDrawable);
        a.recycle();
        if (selectorDrawable != null) {
            setSelectorDrawable(selectorDrawable);
        }

        TypedArray minWidthAttr = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.minWidth});
        this.minWidth = minWidthAttr.getDimensionPixelSize(0, 0);
        minWidthAttr.recycle();

        TypedArray extras = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView);
        allCaps = extras.getBoolean(R.styleable.AppCompatTextView_textAllCaps, false);
        extras.recycle();

        if (allCaps) {
            setTransformationMethod(new ToggleButtonWithTooltip.AllCapsTransformation(getContext()));
        }

        this.density = dm.density;
        // The product is cast, so a fractional density is kept: at density 2.75 this gives 11.
        this.badgeMargin = (int) (this.density * 4);

        // enable custom handling of text alpha values
        this.alphaTextColorEnabled = true;

        topRowBounds = new Rect();
        bottomRowBounds = new Rect();

        separatorPaint = new Paint();
        separatorPaint.setDither(true);
        separatorPaint.setStrokeWidth(1);
        separatorPaint.setColor(getResources().getColor(ColorResources.mstrt_item_separator_color));

        // keep the original right padding; setPadding adds room for the premium badge
        paddingRight = super.getPaddingRight();
        // Reapplies the current padding through the override so that room for the badge is added
        // whenever a badge is present.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public final void drawSelector(Canvas canvas, Rect rect) {
        tmpRect.set(rect);
        // drawingRect holds the scroll offset, so the row bounds, which are relative to the view,
        // are shifted by it.
        tmpRect.offset(drawingRect.left, drawingRect.top);
        selectorDrawable.setBounds(tmpRect);
        selectorDrawable.draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (selectorDrawable != null) {
            getDrawingRect(drawingRect);

            if (hasDropdown) {
                // The separator is drawn only in the idle state; any highlight state draws the
                // selector rows instead.
                if (!isChecked() && !isSelected() && !isFocused()) {
                    canvas.drawLine(
                            drawingRect.left,
                            drawingRect.top + middleY,
                            drawingRect.left + width,
                            drawingRect.top + middleY,
                            separatorPaint
                    );
                }

                // When checked, both rows are highlighted. Otherwise only the row picked by the
                // keys or by setFirstActionPerformed is highlighted.
                if (isChecked()) {
                    drawSelector(canvas, topRowBounds);
                    drawSelector(canvas, bottomRowBounds);
                } else {
                    drawSelector(canvas, firstRowSelected ? topRowBounds : bottomRowBounds);
                }
            } else {
                selectorDrawable.setBounds(drawingRect);
                selectorDrawable.draw(canvas);
            }
        }


        // The selector is painted before super.draw so that it ends up under the background, icon
        // and text.
        super.draw(canvas);
    }

    @Override
    public void drawableStateChanged() {
        if (selectorDrawable != null) {
            // The new state must be pushed to the selector before super updates its own drawables.
            // The invalidate call then repaints the selector, which is outside the normal drawable
            // set.
            selectorDrawable.setState(getDrawableState());
        }
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public int getMinWidth() {
        return this.minWidth;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // When the premium badge is present we need to move the paddingRight to push the text back.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getPaddingRight() {
        return this.paddingRight;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // If the premium icon is present draw it in the top right corner
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDraw(Canvas canvas) {
        getDrawingRect(drawingRect);

        super.onDraw(canvas);

        if (premiumBadge != null) {
            // default: top right corner, inset by the badge margin
            premiumBadgeLeft = (badgeRight = drawingRect.right - badgeMargin) - premiumBadgeWidth;

            if (iconDrawable != null) {
                // check if the premium badge would go past the icon and move
                // it left if so

                iconDrawable.copyBounds(tmpRect);
                iconWidth = tmpRect.right - tmpRect.left;
                iconLeft = getPaddingLeft();
                // The width between the paddings. The icon is centred in it, so its right edge is
                // at the left padding plus the icon width plus half the spare space.
                contentWidth = drawingRect.right - drawingRect.left - iconLeft - getPaddingRight();
                // For example, with a left padding of 10, a content width of 80 and an icon width
                // of 40, the icon's right edge is at 10 + 40 + 20 = 70.
                iconLeft += iconWidth + ((contentWidth - iconWidth) >> 1);
                // center the badge on the right edge of the icon
                iconLeft = iconLeft - (premiumBadgeWidth >> 1);

                // The badge is only ever moved left, so it never sits to the right of where it
                // would be centred on the icon's right edge.
                if (premiumBadgeLeft > iconLeft) {
                    premiumBadgeLeft = iconLeft;
                    badgeRight = premiumBadgeLeft + premiumBadgeWidth;
                }

                badgeTop = getPaddingTop();
            } else {
                badgeTop = badgeMargin;
            }

            badgeBottom = badgeTop + premiumBadgeHeight;
            premiumBadge.setBounds(premiumBadgeLeft, badgeTop, badgeRight, badgeBottom);

            premiumBadge.draw(canvas);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up and down move the highlight between the rows only when there is a dropdown. At a
        // boundary the key goes on to super, so focus can move.
        if (isFocused() && hasDropdown) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (!firstRowSelected) {
                        firstRowSelected = true;
                        invalidate();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (firstRowSelected) {
                        firstRowSelected = false;
                        invalidate();
                        return true;
                    }
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Save the new bounds for drawing the dropdown separator line.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        float h = bottom - top;
        this.width = right - left;
        // The halfway point is truncated. With a height of 45 the top row covers 0 to 22 and the
        // bottom row covers 22 to 45.
        this.middleY = (int) (.5f * h);

        topRowBounds.set(0, 0, width, middleY);
        bottomRowBounds.set(0, middleY, width, (int) h);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // When splitting is enabled, the text is reworked once after the first measure pass and,
    // if it changed, set internally before measuring again.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The flag makes the split happen only once per text set from outside. setText clears it
        // again, except on internal updates.
        if (textSplitDone || !splitTextIfNeeded) {
            // recursive call or explicit disable
            return;
        }

        textSplitDone = true;

        CharSequence text = getText();
        if (text == null) {
            // no text
            return;
        }

        CharSequence tweaked = ViewUtils.breakLineAtCenter(text);
        if (tweaked != null) {
            // two part text
            internalTextUpdate = true;
            super.setText(tweaked);
        }

        // second pass to get the desired size
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            try {
                Bundle bundle = (Bundle) state;
                Parcelable superState = bundle.getParcelable("instanceState");
                super.onRestoreInstanceState(superState);

                // The key must match the one used in onSaveInstanceState exactly, including its
                // spelling.
                tooltipText = bundle.getCharSequence("toottipText");
            } catch (Exception e) {
                // A failed restore is reported and skipped, leaving the tooltip as it was.
                Debug.checkThrowable(e);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        try {
            Bundle bundle = new Bundle();

            Parcelable superState = super.onSaveInstanceState();
            bundle.putParcelable("instanceState", superState);
            bundle.putCharSequence("toottipText", tooltipText);

            return bundle;
        } catch (Exception e) {
            Debug.checkThrowable(e);
        }

        // Returned only when building the bundle threw.
        return null;
    }

    @Override
    public void setBackground(Drawable background) {
        // Skips setting the same instance again, which would otherwise trigger a relayout and
        // redraw.
        if (getBackground() == background) {
            return;
        }

        super.setBackground(background);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        Drawable[] drawables = getCompoundDrawables();

        // The comparisons check identity, not equality. Only the exact same four drawables
        // short-circuit.
        if (drawables[0] == left &&
                drawables[1] == top &&
                drawables[2] == right &&
                drawables[3] == bottom) {
            // already set
            return;
        }

        super.setCompoundDrawables(left, top, right, bottom);

        // the top drawable is the icon
        this.iconDrawable = top;
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        Drawable[] drawables = getCompoundDrawablesRelative();

        if (drawables[0] == start &&
                drawables[1] == top &&
                drawables[2] == end &&
                drawables[3] == bottom) {
            // already set
            return;
        }

        super.setCompoundDrawablesRelative(start, top, end, bottom);

        // the top drawable is the icon
        this.iconDrawable = top;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (!enabled) {
            // A disabled button could otherwise keep its hover highlight, because it no longer
            // receives the hover exit event.
            setHovered(false);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Sets whether the first row is the selected one.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setFirstActionPerformed(boolean firstActionPerformed) {
        this.firstRowSelected = firstActionPerformed;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // for the premium badge; no modifications to this for RTL support
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Stores the padding the caller asked for, without the badge allowance, so that
        // getPaddingRight returns it. A badge then adds 12 dp, for example 36 px at density 3.
        paddingRight = right;
        if (premiumBadge != null) {
            right += (int) (12 * density);
        }
        super.setPadding(left, top, right, bottom);
    }

    public void setPremiumBadge(Drawable premiumBadge) {
        // The value is true only when a badge appears or goes away. Swapping one badge for another
        // does not change the padding.
        boolean visibilityChange = (premiumBadge == null) ^ (this.premiumBadge == null);

        if (premiumBadge == null) {
            this.premiumBadge = null;
            premiumBadgeWidth = 0;
            premiumBadgeHeight = 0;
        } else {
            this.premiumBadge = premiumBadge;
            premiumBadgeWidth = premiumBadge.getIntrinsicWidth();
            premiumBadgeHeight = premiumBadge.getIntrinsicHeight();
        }

        if (visibilityChange) {
            // force padding update
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            postInvalidate();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Selector drawable setter.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setSelectorDrawable(Drawable selectorDrawable) {
        this.selectorDrawable = selectorDrawable;
        postInvalidate();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // hasDropdown follows the text, so it is cleared when the arrow is removed.
        hasDropdown = text != null && text.length() != 0 && text.charAt(text.length() - 1) == '\u25BC' /* ▼ */;

        // Text set from outside becomes the tooltip and schedules a new split on the next measure.
        if (!internalTextUpdate) {
            setTooltipText(text);
            textSplitDone = false;
        }

        super.setText(text, type);

        // keep the toggle button from replacing the text with its on/off texts
        super.setTextOff(null);
        super.setTextOn(null);

        // Reset after every call, so the internal flag only covers a single setText.
        internalTextUpdate = false;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);

        // The colors are read back after super applies them and then reapplied with textAlpha. The
        // first super call alone would leave them fully opaque.
        this.baseTextColors = getTextColors();

        if (baseTextColors != null && alphaTextColorEnabled) {
            super.setTextColor(baseTextColors.withAlpha(textAlpha));
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);

        this.baseTextColors = getTextColors();

        if (baseTextColors != null && alphaTextColorEnabled) {
            super.setTextColor(baseTextColors.withAlpha(textAlpha));
        }
    }

    @Override
    public void setTextOff(CharSequence s) {
        // do nothing; don't change the text of this view if not initiated
        // from within setText
    }

    @Override
    public void setTextOn(CharSequence s) {
        // do nothing; don't change the text of this view if not initiated
        // from within setText
    }

    @Override
    public void setTooltipText(CharSequence text) {
        this.tooltipText = text;

        super.setContentDescription(tooltipText);
    }

    @Override
    public String toString() {
        return hashCode() + ": " + getText() + " (" + tooltipText + ")";
    }

    public static class AllCapsTransformation implements TransformationMethod {
        public final Locale locale;

        public AllCapsTransformation(Context context) {
            locale = context.getResources().getConfiguration().locale;
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            if (source instanceof Spannable) {
                Spannable sp = (Spannable) source;

                // The character styles are recorded per character before upper-casing, then
                // reattached to the same indexes. This assumes the upper-cased string keeps the
                // original length and positions.
                CharacterStyle[][] spans = new CharacterStyle[sp.length()][];
                for (int i = 0; i < sp.length(); i++)
                    spans[i] = sp.getSpans(i, i + 1, CharacterStyle.class);

                SpannableStringBuilder sb = new SpannableStringBuilder(source.toString().toUpperCase(locale));
                for (int i = 0; i < spans.length; i++)
                    for (CharacterStyle c : spans[i])
                        if (c != null)
                            sb.setSpan(c, i, i + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                return sb;
            }

            // Null in, null out. Text without spans loses nothing by being converted to a plain
            // string.
            return source != null ? source.toString().toUpperCase(locale) : null;
        }

        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        }
    }
}
