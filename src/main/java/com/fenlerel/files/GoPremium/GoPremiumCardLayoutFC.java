/*
 * Hosts the agitation bar's card inside a file browser page. attachToBrowser runs after inflation
 * and again on every bind. It inflates the card once, binds it to the bar's active agitation or
 * queues it in pendingCards, and adds it to the go_premium_card slot; if the bar was dismissed, it
 * hides this view instead. The host activity must be an FcFileBrowserWithDrawer, because both
 * attachToBrowser and onWindowFocusChanged cast to it. When fixedWidth is set,
 * onConfigurationChanged pins the width to fb_home_content_width.
 */
package com.fenlerel.files.GoPremium;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.ui.ThemeAttrs;
import app.inapp.files.vault.VaultUtils;
import app.ui.AppContext;
import app.ui.common.ViewUtils;
import agitation.card.AgitationBarFragment;
import agitation.card.BindableAgitation;
import agitation.card.ShuffleCard;

import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;

public class GoPremiumCardLayoutFC extends RelativeLayout {

	public FileBrowserActivity activity = null;

	/**
	 * Read from index 0 of the ImageViewThemed attributes with a default of true. When built
	 * without attributes it stays false, and onConfigurationChanged then does nothing.
	 */
	public boolean fixedWidth;

	@Nullable
	public ViewGroup cardView;

	public GoPremiumCardLayoutFC(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, ThemeAttrs.ImageViewThemed);
			fixedWidth = a.getBoolean(0, true);
			a.recycle();
		}
	}

	public void attachToBrowser() {
		// Stored for onWindowFocusChanged. The cast throws if the context's activity is not a
		// FileBrowserActivity.
		activity = (FileBrowserActivity) ViewUtils.findActivity(getContext());

		// Prepare card
		ViewGroup newCardView = cardView;
		FcFileBrowserWithDrawer drawerBrowser = (FcFileBrowserWithDrawer) activity;
		AgitationBarFragment abf = drawerBrowser.agitationBar;
		if (abf == null || !abf.dismissed) {
			if (newCardView == null) {
				newCardView = (ViewGroup) drawerBrowser.getLayoutInflater().inflate(R.layout.fb_go_premium_card, null);
				// The view is inflated without a parent, so its FrameLayout params have to be set
				// here.
				newCardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			}

			BindableAgitation agitation = abf != null ? abf.activeItem : null;
			if (abf != null) {
				Fragment fragment = drawerBrowser.getCurrentFragment();
				if (agitation instanceof ShuffleCard) {
					if (fragment instanceof BasicDirFragment) {
						BasicDirFragment dirFragment = (BasicDirFragment) fragment;
						// For a ShuffleCard, the vault sequence is loaded only while the current
						// directory fragment is showing a vault URI.
						if (VaultUtils.isVaultUri(dirFragment.getCurrentUri())) {
							((ShuffleCard) agitation).loadSequence("VaultFilesLeft");
						}
					}
				}
			}
			// With no agitation bound yet, the view waits in pendingCards and is bound when the
			// agitation loads.
			if (agitation == null) {
				// If there is no fragment yet, add the new card view to pendingCards
				// so that it would get attached to the fragment when it loads
				drawerBrowser.pendingCards.add(newCardView);
			} else {
				agitation.onBindView(newCardView);
				drawerBrowser.agitationBar.showInContainer(newCardView, false);
			}
		} else {
			// A dismissed bar drops the card, which leads to this layout being hidden below.
			newCardView = null;
		}

		cardView = newCardView;

		if (cardView != null) {
			// The view is added only when it has no parent, since adding a child that already has
			// one throws IllegalStateException.
			if (cardView.getParent() == null) {
				ViewGroup cardParent = (ViewGroup) findViewById(R.id.go_premium_card);
				cardParent.addView(cardView);
			}
		} else {
			//hide if no card view shown
			ViewUtils.hide(this);
		}
	}

	@Override
	public void onConfigurationChanged(@Nullable Configuration config) {
		if (!fixedWidth)
			return;

		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = (int) getResources().getDimension(R.dimen.fb_home_content_width);
		setLayoutParams(lp);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		attachToBrowser();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// when focus is lost, repeat the pending agitation later
		AgitationBarFragment abf = ((FcFileBrowserWithDrawer) activity).agitationBar;
		// This fires only when focus is lost while the bar is suspended. The flag is cleared
		// first, so repeated focus changes post just one delayed showAgitation, which runs 1000 ms
		// later.
		if (abf != null && !hasWindowFocus && abf.suspended) {
			abf.suspended = false;
			Runnable runnable = abf::showAgitation;
			AppContext.handler.postDelayed(runnable, 1_000L);
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// move the focus together with the selection
		if (getParent() != null) {
			View parent = (View) getParent();
			if (parent.hasFocus()) {
				if (selected) {
					requestFocus();
				} else {
					parent.requestFocus();
				}
			}
		}
	}
}
