/*
 * Builds the plus icon as two filled bars on a ShapeDrawable, wraps it in the menu's
 * RotatingDrawable and hands that to the menu. The rotation animators go into the menu's expand
 * and collapse animator sets, so the menu itself drives the turn.
 */
package app.fab.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import app.resources2.Dimens;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * The add button of a FloatingActionsMenu: a plus in the menu's add-button colours that turns by
 * 135 degrees while the menu expands and back while it collapses.
 */
public class MenuButton extends MenuButtonBase {

    public MenuButton(FloatingActionsMenu menu, Context context) {
        super(context);
        setColorNormal(menu.addButtonColorNormal);
        setColorPressed(menu.addButtonColorPressed);
        setStrokeVisible(menu.addButtonStrokeVisible);

        Resources res = getResources();
        final float iconSize = res.getDimension(Dimens.fab_icon_size);
        final float half = iconSize / 2f;
        // Insets the bars so the plus spans fab_plus_icon_size centred in the icon; with a 24 px
        // icon and 14 px plus the offset is 5 and the bars run from 5 to 19.
        final float plusOffset = (iconSize - res.getDimension(Dimens.fab_plus_icon_size)) / 2f;
        final float halfStroke = res.getDimension(Dimens.fab_plus_icon_stroke) / 2f;
        ShapeDrawable plus = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // Horizontal bar, then vertical; each is the stroke width thick and centred on the
                // icon's middle.
                canvas.drawRect(plusOffset, half - halfStroke, iconSize - plusOffset, half + halfStroke, paint);
                canvas.drawRect(half - halfStroke, plusOffset, half + halfStroke, iconSize - plusOffset, paint);
            }
        });
        plus.getPaint().setColor(menu.addButtonPlusIconColor);
        plus.getPaint().setStyle(Paint.Style.FILL);
        plus.getPaint().setAntiAlias(true);

        FloatingActionsMenu.RotatingDrawable rotating = new FloatingActionsMenu.RotatingDrawable(plus);
        menu.rotatingDrawable = rotating;
        // Expand overshoots past 135 before settling, while collapse decelerates back to 0.
        ObjectAnimator collapse = ObjectAnimator.ofFloat(rotating, "rotation", 135f, 0f);
        ObjectAnimator expand = ObjectAnimator.ofFloat(rotating, "rotation", 0f, 135f);
        collapse.setInterpolator(FloatingActionsMenu.decelerateInterpolator);
        expand.setInterpolator(FloatingActionsMenu.overshootInterpolator);
        menu.expandAnimator.play(expand);
        menu.collapseAnimator.play(collapse);

        // iconDrawable must be set before updateBackground, which shows it unless an end drawable
        // is in use.
        iconDrawable = rotating;
        updateBackground();
    }
}
