/*
 * Contract for height-cappable containers exposing their last measure specs; the listener
 * interface declares no methods.
 */
package app.dorbenix;

import android.view.View;

public interface MaxHeightGoverned {
    interface HeightChangeListener {}

    void setMaxGovernedHeight(int maxGovernedHeight);
    void addView(View childHeightGoverned);
    int getLastMeasureSpecHeight();
    int getLastMeasureSpecWidth();
    int getWidth();
    void setChildHeightChangeListener(HeightChangeListener listener);
}
