/*
 * Builds a help-and-feedback settings screen from a list of numbered item specs and handles taps
 * on them. The constructor fills menuItems in display order, with the customer-support and beta
 * entries depending on RemoteConfig. getPreferenceList turns each spec into a dialog-style
 * Preference keyed by its number, and onItemClick switches on that number to open the help page,
 * customer support, the beta link or the about dialog. A customer-support tap disables its entry
 * until SupportCallback or onFeedbackPageOpened turns it back on. The lifecycle methods register
 * the screen's location with the hosting activity, add a layout listener in onStart and remove it
 * in onStop, and swap the container background.
 */
package com.fenlerel.files;

import com.fenlerel.libfilemng.FileBrowserActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppContext;
import app.tagmanager.RemoteConfig;
import app.files2.FeedbackUtils;
import app.login.Callback;
import app.about.AboutDialog;
import app.util.DialogUtils;
import app.fileitems.FileEntry;
import app.browser.AppComponent;
import app.config2.AdSettings2;
import app.promo.HelpLauncher;
import app.inapp.googleplay.IntentUtils;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.PreferencesFragment;
import com.fenlerel.libfilemng.fragment.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class HelpAndFeedback extends PreferencesFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Specs in display order; each one's first constructor argument is the number used as the
     * preference key in getPreferenceList and matched by the switch in onItemClick.
     */
    public ArrayList<PreferencesFragment.PreferenceSpec> menuItems = new ArrayList<>();

    public HelpAndFeedback() {
        // The settings component is initialised before any RemoteConfig or settings lookup
        // below. Items appear in the order they are added, so help comes first and about comes
        // last.
        AppComponent.init();
        menuItems.add(new PreferencesFragment.PreferenceSpec(15, R.string.help_menu, 0, false));
        // The default is true, so support is listed unless the remote config turns it off.
        if (RemoteConfig.getBoolean("showCustomerSupport", true)) {
            menuItems.add(new PreferencesFragment.PreferenceSpec(10, R.string.customer_support_menu, 0, false));
        }
        // The beta entry is listed only when the remote URL, which falls back to the configured
        // community URL, is non-null; onItemClick repeats the same lookup on tap.
        if (RemoteConfig.getString("betaTestingGroupURL", ((AppComponent) AdSettings2.settingsProvider).getConfig().getCommunityUrl()) != null) {
            menuItems.add(new PreferencesFragment.PreferenceSpec(16, R.string.join_beta_title, R.string.join_beta_description_fc, false));
        }
        menuItems.add(new PreferencesFragment.PreferenceSpec(17, R.string.about_menu, 0, false));
    }

    @Override
    public void refreshPreferences() {

    }

    @Override
    public void onItemClick(int id, int idx) {
        // The ids are the spec numbers from the constructor: 10 support, 15 help, 16 beta, 17
        // about; any other id does nothing.
        switch (id) {
            case 10:
                final Preference customerSupport = getPreferenceScreen().
                        findPreference(String.valueOf(10));
                if (customerSupport != null) {
                    // The entry stays disabled while the support request is pending, which blocks
                    // a second tap; SupportCallback enables it again.
                    customerSupport.setEnabled(false);
                }

                FeedbackUtils.openHelp(getActivity(), new SupportCallback(this));
                break;
            case 16:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The URL is looked up again rather than stored, so the tap uses the current
                // remote value.
                intent.setData(Uri.parse(RemoteConfig.getString("betaTestingGroupURL",
                        ((AppComponent) AdSettings2.settingsProvider).getConfig().getCommunityUrl())));
                // The browser opens in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentUtils.startActivitySafely(getActivity(), intent);
                break;
            case 15:
                HelpLauncher.openHelpPage(getActivity(), null);
                break;
            case 17:
                FragmentActivity currentActivity = getActivity();
                DialogUtils.showDialog(new AboutDialog(currentActivity));
                break;
        }
    }

    @Override
    public List<Preference> getPreferenceList() {
        ArrayList<Preference> preferenceList = new ArrayList<>();
        // Each spec yields one Preference whose title, key, summary and enabled state come from
        // the spec, and the spec keeps that Preference in spe.preference.
        for (PreferencesFragment.PreferenceSpec item : menuItems) {
            // The first spec registered under this id describes the preference
            PreferencesFragment.PreferenceSpec spe = null;
            // The constructor adds four distinct numbers, so with its list this search finds the
            // item itself.
            for (PreferencesFragment.PreferenceSpec candidate : menuItems) {
                if (candidate.iconRes == item.iconRes) {
                    spe = candidate;
                    break;
                }
            }

            Preference preference = null;
            // All four constructor specs are built with important false and one of these numbers,
            // so each becomes a MyDialogPreference made with the preference manager's context.
            if (!spe.important) {
                switch (spe.iconRes) {
                    case 10:
                    case 15:
                    case 16:
                    case 17:
                        preference = new PreferencesFragment.MyDialogPreference(getPreferenceManager().getContext(), spe.iconRes);
                        break;
                }
            }

            preference.setTitle(spe.titleRes);
            preference.setKey(String.valueOf(spe.iconRes));
            // A summary resource takes precedence and is resolved into spe.summary; otherwise a
            // text summary already on the spec is used. Here only the beta spec has a summary
            // resource.
            if (spe.summaryRes != 0) {
                preference.setSummary(spe.summary = getActivity().getString(spe.summaryRes));
            } else if (spe.summary != null) {
                preference.setSummary(spe.summary);
            }
            preference.setEnabled(spe.enabled);
            preference.setOnPreferenceChangeListener(this);
            preferenceList.add(preference);
            spe.preference = preference;
        }

        return preferenceList;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // Every change is accepted as is.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        ArrayList<LocationInfo> info = new ArrayList<>();

        // Announces a one-entry location, the screen title with the help-and-feedback URI, to the
        // host; the cast requires the host to be a FileBrowserActivity.
        info.add(new LocationInfo(getResources().getString(R.string.nav_drawer_help_and_feedback), FileEntry.HELP_FEEDBACK_URI));
        ((FileBrowserActivity) getActivity()).updateLocation(info, this);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The listener added here is removed in onStop, so the two calls stay paired;
        // updateLayoutWidth applies the width once without waiting for a layout change.
        getContentContainer().addOnLayoutChangeListener(layoutChangeListener);
        updateLayoutWidth();
    }

    @Override
    public void onStop() {
        super.onStop();
        getContentContainer().removeOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the theme's fc_background back on the content container, undoing the category
        // colour set in onViewCreated.
        final TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.fc_background, value, true);
        final int colorBackground = value.data;
        getContentContainer().setBackgroundColor(colorBackground);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TypedValue value = new TypedValue();
        // While this screen is shown, the container takes the preference category background
        // colour.
        getContext().getTheme().resolveAttribute(R.attr.preferenceCategoryBackgroundColor, value, true);
        final int colorBackground = value.data;
        getContentContainer().setBackgroundColor(colorBackground);

        // A transparent, zero-height divider removes the separators between items.
        setDivider(new ColorDrawable(Color.TRANSPARENT));
        setDividerHeight(0);

        // Disable nested scrolling
        View v = getActivity().findViewById(R.id.list);
        if (v != null && v instanceof RecyclerView) {
            ((RecyclerView) v).setNestedScrollingEnabled(false);
        }

        // Request second time after layout
        if (Build.VERSION.SDK_INT >= 24)
            AppContext.mainHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // On API 24 and later the post with zero delay runs after the current
                            // main-thread message, so the view is laid out a second time once the
                            // first pass has finished.
                            view.requestLayout();
                        }
                    }, 0);
    }

    /**
     * Finds the support entry by its key "10"; the null check covers a screen built without that
     * entry, when RemoteConfig hid customer support.
     */
    public static void setCustomerSupportEnabled(HelpAndFeedback helpAndFeedback, boolean enabled) {
        final Preference customerSupport = helpAndFeedback.getPreferenceScreen().
                findPreference(String.valueOf(10));
        if (customerSupport != null) {
            customerSupport.setEnabled(enabled);
        }
    }

    /**
     * The support page was opened (with the sign-in code when the login got one): the support
     * entry is usable again.
     */
    public static void onFeedbackPageOpened(HelpAndFeedback helpAndFeedback, boolean enabled) {
        setCustomerSupportEnabled(helpAndFeedback, enabled);
    }

    /**
     * The customer-support request handed to the login (FeedbackUtils.openHelp): the login opens
     * the support page with a sign-in code and reports onFeedbackPageOpened; without a code
     * (onFailure, or run where there is no login service) the page opens without one.
     */
    public static class SupportCallback implements Callback {
        /**
         * The fragment whose support entry is enabled again once the page opens.
         */
        public final HelpAndFeedback helpAndFeedback;

        public SupportCallback(HelpAndFeedback helpAndFeedback) {
            this.helpAndFeedback = helpAndFeedback;
        }

        /**
         * Opens the support page with no sign-in code, then enables the support entry that
         * onItemClick disabled.
         */
        public void onFailure() {
            FeedbackUtils.openSupportPage(helpAndFeedback.getActivity(), "", "");
            setCustomerSupportEnabled(helpAndFeedback, true);
        }

        /**
         * Running the callback behaves exactly like a failure.
         */
        public void run() {
            onFailure();
        }
    }
}
