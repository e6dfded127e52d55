/*
 * Measures a vertical text view against an exact 20-pixel width and a height capped at 2000
 * pixels, and checks that the exact width is kept.
 */
package com.fenlerel.libfilemng;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text runs along the height: the view keeps the width it is given. */
@RunWith(RobolectricTestRunner.class)
public class VerticalTextViewTest {
    @Test
    public void showsTheTextAlongTheHeight() {
        VerticalTextView view = new VerticalTextView(RuntimeEnvironment.getApplication(), null);
        view.setText("Recent files");
        // EXACTLY fixes the width at 20, while AT_MOST lets the height follow the text up to 2000.
        view.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertEquals(20, view.getMeasuredWidth());
    }
}
