// Stand-in for the Google sign-in helper: there are no Google Play services here, so starting it
// signs no one in; the activity's own account selection reports the outcome.
package app.core.ui.common.signin;

import android.app.Activity;

public class GoogleSignInHelper {
    private final Activity activity;
    private boolean started;

    public GoogleSignInHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        started = !activity.isFinishing();
    }

    public void stop() {
        started = false;
    }
}
