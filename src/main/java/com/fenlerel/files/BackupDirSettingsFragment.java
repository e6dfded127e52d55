/*
 * Shows one switch per backup folder, taken from the folder map in BackupSettings, and writes
 * toggles back to it. The constructor registers for updates on the backup-folders location and
 * loads the map. reloadBackupDirs filters the map and fills prefItems and summaryToPath, keyed by
 * a slash-joined location subtitle, and getPreferenceList turns those specs into switches. A
 * toggle updates backupDirs and passes it to setDirs, then schedules a commit that each later
 * toggle restarts; onDestroy cancels the timer and commits at once.
 */
package com.fenlerel.files;

import com.fenlerel.libfilemng.FileBrowserActivity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import app.resources2.BackupSettings;
import app.resources2.UriOps;
import app.navigation.PlayerHost;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import app.directory.DirectoryUpdateListener;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.PreferencesFragment;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.updatemanager.DirUpdateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BackupDirSettingsFragment extends PreferencesFragment implements Preference.OnPreferenceChangeListener, DirectoryUpdateListener {
	/**
	 * Specs keyed by subtitle; reloadBackupDirs removes only keys also held in summaryToPath, so
	 * other entries survive a reload.
	 */
	public HashMap<String, PreferencesFragment.PreferenceSpec> prefItems = new HashMap<String, PreferenceSpec>();
	/**
	 * Maps each shown subtitle back to its absolute folder path; folders with equal subtitles
	 * share one key, and the later loaded one replaces the earlier.
	 */
	public HashMap<String, String> summaryToPath = new HashMap<String, String>();
	@NonNull
	public Map<String, Boolean> backupDirs;
	/**
	 * Pending delayed commit; null until the first folder toggle.
	 */
	public Timer saveTimer;

	public BackupDirSettingsFragment() {
		DirUpdateManager.register(this, FileEntry.backupFoldersUri);
		reloadBackupDirs();
	}

	/**
	 * Filters the map in place in two passes. The first drops unchecked entries whose path is no
	 * longer a directory, while checked entries stay. When only one media kind is backed up, the
	 * second drops any entry whose folder has no MediaStore row of that kind, checked or not.
	 * Example: {A=true, B=false with B deleted}, images only, A holding no images, ends empty.
	 */
	public static void removeMissingDirs(final Map<String, Boolean> dirs) {
		for (Iterator<Map.Entry<String, Boolean>> iterator = dirs.entrySet().iterator(); iterator.hasNext(); ) {
			Map.Entry<String, Boolean> dir = iterator.next();

			if (dir.getValue()) {
				continue;
			}

			final String path = dir.getKey();

			if (!new File(path).isDirectory()) {
				iterator.remove();
			}
		}

		// With both kinds backed up, every entry left by the first pass is kept.
		if (BackupSettings.INSTANCE.shouldBackUpImages() && BackupSettings.INSTANCE.shouldBackUpVideos()) {
			return;
		}

		if (BackupSettings.INSTANCE.shouldBackUpImages()) {
			for (Iterator<String> iterator = dirs.keySet().iterator(); iterator.hasNext(); ) {
				final String path = iterator.next();

				try (Cursor cursor = BackupSettings.queryDirectoryMedia(path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
					// An empty cursor means the folder holds no item of this kind.
					if (!cursor.moveToNext()) {
						iterator.remove();
					}
				}
			}
		} else if (BackupSettings.INSTANCE.shouldBackUpVideos()) {
			for (Iterator<String> iterator = dirs.keySet().iterator(); iterator.hasNext(); ) {
				final String path = iterator.next();

				try (Cursor cursor = BackupSettings.queryDirectoryMedia(path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
					if (!cursor.moveToNext()) {
						iterator.remove();
					}
				}
			}
		} else {
			// Reached when neither kind is backed up; the map keeps what the first pass left.
			Debug.failAssert();
		}
	}

	@Override
	public List<Preference> getPreferenceList() {
		List<PreferenceSpec> sprefs = new ArrayList<>(prefItems.values());
		// Names are full paths, set in reloadBackupDirs, so switches appear in path order.
		Collections.sort(sprefs, (o1, o2) ->
				o1.name.compareTo(o2.name)
		);
		sprefs = new ArrayList<>(sprefs);
		List<Preference> prefList = new ArrayList<>();
		for (final PreferenceSpec h : sprefs) {
			// A click on the row opens the folder in peek mode as a grid in reversed modified
			// order; the path is found through the spec's summary, which is the subtitle key.
			Preference pref = new MySwitchButtonPreference(getPreferenceManager().getContext(), v -> {
				String dir = summaryToPath.get(h.summary);
				Bundle args = new Bundle();
				args.putBoolean("backup_config_dir_peek_mode", true);
				args.putSerializable("fileSort", DirSort.Modified);
				args.putSerializable("viewMode", DirViewMode.Grid);
				args.putSerializable("view_mode_transient", true);
				args.putBoolean("fileSortReverse", true);
				((PlayerHost)getActivity()).openLocation(Uri.fromFile(new File(dir)), null, args);
			});

			((MySwitchButtonPreference) pref).setChecked(h.checked);
			pref.setLayoutResource(R.layout.preference_material_custom);

			if (h.titleRes != 0) {
				pref.setTitle(h.titleRes);
			} else if (h.title != null) {
				pref.setTitle(h.title);
			}

			pref.setKey(h.key);

			if (h.summaryRes != 0) {
				h.summary = getActivity().getString(h.summaryRes);
				pref.setSummary(h.summary);
			} else if (h.summary != null) {
				pref.setSummary(h.summary);
			}

			pref.setEnabled(h.enabled);
			pref.setOnPreferenceChangeListener(this);
			prefList.add(pref);

			// Kept so the spec refers to its current widget.
			h.preference = pref;

			// A category header is inserted right after the notify switch, before the folder
			// switches.
			if ("back_up_notify_new_folder"
					.equals(h.key)) {
				Preference category = new MyCustomPreferenceCategory(getActivity());
				category.setLayoutResource(R.layout.backup_folders_preferences_category_layout);
				prefList.add(category);
			}

		}

		// With no folders yet and the camera-folder search of BackupSettingsFragment still
		// running, a progress row fills the empty screen.
		if (prefList.isEmpty() && BackupSettingsFragment.backupTask != null &&
				BackupSettingsFragment.backupTask.getStatus() != AsyncTask.Status.FINISHED) {
			prefList.add(new ProgressPreferenceCategory(getPreferenceManager().getContext()));
		}

		return prefList;
	}

	@Override
	public void onItemClick(int idClicked, int position) {

	}

	@Override
	public void onDirectoryUpdated(@NonNull final Uri backupLocation,
			@Nullable final Boolean deleted, @Nullable final Boolean replaced) {
		// Reload first so the rebuilt screen matches the current settings.
		reloadBackupDirs();
		buildPreferenceScreen();
	}

	/**
	 * Loads the map fresh from settings and refills prefItems and summaryToPath keyed by the
	 * path-style subtitle. Items of folders from the previous load are dropped first.
	 */
	public final void reloadBackupDirs() {
		backupDirs = BackupSettings.INSTANCE.getDirs();
		// Must run before the clear below; otherwise the old subtitle keys are lost and stale
		// folder specs stay in prefItems.
		prefItems.keySet().removeAll(summaryToPath.keySet());
		summaryToPath.clear();

		// An empty map leaves both maps empty of folder entries.
		if (backupDirs.isEmpty()) {
			return;
		}

		removeMissingDirs(backupDirs);

		for (Map.Entry<String, Boolean> dir : backupDirs.entrySet()) {
			final String rootDirPath = dir.getKey();
			// Last path segment, e.g. "/storage/emulated/0/DCIM/Camera" gives "Camera".
			String rootDirName = rootDirPath.substring(rootDirPath.lastIndexOf('/') + 1);
			final File rootDir = new File(rootDirPath);
			StringBuilder subtitle=new StringBuilder();

			// The path is encoded with slashes kept and read as a file URI; the names of its
			// locations are joined by "/", so three locations A, B, C give "A/B/C".
			List<LocationInfo> locationInfos = UriOps.getLocationInfos(Uri.parse("file://"+Uri.encode(rootDir.getAbsolutePath(), "/")));
			for (LocationInfo info :locationInfos)
			{
				String s=info.name;
				if (subtitle.length()>0) {
					subtitle.append("/");
				}
				subtitle.append(s);
			}

			String subtitle2= subtitle.toString();
			summaryToPath.put(subtitle2,rootDirPath);
			PreferenceSpec pspec = new PreferenceSpec(subtitle2, rootDirName, subtitle2, true);
			// Full path, used as the sort key in getPreferenceList.
			pspec.name = rootDirPath;
			pspec.checked = dir.getValue();
			prefItems.put(subtitle2, pspec);
		}
	}

	@Override
	public void refreshPreferences() {
	}

	@Override
	public void onDestroy() {
		if (saveTimer != null) {
			saveTimer.cancel();
		}

		// Commits at once any change the cancelled timer would have committed.
		UriOps.getBackupOps().commit();

		super.onDestroy();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, final Object newValue) {
		if ("back_up_notify_new_folder"
				.equals(preference.getKey())) {
			// The notify switch only records its state on its spec.
			prefItems.get(preference.getKey()).checked = (newValue instanceof Boolean) && ((Boolean) newValue);

			final BackupSettings backupSettings = BackupSettings.INSTANCE;

			synchronized (backupSettings) {
			}
		} else {
			// The summary is the subtitle, which summaryToPath turns back into the folder path.
			final String path = summaryToPath.get(preference.getSummary().toString());
			backupDirs.put(path, (Boolean) newValue);
			// Writes the updated map to settings; the commit is left to the timer below.
			BackupSettings.INSTANCE.setDirs(backupDirs, false);

			if (saveTimer != null) {
				saveTimer.cancel();
			}

			// Commit on the main thread once no further change arrives within the delay
			saveTimer = new Timer();
			saveTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The Timer thread posts to AppContext.handler so the commit runs on the main
					// thread; the delay is 10 * 1000 ms, i.e. 10 seconds.
					AppContext.handler.post(() -> commitCache(BackupDirSettingsFragment.this));
				}
			}, 10 * 1000);
		}

		return true;
	}

	public static void commitCache(final BackupDirSettingsFragment backupDirsFragment) {
		UriOps.getBackupOps().commit();
	}

	@Override
	public void onStart() {
		// A single breadcrumb entry for the backup-folders location, set before super.onStart.
		ArrayList<LocationInfo> locs = new ArrayList<LocationInfo>();
		locs.add(new LocationInfo(getResources().getString(R.string.fc_settings_back_up_folders_title), FileEntry.backupFoldersUri));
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
