/*
 * Shows the entry screen with a share button and a view button, whose enabled state and tint
 * follow Wi-Fi connectivity and API level. refreshState recomputes this when the view is created
 * and again on each connectivity broadcast while the fragment is resumed. Sharing needs an active
 * Wi-Fi network and API 21 or later. Viewing needs Wi-Fi and, once a view exists, the same API
 * level. Share hands off to the activity's host screen; view marks the activity as not hosting and
 * opens ViewerFragment.
 */
package com.fenlerel.screensharing.ui;

import androidx.core.content.ContextCompat;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatButton;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;

public class ScreenSharingFragment extends Fragment implements View.OnClickListener
{

	AppCompatButton shareButton;
	AppCompatButton viewButton;
	ImageButton wifiButton;
	TextView wifiLabel;
	GradientDrawable firstShadow;
	GradientDrawable secondShadow;
	/**
	 * Evaluated once, when the class loads.
	 */
	private static final boolean lollipopOrLater = Build.VERSION.SDK_INT >= 21;

	private final ConnectionChangeReceiver networkReceiver = new ConnectionChangeReceiver();

	/**
	 * Registered in onResume and unregistered in onPause, so the buttons are only refreshed while
	 * the fragment is in front.
	 */
	private final class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			refreshState();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.screen_sharing_fragment, container, false);
		shareButton = (AppCompatButton) view.findViewById(R.id.button_share);
		shareButton.setOnClickListener(this);
		viewButton = (AppCompatButton) view.findViewById(R.id.button_view);
		viewButton.setOnClickListener(this);
		wifiButton = (ImageButton) view.findViewById(R.id.button_wifi);
		wifiButton.setOnClickListener(this);
		wifiLabel = (TextView) view.findViewById(R.id.wifi_label);
		View shadow1 = view.findViewById(R.id.shadow1);
		View shadow2 = view.findViewById(R.id.shadow2);
		firstShadow = (GradientDrawable) shadow1.getBackground();
		secondShadow = (GradientDrawable) shadow2.getBackground();

		// At this point getView() still returns null, so refreshState skips its API-level block.
		// The lines below set the sharing label instead.
		refreshState();

		View lollipopLabel = view.findViewById(R.id.sharing_requirements_label);
		if (lollipopOrLater)
		{
			lollipopLabel.setVisibility(View.GONE);

		} else
		{
			lollipopLabel.setVisibility(View.VISIBLE);
		}

		return view;
	}

	protected final void refreshState()
	{
		boolean host = false;
		boolean viewer = false;
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active. That case takes the no-connection branch.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		int viewerColor = ContextCompat.getColor(requireContext(), R.color.screen_sharing_viewer_button);
		int hostColor = ContextCompat.getColor(requireContext(), R.color.screen_sharing_host_button);
		int disabledColor = ContextCompat.getColor(requireContext(), android.R.color.darker_gray);
		if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			viewer = true;
			// Wi-Fi allows viewing on any API level here, but sharing only from API 21.
			host = lollipopOrLater;
			WifiManager wm = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			Spannable spannable = new SpannableString(getString(R.string.screen_sharing_wifi_name, info.getSSID()));
			// Colouring starts two characters before the end of the unformatted string. If that
			// string ends in a two-character placeholder such as "%s", for example "Wi-Fi: %s" of
			// length 10, the span runs from index 8, which is where the SSID starts after
			// formatting.
			spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.screen_sharing_viewer_button)),
					getString(R.string.screen_sharing_wifi_name).length() - 2, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			wifiLabel.setText(spannable);

		} else
		{
			wifiLabel.setText(R.string.screen_sharing_wifi_no_connection);
			// host and viewer stay false here, so both buttons end up disabled and grey.
			viewerColor = hostColor = disabledColor;
		}


		View view = getView();
		if (view != null)
		{
			View lollipopLabel = view.findViewById(R.id.sharing_requirements_label);
			// Below Lollipop, sharing is forced off and greyed, even on Wi-Fi.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			{
				lollipopLabel.setVisibility(View.VISIBLE);
				host = false;
				hostColor = disabledColor;

			} else
			{
				lollipopLabel.setVisibility(View.GONE);
			}

			View viewingLabel = view.findViewById(R.id.viewing_requirements_label);
			// Viewing is also forced off below Lollipop. This only happens when a view exists, so
			// the first call from onCreateView leaves viewing enabled on Wi-Fi.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			{
				viewingLabel.setVisibility(View.VISIBLE);
				viewer = false;
				viewerColor = disabledColor;

			} else
			{
				viewingLabel.setVisibility(View.GONE);
			}
		}

		shareButton.setEnabled(host);
		viewButton.setEnabled(viewer);

		viewButton.setSupportBackgroundTintList(createTintList(viewerColor));
		shareButton.setSupportBackgroundTintList(createTintList(hostColor));


		// Both shadows follow the viewer colour, so they turn grey whenever viewing is
		// unavailable.
		firstShadow.setColor(viewerColor);
		secondShadow.setColor(viewerColor);
	}

	public static ColorStateList createTintList(int viewerColor)
	{
		// A single empty state set matches every state, so the colour applies whether the button
		// is pressed, enabled or disabled.
		int[][] states = new int[1][];
		states[0] = new int[0];
		int[] colors = new int[1];
		colors[0] = viewerColor;
		return new ColorStateList(states, colors);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onPause()
	{
		super.onPause();
		getActivity().unregisterReceiver(networkReceiver);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.button_share)
		{
			((ScreenSharingActivity) getActivity()).showHostScreen();

		} else if (id == R.id.button_view)
		{
			ScreenSharingActivity activity = ((ScreenSharingActivity) getActivity());
			activity.hosting = false;
			// viewerMode copies hosting, which was just set to false.
			activity.sharingState.viewerMode = activity.hosting;
			ViewerFragment fragment = new ViewerFragment();

			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_container, fragment)
					.addToBackStack(null)
					.commit();

		} else if (id == R.id.button_wifi)
		{
			// Opens the system Wi-Fi settings so the user can connect and come back.
			startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
		}
	}
}
