/*
 * Base for the onboarding screens: finishOnboarding hands the result to
 * OnBoardingActivity.finishWithResult and does nothing when the fragment is detached or hosted
 * elsewhere.
 */
package com.fenlerel.files.onboarding;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class OnBoardingFragment extends Fragment
{
    public void finishOnboarding(int resultCode, Intent data)
    {
        FragmentActivity act = getActivity();

        if (act instanceof OnBoardingActivity)
            ((OnBoardingActivity)act).finishWithResult(resultCode, data);
    }

}
