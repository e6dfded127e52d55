/*
 * Viewer-side list of nearby hosts, built on NearbyConnectionsFragment. When its view is created,
 * and on each scan tap, it announces this device through the activity with a name prefixed
 * "viewer_". Tapping a listed host calls notifyStopped with that host's address. The scan button
 * is enabled and tinted according to whether the active network is Wi-Fi, checked on each
 * connectivity broadcast received while resumed.
 */
package com.fenlerel.screensharing.ui;

import androidx.core.content.ContextCompat;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.android.ui.ScatteredView;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;

import java.net.InetAddress;

public class ViewerFragment extends NearbyConnectionsFragment implements View.OnClickListener
{
	/**
	 * Registered in onResume and unregistered in onPause.
	 */
	private ViewerConnectionReceiver connectionReceiver = new ViewerConnectionReceiver();

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.viewer_fragment, container, false);
		AppCompatButton scanButton = (AppCompatButton) view.findViewById(R.id.button_scan);
		scanButton.setOnClickListener(this);
		// Starts enabled. It only changes once the receiver runs.
		setScanButtonState(scanButton, true);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		announceViewer();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		getActivity().registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onPause()
	{
		super.onPause();
		getActivity().unregisterReceiver(connectionReceiver);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.button_scan)
		{
			// Capture is stopped before announcing again.
			ScreenSharingActivity.stopCapture();
			announceViewer();
		}
	}

	/**
	 * The name this viewer announces: the owner's name from the device profile when one is
	 * readable, otherwise the device model.
	 */
	private String getProfileName()
	{
		// Try-with-resources closes the cursor. query may return null, which the check below
		// handles.
		try (android.database.Cursor c = requireContext().getContentResolver().query(
				android.provider.ContactsContract.Profile.CONTENT_URI,
				new String[] { android.provider.ContactsContract.Profile.DISPLAY_NAME }, null, null, null))
		{
			// A missing or empty display name falls through to the device model.
			if (c != null && c.moveToFirst() && !android.text.TextUtils.isEmpty(c.getString(0)))
				return c.getString(0);
		}
		catch (RuntimeException e)
		{
			// No permission to read the profile, or no contacts provider.
		}
		return android.os.Build.MODEL;
	}

	private void announceViewer()
	{
		// The "viewer_" prefix is what HostConnectionHandler expects in viewerMode and strips for
		// display. For example, "viewer_Pixel" is listed as "Pixel".
		String serviceName = "viewer_" + getProfileName();
		((ScreenSharingActivity) getActivity()).startHosting(serviceName);
	}

	@Override
	protected final int getLayoutResId()
	{
		return R.layout.nearby_hosts;
	}

	@Override
	protected final void addEndpointView(ScatteredView listView, View endpointView)
	{
		listView.addView(endpointView);
		// Reads the Endpoint stored in the view's tag and captures its address for the click
		// listener.
		final InetAddress address = ((Endpoint) endpointView.getTag()).address;
		endpointView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View v)
			{
				if ((ScreenSharingActivity) getActivity() != null)
				{
					ScreenSharingActivity.notifyStopped(address);
				}
			}
		});
	}

	private static void setScanButtonState(AppCompatButton button, boolean enabled)
	{
		int viewerColor = ContextCompat.getColor(button.getContext(), R.color.screen_sharing_viewer_button);
		// Disabled buttons get darker_gray, and enabled ones the viewer colour.
		int color = enabled ? viewerColor : ContextCompat.getColor(button.getContext(), android.R.color.darker_gray);
		button.setEnabled(enabled);
		button.setSupportBackgroundTintList(ScreenSharingFragment.createTintList(color));
	}

	private final class ViewerConnectionReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			boolean wifiConnected = false;
			View view = getView();
			if (view != null)
			{
				AppCompatButton button = (AppCompatButton) view.findViewById(R.id.button_scan);
				ConnectivityManager connectivityManager
						= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				// Only a Wi-Fi network enables scanning. Mobile data or no network disables it.
				if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				{
					wifiConnected = true;
				}
				setScanButtonState(button, wifiConnected);
			}
		}
	}
}
