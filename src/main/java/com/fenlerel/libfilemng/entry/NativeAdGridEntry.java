/*
 * A grid cell that shows a native ad from the host screen. Binding first checks that the adapter
 * is in grid mode and the cell is a FrameLayout. It puts a tagged placeholder into an empty cell,
 * then replaces the cell's content with an advanced ad, or with a plain ad from the primary or
 * secondary slot when the cell still holds only the placeholder.
 */
package com.fenlerel.libfilemng.entry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.browser.grid.EntryViewHolder;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.ads.banner.AdContainerHost;

import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;

public class NativeAdGridEntry extends SubheaderListGridEntry {

   /** The screen that provides the ads (null when it has none: then no ad shows). */
   public final AdContainerHost _adHolder;
   public final AdLogic.NativeAdPosition _adPositionListView;
   public final AdLogic.NativeAdPosition _adPositionGridView;
   public final boolean _useSecondary;

   /**
    * adHolder is kept only if it is an AdContainerHost. The list and grid layouts are both the
    * native list layout.
    */
   public NativeAdGridEntry(AdLogic.NativeAdPosition adPositionListView, AdLogic.NativeAdPosition adPositionGridView, Object adHolder, boolean useSecondary) {
      super(null, LayoutRes.ad_native_list);

      _adHolder = adHolder instanceof AdContainerHost ? (AdContainerHost) adHolder : null;
      _adPositionListView = adPositionListView;
      _adPositionGridView = adPositionGridView;
      _useSecondary = useSecondary;
      this._gridLayoutResId = LayoutRes.ad_native_list;
   }

   @Override public boolean isDirectory() {
      return false;
   }

   public boolean isSubheaderSelectable() {
      return false;
   }

   @Override
   public void bindViewHolder(EntryViewHolder vh) {
      if (!Debug.assrt(vh.adapter.viewMode == DirViewMode.Grid)) {
         return;
      }
      View v = vh.itemView;
      if (!Debug.assrt(v instanceof FrameLayout)) {
         return;
      }
      FrameLayout frame = (FrameLayout) v;
      if (_adHolder != null && _adHolder.isAdAvailable()) {
         boolean adFound = false;
         View placeHolderView;
         // An empty frame gets a placeholder tagged with ad_placeholder, so later binds can tell
         // it apart from an ad that is already shown.
         if (frame.getChildCount() < 1) {
            placeHolderView = _adHolder.getAdLogic().crateNativeAdViewPlaceholder(v.getContext(), _adPositionGridView);
            placeHolderView.setTag(ViewIds.ad_placeholder, Boolean.TRUE);
            frame.addView(placeHolderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adFound = true;
         } else {
            // With exactly one child, the tag decides: a placeholder lets a plain ad be placed, an
            // earlier ad does not. With more than one child, adFound stays false.
            if (frame.getChildCount() == 1) {
               View view = frame.getChildAt(0);
               Object tag = view.getTag(ViewIds.ad_placeholder);
               adFound = Boolean.TRUE.equals(tag);
            }
         }
         AdLogic.AdStateProvider nativeAdData;
         if (_useSecondary) {
            nativeAdData = _adHolder.getSecondaryAdType();
         } else {
            nativeAdData = _adHolder.getPrimaryAdType();
         }
         if (nativeAdData != null) {
            View adView = null;
            // An advanced ad replaces whatever the frame holds; a plain ad replaces only the
            // placeholder.
            if (nativeAdData.hasAdvancedAd()) {
               adView = _adHolder.getAdLogic().showNativeAdViewAdvanced(v.getContext(), nativeAdData, _adPositionGridView);
            } else if (nativeAdData.hasAd() && adFound) {
               adView = _adHolder.createAdView(nativeAdData);
            }

            if (adView != null) {
               frame.removeAllViews();
               frame.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            {
               // Whatever is now the first child, ad or placeholder, has its descendants blocked
               // from taking focus and is itself made non-focusable.
               View view = frame.getChildAt(0);
               if (view instanceof ViewGroup) {
                  ViewGroup viewGroup = (ViewGroup) view;
                  viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                  viewGroup.setFocusable(false);
               }
            }
         }
      }
   }
}
