package app.jalbenex;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Moves a view's height towards newHeight; each frame covers the rest of the distance times the interpolated time. */
public class HeightAnimation extends Animation {
    public final View view;
    public final int newHeight;

    public HeightAnimation(View view, int newHeight) {
        this.view = view;
        this.newHeight = newHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int height = view.getLayoutParams().height;
        view.getLayoutParams().height = height + (int) ((newHeight - height) * interpolatedTime);
        view.requestLayout();
        view.invalidate();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
