// Stand-in for the Box Android content SDK (not served): the sign-in screen. Box's sign-in pages (its OAuth
// service) have no stand-in in this build, so sign-in is not available: the screen closes at once, and the
// sign-in ends as not completed.
package com.box.androidsdk.content.auth;

import android.app.Activity;
import android.os.Bundle;

public class OAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** A sign-in completed: the screen closes with success. */
    public void dismissSpinnerAndFinishAuthenticate(BoxAuthentication.BoxAuthenticationInfo info) {
        setResult(RESULT_OK);
        finish();
    }
}
