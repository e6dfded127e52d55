package app.promotion;

import android.content.SharedPreferences;

import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;

/**
 * Keeps a one-way flag in its own preferences file; markCheckPassed sets it and pushes a
 * remote-config tag on the first change only.
 */
public class CustomNotificationState {

    public static SharedPreferences prefs = PrefsHelper.getPrefs("CustomNotificationDataLayerVariable");

    public static boolean isCheckPassed(){
        return prefs.getBoolean("isCustomNotificationCheckPassed", false);
    }

    public static void markCheckPassed(){
        // Read before writing, so repeated calls leave the flag true without pushing the tag
        // again.
        final boolean isPassedBefore = isCheckPassed();
        PrefsHelper.putBoolean(prefs, "isCustomNotificationCheckPassed",true);
        if(!isPassedBefore){
            RemoteConfig.pushBooleanTag("customNotificationCheckPassed", true);
        }
    }

}
