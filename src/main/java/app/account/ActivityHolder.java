/*
 * Keeps a public reference to an Activity and acts as a LoginObserverRegistry.
 */
package app.account;

import android.app.Activity;

public class ActivityHolder implements LoginObserverRegistry {
    public Activity activity;
    public ActivityHolder(Activity act) {
        this.activity = act;
    }
}
