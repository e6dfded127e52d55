package com.fenlerel.connect.client.auth

import android.app.Service
import android.content.Intent
import android.os.IBinder
import authenticator.AccountAuthenticator

class AccountAuthenticatorService : Service() {

    // Instantiate the authenticator object.
    private val accountAuthenticator by lazy { AccountAuthenticator(this) }

    /**
     * The authenticator is created here so it exists before the first bind.
     */
    override fun onCreate() {
        super.onCreate()
        // touch the lazy property so the authenticator is created right away
        accountAuthenticator
    }

    /**
     * Every bind gets the binder of that one authenticator.
     */
    override fun onBind(intent: Intent): IBinder = accountAuthenticator.iBinder
}
