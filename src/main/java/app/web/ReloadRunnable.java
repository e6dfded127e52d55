/*
 * Runnable that runs only while the fragment is both visible and resumed; it then resets the timer
 * state's startTime to 0 and reports a load error with code -100 and null text and URL.
 */
package app.web;

import com.fenlerel.web.WebIapFragment;

public class ReloadRunnable implements Runnable {
    public final WebIapFragment.TimerThread fragmentState;
    public ReloadRunnable(WebIapFragment.TimerThread fragmentState) {
        this.fragmentState = fragmentState;
    }

    @Override
    public void run() {
        if(fragmentState.fragment.isVisible() && fragmentState.fragment.isResumed()) {
            fragmentState.startTime = 0;
            fragmentState.fragment.onLoadError(-100, null, null);
        }
    }
}
