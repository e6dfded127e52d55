/*
 * Shows the storages home screen: a list of home entries from the hosting tabbed activity, a
 * storage chooser popup, and a speed-dial button for adding SMB, FTP, remote-share or account
 * locations. The activity drives it through onTabsChanged, which rebuilds the list adapter and
 * chooser from the activity's homeEntries, and onEntriesChanged, which receives the current
 * breadcrumb locations. Both feed selectStorageForUri, which matches the root of the current
 * location against the chooser entries to label the chooser. Tapping an entry opens it in the
 * content container, while long-pressing remote entries builds a selection whose delete and edit
 * actions are enabled by prepareMenu and run by handleMenuItem.
 */
package com.fenlerel.files.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.internal.NavigationMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.DebugAssert;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithTabs;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.StorageRootConvertOp;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.FtpEntry;
import com.fenlerel.libfilemng.entry.SmbServerListEntry;
import com.fenlerel.libfilemng.fragment.ActionModeController;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.FeatureNotSupportedHelper;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import app.navigation.FragmentFactory;
import com.fenlerel.libfilemng.fragment.IFilesController;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.analyze.AnalyzeDirFragment;
import com.fenlerel.libfilemng.fragment.dialog.FtpServerDialog;
import com.fenlerel.libfilemng.fragment.dialog.SmbServerDialog;
import com.fenlerel.libfilemng.fragment.remoteshares.RemoteSharesFragment;
import app.fileitems.FileEntry;
import app.attribution.Analytics;
import com.fenlerel.office.googleAnaliticsTracker.StatArg;
import com.fenlerel.office.googleAnaliticsTracker.StatManager;
import com.fenlerel.office.monetization.EngagementNotification;
import com.fenlerel.util.UriUtils;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StoragesFragment extends BasicDirFragment implements FcFileBrowserWithTabs.TabsListener, HomeScreenAdapter.ItemClickListener, FileBrowserActivity.Refreshable, ActionModeController.ActionModeCallback {

	/**
	 * Last non-empty location list passed to onEntriesChanged; replayed from onTabsChanged so a
	 * rebuilt chooser picks up the current location.
	 */
	private List<LocationInfo> tabs;
	protected View storageChooserView;

	private FabSpeedDial addSpeedDial;
	private FloatingActionButton addFab;
	/**
	 * URI of the entry last opened from the list; cleared when the breadcrumb returns to the
	 * storages root.
	 */
	protected Uri selectedUri;
	/**
	 * Home entry whose root URI matches the current location, found by selectStorageForUri; null
	 * when none matches.
	 */
	protected HomeItem selectedEntry;
	/**
	 * Positions in the activity's homeEntries that are eligible for chooser matching; rebuilt in
	 * onTabsChanged and read by selectStorageForUri, so they are only valid while homeEntries
	 * keeps the same contents.
	 */
	private ArrayList<Integer> selectedIndices = new ArrayList<>();
	protected View rootView;

	protected HomeScreenAdapter adapter;
	/**
	 * Set through setController and null until then; its selected count is kept in step with
	 * adapter.selectedItems.
	 */
	private ActionModeController containerCallback = null;

	/**
	 * Created on the first onTabsChanged that finds the chooser view, then reused with a new
	 * anchor and listeners each time.
	 */
	private ListPopupWindow storagePopup;
	private View overlayView;
	private View globalOverlayView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// After the base setup, registers this fragment as the activity's single tabs listener and
		// as one of its refresh listeners; onDestroy removes only the refresh registration.
		super.onCreate(savedInstanceState);

		((FcFileBrowserWithTabs) getActivity()).tabsListener = this;
		((FcFileBrowserWithTabs) getActivity()).addRefreshListener(this);
	}

	@Override
	public void onDestroy() {
		((FcFileBrowserWithTabs) getActivity()).removeRefreshListener(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume asks the activity to rerun its resume checks through reload2.
		reload2();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.storage_browser, container, false);

		addSpeedDial = ((FabSpeedDial) getActivity().findViewById(R.id.fab_add_storage));
		overlayView = getActivity().findViewById(R.id.overlay_view);
		globalOverlayView = getActivity().findViewById(R.id.global_overlay_view);

		// Both overlays stay visible but start fully transparent, so later alpha animations can
		// fade them in and out without toggling visibility.
		overlayView.setAlpha(0f);
		overlayView.setVisibility(View.VISIBLE);
		globalOverlayView.setAlpha(0f);
		globalOverlayView.setVisibility(View.VISIBLE);
		// FabSpeedDial keeps its button private; it is needed to change the tint
		try {
			// Reads the private field named "fab" by reflection; if it is absent or inaccessible
			// the failure is reported and addFab stays null.
			Field fab = addSpeedDial.getClass().getDeclaredField("fab");
			fab.setAccessible(true);
			addFab = ((FloatingActionButton) fab.get(addSpeedDial));
		} catch (Exception e) {
			DebugAssert.reportFailure(e);
		}

		addSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
			@Override
			public boolean onPrepareMenu(NavigationMenu menu) {
				final float alpha = 0.4f;
				final View view = globalOverlayView;
				// Dims the activity-wide overlay to 40% over 200 ms; the end callback sets the
				// target alpha directly once the animation finishes.
				view.animate()
						.alpha(alpha)
						.setDuration(200)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								view.setAlpha(alpha);
							}
						});

				addFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.fab_yellow_expanded)));

				// The remote-shares entry is shown only when VersionCompatibilityUtils reports
				// support for it.
				menu.findItem(R.id.action_add_remote_shares).setVisible(VersionCompatibilityUtils.isRemoteSharesSupported());

				return super.onPrepareMenu(menu);
			}

			@Override
			public void onMenuClosed() {
				addFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.fab_yellow_default)));

				final float alpha = 0;
				final View view = globalOverlayView;
				// Reverses the opening state: default tint, and the overlay fades back to fully
				// transparent.
				view.animate()
						.alpha(alpha)
						.setDuration(200)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								view.setAlpha(alpha);
							}
						});

				super.onMenuClosed();
			}

			@Override
			public boolean onMenuItemSelected(MenuItem menuItem) {
				addFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.fab_yellow_default)));

				final float alpha = 0;
				final View view = globalOverlayView;
				view.animate()
						.alpha(alpha)
						.setDuration(200)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								view.setAlpha(alpha);
							}
						});
				// Selecting an item also closes the dial, so the tint and overlay are reset before
				// dispatching; the SMB and FTP dialogs get null here, whereas editing passes an
				// existing server.
				switch (menuItem.getItemId()) {
					case R.id.action_add_remote_shares:
						RemoteSharesFragment.startRemoteFileAccess(getActivity());
						break;
					case R.id.action_add_smb:
						SmbServerDialog.newInstance(null).showFromFragment(StoragesFragment.this);
						break;
					case R.id.action_add_ftp:
						FtpServerDialog.newInstance(null).showFromFragment(StoragesFragment.this);
						break;
					case R.id.action_add_account:
						fileContainer.openUri(FileEntry.ADD_ACCOUNT_URI, null, false, null, null, null);
						break;
					default:
						// Any other menu id only raises a debug assertion; the method still
						// returns true.
						DebugAssert.assertCondition(false);
						break;
				}
				return true;
			}
		});

		return rootView;
	}

	@Override
	public void onItemClick2(HomeItem entry) {
		// While a selection exists, a tap acts like a long press: it toggles remote entries and
		// ignores the rest.
		if (adapter.selectedItems.size() > 0) {
			if (entry.isRemote()) {
				adapter.toggleSelection(entry);

				containerCallback.finish();
				containerCallback.setSelectedCount(adapter.selectedItems.size());
			}
		}
		else {
			selectedUri = entry.uri;

			// The chooser label follows the tapped entry by resolving its URI to a location list
			// and taking that list's root, as getRootUri does for breadcrumbs.
			Uri homeViewUri = getRootUri(UriOps.getLocationInfo(selectedUri));
			selectStorageForUri(homeViewUri);

			// On API 23 and later, local storage items go through StorageRootConvertOp instead of
			// the fragment transaction below.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && entry instanceof LocalStorageItem) {
				FileBrowserActivity activity = (FileBrowserActivity)getActivity();
				StorageRootConvertOp storageRootConvertOp = new StorageRootConvertOp(entry.uri, activity);
				storageRootConvertOp.start(activity);
			} else {
				BasicDirFragment fragment = FragmentFactory.createFragmentForUri(entry.uri);
				EngagementNotification.trackAppOpened();

				FragmentTransaction tran = getActivity().getSupportFragmentManager().beginTransaction();
				// Captured before the commit, so frag is the outgoing fragment and fragment the
				// incoming one when both reach onFragmentSwitched.
				Fragment frag = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_container);

				// A null fragment from the factory means no transaction is committed, though
				// onFragmentSwitched is still called with the null.
				if (fragment != null) {
					try {
						// The replacement goes on the back stack, so Back returns to this screen;
						// the breadcrumb title is set only when the container fragment yields a
						// non-null URI.
						tran.addToBackStack(null).replace(R.id.content_container, fragment);
						if (fragment instanceof IFilesController.IFilesContainer) {
							Uri uri = ((IFilesController.IFilesContainer) fragment).h();
							if (uri != null) {
								String rootFolderTitle = uri.toString();
								tran.setBreadCrumbTitle(rootFolderTitle);
							}
						}
					} catch (Exception e) {
						new StringBuilder("Can't push fragment: ").append(e);
						// If building the transaction throws, the method returns without
						// committing or calling onFragmentSwitched.
						return;
					}

					// commitAllowingStateLoss lets the commit go ahead even after the activity has
					// saved its state, where commit would throw.
					tran.commitAllowingStateLoss();
				}

				AnalyzeDirFragment.onFragmentSwitched(frag, fragment);
			}
		}
	}

	@Override
	public void onItemClick3(final HomeItem entry, View v) {
		// Only clicks on the storage_info view of a local storage item do anything here, and only
		// when nothing is selected.
		if (adapter.selectedItems.size() <= 0) {
			final FcFileBrowserWithTabs tabsActivity = (FcFileBrowserWithTabs) getActivity();

			if (entry instanceof LocalStorageItem && v.getId() == R.id.storage_info) {
				StatManager.trackEvent(StatArg.Category.ModuleType.PREM_FEATURE, "home", "storage_info");
				// With premium active and no analyzer trial yet enabled on this activity, a dialog
				// is shown first; otherwise the analyzer opens directly.
				if (FeaturesCheck.isPremiumActive() && !tabsActivity.analyzerTrialEnabled) {
					final SharedPreferences prefs = tabsActivity.getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE);
					// Remaining analyzer views, stored under "AnalyzerViewsLeftV7" and defaulting
					// to 3. Example: with 3 left the dialog shows Continue, and accepting stores
					// 2, enables the trial and opens the analyzer; with 0 left it shows Learn more
					// and accepting only requests a refresh.
					final int viewsLeft = prefs.getInt("AnalyzerViewsLeftV7", 3);
					new FeatureNotSupportedHelper(getActivity(), FeaturesCheck.STORAGE_INFO,
							getString(R.string.not_supported_analyzer_title),
							getString(R.string.not_supported_analyzer_message, getString(R.string.app_name), getString(R.string.gopropremium), 3, viewsLeft),
							viewsLeft > 0 ? getString(R.string.continue_btn) : getString(R.string.learn_more),
							getString(R.string.close),
							new FeatureNotSupportedHelper.FeatureCallback() {
								@Override
								public void onPositive() {
									if (viewsLeft <= 0) {
										((FileBrowserActivity) getActivity()).onRefreshRequested();
										return;
									}
									VersionCompatibilityUtils.get().apply(
											tabsActivity.getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE).edit()
													.putInt("AnalyzerViewsLeftV7", viewsLeft - 1));
									// With the activity flag set, later storage_info taps skip the
									// dialog for as long as this activity instance keeps it.
									tabsActivity.analyzerTrialEnabled = true;
									openAnalyzer(entry);
								}

								@Override
								public void onNegative() {
								}
							}).showDialog();
				} else {
					openAnalyzer(entry);
				}
			}
		}
	}

	@Override
	public void onItemLongClick(HomeItem entry) {
		// Only remote entries can enter the selection; long presses on other entries are ignored.
		if (entry.isRemote()) {
			adapter.toggleSelection(entry);

			containerCallback.finish();
			containerCallback.setSelectedCount(adapter.selectedItems.size());
		}
	}

	@Override
	public List<LocationInfo> getPathLabel() {
		// The breadcrumb for this screen is a single location titled with the storage tab title
		// and pointing at STORAGES_URI.
		List<LocationInfo> label = new ArrayList<>();
		String title = TrackingApplication.get().getResources().getString(R.string.storage_tab_title);
		label.add(new LocationInfo(title, FileEntry.STORAGES_URI));
		return label;
	}

	/**
	 * Delegates to the activity's resume checks; getActivity must be non-null here, which refresh
	 * ensures with isAdded.
	 */
	@Override
	public void reload2() {
		((FcFileBrowserWithTabs) getActivity()).runResumeChecks();
	}

	@Override
	public void onTabsChanged() {
		final List<HomeItem> entries = ((FcFileBrowserWithTabs) getActivity()).homeEntries;
		// Nothing happens while the activity has no entries yet or this fragment is not attached.
		if (entries != null && isAdded()) {
			selectedIndices.clear();
			// Keeps positions of entries that have a URI and for which the title check below is
			// false; selectStorageForUri searches only these positions.
			for (int j = 0; j < entries.size(); j++) {

				if (!org.apache.commons.lang.b.a(entries.get(j).title) && entries.get(j).uri != null) {
					selectedIndices.add(new Integer(j));
				}
			}

			// The chooser lives in the activity layout and may be missing; then only the list
			// below is rebuilt.
			storageChooserView = getActivity().findViewById(R.id.storage_chooser);

			if (storageChooserView != null) {
				if (storagePopup == null)
					storagePopup = new ListPopupWindow(getActivity());

				storagePopup.setAnchorView(storageChooserView.findViewById(R.id.popup_anchor));
				storagePopup.setAnimationStyle(R.style.StorageChooserAnimation);
				storagePopup.setModal(true);

				// The click handler captures this entries list and, at click time, builds the
				// popup's items from those entries that have a URI.
				storageChooserView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						List<HomeItem> availableItems = new ArrayList<>();

						for (HomeItem homeItem : entries) {
							if (homeItem.uri != null)
								availableItems.add(homeItem);
						}

						final StorageChooserAdapter adapter = new StorageChooserAdapter(availableItems);

						storagePopup.setAdapter(adapter);
						storagePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Choosing a storage behaves like tapping it in the list, then
								// clears the dim overlay and closes the popup.
								onItemClick2(adapter.getItemAt(position));
								overlayView.setAlpha(0);
								storagePopup.dismiss();
							}
						});
						storagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								overlayView.setAlpha(0);
							}
						});

						// The popup matches the content area's width, and its height fits the
						// items unless that leaves less than 90 dp free. Example at 3 px per dp
						// with a 1000 px area: 4 items need 720, leaving 280 ≥ 270, so height is
						// 720; 5 items need 900, leaving 100, so height is 1000 − 270 = 730.
						View contentView = getActivity().findViewById(R.id.content_container);

						storagePopup.setWidth(contentView.getWidth());

						int popupHight = contentView.getHeight();

						final int paddingBottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, TrackingApplication.get().getResources().getDisplayMetrics()));
						final int itemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, TrackingApplication.get().getResources().getDisplayMetrics()));

						int needHight = itemHeight * availableItems.size();
						int freeHeight = popupHight - needHight;

						if (freeHeight < paddingBottom)
							popupHight -= paddingBottom;
						else
							popupHight = needHight;

						storagePopup.setHeight(popupHight);

						storagePopup.show();

						final float alpha = 0.4f;
						final View view2 = overlayView;
						// The overlay fades to 40% behind the open popup; choosing an item or
						// dismissing sets it back to 0.
						view2.animate()
								.alpha(alpha)
								.setDuration(200)
								.setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										super.onAnimationEnd(animation);
										view2.setAlpha(alpha);
									}
								});
					}
				});
			}
			// A new adapter is made on each call, replacing the previous one and its
			// selectedItems; the controller count is then synced to the new adapter.
			adapter = new HomeScreenAdapter(entries, this);
			RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.container_view);

			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			recyclerView.setAdapter(adapter);

			adapter.notifyDataSetChanged();

			if (containerCallback != null)
				containerCallback.setSelectedCount(adapter.selectedItems.size());

			// Replaying the stored locations relabels the rebuilt chooser and resets the
			// speed-dial visibility for the current location.
			if (tabs != null)
				onEntriesChanged(tabs);
		}
	}

	@Override
	public void onEntriesChanged(List<LocationInfo> entries) {
		// An empty list is ignored, and tabs keeps its previous value.
		if (entries.size() > 0) {
			tabs = entries;

			Uri homeViewUri = getRootUri(tabs);
			selectStorageForUri(homeViewUri);

			// When the location belongs to a known storage, that entry's uri is overwritten with
			// the last location in the list and the speed dial is hidden; at the storages root
			// with no match, selectedUri is cleared and the dial shown. Other cases leave both
			// untouched.
			if (selectedEntry != null) {
				Uri lastUri = entries.get(entries.size() - 1).uri;
				selectedEntry.uri = lastUri;

				addSpeedDial.setVisibility(View.GONE);
			}
			else if (FileEntry.STORAGES_URI.equals(entries.get(0).uri)) {
				selectedUri = null;

				addSpeedDial.setVisibility(View.VISIBLE);
			}
		}
	}

	private void selectStorageForUri(Uri uri) {
		// Without the chooser view, neither selectedEntry nor the label changes.
		if (storageChooserView != null) {
			selectedEntry = null;

			// Linear scan over the eligible positions; the first entry whose root URI equals the
			// given one wins.
			for (int i = 0; i < selectedIndices.size(); i++) {
				List<HomeItem> entries = ((FcFileBrowserWithTabs) getActivity()).homeEntries;
				HomeItem entry = entries.get(selectedIndices.get(i));

				Uri rootUri = getRootUri(UriOps.getLocationInfo(entry.uri));

				if (UriUtils.areUrisEqual(rootUri, uri)) {
					selectedEntry = entry;
					break;
				}
			}

			// An unmatched location shows an empty label.
			TextView storageName = (TextView) storageChooserView.findViewById(R.id.storage_name);
			if (selectedEntry != null)
				storageName.setText(selectedEntry.title);
			else
				storageName.setText("");
		}
	}

	private void openAnalyzer(HomeItem entry) {
		// Only the path of the entry URI is kept and rebuilt as a file URI, dropping scheme,
		// authority and query; it is passed under the key "folder_uri".
		Uri selectedUri = Uri.parse("file://" + entry.uri.getPath());
		AnalyzeDirFragment fragment = new AnalyzeDirFragment();

		Analytics.trackEvent("FB", "storages_screen", "analyzer_open");

		Bundle bundle = new Bundle();
		bundle.putParcelable("folder_uri", selectedUri);
		fragment.setArguments(bundle);
		fileContainer.showFragment(fragment);
	}

	@Override
	public void setController(ActionModeController controller) {
		containerCallback = controller;
	}

	@Override
	public int getMenuResId() {
		return R.menu.default_toolbar;
	}

	@Override
	public void clearSelection() {
		if (adapter != null) {
			adapter.selectedItems.clear();
			adapter.notifyDataSetChanged();
		}

		if (containerCallback != null)
			containerCallback.setSelectedCount(0);
	}

	@Override
	public boolean isSelectionActive() {
		return false;
	}

	@Override
	public void prepareMenu(Menu menu) {
		// Every listed item is disabled first; delete and edit are then enabled only for a fitting
		// selection.
		BasicDirFragment.setMenuItemState(menu, R.id.menu_delete, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_edit, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_trash_empty, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_trash_restore_all, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_trash_restore_selected, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_clear_recent, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_add, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_lan_add, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_lan_scan, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_ftp_add, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_paste, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_new_folder, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_sort, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_filter, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_switch_view_mode, false);
		BasicDirFragment.setMenuItemState(menu, R.id.menu_find, false);

		if (adapter != null) {
			List<HomeItem> items = adapter.selectedItems;
			if (!items.isEmpty()) {
				// Delete needs every selected item to be account-backed. Example: two
				// account-backed items enable delete, but edit stays off because it needs exactly
				// one item that is a network entry.
				boolean allEnabled = true;
				for (HomeItem item : items) {
					if (!item.isAccountBacked()) {
						allEnabled = false;
						break;
					}
				}

				BasicDirFragment.setMenuItemState(menu, R.id.menu_delete, allEnabled);

				allEnabled = false;
				if (items.size() == 1) {
					HomeItem item = items.get(0);
					allEnabled = item.isNetworkEntry();
				}

				BasicDirFragment.setMenuItemState(menu, R.id.menu_edit, allEnabled);
			}
		}
	}

	@Override
	public boolean handleMenuItem(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_delete) {
			// Each selected item is handled on its own: entry-backed items are deleted with a
			// reload2 after each deletion, storage entries go to the activity's account-delete
			// confirmation, and any other type only raises a debug assertion.
			for (HomeItem homeItem : adapter.selectedItems) {
				if (homeItem instanceof EntryHomeItem) {
					EntryHomeItem dirToDelete = (EntryHomeItem) homeItem;
					try {
						dirToDelete.getEntry().delete();
						reload2();
					} catch (Throwable e) {
						DebugAssert.reportFailure(e);
					}
				} else if (homeItem instanceof HomeStorageEntry) {
					((FileBrowserActivity) getActivity()).confirmDeleteAccount(homeItem.uri);
				} else {
					DebugAssert.assertCondition(false);
				}
			}
		}

		if (id == R.id.menu_edit) {
			List<HomeItem> items = adapter.selectedItems;

			// Edit expects exactly one selected EntryHomeItem; each assertion returns false when
			// its condition fails, which skips the action.
			if (DebugAssert.assertCondition(items.size() == 1)) {
				HomeItem homeItem = items.get(0);
				if (DebugAssert.assertCondition(homeItem instanceof EntryHomeItem)) {
					FileEntry dir = ((EntryHomeItem) homeItem).getEntry();
					// FTP and SMB entries reopen their dialogs with the existing server, while a
					// FileListEntry opens remote file access instead.
					if (dir instanceof FtpEntry) {
						FtpServerDialog.newInstance(((FtpEntry) dir)._server).showFromFragment(StoragesFragment.this);
					} else if (dir instanceof SmbServerListEntry) {
						SmbServerDialog.newInstance(((SmbServerListEntry) dir)._server).showFromFragment(StoragesFragment.this);
					} else if (dir instanceof FileListEntry) {
						RemoteSharesFragment.startRemoteFileAccess(getActivity());
					} else {
						DebugAssert.assertCondition(false);
					}
				}
			}
		}

		return false;
	}

	@Override
	public void refresh() {
		// getActivity is null while the fragment is detached, so the refresh is skipped then.
		if (isAdded())
			reload2();
	}

	@Override
	public void updateOptionsMenu(boolean isSelected) {
		// The speed dial shows only while this fragment's menu is visible and no selection is
		// active.
		if (!isMenuVisible() || isSelected)
			addSpeedDial.setVisibility(View.GONE);
		else
			addSpeedDial.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the first location's URI, or the second's when the first equals a URI with only the
	 * account scheme and a second exists. Example: [account:, X] gives X; [account:] gives
	 * account:; null or empty gives null.
	 */
	private static Uri getRootUri(List<LocationInfo> tabs) {
		Uri homeViewUri = null;
		if (tabs != null && tabs.size() != 0) {
			homeViewUri = tabs.get(0).uri;

			Uri.Builder builder = new Uri.Builder();
			builder.scheme("account");

			if (UriUtils.areUrisEqual(homeViewUri, builder.build()) && tabs.size() > 1)
				homeViewUri = tabs.get(1).uri;
		}
		return homeViewUri;
	}
}
