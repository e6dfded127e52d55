/*
 * Receives account-selection outcomes: an authorization code, the chosen account with its
 * activity, or a failure for a given account.
 */
package app.auth.google;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface AccountSelectionListener {

	void onAuthorizationCodeReceived(@NonNull String authCode);

	void onAccountSelected(GoogleSignInAccount signInAccount, Activity activity);

	void onAccountSelectionFailed(String gmailAccount);
}
