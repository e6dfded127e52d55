/*
 * Hosts a stack of directory fragments inside a child FragmentManager for one drive account.
 * Fragments queued in pendingFragments before the container attaches are committed in onAttach.
 * Each one is linked to the previous DirFragment, and every fragment after the first goes on the
 * back stack. The activity's breadcrumbs are then wired to the child manager. accountId comes from
 * the first committed fragment's URI and is kept across recreation through the saved state.
 */
package com.fenlerel.libfilemng.fragment;

import b.a.verify.ui.AccountUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import browser.BreadCrumbsNavigationListener;

import com.fenlerel.android.ui.BreadCrumbs;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.BasicFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;

import java.util.ArrayList;
import java.util.List;

import navigation.BreadCrumbsSource;

public class DriveFragmentsContainer extends BasicFragment {

	public String accountId;
	public FragmentManager childFragmentManager;
	public BreadCrumbsSource breadCrumbsListenerSource;

	/**
	 * Must be filled before the container attaches, because only onAttach reads it. Index 0
	 * becomes the root of the child stack.
	 */
	public ArrayList<Fragment> pendingFragments = new ArrayList<>();

	/**
	 * Scans the child fragments from newest to oldest and returns the first DirFragment found. It
	 * returns null before onAttach has set childFragmentManager, or when no child is a
	 * DirFragment.
	 */
	public DirFragment getCurrentDirFragment() {
		DirFragment retValue = null;
		if (childFragmentManager != null) {
			List<Fragment> fl = (childFragmentManager.getFragments());
			if (fl.size() > 0) {
				for (int i = fl.size() - 1 ; i >= 0 ; i--) {
					if (fl.get(i) instanceof DirFragment) {
						retValue = (DirFragment) fl.get(i);
						break;
					}
				}
			}
		}
		return retValue;
	}

	@Override
    public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		childFragmentManager = getChildFragmentManager();
		breadCrumbsListenerSource = BasicDirFragment.getBreadCrumbsSource(this);

		{
			// Taken before the loop so the first queued fragment links back to a DirFragment
			// already in the child manager, if there is one.
			DirFragment previousDirFragment = getCurrentDirFragment();
			for (int i = 0; i < pendingFragments.size(); i++) {
				Fragment df = pendingFragments.get(i);
				// The first fragment replaces the container without a back-stack entry. Later ones
				// are added to the back stack, so Back walks back through the queue.
				boolean shouldAddBackstack = (i != 0);
				if (childFragmentManager == null) {
					pendingFragments.add(df);
				} else {
					if (Debug.assertTrue(df instanceof BasicDirFragment)) {
						FragmentTransaction ft = childFragmentManager.beginTransaction();
						BasicDirFragment bdf = (BasicDirFragment) df;
						if (shouldAddBackstack)
							ft.addToBackStack(null);
						ft.replace(R.id.container, df);

						// Chains each fragment to the one committed before it. Only DirFragments
						// advance the chain, so any other BasicDirFragment type is linked but
						// never becomes a previous fragment.
						bdf.setPreviousDirFragment(previousDirFragment);
						if (df instanceof DirFragment) {
							previousDirFragment = (DirFragment) df;
						}

			            ft.setReorderingAllowed(true);
				        ft.commit();
						// Only the first fragment that is committed sets accountId. A value
						// restored in onCreate overwrites it, because onCreate runs after
						// onAttach.
						if (accountId == null) {
							accountId = AccountUtils.getAccountId(bdf.getCurrentUri());
						}
					}
				}
			}

			FileBrowserActivity activity = (FileBrowserActivity) getActivity();
			if (activity != null) {
				BreadCrumbs bc = activity.breadCrumbs;
				if (bc != null) {
					// Breadcrumb taps are handled against the child manager, so they navigate
					// inside this container's stack.
					bc.setBreadCrumbsListener(new BreadCrumbsNavigationListener(bc, getChildFragmentManager(), breadCrumbsListenerSource));
				}
			}
		}
    }

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			accountId = savedInstanceState.getString("account_id_extra");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.drive_fragments_container, container, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hidden state is passed on to the current DirFragment so it gets its own hide or show
		// callbacks. With no DirFragment there is nothing to do.
		DirFragment df = getCurrentDirFragment();
		if (df == null) {
			return;
		}
		if (!hidden) {
			// commitNowAllowingStateLoss applies the change at once and does not throw if the
			// state has already been saved.
			getChildFragmentManager()
					.beginTransaction()
					.show(df).commitNowAllowingStateLoss();
		} else {
			getChildFragmentManager()
					.beginTransaction()
					.hide(df).commitNowAllowingStateLoss();
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saved under the same key that onCreate reads, so the account survives recreation even
		// when no fragments are pending.
		outState.putString("account_id_extra", accountId);
	}
}
