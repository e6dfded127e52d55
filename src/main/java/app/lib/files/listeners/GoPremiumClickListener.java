package app.lib.files.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.premium.PremiumUtils;

/**
 * The upgrade button of an offer screen: opens the Go Premium screen, with the offer as its source.
 */
public class GoPremiumClickListener implements View.OnClickListener {

    public final Fragment fragment;

    public GoPremiumClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PremiumUtils.startGoPremiumFCActivity(fragment.getActivity(), fragment.getClass().getSimpleName());
    }
}
