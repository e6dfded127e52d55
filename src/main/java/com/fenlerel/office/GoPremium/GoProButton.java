/*
 * Android button that paints its own rounded background and frame, and either a centered price
 * followed by a smaller suffix or a fallback title. One TextPaint does all the drawing.
 * initMetrics seeds sizes and colors from the display's scaled density and the starting text size.
 * setPrice and onSizeChanged call fitTextSize, which shrinks textSize in steps until the text
 * fits. onDraw then uses that size, or the group minimum from an attached ButtonFontSizeSync, so
 * sibling buttons match.
 */
package com.fenlerel.office.GoPremium;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import app.ui.common.ViewHelper;

public class GoProButton extends Button {
    /**
     * One paint serves the fills, the frame and the text, so each drawing step sets style, color
     * and size again before use.
     */
    protected TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @SuppressWarnings("deprecation")
    public GoProButton(Context context, int defStyle) {
        super(context);
        initMetrics(context);
    }

    public GoProButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics(context);
    }//GoProButton

    private void initMetrics(Context context)
    {
        // Any exception is swallowed, so fields not yet assigned keep their declared initial
        // values.
        try
        {
            // getTextSize is in pixels and becomes baseTextSize, the size fitTextSize always
            // restarts from.
            float currentTextSize = this.getTextSize();
            textPaint.setTextSize(currentTextSize);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            // scaledDensity includes the user's font scale, so a factor of 2 at scaledDensity 3
            // gives a 6 px radius and stroke.
            this.density = metrics.scaledDensity;
            this.baseTextSize = currentTextSize;
            this.cornerRadius = 2 * density;
            this.strokeWidth = 2 * density;
            this.textSize = baseTextSize;
            this.strokeColor = 0xFF46AD07;
            this.pressedColor = 0xFF555555;
            this.fillColor = 0xFFF0514E;
            // The mask keeps the fill's RGB and caps alpha at 0x55, giving a faded version of the
            // fill color.
            this.disabledColor = 0x55FFFFFF & fillColor;
            this.priceColor = 0xFFFFFFFF;
            // Alpha 0x7F makes the suffix about half-transparent white.
            this.suffixColor = 0x7FFFFFFF & priceColor;
        } catch (Throwable th) {
        }
    }

    private Rect drawingRect = new Rect();
    private RectF  boundsF = new RectF();
    private Rect textBounds = new Rect();

    protected float cornerRadius = 1;
    protected float strokeWidth = 1;
    protected float density = 1;
    protected float baseTextSize = 15;
    protected String price = "";
    protected String suffix = "";
    protected float priceWidth = 0;
    protected float suffixWidth = 0;
    protected ButtonFontSizeSync fontSizeSync = null;
    /**
     * Fitted size in pixels, rewritten by fitTextSize and read directly by ButtonFontSizeSync.
     */
    protected float textSize = 15;
    /**
     * onDraw draws price and suffix only when this is true, and otherwise draws noPriceText.
     */
    protected boolean priceConfirmed = false;
    protected String noPriceText = "";

    public void setPriceConfurmed(boolean f) {
        priceConfirmed = f;
    }

    public void setNoPriceText(String text) {
        if (text == null)
            noPriceText = "";
        else
            noPriceText = text;
    }

    /**
     * A null price is stored as empty, which measures 0 wide, and the size is refit at once.
     */
    public void setPrice(String string) {
        price = string;
        if (price == null)
            price = "";

        fitTextSize();
    }

    /**
     * Returns the tight glyph-bounds width at the paint's current size; null or empty text
     * measures 0.
     */
    private float measureText(String text) {
        float textWidth = 0;
        if (text != null) {
            int textLen = text.length();
            if (textLen > 0) {
                textPaint.getTextBounds(text, 0, textLen, textBounds);
                textWidth = textBounds.width();
            }
        }
        return textWidth;
    }

    protected int strokeColor = 0x46AD07;
    protected int pressedColor = 0xFF555555;
    protected int focusColor = 0x58000000;
    protected int fillColor = 0xFF46AD07;
    protected int disabledColor = 0x55FFFFFF & fillColor;
    protected int priceColor = 0xFFFFFFFF;
    protected int suffixColor = 0xFFFFFFFF;

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        try
        {
            this.getDrawingRect(drawingRect);
            boundsF.set(drawingRect);
            float textWidth;
            float textHeight;

            // The pressed fill replaces the normal fill. The unpressed branch may add a
            // translucent focus overlay on top.
            if (this.isPressed()) {
                textPaint.setStyle(Style.FILL_AND_STROKE);
                if (this.isEnabled())
                    textPaint.setColor(pressedColor);
                else
                    textPaint.setColor(disabledColor);

                canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, textPaint);
            } else {
                textPaint.setStyle(Style.FILL_AND_STROKE);
                if (this.isEnabled())
                    textPaint.setColor(fillColor);
                else
                    textPaint.setColor(disabledColor);

                canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, textPaint);
                if (this.isFocused()) {
                    textPaint.setColor(focusColor);
                    canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, textPaint);
                }
            }

            // frame
            {
                // The paint's stroke width is saved and restored so the text drawn afterwards
                // keeps its previous stroke.
                textPaint.setStyle(Style.STROKE);
                textPaint.setColor(strokeColor);
                float textStrokeWidth = textPaint.getStrokeWidth();
                textPaint.setStrokeWidth(strokeWidth);
                canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, textPaint);
                textPaint.setStrokeWidth(textStrokeWidth);
            }

            textWidth = drawingRect.width();

            float textSize;
            // With a sync group, the group's smallest fitted size is used so every button in it
            // shows the same size.
            if (fontSizeSync != null)
                textSize = fontSizeSync.getMinTextSize();
            else
                textSize = this.textSize;

            // The suffix is measured at 90% of the size, the same scale used to draw it below.
            textPaint.setTextSize(textSize * 0.9f);
            suffixWidth = measureText(suffix);

            textPaint.setTextSize(textSize);
            textPaint.setStyle(Style.STROKE);
            textPaint.setColor(priceColor);
            priceWidth = measureText(price);

            textHeight = textPaint.getFontSpacing();

            float fullTextWidth = priceWidth + suffixWidth;
            float zeroX = drawingRect.left;
            float zeroY = drawingRect.top;
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Baseline from the top is half of (font spacing − descent + height); for example
            // spacing 20, descent 4 and height 48 give 32 px.
            float textOffset = (textHeight - metrics.descent + drawingRect.height()) / 2;

            if (priceConfirmed)
            {
                if (this.isRtl())
                {
                    // The price sits to the right of the suffix. With width 200, price 60 and
                    // suffix 40, the price starts at 90 and the suffix at 50.
                    float basis = (textWidth - fullTextWidth) * 0.5f + zeroX + suffixWidth;
                    canvas.drawText(price, basis, zeroY + textOffset, textPaint);
                    basis = basis - suffixWidth;
                    textPaint.setColor(suffixColor);
                    textPaint.setTextSize(textSize * 0.9f);
                    canvas.drawText(suffix, basis, zeroY + textOffset, textPaint);
                } else {
                    // With width 200, price 60 and suffix 40, the price starts at 50 and the
                    // suffix at 110, centering the 100 px pair.
                    float basis = (textWidth - fullTextWidth) / 2 + zeroX;
                    canvas.drawText(this.price, basis, zeroY + textOffset, textPaint);
                    basis = basis + priceWidth;
                    textPaint.setColor(suffixColor);
                    textPaint.setTextSize(textSize * 0.9f);
                    canvas.drawText(this.suffix, basis, zeroY + textOffset, textPaint);
                }
            } else if (this.noPriceText != null) { //print title text
                // The title is centered by its own bounds, and its baseline is placed half its
                // bound height below the vertical middle.
                textPaint.getTextBounds(this.noPriceText, 0, this.noPriceText.length(), this.textBounds);
                textPaint.setColor(priceColor);
                float basis = (textWidth - this.textBounds.width()) / 2 + zeroX;
                float y = drawingRect.top + (drawingRect.height() + this.textBounds.height()) / 2;
                canvas.drawText(this.noPriceText, basis, y, textPaint);
            }
        } catch (Throwable th) {
        }
    }//onDraw

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The available width changed, so the text size must be refit.
        fitTextSize();
    }//onSizeChanged

    /**
     * The group keeps only a weak reference to this button.
     */
    public void setFontSizeSync(ButtonFontSizeSync sync) {
        fontSizeSync = sync;
        if (fontSizeSync != null)
            fontSizeSync.addButton(this);
    }

    /**
     * Starts from baseTextSize and lowers the size by 2·density while price plus suffix is wider
     * than the width minus one font spacing. It stops before the size would drop below one step;
     * with step 4 and base 30, the sizes tried are 26, 22, 18, 14, 10 and 6.
     */
    private void fitTextSize() {
        // Marks the group's minimum stale so the next draw recomputes it with this button's new
        // size.
        if (fontSizeSync != null)
            fontSizeSync.resetMinTextSize();

        this.getDrawingRect(drawingRect);
        float textWidth = drawingRect.width();
        textSize = baseTextSize;
        textPaint.setTextSize(textSize);
        float textHeight = textPaint.getFontSpacing();
        priceWidth = measureText(price);

        textPaint.setTextSize(textSize * 0.9f);
        suffixWidth = measureText(suffix);
        float fullTextWidth = suffixWidth + priceWidth;

        // One font spacing is kept free as margin. It is recomputed each step because the spacing
        // shrinks with the size.
        textWidth = textWidth - textHeight;
        float textStep = 2 * density;
        float newSize;
        while (fullTextWidth > textWidth)
        {
            newSize = textSize - textStep;
            if (newSize < textStep)
                break;

            textSize = newSize;
            textPaint.setTextSize(textSize);
            textHeight = textPaint.getFontSpacing();
            priceWidth = measureText(price);
            textPaint.setTextSize(textSize * 0.9f);
            suffixWidth = measureText(suffix);

            fullTextWidth = suffixWidth + priceWidth;
            textWidth = drawingRect.width() - textHeight;
        }//while
    }//fitTextSize

    /**
     * Asks the compatibility helper for the configuration's layout direction. A null at any step,
     * or any thrown error, counts as left-to-right.
     */
    private boolean isRtl() {
        boolean bRet = false;
        try {
            ViewHelper provider = VersionCompatibilityUtils.getInstance();
            if (provider == null)
                return bRet;

            Resources resources = getResources();
            if (resources == null)
                return bRet;

            Configuration config = resources.getConfiguration();
            if (config == null)
                return bRet;

            int layoutDirection = provider.getConfigurationMode(config);

            // 1 is the right-to-left layout direction
            if (layoutDirection == 1)
                bRet = true;

        } catch (Throwable err) {
            bRet = false;
        }

        return bRet;
    }//isRtl

}//GoProButton
