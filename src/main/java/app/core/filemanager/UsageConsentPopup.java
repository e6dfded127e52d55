package app.core.filemanager;

import android.app.Activity;
import android.content.Intent;

import com.fenlerel.files.onboarding.OnBoardingActivity;

import app.about.ResumeDismisser;

/**
 * Asks for the usage consent (the EULA of the onboarding screens) before the image viewer loads.
 * It is dismissed when the viewer resumes; the viewer then reads UsageStats.isAccepted().
 */
public class UsageConsentPopup extends ResumeDismisser {

    public UsageConsentPopup() {
        super(null, null);
        starter = popup -> popup.activity.startActivity(new Intent(popup.activity, OnBoardingActivity.class));
    }

    @Override
    public void show(Activity activity) {
        this.activity = activity;
        super.show(activity);
    }
}
