/*
 * Forwards every Box authentication event for one account and session to
 * BoxAccount.handleAuthResult. Creation and refresh pass the event info with a null exception;
 * failure and logout pass null info with the exception, so the handler can tell success from the
 * argument that is present.
 */
package app.cloud.upload;

import com.box.androidsdk.content.auth.BoxAuthentication;
import com.fenlerel.box.login.CommandeeredBoxSession;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;

public class BoxAuthListener implements BoxAuthentication.AuthListener {

    public final BoxAccount account;
    public final CommandeeredBoxSession session;

    public BoxAuthListener(BoxAccount account, CommandeeredBoxSession session) {
        this.account = account;
        this.session = session;
    }

    @Override
    public void onAuthCreated(BoxAuthentication.BoxAuthenticationInfo info) {
        BoxAccount.handleAuthResult(account, session, info, null);
    }

    @Override
    public void onAuthFailure(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
        BoxAccount.handleAuthResult(account, session, null, ex);
    }

    @Override
    public void onLoggedOut(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
        // Logout takes the same shape as a failure, so the info supplied with this event is
        // dropped.
        BoxAccount.handleAuthResult(account, session, null, ex);
    }

    @Override
    public void onRefreshed(BoxAuthentication.BoxAuthenticationInfo info) {
        BoxAccount.handleAuthResult(account, session, info, null);
    }
}
