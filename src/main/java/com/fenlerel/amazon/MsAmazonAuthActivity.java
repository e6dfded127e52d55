/*
 * Relays an Amazon login redirect to the Amazon identity library's AuthorizationActivity and keeps
 * a resume id in the "msAmazonLoginPrefs" preferences. The launch intent and any later intent take
 * the same path. An "amzn" scheme uri is forwarded, and an AmazonAuthFinisher is then posted to
 * the main handler in every case, including on failure. Finishing the activity clears the stored
 * resume id.
 */
package com.fenlerel.amazon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.amazon.AmazonAuthFinisher;
import app.ui.AppContext;
import app.core.AppBase;
import app.prefs.SharedPrefs;

import com.amazon.identity.auth.device.authorization.AuthorizationActivity;
import com.fenlerel.android.ui.VersionCompatibilityUtils;

public class MsAmazonAuthActivity extends Activity
{

	/**
	 * Reads the stored id (0 when absent) and resumes it with 0 only if it is positive. It then
	 * removes the key, so a repeat call resumes nothing.
	 */
	public static void clearResumeId() {
		final String prefsName = "msAmazonLoginPrefs";
		SharedPrefs sp = new SharedPrefs(prefsName);
		int resumeId = sp.preferences.getInt("resumeId", 0);
		if (resumeId > 0) {
			VersionCompatibilityUtils.getInstance().resume(resumeId, 0);
		}
		new SharedPrefs(prefsName).preferences
			.edit()
			.remove("resumeId")
			.apply();
	}

	/**
	 * Overwrites any earlier id; clearResumeId later reads it back and removes it.
	 */
	public static void saveResumeId(int id) {
		new SharedPrefs("msAmazonLoginPrefs").preferences
			.edit()
			.putInt("resumeId", id)
			.apply();
	}

	/**
	 * Finishes the activity and clears the stored resume id.
	 */
	@Override
	public void finish() {
		super.finish();
		clearResumeId();
	}

	/**
	 * Handles the launching intent the same way as a new one.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onNewIntent(this.getIntent());
	}

	@Override
	public void onNewIntent(final Intent intent) {
		try {
			final Uri uri = intent.getData();
			// A missing data uri or scheme throws here and lands in the catch.
			if (uri.getScheme().equals("amzn")) {
				final Intent newActivity = new Intent(AppContext.get(), AuthorizationActivity.class);
				newActivity.setData(intent.getData());
				startActivity(newActivity);
			}
		} catch (final Throwable throwable) {
			// Errors are swallowed, and the same finisher is posted as on the normal path.
			AppBase.mainHandler.post(new AmazonAuthFinisher(this));
			return;
		}
		AppBase.mainHandler.post(new AmazonAuthFinisher(this));
	}

}
