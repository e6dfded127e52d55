// Stand-in for the Huawei account sign-in (its SDK is not served, and its service is on no device here): the sign-in
// screen closes at once without an authorization code, so the caller's own "sign-in failed" path runs.
package com.fenlerel.connect.client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HuaweiLogin extends Activity {
    /** Opens the sign-in screen; its result comes back to the activity under requestCode. */
    public static void startAuthFlow(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HuaweiLogin.class), requestCode);
    }

    /** The authorization code in a sign-in result: none, as the service isn't available. */
    public static String getAuthCode(Intent data) {
        return null;
    }

    /** Nothing is signed in with the service, so there is nothing to sign out of. */
    public static void logout(Activity activity) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
