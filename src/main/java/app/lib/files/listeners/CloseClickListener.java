package app.lib.files.listeners;

import android.app.Activity;
import android.view.View;

import com.fenlerel.files.onboarding.OnBoardingFragment;

/**
 * The close button of an onboarding offer: the user goes on without it, so onboarding ends as done.
 */
public class CloseClickListener implements View.OnClickListener {

    public final OnBoardingFragment fragment;

    public CloseClickListener(OnBoardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishOnboarding(Activity.RESULT_OK, null);
    }
}
