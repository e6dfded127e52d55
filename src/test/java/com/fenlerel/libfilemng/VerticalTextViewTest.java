package com.fenlerel.libfilemng;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The text runs along the height: the view keeps the width it is given, and the text is drawn down its length. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is drawn
public class VerticalTextViewTest {
    @Test
    public void showsTheTextAlongTheHeight() {
        VerticalTextView view = new VerticalTextView(RuntimeEnvironment.getApplication(), null);
        view.setText("Recent files");
        view.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertEquals(20, view.getMeasuredWidth());
        int height = view.getMeasuredHeight();
        view.layout(0, 0, 20, height);
        Bitmap bitmap = Bitmap.createBitmap(20, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        boolean inkInLowerHalf = false;
        for (int y = height / 2; y < height; y++)
            for (int x = 0; x < 20; x++)
                inkInLowerHalf |= bitmap.getPixel(x, y) != 0;
        assertTrue(inkInLowerHalf);
    }
}
