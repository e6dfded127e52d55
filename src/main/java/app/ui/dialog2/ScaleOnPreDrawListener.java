/*
 * Shrinks a PermissionRationaleDialog graphic to 60% of its measured size in a one-shot pre-draw
 * listener, once layout has measured it.
 */
package app.ui.dialog2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ScaleOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PermissionRationaleDialog owner;
    public final ImageView image;

    public ScaleOnPreDrawListener(PermissionRationaleDialog rd, ImageView v) {
        owner = rd;
        image = v;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first so the layout pass that requestLayout triggers does not
        // shrink the image again. For example, 200 by 100 becomes 120 by 60.
        image.getViewTreeObserver().removeOnPreDrawListener(this);
        int height = image.getMeasuredHeight();
        int width = image.getMeasuredWidth();

        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = (int) (0.6f * width);
        params.height = (int) (0.6f * height);
        image.requestLayout();

        return true;
    }
}
