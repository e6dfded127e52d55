/*
 * Shows an onboarding trial offer screen that fills a premium upgrade layout with text, check
 * icons and click handlers, and adjusts the text by the current license level. Each time the
 * screen resumes, usage stats are accepted if needed, and onboarding ends with RESULT_OK once the
 * license manager reports premium active. When the view is created, the trial-shown flag and a
 * show timestamp are saved, and focus moves to the buy button after a short delay.
 */
package com.fenlerel.files.onboarding;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenlerel.filemao.R;
import com.fenlerel.registration2.types.LicenseLevel;

import app.syncprefs.PrefsHelper;
import app.inapp.googleplay.LicenseManager;
import app.features.FeatureFlags;
import com.fenlerel.monetization.MonetizationUtils;
import app.ui.AppContext;
import app.ui.common.ViewUtils;
import app.util.AppUtils;
import app.eula.UsageStats;
import com.fenlerel.prefs.PrefsStore;
import app.lib.files.listeners.GoPremiumClickListener;
import app.lib.files.listeners.CloseClickListener;

public class FreeTrialFragment extends RemoveAdsEulaFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.registration_v2, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reaching this screen marks usage stats as accepted, and accept is called only when they
        // are not already accepted.
        if(!UsageStats.isAccepted()){
            UsageStats.accept();
        }

        final LicenseManager licenseManager = LicenseManager.getInstance();
        // The premium check waits until the license manager is ready, so the screen closes by
        // itself even when license state arrives after resume.
        licenseManager.postWhenReady(new Runnable() {
            @Override
            public void run() {
                if (licenseManager.isPremiumActive()) {
                    FeatureFlags.setPremiumActivated(true);

                    finishOnboarding(Activity.RESULT_OK, null);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView headerTv = getView().findViewById(R.id.go_premium_upgrade_header);
        TextView point1 = getView().findViewById(R.id.go_premium_point1);
        TextView point2 = getView().findViewById(R.id.go_premium_point2);
        TextView point3 = getView().findViewById(R.id.go_premium_point3);
        TextView point4 = getView().findViewById(R.id.go_premium_point4);
        AppCompatImageView artwork = getView().findViewById(R.id.artwork);

        int trialDays = 7;
        // The literal 7 is formatted into the buy button text here and into the pro-level button
        // text below.
        Button btn = getView().findViewById(R.id.go_premium_button);
        btn.setText(getString(R.string.onboarding_trial_buy_button_text, trialDays));
        btn.setOnClickListener(new GoPremiumClickListener(this));

        View closeView = getView().findViewById(R.id.close_btn);
        // The close button is optional in the layout, so a listener is set only when the view
        // exists.
        if(closeView != null){
            closeView.setOnClickListener(new CloseClickListener(this));
        }

        LicenseManager licenseManager = LicenseManager.getInstance();
        // At pro license level the header, button text, point1 and point3 are replaced and point4
        // is hidden; otherwise only point3 changes, with 1200 formatted into it.
        boolean isPromo = licenseManager.licenseInfo.licenseLevel == LicenseLevel.pro;
        if(isPromo){
            String promoHeader = AppContext.get().getString(R.string.go_premium_fc_trial_header4);
            headerTv.setText(promoHeader);
            String promoBtnStr = AppContext.get().getString(R.string.banderol_X_day_trial_text, trialDays);
            btn.setText(promoBtnStr);
            point1.setText(AppContext.get().getString(R.string.go_premium_fc_trial_point5, 1200));
            ViewUtils.hide(point4);
            point3.setText(AppContext.get().getString(R.string.go_premium_fc_trial_point6));
        }else{
            point3.setText(AppContext.get().getString(R.string.go_premium_fc_trial_point3, 1200));
        }

        // Builds the point2 argument as 50, a space, then the file_size_gb string.
        String cs = String.valueOf(50) + " " +
                AppContext.get().getString(R.string.file_size_gb);
        point2.setText(AppContext.get().getString(R.string.fc_gopremium_dorleria_row_msg, cs));

        ViewUtils.show(btn);

        // size of the check drawables
        int drawableSize = getResources().getDimensionPixelSize(R.dimen.onboarding_trial_check_size);
        // color of the check drawables, based on theme
        TypedValue typedValue = new TypedValue();
        TypedArray a = getContext().obtainStyledAttributes(typedValue.data, new int[]{R.attr.go_premium_payment_method_title});
        // Falls back to color 0 if the attribute resolves to nothing.
        int checkColor = a.getColor(0, 0);
        a.recycle();
        Drawable checkDrawable = AppUtils.getTintedDrawable(R.drawable.ic_check, checkColor);
        // setCompoundDrawablesRelative draws with the drawable's existing bounds, so this sizes
        // the single drawable that all four points share.
        checkDrawable.setBounds(0, 0, drawableSize, drawableSize);

        // set the size and color of check drawables
        point1.setCompoundDrawablesRelative(checkDrawable, null, null, null);
        point2.setCompoundDrawablesRelative(checkDrawable, null, null, null);
        point3.setCompoundDrawablesRelative(checkDrawable, null, null, null);
        point4.setCompoundDrawablesRelative(checkDrawable, null, null, null);

        // Runs after both branches have set point3, so user consent hides point3 at every license
        // level.
        if(MonetizationUtils.hasUserConsent()){
            ViewUtils.hide(point3);
        }

        // Records in the prefsTrialVersionFC store that the trial screen has been shown, then
        // saves the show time in milliseconds.
        SharedPreferences.Editor edit = new PrefsStore("prefsTrialVersionFC").edit();
        edit.putBoolean("trialShownOnFirstLaunch", true);
        edit.apply();

        PrefsHelper.putLongByName("prefsTrialVersionFC", "trialScreenTimestamp", System.currentTimeMillis());

        // After 200 ms the buy button asks for focus, found through the view passed to this
        // method.
        AppContext.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.go_premium_button).requestFocus();
            }
        }, 200);
    }

}
