/*
 * Answers the NativeAdLayout id getters with the install-ad view ids from ViewIds, which points
 * the base layout at this variant's headline, body, button and icon views.
 */
package app.ads.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.ViewIds;

public class NativeInstallAdView extends NativeAdLayout {


    /**
     * Android calls the (Context, AttributeSet) constructor when it inflates this view from XML.
     */
    public NativeInstallAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTextHeadlineId() {
        return ViewIds.ad_install_text_headline;
    }

    @Override
    public int getTextBodyId() {
        return ViewIds.ad_install_text_body;
    }

    @Override
    public int getButtonId() {
        return ViewIds.ad_install_button;
    }

    @Override
    public int getIconId() {
        return ViewIds.ad_install_image_icon;
    }
}
