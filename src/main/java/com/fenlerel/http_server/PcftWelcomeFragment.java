/*
 * Shows a welcome screen inside PcftActivity with a configurable title, description and two
 * buttons. OK records that the welcome was shown and switches to the main fragment; cancel
 * finishes the activity. The same "http_server_welcome_shown" flag makes preloadWelcomeAnimation
 * skip loading once the welcome has been seen.
 */
package com.fenlerel.http_server;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.account.ActivityHolder;
import app.ui.AppContext;

import com.PinkiePie;
import com.airbnb.lottie.LottieAnimationView;
import com.fenlerel.filemao.R;

public class PcftWelcomeFragment extends Fragment {
    /**
     * The flag is stored before switching, so from then on preloadWelcomeAnimation does nothing;
     * apply writes it asynchronously.
     */
    public static void onOkClick(ActivityHolder helper, View view) {
        PcftActivity.getSharedPrefs().edit().putBoolean("http_server_welcome_shown", true).apply();
        ((PcftActivity) helper.activity).showPcftFragment();
    }

    public static void onCancelClick(ActivityHolder helper, View view) {
        PcftActivity activity = ((PcftActivity) helper.activity);
        // Applies only when a stop was requested, and resets that flag before the activity
        // finishes.
        if (activity.stopRequested) {
            activity.stopRequested = false;
            if (activity.interstitialAd != null)
                PinkiePie.DianePieNull();
        }
        activity.finish();
    }

    /**
     * Builds a throwaway view with composition caching on, so the animation is loaded into the
     * cache before the welcome screen needs it.
     */
    public static void preloadWelcomeAnimation() {
        if (!PcftActivity.getSharedPrefs().getBoolean("http_server_welcome_shown", false)) {
            LottieAnimationView lottieAnimationView = new LottieAnimationView(AppContext.get());
            lottieAnimationView.setCacheComposition(true);
            lottieAnimationView.setAnimation(R.raw.pc_file_transfer_bouncing);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.http_server_ok_cancel_fragment, container, false);
        ActivityHolder helper = ((PcftActivity) getActivity()).getWelcomeHelper();

        // Without arguments, the texts from the layout stay as they are.
        Bundle arguments = getArguments();
        if (arguments != null) {
            TextView title = root.findViewById(R.id.ok_cancel_fragment_title);
            title.setText(arguments.getString("title_string"));

            TextView description = root.findViewById(R.id.ok_cancel_fragment_description);
            description.setText(arguments.getString("desc_string"));

            TextView okButton = root.findViewById(R.id.ok_cancel_fragment_ok_btn);
            okButton.setText(arguments.getString("pos_btn_string"));

            TextView cancelButton = root.findViewById(R.id.ok_cancel_fragment_cancel_btn);
            cancelButton.setText(arguments.getString("neg_btn_string"));
        }

        (root.findViewById(R.id.ok_cancel_fragment_ok_btn)).setOnClickListener(v -> onOkClick(helper, v));
        (root.findViewById(R.id.ok_cancel_fragment_cancel_btn)).setOnClickListener(v -> onCancelClick(helper, v));

        return root;
    }

    @Override
    public void onResume() {
        // Hides the toolbar while this fragment is showing; INVISIBLE keeps the toolbar's space in
        // the layout.
        super.onResume();
        ((PcftActivity) getActivity()).toolbar.setVisibility(View.INVISIBLE);
    }
}
