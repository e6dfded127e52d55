package app.main.home.items;

import androidx.fragment.app.Fragment;

import app.navigation.PlayerHost;

/**
 * Opens the storage analyzer fragment in the host; posted by the home screen so the navigation
 * runs after the click that asked for it has returned.
 */
public class OpenAnalyzerRunnable implements Runnable {
    public final PlayerHost host;
    public final Fragment fragment;

    public OpenAnalyzerRunnable(PlayerHost host, Fragment fragment) {
        this.host = host;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!host.isDestroyed()) {
            host.openFragment(fragment);
        }
    }
}
