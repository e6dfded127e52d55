/*
 * A list row that shows a native ad. Binding checks for list mode, a FrameLayout row and a host
 * screen, then hands the work to a NativeAdRunnable.
 */
package com.fenlerel.libfilemng.entry;

import android.view.View;
import android.widget.FrameLayout;

import app.ui.ads.NativeAdRunnable;
import app.browser.grid.EntryViewHolder;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.ads.banner.AdContainerHost;

import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;

public class NativeAdListEntry extends NoIntentEntry {

   /** The screen that provides the ads (null when it has none: then no ad shows). */
   public final AdContainerHost _adHolder;
   public final AdLogic.NativeAdPosition _adPositionListView;
   public final AdLogic.NativeAdPosition _adPositionGridView;
   public final boolean _useSecondary;

   /**
    * A null name and icon 0 give an empty name. adHolder is kept only when it is an
    * AdContainerHost.
    */
   public NativeAdListEntry(AdLogic.NativeAdPosition adPositionListView, AdLogic.NativeAdPosition adPositionGridView, Object adHolder, boolean useSecondary) {
      super(null, 0);

      _adHolder = adHolder instanceof AdContainerHost ? (AdContainerHost) adHolder : null;
      _layoutResId = LayoutRes.ad_native_list;
      _adPositionListView = adPositionListView;
      _adPositionGridView = adPositionGridView;
      _useSecondary = useSecondary;
      this._gridLayoutResId = LayoutRes.ad_native_list;
   }

   @Override public boolean isDirectory() {
      return false;
   }

   public boolean isItemEnabled() {
      return false;
   }

   @Override
   public void bindViewHolder(EntryViewHolder vh) {
      if (!Debug.assrt(vh.adapter.viewMode == DirViewMode.List)) {
         return;
      }
      View v = vh.itemView;
      if (!Debug.assrt(v instanceof FrameLayout && _adHolder != null)) {
         return;
      }
      FrameLayout frame = (FrameLayout) v;

      // The runnable is stored on the row view under the refresh tag, then run once now to fill
      // the frame.
      NativeAdRunnable r = new NativeAdRunnable(this, frame, v, _adPositionListView);
      v.setTag(ViewIds.refresh, r);
      r.run();
   }
}
