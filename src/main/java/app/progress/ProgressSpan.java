package app.progress;

import com.fenlerel.android.ui.Debug;

public class ProgressSpan {

    public final long start;

    public final long end;

    public final long length;

    /** The free part (start): the callers build spans as (free bytes, total bytes). */
    public final long freeSpace;

    /**
     * percent = 100 * length / end
     */
    public final int percent;


    public ProgressSpan(long start, long end, String info, long totalBytes) {
        // a larger totalBytes replaces end
        if (totalBytes > 0) {
            if (Debug.check(totalBytes > end)) {
                // Same as end = totalBytes.
                end += totalBytes - end;
            }
        }

        this.start = start;
        this.end = end;
        this.length = end - start;
        this.freeSpace = start;

        // A percent is computed only for a positive end, so no division by zero. Example: start
        // 250, end 1000 gives 75.
        if (Debug.checkWithMessage(end > 0, info))
            this.percent = Math.round(length / (float) this.end * 100);
        else
            this.percent = 0;
    }
}
