/*
 * Inflates an ad page layout, and when its ad slot is a native ad container, sets it to
 * full-screen type and asks it to load an ad.
 */
package com.fenlerel.libfilemng.fragment.imageviewer;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.NativeAdContainer;
import com.fenlerel.libfilemng.ResourceIds;

public class AdImageFragment extends Fragment {
    public AdImageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment host.
        View view = inflater.inflate(ResourceIds.layout.ad_image_fragment, container, false);
        View ad_image_fragment = view.findViewById(ResourceIds.id.facebook_ad_layout);
        // A missing slot or another view type skips ad setup.
        if (ad_image_fragment instanceof NativeAdContainer) {
            ((NativeAdContainer) ad_image_fragment).setAdType(AdLogicFactory.NativeAdsType.FULL_SCREEN_FC);
            ((NativeAdContainer) ad_image_fragment).refreshAd();
        }
        return view;
    }
}
