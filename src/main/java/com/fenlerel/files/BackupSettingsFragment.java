/*
 * Main backup settings screen: a master switch, image and video switches, a folder row,
 * mobile-data and roaming switches and an account storage item. Specs sit in prefItems under
 * numeric ids 100–107, and the same id as text becomes each preference's key. The constructor
 * registers for directory updates, builds the specs and starts a camera-folder search held in the
 * static backupTask, which BackupDirSettingsFragment checks. getPreferenceList reloads checked and
 * enabled states from BackupSettings on every build. onPreferenceChange writes each toggle into
 * backupConfig under the BackupSettings lock and saves it. The login listener is added in onResume
 * and removed in onPause.
 */
package com.fenlerel.files;

import com.fenlerel.libfilemng.FileBrowserActivity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import app.resources2.BackupSettings;
import app.resources2.PreferenceHelper;
import app.navigation.PlayerHost;
import app.async.BackgroundTask2;
import app.login.DialogCallbacks;
import app.login.LicenseEvents;
import app.login.LicenseUtils;
import app.ui.AppContext;
import app.fileitems.FileEntry;
import app.accounts.cache.FileIdUtils;
import app.util.DialogUtils;
import app.directory.DirectoryUpdateListener;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.PreferencesFragment;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.login.ILogin;
import com.fenlerel.updatemanager.DirUpdateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackupSettingsFragment extends PreferencesFragment implements Preference.OnPreferenceChangeListener, DirectoryUpdateListener {
	@Nullable
	public static BackgroundTask2 backupTask;
	/**
	 * Keyed by each spec's first constructor argument, read back as iconRes; these ids are not
	 * resources here.
	 */
	public HashMap<Integer, PreferenceSpec> prefItems = new HashMap<>();
	/**
	 * Run when the sign-in dialog closes without a login, unchecking the master switch.
	 */
	public DialogCallbacks resultCallback = this::onBackupDisabled;
	public ILogin.LoginListener loginListener = new ILogin.LoginListener() {
		/** The account's data was synced (the login's loginSyncComplete). */
		@Override
		public void onNameUpdated(@Nullable final String tag) {
			// Redraws the account storage item after the account data syncs.
			PreferenceHelper.refreshItem(prefItems.get(104).preference);
		}

		/** Signed in (the login's loggedIn, with the feature the sign-in started from). */
		@Override
		public void onEmailChanged(@Nullable final String originFeature) {
			BackupSettings.INSTANCE.reloadConfig();

			// Only a sign-in opened from the master switch, which passes "backup-toggle" to
			// showLogin, turns backup on.
			if ("backup-toggle".equals(originFeature)) {
				BackupSettings.INSTANCE.setBackUpOn(true);
			}

			// A fresh folder spec replaces the old one, so the screen is rebuilt to show it.
			refreshFolderSummary(BackupSettingsFragment.this);
			buildPreferenceScreen();
		}
	};

	public BackupSettingsFragment() {
		// The backups folder belongs to the signed-in user, so it is watched only with a user.
		if (AppContext.getLogin().isLoggedIn())
			DirUpdateManager.register(this, FileIdUtils.getBackupsUri(), FileEntry.backupFoldersUri);
		else
			DirUpdateManager.register(this, FileEntry.backupFoldersUri);
		PreferenceSpec backupPref = new PreferenceSpec(100, R.string.fc_settings_back_up_title, 0, true);
		// Specs built with false as last argument here (101, 104, 107) reach the dialog-row branch
		// of getPreferenceList; the others become switches.
		prefItems.put(backupPref.iconRes, backupPref);

		// Builds spec 101 with the current folder summary.
		updateFolderPref();

		PreferenceSpec mobileDataPref = new PreferenceSpec(102, R.string.fc_settings_mobile_data, 0, true);
		prefItems.put(mobileDataPref.iconRes, mobileDataPref);

		PreferenceSpec roamingPref = new PreferenceSpec(103, R.string.fc_settings_roaming, 0, true);
		prefItems.put(roamingPref.iconRes, roamingPref);

		PreferenceSpec backupStorage = new PreferenceSpec(104, R.string.fc_settings_back_up_item_text, 0, false);
		prefItems.put(backupStorage.iconRes, backupStorage);

		PreferenceSpec picturesPref = new PreferenceSpec(105, R.string.pictures_folder, 0, true);
		prefItems.put(picturesPref.iconRes, picturesPref);

		PreferenceSpec videosPref = new PreferenceSpec(106, R.string.videos_folder, 0, true);
		prefItems.put(videosPref.iconRes, videosPref);

		PreferenceSpec clearStoragePref = new PreferenceSpec(107, R.string.fc_settings_back_up_free_storage, R.string.fc_settings_back_up_free_storage_description, false);
		prefItems.put(clearStoragePref.iconRes, clearStoragePref);

		final BackupSettings backupSettings = BackupSettings.INSTANCE;
		boolean cameraDirFoundOnce;
		synchronized (backupSettings) {
			// The flag is read under the BackupSettings lock and handed to the search, which
			// starts right away.
			cameraDirFoundOnce = backupSettings.backupConfig.cameraDirFoundOnce;
		}
		backupTask = new BackupSettings.CameraDirFinder(cameraDirFoundOnce);
		backupTask.start();
	}

	public static void refreshFolderSummary(BackupSettingsFragment fragment) {
		// Rebuilds the folder spec so it holds the summary for the current settings.
		fragment.updateFolderPref();
	}

	@Override
	public List<Preference> getPreferenceList() {
		// Rows come in order 100, 105, 106, 101, 102, 103, 104, with headers before 105, 102 and
		// 104.
		List<PreferenceSpec> sprefs = new ArrayList<>();
		List<Preference> prefList = new ArrayList<>();

		// Backup data section.

		sprefs.add(getPref(100));
		getPref(100).checked = BackupSettings.INSTANCE.isBackUpOn();

		// With the master switch off, every row except the storage item is disabled.
		boolean enableRest = getPref(100).checked;

		sprefs.add(getPref(105));
		getPref(105).checked = BackupSettings.INSTANCE.shouldBackUpImages();
		getPref(105).enabled = enableRest;

		sprefs.add(getPref(106));
		getPref(106).checked = BackupSettings.INSTANCE.shouldBackUpVideos();
		getPref(106).enabled = enableRest;

		sprefs.add(getPref(101));
		getPref(101).enabled = enableRest;

		// Where subsection.

		sprefs.add(getPref(102));
		final BackupSettings mobileDataSettings = BackupSettings.INSTANCE;
		boolean shouldBackUpInMobileData;
		synchronized (mobileDataSettings) {
			shouldBackUpInMobileData = mobileDataSettings.backupConfig.shouldBackUpInMobileData;
		}
		getPref(102).checked = shouldBackUpInMobileData;
		getPref(102).enabled = enableRest;

		sprefs.add(getPref(103));
		final BackupSettings roamingSettings = BackupSettings.INSTANCE;
		boolean shouldBackUpInRoaming;
		synchronized (roamingSettings) {
			shouldBackUpInRoaming = roamingSettings.backupConfig.shouldBackUpInRoaming;
		}
		getPref(103).checked = shouldBackUpInRoaming;
		getPref(103).enabled = enableRest;

		sprefs.add(getPref(104));

		for (final PreferenceSpec h : sprefs) {
			if (h.iconRes == 104) {
				Preference category = new MyCustomPreferenceCategory(getActivity());
				category.setTitle(R.string.fc_settings_back_up_category_account);
				prefList.add(category);
			}

			if (h.iconRes == 105) {
				Preference category = new MyCustomPreferenceCategory(getActivity());
				category.setLayoutResource(R.layout.backup_settings_screen_divider_layout);
				prefList.add(category);
			}

			if (h.iconRes == 102) {
				Preference category = new MyCustomPreferenceCategory(getActivity());
				category.setTitle(R.string.fc_settings_back_up_category_when);
				prefList.add(category);
			}

			Preference pref;

			// Important specs become switches; 101, 104 and 107 become dialog rows, with an icon
			// and end padding for 107. Any other id is reported and skipped.
			if (h.important) {
				pref = new MySwitchButtonPreference(getPreferenceManager().getContext());
				((MySwitchButtonPreference) pref).setChecked(h.checked);
			} else if (h.iconRes == 101
					|| h.iconRes == 104
					|| h.iconRes == 107) {
				pref = new MyDialogPreference(getPreferenceManager().getContext(), h.iconRes);

				if (h.iconRes == 107) {
					((MyDialogPreference) pref).iconDrawable = DialogUtils.getDrawable(R.drawable.ic_storage_clean);
					((MyDialogPreference) pref).endPadding = 24;
				}
			} else {
				Debug.failAssert();
				continue;
			}

			h.preference = pref;

			// The storage item uses its own layout and gets no title, key, summary or enabled
			// state.
			if (h.iconRes == 104) {
				pref.setLayoutResource(R.layout.back_up_storage_item);
				pref.setOnPreferenceChangeListener(this);
				prefList.add(pref);
				continue;
			}

			if (h.titleRes != 0) {
				pref.setTitle(h.titleRes);
			} else if (h.title != null) {
				pref.setTitle(h.title);
			}

			// The numeric id as text is parsed back in onPreferenceChange and used in
			// setSubOptionsEnabled to find rows.
			pref.setKey(String.valueOf(h.iconRes));

			if (h.summaryRes != 0) {
				// The resolved summary text is stored on the spec.
				h.summary = AppContext.get().getString(h.summaryRes);
				pref.setSummary(h.summary);
			} else if (h.summary != null) {
				pref.setSummary(h.summary);
			}

			pref.setEnabled(h.enabled);
			pref.setOnPreferenceChangeListener(this);
			prefList.add(pref);
		}

		return prefList;
	}

	@Override
	public void onItemClick(int idClicked, int position) {
		if (idClicked == 101) {
			((PlayerHost) getActivity()).openLocation(FileEntry.backupFoldersUri, null, null);
		}
	}

	@Override
	public void onDirectoryUpdated(@NonNull final Uri rootDirUri,
			@Nullable final Boolean deleted, @Nullable final Boolean replaced) {
		// Widgets exist only after the first build, hence the null checks.
		if (getPref(104).preference != null)
			PreferenceHelper.refreshItem(getPref(104).preference);
		if (getPref(101).preference != null)
			getPref(101).preference.setSummary(buildFolderSummary());
	}

	@Override
	public void refreshPreferences() {
	}

	/**
	 * Returns null when neither media kind is backed up or no folder is left after
	 * removeMissingDirs. One folder gives its name, two give both names, more give the first two
	 * names and the count of the rest, e.g. five folders give names 1 and 2 plus 3. Which folders
	 * come first follows the map's iteration order.
	 */
	public final String buildFolderSummary() {
		if (!BackupSettings.INSTANCE.shouldBackUpVideos() && !BackupSettings.INSTANCE.shouldBackUpImages()) {
			return null;
		}

		Map<String, Boolean> backupDirs = BackupSettings.INSTANCE.getDirs();
		BackupDirSettingsFragment.removeMissingDirs(backupDirs);

		if (backupDirs.isEmpty()) {
			return null;
		}

		Iterator<Map.Entry<String, Boolean>> it = backupDirs.entrySet().iterator();
		String path1 = it.next().getKey();
		String folder1 = new File(path1).getName();

		if (backupDirs.size() == 1) {
			return folder1;
		}

		String path2 = it.next().getKey();
		String folder2 = new File(path2).getName();

		if (backupDirs.size() == 2) {
			return AppContext.getFormattedString(R.string.back_up_device_folders_label_v2_two, folder1, folder2);
		}

		return AppContext.getFormattedString(R.string.back_up_device_folders_label_v2, folder1, folder2, backupDirs.size() - 2);
	}

	public final void updateFolderPref() {
		String folderSummary = buildFolderSummary();
		// A new spec replaces the old one in prefItems; its preference stays unset until the next
		// build.
		PreferenceSpec pairCodePref = new PreferenceSpec(101, AppContext.get().getResources().getString(R.string.fc_settings_back_up_which_folder), folderSummary, false);
		prefItems.put(pairCodePref.iconRes, pairCodePref);
	}

	@NonNull
	public final PreferenceSpec getPref(int prefIdentifier) {
		// Returns null for an id that has no spec.
		return prefItems.get(prefIdentifier);
	}

	public final boolean storeBoolPref(int prefIdentifier, Object newValue) {
		// Any non-Boolean or null value counts as false.
		boolean newVal = (newValue instanceof Boolean) && ((Boolean) newValue);
		prefItems.get(prefIdentifier).checked = newVal;
		return newVal;
	}

	public void onBackupDisabled() {
		PreferenceSpec preferenceSpec = prefItems.get(100);

		if (preferenceSpec.important) {
			((SwitchPreferenceCompat) preferenceSpec.preference).setChecked(false);
		}

	}

	/**
	 * Enables or disables the roaming, mobile-data, image and video rows; turning them on also
	 * checks both media switches.
	 */
	public final void setSubOptionsEnabled(boolean value) {
		Preference pr1 = getPreferenceScreen().findPreference(String.valueOf(103));
		Preference pr2 = getPreferenceScreen().findPreference(String.valueOf(102));
		Preference pr6 = getPreferenceScreen().findPreference(String.valueOf(105));
		Preference pr7 = getPreferenceScreen().findPreference(String.valueOf(106));

		pr1.setEnabled(value);
		pr2.setEnabled(value);
		pr6.setEnabled(value);
		pr7.setEnabled(value);

		if (value) {
			((MySwitchButtonPreference) pr6).setChecked(true);
			((MySwitchButtonPreference) pr7).setChecked(true);
		}
	}

	/**
	 * Called after one media switch changes, with the id of the other. When both end up unchecked,
	 * backup is turned off in settings and on the master switch, both media flags are cleared and
	 * saved, and the sub-options and folder row are disabled. Example: unchecking images while
	 * videos is already unchecked turns backup off.
	 */
	public final void handleMediaToggle(Object newValue, int prefIdentifiedr) {
		boolean val = (newValue instanceof Boolean) && ((Boolean) newValue);

		if (val) {
			return;  // user must select at least one category
		}

		// Reads the other media switch from the screen, not from settings.
		val = ((MySwitchButtonPreference) getPreferenceScreen().findPreference(String.valueOf(prefIdentifiedr))).isChecked();

		if (val) {
			return;
		}

		((MySwitchButtonPreference) getPreferenceScreen().findPreference(String.valueOf(100))).setChecked(false);
		BackupSettings.INSTANCE.setBackUpOn(false);
		final BackupSettings imagesSettings = BackupSettings.INSTANCE;
		synchronized (imagesSettings) {
			imagesSettings.backupConfig.shouldBackUpImages = false;
			imagesSettings.saveConfig();
		}
		final BackupSettings videosSettings = BackupSettings.INSTANCE;
		synchronized (videosSettings) {
			videosSettings.backupConfig.shouldBackUpVideos = false;
			videosSettings.saveConfig();
		}
		setSubOptionsEnabled(false);
		getPref(101).preference.setEnabled(false);
	}

	@Override
	public void onDestroy() {
		// With the static cleared, BackupDirSettingsFragment no longer shows its progress row for
		// this search.
		backupTask = null;

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume.
		AppContext.getLogin().unregisterListener(loginListener);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean newVal;
		// Keys are the numeric ids set in getPreferenceList.
		int pref = Integer.parseInt(preference.getKey());

		if (pref == 100) {
			// Only a signed-in user switches backup directly; the setting, the sub-options and the
			// folder row then follow the new value.
			if (AppContext.getLogin().isLoggedIn()) {
				newVal = storeBoolPref(100, newValue);
				BackupSettings.INSTANCE.setBackUpOn(newVal);
				setSubOptionsEnabled(newVal);
				getPref(101).preference.setEnabled(newVal);
			} else {
				boolean trialAllowed = LicenseUtils.isTrialAllowed();
				// Opens sign-in tagged "backup-toggle", so a successful login turns backup on
				// through loginListener.
				android.app.Dialog signIn = AppContext.getLogin().showLogin(true, trialAllowed, "backup-toggle", 11, false);
				if (signIn != null)
					signIn.setOnDismissListener(dialog -> {
						if (!AppContext.getLogin().isLoggedIn())
							resultCallback.run();
					});
			}

			// Recomputed in both branches, because buildFolderSummary returns null while both
			// media kinds are off.
			getPref(101).preference.setSummary(buildFolderSummary());
		} else if (pref == 103) {
			final BackupSettings backupSettings = BackupSettings.INSTANCE;
			newVal = storeBoolPref(pref, newValue);
			// Each flag is written and saved while holding the BackupSettings lock.
			synchronized (backupSettings) {
				backupSettings.backupConfig.shouldBackUpInRoaming = newVal;
				backupSettings.saveConfig();
			}
		} else if (pref == 102) {
			final BackupSettings backupSettings = BackupSettings.INSTANCE;
			newVal = storeBoolPref(pref, newValue);
			synchronized (backupSettings) {
				backupSettings.backupConfig.shouldBackUpInMobileData = newVal;
				backupSettings.saveConfig();
			}
		} else if (pref == 105) {
			final BackupSettings backupSettings = BackupSettings.INSTANCE;
			newVal = storeBoolPref(pref, newValue);
			synchronized (backupSettings) {
				backupSettings.backupConfig.shouldBackUpImages = newVal;
				backupSettings.saveConfig();
			}
			// Checks the other media switch so that at least one kind stays selected.
			handleMediaToggle(newValue, 106);
			getPref(101).preference.setSummary(buildFolderSummary());
		} else if (pref == 106) {
			final BackupSettings backupSettings = BackupSettings.INSTANCE;
			newVal = storeBoolPref(pref, newValue);
			synchronized (backupSettings) {
				backupSettings.backupConfig.shouldBackUpVideos = newVal;
				backupSettings.saveConfig();
			}
			handleMediaToggle(newValue, 105);
			getPref(101).preference.setSummary(buildFolderSummary());
		}

		// Returning true lets every widget keep the new value, including the master switch while
		// sign-in is pending.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Added on each resume and removed in onPause, so login events reach the fragment only
		// while it is in the foreground.
		AppContext.getLogin().addLogoutListener(loginListener);
	}

	@Override
	public void onStart() {
		ArrayList<LocationInfo> locs = new ArrayList<LocationInfo>();
		// A single breadcrumb entry pointing at the settings location.
		locs.add(new LocationInfo(getResources().getString(R.string.fc_settings_back_up_title), FileEntry.SETTINGS));
		((FileBrowserActivity) getActivity()).updateLocation(locs, this);

		super.onStart();

		// Added here and removed in onStop, so the listener is attached only while started.
		getContentContainer().addOnLayoutChangeListener(layoutChangeListener);
		updateLayoutWidth();
	}

	@Override
	public void onStop() {
		super.onStop();
		getContentContainer().removeOnLayoutChangeListener(layoutChangeListener);
		lastLayoutWidth = 0;
	}
}
