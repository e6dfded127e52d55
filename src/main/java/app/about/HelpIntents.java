/*
 * Builds intents for HelpActivity. privacyPolicyUrl is computed once, when the class loads, from
 * the web server address that ServerUrls returns.
 */
package app.about;

import android.content.Intent;

import b.a.d0.a.account.ServerUrls;
import app.promo.HelpLauncher;

import com.fenlerel.web.HelpActivity;

public class HelpIntents {

    public static final String privacyPolicyUrl = ServerUrls.getWebServer() + "/account-privacy-policy";

    static public Intent createSignInHelpIntent() {
        return HelpActivity.createIntent(HelpLauncher.buildHelpUrl("SignIn.html"));
    }

    static public Intent createBlankHelpIntent() {
        return HelpActivity.createIntent("");
    }
}
