/*
 * Tints the image solid white with SRC_IN on non-light themes when either makeWhite or alwaysWhite
 * is set. alwaysWhite is read from the view's XML attributes.
 */
package com.fenlerel.android.ui;

import com.fenlerel.filemao.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;

import app.resources2.ThemeUtils;

import com.fenlerel.android.ui.slowstufflist.SizeTellingImageView;

public class ImageViewThemed extends SizeTellingImageView
{
    public ImageViewThemed(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (attrs != null)
        {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewThemed);
            // Defaults to true when the attribute is absent, so on a dark theme the image is white
            // unless the layout sets the attribute to false.
            alwaysWhite = attributes.getBoolean(R.styleable.ImageViewThemed_alwaysWhite, true);
            attributes.recycle();
            // The filter is applied only when attributes are given. A view built without them has
            // no tint until updateColorFilter is called.
            updateColorFilter();
        }
    }

    // Never scroll a parent to bring this view on screen.
    @Override
    public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate)
    {
        return false;
    }

    // Tints the image white when makeWhite or alwaysWhite is set, unless the theme is light.
    public void updateColorFilter()
    {
        if (!ThemeUtils.isLightTheme(getContext()) && (makeWhite || alwaysWhite))
            setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        else
            setColorFilter(null);
    }

    public boolean makeWhite;
    public boolean alwaysWhite;

    public void setMakeWhite(boolean make)
    {
        // Calls that don't change the value are skipped, and so are all calls while alwaysWhite is
        // set, because that flag already forces the tint.
        if (makeWhite != make && !alwaysWhite)
        {
            makeWhite = make;
            updateColorFilter();
            invalidate();
        }
    }

}
