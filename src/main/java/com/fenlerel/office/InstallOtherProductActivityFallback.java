/*
 * Forwards the app name, URL and fallback URL extras to IntentUtils.startInstallActivity, ignores
 * ActivityNotFoundException, and then finishes.
 */
package com.fenlerel.office;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;

import app.inapp.googleplay.IntentUtils;

public class InstallOtherProductActivityFallback extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try 
		{
			IntentUtils.startInstallActivity(this, getIntent().getStringExtra("app_name"), getIntent().getStringExtra("url_extra"), getIntent().getStringExtra("fallback_url_extra"), "InstallOtherProductActivity");	
		} 
		catch (ActivityNotFoundException e){}
		
		finish();
	}

}
