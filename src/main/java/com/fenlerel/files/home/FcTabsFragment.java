/*
 * Hosts a three-page swipeable home screen (recent files, a home page, storages) whose selected
 * page is reported to the hosting FileBrowserActivity and kept across recreation through
 * currentTabIndex. The pager adapter builds the pages lazily and, in setPrimaryItem, records the
 * visible page so the page-change callback and the activity can act on it. onStart removes the app
 * bar's elevation or shadow while this screen is shown and onStop restores it, so the two must run
 * as a pair. The options menu and the secure-mode callbacks use login, config, license and
 * secure-session state.
 */
package com.fenlerel.files.home;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.config.api.AppConfigAccess;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithTabs;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import app.navigation.FragmentFactory;
import com.fenlerel.libfilemng.fragment.recent.SimpleRecentFilesFragment;
import com.fenlerel.libfilemng.fragment.secure.SecureModeBaseDialog;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.login.LoginServiceLocator;
import app.fileitems.FileEntry;
import app.inapp.googleplay.LicenseManager;

public class FcTabsFragment extends Fragment implements SecureModeBaseDialog.SecureModeListener {
	private ViewPager viewPager;
	/**
	 * Last object handed to setPrimaryItem; read by the page-change listener to tell the
	 * recent-files page it was hidden.
	 */
	private Object currentPage;
	/**
	 * Starts on page 1 (home) when nothing is restored; onCreate overwrites it with -1 if the
	 * saved bundle lacks the key.
	 */
	private int currentTabIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null) {
			currentTabIndex = savedInstanceState.getInt("CurrentTabIndex", -1);
		}
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fc_tabs, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		// A limit of 2 keeps all three pages alive from any position, so switching tabs does not
		// recreate them.
		viewPager.setOffscreenPageLimit(2);
		FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			private int lastPosition = -1;

			@Override
			public Fragment getItem(int position) {
				if(position == 0) {
					return (Fragment) FragmentFactory.createFragmentForUri(FileEntry.RECENT_FILES_URI);
				} if(position == 1) {
					return (Fragment) new MelveTorFragment();
				} else if(position == 2){
					return (Fragment) new StoragesFragment();
				}

				return null;
			}

			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return null;
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				super.setPrimaryItem(container, position, object);

				currentPage = object;
				// lastPosition makes the activity hear about each page change once, even when this
				// method runs again for the same position; pages not yet added are skipped and
				// reported on a later call.
				if(position != lastPosition && ((BasicDirFragment) object).isAdded()) {
					lastPosition = position;
					currentTabIndex = lastPosition;
					((FileBrowserActivity) getActivity()).
							addFragments(((BasicDirFragment) object).getPathLabel(), (BasicDirFragment) object);
				}
			}
		};
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void a(int i, float v) {}

			@Override
			public void a(int i) {}

			@Override
			public void b(int i) {
				// Only the recent-files page is notified, and only when the listener receives a
				// value other than 0.
				if(i != 0 && currentPage instanceof SimpleRecentFilesFragment) {
					((SimpleRecentFilesFragment)currentPage).onPageHidden();
				}
			}
		});
		viewPager.setAdapter(pagerAdapter);

		com.google.android.material.tabs.TabLayout tabLayout =  (com.google.android.material.tabs.TabLayout) view.findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		// Must follow setAdapter and setupWithViewPager so the restored index selects an existing
		// page and its tab.
		viewPager.setCurrentItem(currentTabIndex);

		ColorStateList tint = getResources().getColorStateList(R.color.tint_selector);
		// Tabs 0 to 2 exist only after setupWithViewPager has created one tab per adapter page.
		setTabIcon(tabLayout.getTabAt(0), R.drawable.ic_recent, tint);
		setTabIcon(tabLayout.getTabAt(1), R.drawable.ic_home, tint);
		setTabIcon(tabLayout.getTabAt(2), R.drawable.ic_browse, tint);

		DirFragment.updateSecureModeBar(this, view, null);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		((FcFileBrowserWithTabs)getActivity()).runResumeChecks();

		final FileBrowserActivity act = (FileBrowserActivity) getActivity();
		// When media has just been mounted, the flag is set on the activity and the storages page
		// (index 2) is shown.
		if(act.isMediaMountedNow()) {
			act.suppressMediaMounted = true;
			viewPager.setCurrentItem(2);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key as read in onCreate; a mismatch would reset the tab to -1 on restore.
		outState.putInt("CurrentTabIndex", currentTabIndex);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Being logged in is treated as premium: it swaps Sign in for My account.
		final boolean isPremium = LoginServiceLocator.getLoginService(null).isLoggedIn();
		MenuItem miSignIn = menu.findItem(R.id.menu_sign_in);
		miSignIn.setVisible(!isPremium);
		menu.findItem(R.id.menu_my_account).setVisible(isPremium);
		menu.findItem(R.id.menu_settings).setVisible(true);
		menu.findItem(R.id.menu_rate).setVisible(true);
		boolean isGoPremiumVisible = AppConfigAccess.canShowGoPremium();
		// Go premium is hidden when the license type equals 2, even if the config allows it.
		if (isGoPremiumVisible && LicenseManager.getInstance().getLicenseType() == 2) {
			isGoPremiumVisible = false;
		}
		menu.findItem(R.id.menu_go_premium).setVisible(isGoPremiumVisible);
	}

	private static void setTabIcon(com.google.android.material.tabs.TabLayout.Tab tab, int id, ColorStateList tint) {
		// Throws unless tab.g is set, since its context is needed to load the icon.
		if (tab.g == null)
			throw new IllegalArgumentException("Tab not attached to a TabLayout");
		tab.setIcon(AppCompatResources.getDrawable(tab.g.getContext(), id));
		// The icon is set twice; the tint goes on the drawable from the second call, so that
		// drawable shows the selector's per-state colors.
		final Drawable drawable = DrawableCompat.g(tab.b);
		tab.setIcon(drawable);
		DrawableCompat.setTintList(drawable, tint);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Flattens the app bar so the tabs sit flush under it; onStop undoes this.
			getActivity().findViewById(R.id.app_bar_layout).setElevation(0);
		} else {
			getActivity().findViewById(R.id.fake_actionbar_shadow).setVisibility(View.GONE);
		}
		((AppCompatActivity) getActivity()).getSupportActionBar().a(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 4dp converted to pixels for the current screen, e.g. 8px at density 2.0.
			final float DEFAULT_APPBAR_ELEVATION = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, TrackingApplication.get().getResources().getDisplayMetrics());
			getActivity().findViewById(R.id.app_bar_layout).setElevation(DEFAULT_APPBAR_ELEVATION);
		} else {
			getActivity().findViewById(R.id.fake_actionbar_shadow).setVisibility(View.VISIBLE);
		}
		((AppCompatActivity) getActivity()).getSupportActionBar().a(true);
	}

	@Override
	public final void onSecureModeChanged(boolean secureEnabled) {

	}

	@Override
	public final void onSecureModeCancelled(boolean secureEnabled) {
		// Applies the requested state to the session before the bar is redrawn, so the bar
		// reflects it.
		SecureFileSession.setSecureEnabled(secureEnabled);
		DirFragment.updateSecureModeBar(this, getView(), null);
		// Turning secure mode on also opens the secured library.
		if(secureEnabled) {
			((FcFileBrowserWithTabs)getActivity()).openUri(LibraryType.secured.uri, null, false, null, null, null);
		}
	}

}
