/*
 * Fades the dialog's small icon as its app bar collapses, working only through fields of the
 * FilePropertiesDialog it is given, including a cached collapse limit that it sets on the first
 * offset change.
 */
package app.chat.util;

import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;

public class AlphaOnScrollListener implements AppBarLayout.OnOffsetChangedListener {

    public final FilePropertiesDialog dialog;

    public AlphaOnScrollListener(final FilePropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // resolve the fully collapsed offset on first use
        if (dialog.minimumRank == 2147483647) {
            dialog.minimumRank = -dialog.appBarLayout.getTotalScrollRange();
        }
        // Linear fade: a scroll range of 200 gives a limit of -200, so an offset of -50 gives 1 -
        // 0.25 = 0.75, and an offset of -200 gives 0.
        float alpha = verticalOffset == dialog.requestCount ? 1.0F : (verticalOffset == dialog.minimumRank ? 0.0F : 1.0F - verticalOffset / (float) dialog.minimumRank);
        dialog.smallIcon.setAlpha(alpha);
    }

}
