/*
 * Shows web content as a translucent full-screen dialog whose content is a
 * CustomNotificationViewFragment, created with this fragment as its parent listener. The child
 * stores a status bar color sent by the page. This fragment reads that color back by finding the
 * child in the content container, then applies it through updateStatusBarColor when the dialog is
 * created and when the configuration changes. The toolbar gets a white background, a grey title
 * and tinted back arrow, and the title from the arguments. Closing the dialog also finishes the
 * host activity.
 */
package com.fenlerel.web;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.resources.strings2.Color2;
import app.resources2.DrawableIds;
import app.resources2.ViewIds;
import app.util.AppUtils;

public class CustomNotificationFragment extends FullscreenWebFragment implements CustomNotificationViewFragment.ParentListener {
    @Override
    public Fragment createContentFragment() {
        CustomNotificationViewFragment f = new CustomNotificationViewFragment(this);

        Bundle args = getArguments();
        // The arguments are copied so the added flag stays out of this fragment's own Bundle; the
        // child then sees the caller's values plus show_progress_bar.
        Bundle newArgs = new Bundle(args);

        newArgs.putBoolean("show_progress_bar", true);

        f.setArguments(newArgs);

        return f;
    }

    @Override
    public boolean isOverlapLayout() {
        return false;
    }

    @Override
    public boolean isTranslucent() {
        return true;
    }

    /**
     * Null is returned when the container holds no CustomNotificationViewFragment;
     * updateStatusBarColor then uses its default color.
     */
    public final Integer getChildStatusBarColor() {
        Fragment f = getChildFragmentManager().findFragmentById(ViewIds.content_container_web);
        if (!(f instanceof CustomNotificationViewFragment))
            return null;

        CustomNotificationViewFragment f2 = (CustomNotificationViewFragment)f;
        return f2.statusBarColor;
    }

    /**
     * Window status bar colors need API 21 or later, and tinting is applied only when the dialog
     * judges the screen large.
     */
    public boolean shouldTintStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false;

        Configuration config = getResources().getConfiguration();
        return dialog.isLargeScreen(config);
    }

    @Override
    public boolean onBackPressed() {
        super.onBackPressed();

        AppUtils.hideKeyboard(getActivity());

        // The base dismisses the dialog and reports true; this version also hides the keyboard and
        // then returns false.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        dialog.updateWindowBackground();

        // The color is read again because the large-screen check in updateStatusBarColor can give
        // a different answer under the new configuration.
        Integer statusBarColor = getChildStatusBarColor();
        updateStatusBarColor(statusBarColor);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);

        //title
        int foregroundColor = ContextCompat.getColor(getActivity(), Color2.grey_toolbar_text_color);
        dialog.toolbar.setBackgroundColor(0xffffffff);
        dialog.toolbar.setTitleTextColor(foregroundColor);

        //back arrow
        dialog.setNavigationIconTint(DrawableIds.abc_ic_ab_back_material, foregroundColor);
        dialog.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //title
        String title = getArguments().getString("title");
        dialog.setTitle(title);

        // If the child is not in the container yet, null is passed and the default status bar
        // color applies.
        Integer statusBarColor = getChildStatusBarColor();
        updateStatusBarColor(statusBarColor);

        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        dialog.updateWindowBackground();

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The host activity is finished along with the dialog; the checks skip this when the
        // fragment is detached or the activity is already finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().finish();
        super.onDismiss(dialog);
    }
}
