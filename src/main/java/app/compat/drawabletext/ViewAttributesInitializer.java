/*
 * Loads the four compound drawables that a text view declares through the compat styled attributes
 * and applies them at their intrinsic size. Each attribute is looked up as a resource id and
 * resolved through AppCompatResources, and a missing attribute leaves that side empty.
 */
package app.compat.drawabletext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources.strings2.StyleableResources;

public class ViewAttributesInitializer extends AppCompatTextView {

    /**
     * With null attrs the target is left untouched; otherwise all four sides are replaced, so an
     * attribute that is absent clears any drawable that side had before.
     */
    public static void applyCompoundDrawables(Context context,
                                              AttributeSet attrs,
                                              TextView target) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.CompatDrawableTextView);
        // -1 marks an unset attribute, so that side stays null instead of being loaded.
        int resId = a.getResourceId(StyleableResources.CompatDrawableTextView_drawableLeftCompat, -1);
        Drawable left = resId != -1 ? AppCompatResources.getDrawable(context, resId) : null;
        resId = a.getResourceId(StyleableResources.CompatDrawableTextView_drawableRightCompat, -1);
        Drawable right = resId != -1 ? AppCompatResources.getDrawable(context, resId) : null;
        resId = a.getResourceId(StyleableResources.CompatDrawableTextView_drawableBottomCompat, -1);
        Drawable bottom = resId != -1 ? AppCompatResources.getDrawable(context, resId) : null;
        resId = a.getResourceId(StyleableResources.CompatDrawableTextView_drawableTopCompat, -1);
        Drawable top = resId != -1 ? AppCompatResources.getDrawable(context, resId) : null;
        target.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Recycled only after every id has been read, since the TypedArray cannot be used once
        // recycled.
        a.recycle();
    }

    protected ViewAttributesInitializer() {
        super(null);
    }
}
