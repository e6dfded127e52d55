/*
 * A ProgressBar that takes long max and progress values. It scales both down by the same right
 * shift so that the max fits in an int, while getLax and getLogress return the unscaled values.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressLar extends ProgressBar
{
    public int shift;
    public long maxValue;
    public long progressValue;

    public long getLax()
    {
        return maxValue;
    }

    public long getLogress()
    {
        return progressValue;
    }

    public ProgressLar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public void setMax(long max)
    {
        // The shift is the number of bits of max above bit 30. If max is 2^33, then max >>> 31 is
        // 4, which has 29 leading zeros, so the shift is 3 and 2^30 is passed on. Any max below
        // 2^31 gives a shift of 0. setProgress uses the shift from the last setMax call, so setMax
        // must come first.
        shift = 32 - Integer.numberOfLeadingZeros((int) (max>>> 31));
        maxValue = max;
        super.setMax((int) (max >>> shift));
    }

    public void setProgress(long progress)
    {
        progressValue = progress;
        super.setProgress((int) (progress >>> shift));
    }
}
