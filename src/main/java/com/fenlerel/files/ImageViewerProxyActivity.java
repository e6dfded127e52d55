/*
 * Forwards the launching intent to ImageViewActivity, first running OnBoardingActivity for a
 * result when onboarding is due; onCreate chooses the path and onActivityResult continues it.
 */
package com.fenlerel.files;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.BaseActivity;
import app.inapp.googleplay.LicenseManager;

import com.fenlerel.filemao.R;
import com.fenlerel.files.onboarding.OnBoardingActivity;
import com.fenlerel.libfilemng.fragment.imageviewer.ImageViewActivity;

public class ImageViewerProxyActivity extends BaseActivity
{
	private static final int CODE_ON_BOARDING = 0;

	public final void openImageViewer()
	{
		Intent intent = getIntent();
		// Reusing the incoming intent carries its data and extras to the viewer; clearing NEW_TASK
		// keeps the viewer in this task, and finish takes the proxy off the back stack.
		intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(ImageViewerProxyActivity.this, ImageViewActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			case CODE_ON_BOARDING:
			{
				if (Activity.RESULT_OK == resultCode)
				{
					openImageViewer();
				}
				else
				{
					// Any other result code leaves the proxy open.
					if (Activity.RESULT_CANCELED == resultCode)
					{
						finish();
					}
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LicenseManager.getInstance();
		setContentView(R.layout.activity_image_viewer_proxy);

		if (OnBoardingActivity.shouldShowOnboarding())
		{
			Intent intent = new Intent(this, OnBoardingActivity.class);
			startActivityForResult(intent, CODE_ON_BOARDING);
		}
		else
		{
			openImageViewer();
		}
	}
}
