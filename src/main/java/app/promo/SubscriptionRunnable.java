/*
 * Holds the login and, when run, starts TokenSubscriptionTask on the background executor, which
 * reports the push token and refreshes topics.
 */
package app.promo;

import app.util.AppUtils;

import com.fenlerel.login.ILogin;

public class SubscriptionRunnable implements Runnable {
    public final ILogin login;

    public SubscriptionRunnable(SubscriptionTask task, ILogin login) {
        this.login = login;
    }

    @Override
    /*accessed in nonUi thread*/
    public void run() {
        new TokenSubscriptionTask(this).executeOnExecutor(AppUtils.backgroundExecutor, new Void[0]);
    }
}
