/*
 * Builds and drives a settings screen. getPreferenceList picks which entries of preferenceItems
 * apply to the current license, device and feature flags, wraps each in a switch, dialog, theme or
 * text widget keyed by its numeric id, and puts category headers before certain ids. Switch
 * changes return through onPreferenceChange, which parses that key back, writes the value to its
 * store and may reject it; dialog-style entries are handled in onItemClick. Each PreferenceSpec
 * holds state that refreshPreference later pushes onto its widget, so a changed spec is not seen
 * until it is refreshed. A static LoggerState, shared by every instance, moves from hidden to
 * running after repeated toggles and back to shown when the log is stopped and sent.
 */
package com.fenlerel.files;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DownloadProtection;
import app.about.AccountManager;
import app.about.AppHelper;
import app.about.BuildFlags;
import com.fenlerel.office.HiddenFilesSettings;
import app.about.LogcatDumper;
import app.about.NetworkUtils;
import com.fenlerel.office.OfficeDefaultPrefs;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.resources.strings2.StringResourceIds;
import app.common.browser.ImageViewerSettings;
import app.common.browser.MediaFcSettings;
import app.navigation.PlayerHost;
import app.features.FeatureFlags;
import app.browser.AppComponent;
import app.ui.AppContext;
import app.ui.common.DeviceUtils;
import app.converter.ConvertNetworkSettings;
import app.core.filemng.features.Features;
import app.about.Restrictions;
import app.config2.AdSettings2;
import app.promo.HelpLauncher;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.syncprefs.PrefsHelper;
import app.navigation.ActivityLauncher;
import app.activation.dialog.ActivationController;
import b.a.d0.a.account.ServerUrls;
import com.fenlerel.provider.EntryUriProvider;
import com.fenlerel.config.api.AppConfig;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.MediaMountedReceiver;
import com.fenlerel.libfilemng.PreferencesFragment;
import com.fenlerel.libfilemng.ThemeSettingDialogFragment;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.monetization.MonetizationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileBrowserSettings extends PreferencesFragment
        implements Preference.OnPreferenceChangeListener, ActivationController.ActivationListener, ThemeSettingDialogFragment.ThemeChangeListener
{
    /**
     * Built once, when the class is initialised, from the server base URL; item 24 appends its
     * query parameters to it.
     */
    public static final String downloadProtectionUrl = ServerUrls.getBaseUrl() + "/download-protection";

    public ActivationController settingsHelper;
    /**
     * Counts changes of switch 14 for this instance; onCreate sets it back to zero.
     */
    public int updateCheckTapCount = 0;
    /**
     * Counts changes of switch 21 for this instance; it is never reset, so the logger trigger
     * fires on the fifth change and later ones while the logger stays hidden.
     */
    public int logTapCount = 0;
    /**
     * Holds every known entry, keyed by the same number passed first to its PreferenceSpec. The
     * list builder compares spec.iconRes against these numbers, and the widget key is that number
     * as a string.
     */
    public HashMap<Integer, PreferenceSpec> preferenceItems = new HashMap<>();
    /**
     * Static, so the logger state survives this fragment being rebuilt and is shared with any
     * other instance in the process.
     */
    public static LoggerState loggerState = LoggerState.LOGGER_HIDDEN;
    /**
     * Set by startLogger to the BuildFlags instance the dumper writes through; onItemClick later
     * reads its dumping flag, process and dump file, and its being non-null also makes item 7
     * appear.
     */
    public static BuildFlags loggerProcessHolder;

    /**
     * HIDDEN keeps item 22 out of the list; SHOWN lists it with the start title and RUNNING with
     * the stop-and-send title.
     */
    public enum LoggerState{
        LOGGER_HIDDEN,
        LOGGER_SHOWN,
        LOGGER_RUNNING
    }

    /**
     * Only registers the specs; which of them appear, and their checked state and summaries, is
     * decided each time getPreferenceList runs.
     */
    public FileBrowserSettings(){
        preferenceItems.put(5, new PreferenceSpec(5, R.string.change_theme_menu, 0, false));
        preferenceItems.put(19, new PreferenceSpec(19, R.string.open_with_image_viewer, 0, true));
        preferenceItems.put(23, new PreferenceSpec(23, R.string.open_media_files_with_fc, 0, true));
        preferenceItems.put(4, new PreferenceSpec(4, R.string.use_office_by_default, 0, true));
        preferenceItems.put(2, new PreferenceSpec(2, R.string.fc_premium_feature_show_hidden_files, 0, true));
        preferenceItems.put(21, new PreferenceSpec(21, R.string.usb_otg_autoplay_title, R.string.usb_otg_autoplay_desc, true));
        preferenceItems.put(22, new PreferenceSpec(22, R.string.pref_start_logging, 0, false));
        preferenceItems.put(7, new PreferenceSpec(7, R.string.sync_settings_menu, R.string.sync_settings_desc, false));
        preferenceItems.put(20, new PreferenceSpec(20, R.string.fc_convert_files_preference, 0, true));
        preferenceItems.put(8, new PreferenceSpec(8, R.string.redeem_code, R.string.redeem_code_desc_fc, false));
        preferenceItems.put(11, new PreferenceSpec(11, R.string.push_notifications, 0, true));
        preferenceItems.put(14, new PreferenceSpec(14, R.string.check_for_updates, 0, true));
        preferenceItems.put(24, new PreferenceSpec(24, R.string.fc_revert_to_purchased_version, 0, false));
        preferenceItems.put(9, new PreferenceSpec(9, R.string.check_for_updates_setting, 0, false));
        preferenceItems.put(25, new PreferenceSpec(25, R.string.fc_settings_back_up_item_text, 0, false));
    }

    @Override
    public List<Preference> getPreferenceList()
    {
        FragmentActivity activity = getActivity();

        // A new controller is made on every rebuild; item 8 opens its key dialog, and this
        // fragment gets its results through onDialogResult.
        settingsHelper = new ActivationController(activity, this, 2);
        ArrayList<PreferenceSpec> tempList = new ArrayList<>();
        List<Preference> preferences = new ArrayList<>(); // iterate over the preference items and build the preference list

        // The theme item, and with it the browsing category header added in the loop, is listed
        // only for non-premium users.
        if(!MonetizationUtils.isPremium()) {
            tempList.add(preferenceItems.get(5));
            preferenceItems.get(5).summary =  ThemeSettingDialogFragment.getCurrentThemeName();
        }

        tempList.add(preferenceItems.get(19)); // open with image viewer
        preferenceItems.get(19).checked = ImageViewerSettings.isEnabled();

        tempList.add(preferenceItems.get(23)); // open media files with FC
        preferenceItems.get(23).checked = MediaFcSettings.isEnabled();


        // The Office default switch needs file manager features, no SupportOfficeSuiteNow
        // restriction, and a non-tablet device.
        if(FeatureFlags.isFmFeaturesEnabled() && !Restrictions.checkRestricted("SupportOfficeSuiteNow") && !DeviceUtils.isTablet()) {
            tempList.add(preferenceItems.get(4)); // open with Office by default setting
            preferenceItems.get(4).checked = OfficeDefaultPrefs.shouldUseOffice();
        }

        if( FeatureFlags.isFmFeaturesEnabled() && FeaturesCheck.isFeatureAllowed(FeaturesCheck.HIDDEN_FILES_FOLDERS)) {
            tempList.add(preferenceItems.get(2)); // show hidden files item
            preferenceItems.get(2).checked = HiddenFilesSettings.isEnabled();
        }

        if(DeviceUtils.isTablet()) {
            tempList.add(preferenceItems.get(21)); // USB autoplay file manager setting
            // Shown on tablets only; it appears checked only when the mount receiver is enabled
            // and the settings report the feature as enabled.
            preferenceItems.get(21).checked = MediaMountedReceiver.isEnabled() && ((AppComponent) AdSettings2.settingsProvider).getSettings().isFeatureEnabled();
        }

        if (FeatureFlags.isAdFreeEnabled() && Features.isConvertEnabled()) {
            if(AppConfig.isConvertSupported()) {
                tempList.add(preferenceItems.get(20)); // convert settings
                preferenceItems.get(20).summary = ConvertNetworkSettings.getNetworkSettingLabel();
                // The stored value is an int, not a boolean; a missing key reads as 1, so the
                // switch starts on until the user turns it off.
                preferenceItems.get(20).checked = AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE).getInt("convert_file_setting", 1) != 0;
            }
        }

        // The redeem entry needs a ready payments provider and any license level other than 2.
        if (LicenseManager.getInstance().getPaymentsProvider().isReady() && LicenseManager.peekInstance().licenseLevel != 2)
            tempList.add(preferenceItems.get(8)); // redeem code item

        if (((AppComponent) AdSettings2.settingsProvider).getSettings().isNotificationEnabled()) {
            tempList.add(preferenceItems.get(11)); // push notifications
            preferenceItems.get(11).checked = NetworkUtils.isPushEnabled();
        }

        if(AdSettings2.isUpdateCheckEnabled()) {
            if (AdSettings2.isUpdateAvailableEnabled()) {
                tempList.add(preferenceItems.get(14)); // check for updates
                preferenceItems.get(14).checked = HelpLauncher.isUpdateCheckEnabled();
            }
        }

        // revert to purchased version
        if (LicenseManager.ExtraData.hasDownloadProtection(LicenseManager.peekInstance().extraData))
            tempList.add(preferenceItems.get(24));

        // Item 9 needs only the update check flag, while switch 14 above also needs the
        // update-available flag.
        if(AdSettings2.isUpdateCheckEnabled())
            tempList.add(preferenceItems.get(9)); // check for updates policy

        if (AccountManager.isAccountEnabled()) {
            tempList.add(preferenceItems.get(25));
        }

        // Logger and sync items are always queued last; the loop below may still drop them.
        tempList.add(preferenceItems.get(22)); // start loggin in preference
        tempList.add(preferenceItems.get(7)); // storage sync preference

        // Makes sure the "other" header is added only once, before whichever of items 8 or 11
        // comes first; if neither is listed, that header is left out.
        boolean sectionAdded = false;

        for (PreferenceSpec spec : tempList) {
            // Item 22 is skipped while hidden; otherwise its title is set from the state before
            // its widget is made, so a rebuild after a state change shows the right label.
            if (spec.iconRes == 22) {
                if (loggerState == LoggerState.LOGGER_HIDDEN) continue;

                if (loggerState == LoggerState.LOGGER_SHOWN)
                    preferenceItems.get(22).titleRes = R.string.pref_start_logging;
                else
                    preferenceItems.get(22).titleRes = R.string.pref_stop_logging_and_send;
            }

            // inserting the category header
            if (spec.iconRes == 5) {
                MyCustomPreferenceCategory category = new MyCustomPreferenceCategory(getActivity());
                category.setTitle(R.string.browsing_files_category);
                preferences.add(category);
            }

            // inserting the category header
            if(spec.iconRes == 20){
                MyCustomPreferenceCategory category = new MyCustomPreferenceCategory(getActivity());
                category.setTitle(R.string.convert_files_category);
                preferences.add(category);
            }

            // inserting the category header
            if(!sectionAdded && (spec.iconRes == 8 || spec.iconRes == 11) ) {
                MyCustomPreferenceCategory category = new MyCustomPreferenceCategory(getActivity());
                category.setTitle(R.string.other_category);
                preferences.add(category);
                sectionAdded = true;
            }

            Preference p;
            // Specs marked important become switches whose changes arrive in onPreferenceChange;
            // every other branch builds a plain or dialog preference whose taps are handled
            // elsewhere.
            if(spec.important){
                p =new MySwitchButtonPreference(getPreferenceManager().getContext());
                ((MySwitchButtonPreference)p).setChecked(spec.checked);
            } else if(spec.iconRes == 5){
                p = new ChangeThemePreference(getPreferenceManager().getContext(), spec.iconRes);
                p.setLayoutResource(R.layout.switch_theme_layout);
                // Tapping the theme entry sends an analytics event and opens the theme dialog as a
                // child fragment; the chosen theme returns through onThemeSelected.
                p.setOnPreferenceClickListener(preference -> {
                    AnalyticsEvent event = AnalyticsFactory.create("fc_theme_switched");
                    event.put("fc_theme_switched_from", "Settings");
                    event.send();

                    new ThemeSettingDialogFragment().show(getChildFragmentManager(), "themeSettings");
                    return true;
                });
            } else if (spec.iconRes == 7) {
                // The sync entry is dropped entirely unless the flag is on or a logger has been
                // started in this process.
                if(FeatureFlags.isEnabled(false) || loggerProcessHolder != null)
                    p = new MyDialogPreference(getPreferenceManager().getContext(), spec.iconRes);
                else
                    continue;
            } else if(spec.iconRes == 8 || spec.iconRes == 9 || spec.iconRes == 24 || spec.iconRes == 25 || spec.iconRes == 22) {
                p = new MyDialogPreference(getPreferenceManager().getContext(), spec.iconRes);
            } else {
                // Reached by no id currently listed, since every queued non-important id is
                // handled above.
                p = new EditTextPreference(getActivity());
            }

            p.setTitle(spec.titleRes);
            // onPreferenceChange turns this key back into the id with Integer.parseInt, so keys
            // must stay numeric.
            p.setKey(String.valueOf(spec.iconRes));

            // A summary resource wins over a cached summary and is written back into spec.summary,
            // so a later refresh, which sets spec.summary, keeps that text.
            if (spec.summaryRes != 0) {
                p.setSummary(
                    spec.summary =  getActivity().getString(spec.summaryRes)
                );
            } else if (spec.summary != null) {
                p.setSummary(spec.summary);
            }

            p.setEnabled(spec.enabled);
            p.setOnPreferenceChangeListener(FileBrowserSettings.this);

            preferences.add(p);
            // Keeping the widget lets refreshPreference and applyPreferenceState update it later
            // without rebuilding the screen.
            spec.preference = p;
        }

        return preferences;
    }

    @Override
    public void onThemeSelected(int selectedTheme) {
        // Maps the selected theme to an index into the theme name array so the summary shows the
        // new name at once.
        preferenceItems.get(5).summary = ThemeSettingDialogFragment.getThemeNames()[ThemeSettingDialogFragment.toThemeIndex(selectedTheme)];
        refreshPreference(5);
        AppHelper.onSettingsChanged();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {}

    @Override
    public void refreshPreferences() {}

    /**
     * Handles taps on dialog-style entries by id; ids not listed here are ignored.
     */
    @Override
    public void onItemClick(int iconId, int titleId)
    {
        Activity activity = getActivity();

        if(iconId == 7) {
            MonetizationUtils.onDataSyncStarted();
            LicenseManager.peekInstance().reloadLicenseNow(true);
            Toast.makeText(getContext(), R.string.data_sync_started, Toast.LENGTH_SHORT).show();
        }else if(iconId == 9) {
            try {
                MonetizationUtils.openPlayStore();
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), R.string.noApplications, Toast.LENGTH_SHORT).show();
            }
        }else if (iconId == 22){
            // From SHOWN a tap starts the logger and rebuilds so the title turns into
            // stop-and-send; from RUNNING a tap stops it and sends the log.
            if(loggerState == LoggerState.LOGGER_SHOWN) {
                startLogger();
                buildPreferenceScreen();
            } else if (loggerState == LoggerState.LOGGER_RUNNING){
                // Set back to SHOWN before anything else, so the entry stays visible with the
                // start title after the rebuild below, even when no log file is found.
                loggerState = LoggerState.LOGGER_SHOWN;
                if (loggerProcessHolder != null){
                    loggerProcessHolder.dumping = false;
                    // Clears the dumping flag and then logs 1000 lines labelled as flushing, all
                    // before the logcat process is destroyed.
                    for (int i = 0; i < 1000; i++) {
                        BuildFlags.log(i + " Flushing data to file!!!" + " Flushing data to file!!!" + " Flushing data to file!!!" + " Flushing data to file!!!");
                    }
                    if (loggerProcessHolder.logcatProcess != null)
                        loggerProcessHolder.logcatProcess.destroy();
                    // A missing dump file only shows a toast; the state is still SHOWN and the
                    // screen is rebuilt.
                    if (loggerProcessHolder.dumpFile == null || !loggerProcessHolder.dumpFile.exists()) {
                        Toast.makeText(AppContext.get(), "Sorry, can't find log to send", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "File Commander log");
                        intent.putExtra(Intent.EXTRA_TEXT, "FYI");
                        // The file URI is turned into an entry URI before being attached, and the
                        // grant flags give the receiving app read and write access to it.
                        Uri streamUri = Uri.fromFile(loggerProcessHolder.dumpFile);
                        streamUri = EntryUriProvider.toEntryUri(streamUri);
                        intent.putExtra(Intent.EXTRA_STREAM, streamUri);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, AppContext.get().getString(StringResourceIds.send_log_to_support_msg));
                        // The chooser is started from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        IntentUtils.startChooser(AppContext.get(), chooser);
                        // The file is only marked for deletion when the VM exits, so the receiving
                        // app can still read it after the chooser returns.
                        loggerProcessHolder.dumpFile.deleteOnExit();
                    }
                }

                buildPreferenceScreen();
            }
        }else if(iconId == 24){
            final Activity ctx = activity;
            // The email parameter is added only when a download protection address is known; the
            // pid parameter is always added.
            Uri.Builder builder = Uri.parse(downloadProtectionUrl).buildUpon();
            AdSettings2.prepare();
            builder.appendQueryParameter("pid", "1156");
            String email;
            if ((email = DownloadProtection.getDownloadProtectionMail())!=null) {
                builder.appendQueryParameter("email", email).build();
            }
            final Intent downloadProtectionIntent = new Intent(Intent.ACTION_VIEW, builder.build());
            try {
                ctx.startActivity(downloadProtectionIntent);
            }
            catch (ActivityNotFoundException ex) {
                Toast.makeText(ctx,R.string.noApplications,Toast.LENGTH_SHORT).show();
            }
        }else if(iconId == 8){
            // The dialog result comes back through onDialogResult, which can hide this entry.
            settingsHelper.showKeyDialog(6);
        }else if(iconId == 25){
            // Requires the host activity to implement PlayerHost; the backup location opens with
            // no extra arguments.
            Bundle bundle = null;
            ((PlayerHost) getActivity()).openLocation(FileEntry.BACKUP_URI, null, bundle);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue){
        // Keys are set in getPreferenceList from the spec ids, so parsing gives back the map key.
        // readSwitchValue also stores the new value in the spec before each store is written.
        int itemId = Integer.parseInt(preference.getKey());
        if (itemId == 14) {
            // Stores the update check flag in the checkForUpdatesAbstractPrefs store.
            PrefsHelper.putBoolean("checkForUpdatesAbstractPrefs", "isEnabled", readSwitchValue(itemId, newValue));

            // toggling this switch repeatedly activates the IAP test mode
            if (++updateCheckTapCount > 9) {
                // With the count starting at zero, the tenth change and every one after it sets
                // the flag and shows the toast again.
                PrefsHelper.putBoolean("filebrowser_settings", "iapTestMode", true);
                Toast.makeText(getContext(), "IAP test mode activated!", Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == 4) {
            OfficeDefaultPrefs.setUseOffice(readSwitchValue(itemId, newValue));
        } else if (itemId == 2) {
            // if the license is not valid show the lock dialog and return false
            if (!LicenseManager.peekInstance().isLicenseValid()) {
                // Returning false rejects the change, so the switch keeps its old state; the spec
                // is also forced unchecked and refreshed so the widget matches.
                FeaturesCheck.checkAndShowPremium(getActivity(), FeaturesCheck.HIDDEN_FILES_FOLDERS);
                HiddenFilesSettings.setEnabled(false);
                setPreferenceChecked(itemId, false);
                refreshPreference(itemId);
                return false;
            }
            // activate the feature if the license state is valid
            HiddenFilesSettings.setEnabled(readSwitchValue(itemId, newValue));
        } else if (itemId == 11) {
            boolean notificationsEnabled = readSwitchValue(itemId, newValue);
            // The notification prefs are loaded lazily the first time they are needed here.
            if (NetworkUtils.prefs == null)
                NetworkUtils.prefs = PrefsHelper.getPrefs("notification_manager");
            PrefsHelper.putBoolean(NetworkUtils.prefs, "push_notifications", notificationsEnabled);
        } else if (itemId == 18) {
            PrefsHelper.putBoolean("filebrowser_settings", "EnableOSSyncInFC", readSwitchValue(itemId, newValue));
        } else if (itemId == 19) {
            ImageViewerSettings.setEnabled(readSwitchValue(itemId, newValue));
        } else if (itemId == 23) {
            MediaFcSettings.setEnabled(readSwitchValue(itemId, newValue));
        } else if (itemId == 21) {
            MediaMountedReceiver.setEnabled(readSwitchValue(itemId, newValue));
            // toggling this switch repeatedly starts the logger and reveals its preference
            if(++logTapCount > 4 && loggerState == LoggerState.LOGGER_HIDDEN){
                // Five changes of the USB switch, counting from zero, give 5 > 4, which starts the
                // logger and rebuilds so item 22 appears with the stop title.
                startLogger();
                buildPreferenceScreen();
            }
        } else if (itemId == 20) {
            boolean show = readSwitchValue(itemId, newValue);
            // Written as 1 or 0 to match how getPreferenceList reads it; the summary is then
            // refreshed with the current network label.
            if(show)
                AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE).edit().putInt("convert_file_setting", 1).apply();
            else
                AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE).edit().putInt("convert_file_setting", 0).apply();
            preferenceItems.get(20).summary =  ConvertNetworkSettings.getNetworkSettingLabel();
            refreshPreference(20);
        }

        // Each accepted change, including ids with no branch, notifies the app that settings
        // changed and accepts the new value.
        AppHelper.onSettingsChanged();
        return true;
    }

    // calling this method is needed in order to have the checked state updated on the UI
    public final void refreshPreference(final int id){
        // An id of -1 refreshes every spec; an unknown id or a spec that has no widget yet is
        // ignored.
        if(id == -1){
            for(PreferenceSpec spec : preferenceItems.values())
                applyPreferenceState(spec);
        } else {
            final PreferenceSpec spec = preferenceItems.get(id);
            if(spec == null || spec.preference == null)
                return;
            applyPreferenceState(spec);
        }
    }



    /**
     * Copies enabled, visible and summary onto the widget, and the checked state only for
     * important specs, whose widgets are switches.
     */
    public final void applyPreferenceState(final PreferenceSpec spec) {
        if(spec.preference == null)
            return;

        spec.preference.setEnabled(spec.enabled);
        spec.preference.setVisible(spec.visible);
        spec.preference.setSummary(spec.summary);
        if(spec.important)
            ((TwoStatePreference)spec.preference).setChecked(spec.checked);
    }

    /**
     * Changes only the spec; a call to refreshPreference must follow for the widget to show it.
     * Non-important specs are left as they are.
     */
    public void setPreferenceChecked(int id, boolean checked){
        PreferenceSpec spec = preferenceItems.get(id);
        if(spec.important){
            spec.checked = checked;
        }
    }

    /**
     * Anything that is not a Boolean, null included, counts as false; the result is also stored as
     * the spec's checked state.
     */
    public boolean readSwitchValue(int iconId, Object checked){
        boolean value = (checked instanceof Boolean && (Boolean) checked);
        preferenceItems.get(iconId).checked = value;
        return value;
    }

    public final void startLogger(){
        // Returns early while running so a second dumper is not started.
        if(loggerState == LoggerState.LOGGER_RUNNING) return;
        loggerState = LoggerState.LOGGER_RUNNING;
        loggerProcessHolder = BuildFlags.instance;
        // Creates a new cached pool and hands the dumper the shared BuildFlags instance, which
        // onItemClick later stops and reads.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new LogcatDumper(loggerProcessHolder));

        Toast.makeText(getContext(), R.string.pref_logging_started_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDialogResult(boolean visible) {
        // A true result hides the redeem entry; a false one changes nothing.
        if (visible) { // hide the Redeem Button
            final Activity activity = getActivity();
            if (activity != null) {
                // Posted to the UI thread because it changes a widget; the activity check skips
                // this when the fragment is no longer attached.
                activity.runOnUiThread(() -> {
                    PreferenceSpec spec = preferenceItems.get(8);
                    if (spec != null)
                        spec.visible = false;
                    refreshPreference(8);
                });
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Resets the hidden test-mode counter each time the fragment is created.
        updateCheckTapCount = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the regular background on the shared container, undoing the category colour set
        // in onViewCreated.
        View container = getActivity().findViewById(R.id.content_container);
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.fc_background, tv, true);
        container.setBackgroundColor(tv.data);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the activity's content container the preference category background while this
        // screen is shown.
        final View container = getActivity().findViewById(R.id.content_container);
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.preferenceCategoryBackgroundColor, tv, true);
        final int backgroundColor = tv.data;
        container.setBackgroundColor(backgroundColor);
        // Starts with a transparent, zero-height divider; setDivider(null) below then clears it
        // again.
        setDivider(new ColorDrawable(Color.TRANSPARENT));
        setDividerHeight(0);

        View list = getActivity().findViewById(R.id.list);
        if (list != null && list instanceof RecyclerView){
            RecyclerView r = (RecyclerView) list;
            r.setNestedScrollingEnabled(false);
        }

        // From API 24 up, layout and background are done again on the next pass of the handler
        // loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            AppContext.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                    container.setBackgroundColor(backgroundColor);
                }
            }, 0);
        setDivider(null);
        setDividerHeight(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        ArrayList<LocationInfo> locations = new ArrayList<>();

        // Shows a single Settings entry as the host's current location; the host activity must
        // implement PlayerHost and AppCompatActivity.
        locations.add(new LocationInfo(getResources().getString(R.string.settings), FileEntry.SETTINGS_ENTRY));
        ((PlayerHost) getActivity()).setLocations(locations, this);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true); // set the up navigation button

        // Added in onStart and removed in onStop so each visible period registers the listener
        // only once; the width is then updated at once, not only on the next layout change.
        getContentContainer().addOnLayoutChangeListener(layoutChangeListener);
        updateLayoutWidth();
    }

    @Override
    public void onStop(){
        super.onStop();
        // Pairs with the add in onStart.
        getContentContainer().removeOnLayoutChangeListener(layoutChangeListener);
    }
}
