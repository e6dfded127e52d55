/*
 * Sends a name change, and runs only once the network is available. The update is issued on the
 * current user's profile API, then the user's request runs behind a wait dialog, and its result
 * goes to NameUpdateListener.
 */
package com.fenlerel.connect.client.dialog;

import com.fenlerel.connect.client.connect.ConnectUser;
import com.fenlerel.connect.client.utils.ConnectWaitDialog;
import com.fenlerel.connect.client.utils.NetworkUtils.NetworkAction;

final class NameChangeCallback implements NetworkAction {
    final UserSettingsDialog dialog;
    final String name;

    NameChangeCallback(UserSettingsDialog dialog, String name) {
        this.dialog = dialog;
        this.name = name;
    }

    @Override
    public final void run() {
        ConnectUser user = dialog.connectClient.getCurrentUser();
        user.getProfileApi().updateName(name);
        ConnectWaitDialog.wrapWithWaitDialog(dialog.getContext(), user.api.getRequest()).executeAsync(new NameUpdateListener(dialog, name));
    }
}
