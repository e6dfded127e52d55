/*
 * Holds one accelerate-decelerate interpolator, created with the object, and is typed as a
 * ShowcaseCallbacks.
 */
package app.showcase;

import android.view.animation.AccelerateDecelerateInterpolator;

public class ShowcaseAnimConfig implements ShowcaseCallbacks {
    public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
}
