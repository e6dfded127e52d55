/*
 * Gives office settings screens a shared look on top of PreferencesFragment: onCreateView paints
 * the host container with a fixed background color before the parent builds the view, and
 * onViewCreated removes the list divider once the parent has set up the list. Refreshing and item
 * clicks do nothing here.
 */
package com.fenlerel.libfilemng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.ColorResources;

/**
 * Base for office settings
 */

public abstract class OfficePreferencesBase extends PreferencesFragment {

	@Override
	public void refreshPreferences() {
		// Empty body intentional
	}

	@Override
	public void onItemClick(int pos, int offset) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		container.setBackgroundColor(getResources().getColor(ColorResources.chat_background_light));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Hide the list divider
		setDivider(null);
		setDividerHeight(0);
	}
}
