/*
 * A dialog fragment that shows a FullscreenDialog and fills its content container with a child
 * fragment supplied by subclasses. Subclasses choose the dialog layout through isOverlapLayout and
 * its translucency through isTranslucent. updateStatusBarColor uses the dialog field that
 * onCreateDialog sets. onCreateView adds the child synchronously, so it is in the container as
 * soon as the view exists.
 */
package com.fenlerel.web;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenlerel.filemao.R;
import app.dorbenix.FullscreenDialog;
import app.resources.strings2.Color2;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.web.BackPressListener;

public class FullscreenWebFragment extends DialogFragment implements BackPressListener, FullscreenDialog.ConfirmCallback {
    public FullscreenDialog dialog;

    /**
     * Returns null here; the fragment a subclass returns is what onCreateView puts in the
     * container.
     */
    public Fragment createContentFragment() {
        //implement in subclass
        return null;
    }

    public boolean isOverlapLayout() {
        return true;
    }

    public boolean isTranslucent() {
        return false;
    }

    /**
     * The back press is always reported as handled, even before a dialog exists.
     */
    @Override
    public boolean onBackPressed() {
        if (dialog != null)
            dialog.dismiss();
        return true;
    }

    /**
     * On API 21 and later, large screens get the given color, or a resource default when it is
     * null; other screens get 0, a fully transparent status bar. Below API 21 nothing changes.
     */
    public void updateStatusBarColor(@Nullable Integer color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Configuration config = getResources().getConfiguration();
            if (dialog.isLargeScreen(config)) {
                if (color != null)
                    getActivity().getWindow().setStatusBarColor(color);
                else
                    getActivity().getWindow().setStatusBarColor(
                            ContextCompat.getColor(getActivity(), Color2.go_premium_status_bar));
            } else {
                getActivity().getWindow().setStatusBarColor(0);
            }
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int themeId = 0;

        // The non-overlap case uses a layout from the app's R class and the overlap case one from
        // LayoutRes; both get theme id 0 and the same translucency flag.
        if (!isOverlapLayout()) {
        	int layoutRes = R.layout.msoffice_fullscreen_dialog;

            dialog = new FullscreenDialog(getActivity(), themeId, layoutRes, isTranslucent());
        } else {
        	int layoutRes = LayoutRes.msoffice_overlap_fullscreen_dialog;

            dialog = new FullscreenDialog(getActivity(), themeId, layoutRes, isTranslucent());
        }

        dialog.callback = this;

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.web_base_layout, container, false);

        Fragment f = createContentFragment();

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace keeps a single child under the "web_fragment" tag. commitAllowingStateLoss lets
        // the commit go through even after state has been saved.
        ft.replace(ViewIds.content_container_web, f, "web_fragment");
        ft.commitAllowingStateLoss();

        // The transaction runs at once, so callers such as CustomNotificationFragment can look up
        // the child right after this returns.
        fm.executePendingTransactions();

        return view;
    }
}
