/*
 * Passes each LoginManager2 message to DriveSpaceStats.invalidate, with the message as the logged
 * reason.
 */
package app.filebrowser.navdrawer;

import app.login.LoginManager2;

public final class StatsInvalidateListener implements LoginManager2.Listener {
    public static final StatsInvalidateListener INSTANCE = new StatsInvalidateListener();

    @Override // app.login.LoginManager2.Listener
    public final void onMessage(String message) {
        DriveSpaceStats.invalidate(message);
    }
}
