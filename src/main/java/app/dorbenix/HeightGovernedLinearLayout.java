/*
 * Vertical LinearLayout that clamps its measured height to a cap set through setMaxGovernedHeight,
 * where -2 means no cap. onMeasure measures normally and re-measures exactly at the cap when
 * taller. In UNSPECIFIED passes it also grows a leading ListView child's height by its item count.
 * The listener must be a PopupMenu or the casts throw; it gets configuration changes and new
 * heights, and through tryMarkLaidOut decides whether a follow-up layout is posted. The cap and
 * the measure pass share this object's lock.
 */
package app.dorbenix;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

public class HeightGovernedLinearLayout extends LinearLayout implements MaxHeightGoverned {
    /**
     * -2 is the no-cap sentinel tested in onMeasure; the field is volatile and is also written
     * under the lock in setMaxGovernedHeight.
     */
    public volatile int maxGovernedHeight = -2;
    public int  lastMeasureWidth;
    public int  lastMeasureHeight;
    public HeightChangeListener heightChangeListener;

    public HeightGovernedLinearLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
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

    /**
     * Overriding all onMeasure for implement impose a maximum height
     */

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized (this) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The raw specs of the latest pass are kept for getLastMeasureSpecWidth and
            // getLastMeasureSpecHeight.
            lastMeasureWidth  = widthMeasureSpec;
            lastMeasureHeight = heightMeasureSpec;
            int myHeight = getMeasuredHeight();
            int govHeight = maxGovernedHeight;
            if (maxGovernedHeight != -2 && myHeight > govHeight) {

                int heightSpec = MeasureSpec.makeMeasureSpec(
                        govHeight, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec,heightSpec);

                // The posted requestLayout runs a second pass after this one, and is posted only
                // when tryMarkLaidOut returns true.
                if (heightChangeListener != null)
                    if (((PopupMenu)heightChangeListener).tryMarkLaidOut()) // run this in UI thread..
                        post(this::requestLayout);
            }

            // consume what's left
            myHeight = getMeasuredHeight();
            // Example: a pass measures 48 px with a five-item ListView first child, giving 240;
            // with a cap of 200 the view is re-measured exactly at 200 and reports 200, and
            // otherwise it reports 240.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                // Any exception while reading the child or its count is swallowed, and the height
                // measured so far is kept.
                try {
                    View root = getChildAt(0);
                    if (root instanceof ListView) { // expand if a listview
                        ListView listView = (ListView) root;
                        myHeight *= listView.getCount();

                        if (govHeight != -2 && myHeight > govHeight) {
                            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(govHeight, MeasureSpec.EXACTLY));
                            myHeight = govHeight;

                            if (heightChangeListener != null)
                                if (((PopupMenu) heightChangeListener).tryMarkLaidOut()) // run this in UI thread..
                                    post(this::requestLayout);
                        } else
                            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(govHeight, MeasureSpec.AT_MOST));
                    }
                } catch (Exception e) {
                    // ignore..
                }
            }
            // Replaces the height set by the re-measures with myHeight and keeps their width.
            setMeasuredDimension(getMeasuredWidth(), myHeight);
        }
    }

    public void onSizeChanged(int newWidth, int height, int oldwidth, int oldHeight) {
        // Only real height changes are forwarded to the listener.
        if (oldHeight != height && heightChangeListener != null)
    	    ((PopupMenu)heightChangeListener).setContentHeightHint(height);

        super.onSizeChanged(newWidth, height, oldwidth, oldHeight);
    }

    public void setMaxGovernedHeight(int maxGovernedHeight) {
        synchronized (this) {
            this.maxGovernedHeight = maxGovernedHeight;
        }
    }

    public void setChildHeightChangeListener(HeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }
}
