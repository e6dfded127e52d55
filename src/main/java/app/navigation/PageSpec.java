/*
 * An immutable page request: an index of at least 0, an item count, and whether more pages follow.
 * The two-argument constructor assumes more follow. The index is checked through Debug.check; the
 * count is not checked.
 */
package app.navigation;

import com.fenlerel.android.ui.Debug;

public class PageSpec {
    public final int index;
    public final int count;
    public final boolean hasMore;

    public PageSpec(int index, int count) {
        Debug.check(index >= 0);
        this.index = index;
        this.count = count;
        hasMore = true;
    }

    public PageSpec(int index, int count, boolean hasMore) {
        Debug.check(index >= 0);
        this.index = index;
        this.count = count;
        this.hasMore = hasMore;
    }
}
