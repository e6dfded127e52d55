/*
 * Wraps a drawable in a BadgeDrawable that uses the message-indicator resource, with the
 * indicator's text hidden and its padding removed.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.resources2.DrawableIds;

public class BadgeHelper {
    public volatile static int sVersion = 0;


    public static Drawable addBadge(Context context, int textColor, Drawable drawable, String text, boolean tint) {
        if (drawable == null) {
            // A null drawable gives null, so callers can pass the result of a lookup that may
            // fail.
            return null;
        }

        if (textColor <= 0) {
            // ARGB colours with a high alpha byte are negative ints: opaque black 0xFF000000 is
            // below 0, so it returns the plain drawable with no badge.
            return drawable;
        }

        BadgeDrawable badge = new BadgeDrawable(context, DrawableIds.messageindicator, drawable, textColor, text, tint);
        badge.getIndicator().textVisible = false;
        // Bounds are recomputed after each indicator property change so the layer reflects hidden
        // text and then zero padding.
        badge.getIndicator().resetBounds();
        //no gap
        badge.getIndicator().padding = 0.0f;
        badge.getIndicator().resetBounds();
        return badge;
    }

}
