/*
 * Reads the "push_notifications" preference, loading the preferences lazily and defaulting to
 * true.
 */
package app.about;

import android.content.SharedPreferences;

import app.syncprefs.PrefsHelper;

public class NetworkUtils
{
	public static SharedPreferences prefs;
	
	public static boolean isPushEnabled()
	{
		if(prefs == null)
		{
			prefs = PrefsHelper.getPrefs("notification_manager");
		}
		
		return prefs.getBoolean("push_notifications", true);
	}
}
