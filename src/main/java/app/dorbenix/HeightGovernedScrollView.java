/*
 * ScrollView that caps its height at a value set through setMaxGovernedHeight, -2 meaning no cap,
 * and tracks how much content overflows. onMeasure stores the uncapped height in contentHeight and
 * re-measures AT_MOST the cap when taller. onLayout then derives scrollRemainder from
 * contentHeight and the laid-out height. Height changes and configuration changes go to the
 * listener, which must be a PopupMenu or the casts throw.
 */
package app.dorbenix;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public class HeightGovernedScrollView extends ScrollView implements MaxHeightGoverned {
    public int  maxGovernedHeight = -2;
    public int  lastMeasureWidth;
    public int  lastMeasureHeight;
    public HeightChangeListener heightChangeListener;
    public int scrollRemainder = 0;
    public int contentHeight   = 0;

    public HeightGovernedScrollView(Context context) {
        // Scroll bars start off; onLayout turns the vertical one on once content overflows, and
        // this class never turns it off again.
        super(context);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        setScrollbarFadingEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    public int getLastMeasureSpecHeight() {
        return lastMeasureHeight;
    }

    public int getLastMeasureSpecWidth() {
        return lastMeasureWidth;
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (heightChangeListener != null)
            ((PopupMenu)heightChangeListener).checkConfiguration(newConfig);
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: a contentHeight of 900 in a layout 600 px tall gives 300 and shows the scroll
        // bar; content that fits gives 0.
        scrollRemainder = contentHeight - (b - t);
        if (scrollRemainder <= 0)
            scrollRemainder = 0;
        else
            setVerticalScrollBarEnabled(true);
        super.onLayout(changed, l, t, r, b);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        lastMeasureWidth  = widthMeasureSpec;
        lastMeasureHeight = heightMeasureSpec;

        // contentHeight keeps the first, uncapped measurement, which onLayout needs to compute the
        // overflow.
        int originalHeight = contentHeight = getMeasuredHeight();
        if (maxGovernedHeight!= -2 && originalHeight > maxGovernedHeight) {

            int heightSpec = MeasureSpec.makeMeasureSpec(
                    maxGovernedHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec,heightSpec);
        }

        int myHeight = getMeasuredHeight();
        // Only in UNSPECIFIED passes, a ListView first child multiplies the height by its item
        // count, with no cap applied here; exceptions are swallowed.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            try {
                View root = getChildAt(0);
                if (root instanceof ListView) {     // expand if a listview
                    ListView listView = (ListView)root;
                    myHeight *= listView.getCount();
                }
            }
            catch (Exception e){
            }

        setMeasuredDimension(getMeasuredWidth(), myHeight);
    }
    /**
     * Call back to listener, on height size change
     */
    public void onSizeChanged(int newWidth, int height, int oldwidth, int oldHeight) {
        if (oldHeight != height && heightChangeListener != null)
            ((PopupMenu)heightChangeListener).setContentHeightHint(height);

        super.onSizeChanged(newWidth, height, oldwidth, oldHeight);
    }

    public void setMaxGovernedHeight(int maxGovernedHeight) {
        this.maxGovernedHeight = maxGovernedHeight;
    }

    public void setChildHeightChangeListener(HeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }
}
