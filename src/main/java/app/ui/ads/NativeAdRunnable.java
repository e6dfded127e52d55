/*
 * Fills a list row's container with a native ad from the entry's ad holder. It puts in a tagged
 * placeholder when the container is empty, and picks the primary or secondary ad type by
 * _useSecondary. It then replaces the contents with an advanced ad view, or with a regular ad view
 * while only a placeholder is showing. Last, it stops the first child's descendants from taking
 * focus.
 */
package app.ui.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources2.ViewIds;

import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.libfilemng.entry.NativeAdListEntry;

public class NativeAdRunnable implements Runnable {
    public final NativeAdListEntry nativeEntry;
    public final FrameLayout container;
    public final View parentView;
    public final AdLogic.NativeAdPosition position;

    public NativeAdRunnable(NativeAdListEntry nativeEntry, FrameLayout container, View parentView, AdLogic.NativeAdPosition position) {
        this.nativeEntry = nativeEntry;
        this.container = container;
        this.parentView =  parentView;
        this.position = position;
    }

    @Override
    public void run() {
        // Without a holder or an available ad the container is left exactly as it was.
        if (nativeEntry._adHolder == null || !nativeEntry._adHolder.isAdAvailable())
            return;

        // An empty container means nothing is shown yet. The placeholder goes into the container.
        boolean isContainerInPlaceholderState = container.getChildCount() < 1;
        if (isContainerInPlaceholderState) {
            View placeholder = nativeEntry._adHolder.getAdLogic().crateNativeAdViewPlaceholder(parentView.getContext(), position);
            placeholder.setTag(ViewIds.ad_placeholder, true);
            container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else  if (container.getChildCount() == 1) {
            isContainerInPlaceholderState = Boolean.TRUE.equals(container.getChildAt(0).getTag(ViewIds.ad_placeholder));
        }

        AdLogic.AdStateProvider adStateProvider = nativeEntry._useSecondary ?
                nativeEntry._adHolder.getSecondaryAdType() :
                nativeEntry._adHolder.getPrimaryAdType();


        // Returning here keeps any placeholder that was just added.
        if (adStateProvider == null)
            return;

        View nativeAdView = null;
        if (adStateProvider.hasAdvancedAd()) {
            // An advanced ad replaces whatever is shown. A regular ad replaces only a placeholder,
            // so an ad already on show is not rebuilt.
            nativeAdView = nativeEntry._adHolder.getAdLogic().showNativeAdViewAdvanced(parentView.getContext(), adStateProvider, position);
        } else if (adStateProvider.hasAd() && isContainerInPlaceholderState) {
            nativeAdView = nativeEntry._adHolder.createAdView(adStateProvider);
        }

        // A null view keeps the current contents, placeholder included.
        if (nativeAdView != null) {
            container.removeAllViews();
            container.addView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Covers the placeholder, the new ad view, or an older view; a child that is not a
        // ViewGroup is left alone.
        View child = container.getChildAt(0);
        if (!(child instanceof ViewGroup))
            return;

        ViewGroup root = (ViewGroup) child;
        // Blocking descendant focus keeps focus and key navigation from moving into the ad's inner
        // views.
        root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        root.setFocusable(false);
    }


}
