/*
 * Shows a transparent, untitled screen with one button that opens the Facebook App Invite dialog.
 * The preview image and app link come from the "banner" and "market" extras that FbDialogBuilder
 * puts on the intent. Any error during setup or on click is logged and swallowed.
 */
package com.fenlerel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.share.widget.AppInviteDialog;
import com.fenlerel.filemao.R;

public class FacebookInviteActivity extends Activity
{
	@java.lang.Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.facebook_invite_layout);
			Window w = getWindow();
			w.setBackgroundDrawableResource(android.R.color.transparent);

			Intent it = this.getIntent();
			final String banner = it.getStringExtra("banner");
			final String market = it.getStringExtra("market");

			TextView tv = (TextView)findViewById(R.id.facebook_label_id);
			tv.setTypeface(null, Typeface.BOLD);

			View inviteBtn = findViewById(R.id.facebook_invite_btn);
			inviteBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						boolean canShow = true;
						// When invites cannot be shown, the activity stays open and only logs. On
						// success it finishes right after handing off to the dialog.
						if (!AppInviteDialog.canShow())
							canShow = false;

						if (canShow)
						{
							FacebookInviteUtils.showAppInvite(FacebookInviteActivity.this, banner, market);
							finish();
						}
						else
						{
							Log.e(TAG, "FacebookInvite: cannot show share dialog");
						}
					}
					catch (Throwable err)
					{
						Log.e(TAG, "FacebookInvite: ", err);
					}
				}
			});
		}
		catch (Throwable err)
		{
			Log.e(TAG, "FacebookInvite: ", err);
		}

	}


	private static String TAG = "FacebookInviteActivity";

}
