/*
 * Hosts a web fragment made by IntentUtils and hands back presses to it when it is a
 * BackPressListener; super is never called, so otherwise back does nothing.
 */
package com.fenlerel.web;

import androidx.fragment.app.Fragment;

import app.inapp.googleplay.IntentUtils;
import app.web.BackPressListener;

public class CustomBrowserActivity extends WebViewActivity {

	@Override
	public Fragment createFragment() {
		return IntentUtils.createWebFragment("CUSTOM_BROWSER_WEB_FRAGMENT");
	}

	@Override
	public void onBackPressed() {
		Fragment f = getCurrentFragment();
		if (f instanceof BackPressListener)
			((BackPressListener)f).onBackPressed();
	}
}
