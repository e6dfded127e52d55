/*
 * Base for RecyclerView item decorations that paint a background: the constructor prepares mPaint
 * with the item background color, read from resources through the application context.
 */
package app.browser.grid;

import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ColorResources;
import app.ui.AppContext;

public abstract class BackgroundItemDecoration extends RecyclerView.ItemDecoration {
    public Paint mPaint;

    public BackgroundItemDecoration() {
        new Rect();
        mPaint = new Paint();
        int color = ContextCompat.getColor(AppContext.get(), ColorResources.fb_item_bg_color);
        mPaint.setColor(color);
    }
}
