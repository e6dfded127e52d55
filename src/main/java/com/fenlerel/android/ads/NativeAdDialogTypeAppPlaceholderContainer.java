/*
 * Banner view whose only override shows the second body-text line when exactly two lines are
 * requested and hides it for any other count, such as 1 or 3.
 */
package com.fenlerel.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.core.ads.BannerView;
import app.resources2.ViewIds;

public class NativeAdDialogTypeAppPlaceholderContainer extends BannerView {

    public NativeAdDialogTypeAppPlaceholderContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTextBodyNumLines(int numLines) {
        // the second body line is shown only for two lines
        View second_line = findViewById(ViewIds.ad_install_text_body_line_2);
        final int visibility = (numLines == 2) ? View.VISIBLE : View.GONE;
        // Visibility is set only when it differs, so repeated calls with the same count do not
        // touch the view.
        if (visibility != second_line.getVisibility())
            second_line.setVisibility(visibility);
    }
}
