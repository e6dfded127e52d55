/*
 * An activity that shows help pages in a web fragment and forwards back presses to it when it is a
 * BackPressListener. When a new intent arrives, its address and HTML extras are written into the
 * existing HelpWebFragment's arguments and the content is reloaded. If no fragment is present yet,
 * the content fragment is shown instead. createIntent builds the launching intent.
 */
package com.fenlerel.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.AppContext;
import app.logging.Logger;
import app.web.BackPressListener;

public class HelpActivity extends WebViewActivity
{
	@Override
	public void onBackPressed() {
		Fragment f = getCurrentFragment();
		if (f instanceof BackPressListener)
			((BackPressListener)f).onBackPressed();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, which the branch below reads its extras
		// from.
		setIntent(intent);


		Fragment f = getCurrentFragment();
		// With no fragment yet, the content fragment is shown; a fragment that is not a
		// HelpWebFragment is left as it is.
		if (f == null)
			showContentFragment();
		else if (f instanceof HelpWebFragment) {
			Intent activityIntent = getIntent();
			String uri = activityIntent.getStringExtra("uri_to_load");
			String html = activityIntent.getStringExtra("html_to_load");
			HelpWebFragment wf = (HelpWebFragment) f;
			wf.getArguments().putString("uri_to_load", uri);
			wf.getArguments().putString("html_to_load", html);
			((HelpWebFragment) f).loadContent();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Fragment f = getCurrentFragment();
		if (f == null)
			showContentFragment();
		else if (f instanceof WebViewFragment)
			((HelpWebFragment)f).onConfigChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (kitKatTaskHackOnCreate())
			return;

		Logger.logMessage(-1, "HelpActivity", getIntent().getStringExtra("uri_to_load"));

		super.onCreate(savedInstanceState);
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	public void onDestroy() {
		if (kitKatTaskHackOnDestroy())
			return;

		super.onDestroy();
	}

	/**
	 * Only the fragment key and address are set, so onNewIntent stores null for html_to_load when
	 * this intent is used.
	 */
	public static Intent createIntent(String url) {
		Intent i = new Intent(AppContext.get(), HelpActivity.class);
		i.putExtra("fragment_key", "help_web_fragment");
		i.putExtra("uri_to_load", url);
		return i;
	}
}
