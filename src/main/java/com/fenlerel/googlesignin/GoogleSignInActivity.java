/*
 * Activity that lets the user pick a Google account and returns the outcome to its caller as an
 * activity result. Each callback stops the sign-in helper when one was created, sets the result
 * and finishes.
 */
package com.fenlerel.googlesignin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.auth.google.AccountSelectionListener;
import app.auth.google.CredentialActivity;
import app.promo.AppInitializer;
import app.core.ui.common.signin.GoogleSignInHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleSignInActivity extends CredentialActivity
        implements AccountSelectionListener {

    public GoogleSignInHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Account selection starts first; the helper is created only when Google services can be
        // used, so helper may stay null.
        selectAccount(this);

        if (AppInitializer.canUseGoogleServices()) {
            helper = new GoogleSignInHelper(this);
            helper.start();
        }
    }

    @Override
    public void onAccountSelected(GoogleSignInAccount acc, Activity activity) {
        Intent resultIntent = new Intent();
        // The caller reads the chosen account from the 'account' extra with RESULT_OK.
        resultIntent.putExtra("account", acc);

        if (helper != null)
            helper.stop();

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onAccountSelectionFailed(String errMessage) {

        if (helper != null)
            helper.stop();

        // Failure returns RESULT_CANCELED with no data; the error message is not passed on.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onAuthorizationCodeReceived(@NonNull String authorizationCode) {
        Intent resultIntent = new Intent();
        // An authorization code is also reported as RESULT_OK but under its own extra, so callers
        // tell the two success cases apart by key.
        resultIntent.putExtra("authorization_code",
                authorizationCode);

        if (helper != null)
            helper.stop();

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
