/*
 * Plays a remote host's screen full-screen on a SurfaceView. It reads the host address from its
 * arguments and passes it to a SurfaceCallback along with itself as the ClientListener. Callbacks
 * report readiness to the activity, hide the overlay when the stream stops, and on a resolution
 * change resize the surface to fit, rotating the screen if needed. While attached it keeps the
 * screen on and hides the action bar. Tapping the surface toggles immersive mode, and the system
 * UI flags saved at view creation are restored when the view is destroyed.
 */
package com.fenlerel.screensharing.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenlerel.filemao.R;
import com.fenlerel.screensharing.impl.ClientListener;
import com.fenlerel.screensharing.impl.SurfaceCallback;

import java.net.InetAddress;

public class VideoViewerFragment extends Fragment implements View.OnClickListener, ClientListener
{
	/**
	 * Holds the last value passed to setImmersive. true means the system bars are hidden.
	 */
	private boolean controlsVisible = true;
	/**
	 * Captured before immersive mode is first applied and written back in onDestroyView.
	 */
	private int savedUiFlags = 0;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// Cleared again in onDetach, so the screen only stays awake while this fragment is
		// attached.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ActionBar supportActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		if (supportActionBar != null)
		{
			supportActionBar.hide();
		}
	}

	@Override
	public void onDetach()
	{
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ActionBar supportActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		if (supportActionBar != null)
		{
			supportActionBar.show();
		}

		super.onDetach();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.video_fragment, container, false);
		SurfaceView surfaceView = (SurfaceView) view.findViewById(R.id.surface);
		Bundle args = getArguments();
		// Arguments must be present, under the key HostConnectionHandler uses. Without them
		// getSerializable is called on null.
		InetAddress hostAddress = (InetAddress) args.getSerializable("com.fenlerel.screensharing.hostAddress");
		SurfaceCallback callback = new SurfaceCallback(hostAddress, this);
		surfaceView.getHolder().addCallback(callback);
		surfaceView.setClickable(true);
		surfaceView.setOnClickListener(this);
		// Read before setImmersive changes the flags, so the user's original flags are saved.
		savedUiFlags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
		setImmersive(true);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setOverlayVisible(true);
	}

	@Override
	public void onDestroyView()
	{
		getActivity().getWindow().getDecorView().setSystemUiVisibility(savedUiFlags);
		super.onDestroyView();
	}

	@TargetApi(16)
	private void setImmersive(boolean on)
	{
		// The layout always extends under the system bars; the bars themselves are hidden only when on
		int flag = on ? View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0;
		getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | flag);

		controlsVisible = on;
	}

	@Override
	public void onClick(View v)
	{
		// Each tap flips between hidden and shown bars.
		setImmersive(!controlsVisible);
	}

	@Override
	public final void onStopped()
	{
		setOverlayVisible(false);
	}

	private void setOverlayVisible(boolean visible)
	{
		View view = getView();
		if (view != null)
		{
			View overlay = view.findViewById(R.id.overlay);
			overlay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public final void onReadyChanged(boolean ready)
	{
		ScreenSharingActivity activity = (ScreenSharingActivity) getActivity();
		if (activity != null)
		{
			// Passes null as the address, so the activity is told about readiness without a
			// specific peer.
			activity.onConnectionStateChanged(null, ready);
		}
	}

	@Override
	public final void onResolutionChanged(int width, int height)
	{
		View view = getView();
		View surfaceView = getView().findViewById(R.id.surface);
		float viewWidth = view.getWidth();
		float viewHeight = view.getHeight();
		// A square stream counts as portrait.
		boolean portrait = height >= width;
		int configOrientation = portrait ? Configuration.ORIENTATION_PORTRAIT
				: Configuration.ORIENTATION_LANDSCAPE;
		// If the stream's orientation differs from the current one, rotation is requested and the
		// measured sizes are swapped, because they belong to the old orientation. Example: a
		// 1080x1920 view and a 1920x1080 stream request landscape and size against 1920x1080.
		if (configOrientation != getResources().getConfiguration().orientation)
		{
			int orientation = portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

			getActivity().setRequestedOrientation(orientation);
			float temp = viewWidth;
			viewWidth = viewHeight;
			viewHeight = temp;
		}
		// The smaller ratio keeps the aspect ratio and fits both sides. Example: a 1080x1920 view
		// and a 720x1280 stream give min(1.5, 1.5) = 1.5, so the surface becomes 1080x1920. Sizes
		// are truncated by the int casts.
		float ratio = Math.min(viewWidth / width, viewHeight / height);
		ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
		layoutParams.width = (int) (width * ratio);
		layoutParams.height = (int) (height * ratio);
		surfaceView.setLayoutParams(layoutParams);
	}
}
