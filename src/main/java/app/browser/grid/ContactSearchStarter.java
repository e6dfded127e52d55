/*
 * Runnable that builds a contact search intent from the stored intent and activity through
 * ContactSearchFragment.createSearchIntent, with null as the third argument, then starts it with
 * IntentUtils.startActivitySafely.
 */
package app.browser.grid;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.inapp.googleplay.IntentUtils;

import com.fenlerel.office.chat.fragment.ContactSearchFragment;

public final class ContactSearchStarter implements Runnable {

    public final Intent intent;
    public final FragmentActivity activity;

    public ContactSearchStarter(Intent intent, FragmentActivity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent startIntent = ContactSearchFragment.createSearchIntent(intent, activity, null);
        IntentUtils.startActivitySafely(activity, startIntent);
    }
}
