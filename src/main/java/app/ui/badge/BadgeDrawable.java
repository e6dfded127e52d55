/*
 * A two-layer drawable: the given drawable at the bottom and an IndicatorDrawable on top, which
 * getIndicator returns as layer 1. The three-argument constructor builds the indicator with text
 * colour 0 and tinting off. The other constructor passes its colour and tint flag on to the
 * indicator.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import app.core.lib.messagecenter.popup.IndicatorDrawable;

public class BadgeDrawable extends LayerDrawable {
    public BadgeDrawable(Context context, int badge, Drawable drawable) {
        super(new Drawable[]{drawable, new IndicatorDrawable(context, badge, 0, false)});
    }

    public BadgeDrawable(Context context, int badge, Drawable drawable, int textColor, String text, boolean tint) {
        super(new Drawable[]{drawable, new IndicatorDrawable(context, badge, textColor, tint)});
    }

    public IndicatorDrawable getIndicator() {
        return (IndicatorDrawable) getDrawable(1);
    }
}
