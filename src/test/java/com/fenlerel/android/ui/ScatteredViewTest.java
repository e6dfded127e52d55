package com.fenlerel.android.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screen-sharing view scatters its children; a child with no free spot left is still placed. */
@RunWith(RobolectricTestRunner.class)
public class ScatteredViewTest {
    @Test
    public void crowdedChildIsPlacedInBounds() throws Exception {
        ScatteredView view = new ScatteredView(RuntimeEnvironment.getApplication());
        // two 60 px children in a 100 px square always overlap
        for (int i = 0; i < 2; i++) {
            view.addView(new View(RuntimeEnvironment.getApplication()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(60, 60);
                }
            });
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // laid out on a side thread, so that a layout that never ends fails the test instead of hanging it
        Thread layout = new Thread(() -> view.layout(0, 0, 100, 100));
        layout.setDaemon(true);
        layout.start();
        layout.join(10000);
        assertFalse("layout never ends", layout.isAlive());

        View second = view.getChildAt(1);
        assertTrue(second.getWidth() == 60 && second.getRight() <= 100 && second.getBottom() <= 100);
    }
}
