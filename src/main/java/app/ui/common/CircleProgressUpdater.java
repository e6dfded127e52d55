/*
 * Animates a CircleProgress from an animator's play time. Each 3000 ms cycle turns the start angle
 * from 0 to 360 degrees and swings the sweep angle along a parabola.
 */
package app.ui.common;

import android.animation.ValueAnimator;

import com.fenlerel.android.ui.CircleProgress;

public class CircleProgressUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CircleProgress progressView;

    public CircleProgressUpdater(CircleProgress progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int t = (int)animation.getCurrentPlayTime() % 3000;

        // At 0.12 degrees per ms, 360 degrees take 3000 ms. At t = 1500 the angle is 180, x is 0
        // and the sweep peaks at 180. At t = 0, x is -180 and the sweep is 180 - 0.0035 * 32400 =
        // 66.6.
        float virtualFi = t * .12f;
        progressView.startAngle = virtualFi;
        double x = virtualFi - 180f;
        float G = (float) Math.abs((-.0035 * Math.pow(x, 2)) + 180);

        progressView.currentAngle = G;
        progressView.postInvalidateDelayed(32);
    }

}
