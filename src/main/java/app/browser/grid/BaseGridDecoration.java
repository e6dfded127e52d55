package app.browser.grid;

import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the file grid's item decorations: holds the paint subclasses draw with.
 */
public abstract class BaseGridDecoration extends RecyclerView.ItemDecoration {
    protected final Paint paint = new Paint();
}
