/*
 * A full-screen version of the notification web view with its own layout and toolbar. The toolbar
 * shows the title from the arguments and a white-filtered back arrow that triggers the activity's
 * back handling. When the title is missing or empty, the toolbar is made transparent, the web
 * view's rule placing it below another view is cleared, and toolbar colors sent by the page are
 * ignored.
 */
package com.fenlerel.web;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import com.fenlerel.awt.Color;

public class CustomNotificationFullScreenFragment extends CustomNotificationViewFragment implements View.OnClickListener {
    public Toolbar toolbar;
    public boolean hasNoTitle;

    @Override
    public int getLayoutResId() {
        return LayoutRes.go_premium_web_layout;
    }

    @Override
    public void onStatusBarColorChanged(int statusBarColor) {
        // Without a title the toolbar stays transparent, so page-sent colors are not applied to
        // it.
        if (!hasNoTitle)
            toolbar.setBackgroundColor(statusBarColor);
    }

    @Override
    public void onClick(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("title");
        // TextUtils.isEmpty counts both a missing title and an empty string as no title.
        hasNoTitle = TextUtils.isEmpty(title);

        View v = super.onCreateView(inflater, container, savedInstanceState);

		toolbar = (Toolbar) v.findViewById(ViewIds.toolbar);
		toolbar.setTitle(title);

        toolbar.setNavigationIcon(DrawableIds.abc_ic_ab_back_material);
        int color = Color.WHITE._argb;
        toolbar.getNavigationIcon().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        toolbar.setNavigationOnClickListener(this);

        if (hasNoTitle) {
            View webView = v.findViewById(ViewIds.webview);
            toolbar.setBackgroundColor(Color.TRANSPARENT._argb);

            ViewGroup.LayoutParams p = webView.getLayoutParams();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) p;
            // An anchor id of 0 removes the RelativeLayout BELOW rule, so the web view is no
            // longer laid out below another view.
            lp.addRule(RelativeLayout.BELOW, 0);
        }

        return v;
    }
}
