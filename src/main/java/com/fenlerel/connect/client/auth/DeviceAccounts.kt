package com.fenlerel.connect.client.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.content.SharedPreferences
import app.ui.AppContext
import b.a.d0.a.account.ConnectLogin
import com.fenlerel.connect.client.connect.ApiTokenAndExpiration
import com.fenlerel.connect.common.beans.ApiToken
import com.fenlerel.connect.common.io.CommandServer
import com.fenlerel.filemao.R
import java.security.MessageDigest
import kotlin.coroutines.CoroutineContext

// The app's account on the device (AccountManager): its name is the user name, its data the
// account id and the token the app keeps, under the same key as in the app's preferences.

private const val KEY_ACCOUNT_ID = "accountId"

/** The type of the app's accounts, as the authenticator's xml names it. */
val accountType: String
    get() = AppContext.get().getString(R.string.authenticator_account_type)

fun getAccountManager(): AccountManager = AccountManager.get(AppContext.get())

fun accountManager(): AccountManager = getAccountManager()

val accountManagerContext: CoroutineContext
    get() = accountManagerCoroutineContext

fun isAccountAuthenticatorDisabled(): Boolean = isAccountAuthenticatorDisabled

fun AccountManager.appAccounts(): Array<Account> = getAccountsByType(accountType)

/** Hears each change of the device's accounts, on the main thread, from now on. */
fun AccountManager.addAccountsUpdatedListener(listener: OnAccountsUpdateListener) {
    addOnAccountsUpdatedListener(listener, null, false)
}

/** The one account of the app on the device, if there is one. */
fun AccountManager.findAccount(): Account? = appAccounts().firstOrNull()

fun getApiTokenKey(): String = "com.fenlerel.connect.client.connect.ApiTokenAndExpiration"

fun parseApiToken(json: String): ApiTokenAndExpiration? =
    try {
        CommandServer.MAPPER.readValue(json, ApiTokenAndExpiration::class.java)
    } catch (e: Exception) {
        null
    }

fun clearStoredToken(prefs: SharedPreferences) {
    prefs.edit().remove(getApiTokenKey()).apply()
}

/** The account's user name: its current alias, else its email or phone number. */
fun getAccountName(token: ApiToken): String? =
    token.profile?.let { it.currentAlias ?: it.email ?: it.phoneNumber }

fun AccountManager.getToken(account: Account): ApiTokenAndExpiration? =
    getUserData(account, getApiTokenKey())?.let { parseApiToken(it) }

/**
 * Points the device account at the user: a new one is added for a sign-in (not for an update, so a
 * removed account stays removed), one of another user is replaced, and no user removes it.
 */
fun AccountManager.setAccountData(account: Account?, name: String?, accountId: String?, isUpdate: Boolean): Account? {
    var target = account
    if (target != null && target.name != name) {
        removeAccountExplicitly(target)
        target = null
    }
    if (name == null || (target == null && isUpdate)) {
        return null
    }
    if (target == null) {
        target = Account(name, accountType)
        addAccountExplicitly(target, null, null)
    }
    setUserData(target, KEY_ACCOUNT_ID, accountId)
    return target
}

fun AccountManager.setToken(account: Account?, token: ApiTokenAndExpiration, isUpdate: Boolean) {
    val target = setAccountData(account, getAccountName(token.apiToken), token.apiToken.accountId, isUpdate) ?: return
    setUserData(target, getApiTokenKey(), CommandServer.MAPPER.writeValueAsString(token))
}

/** Signed out, signs in with the token of the device account (another app of the vendor signed in); then runs the callback. */
fun AccountManager.autoSignIn(connect: ConnectLogin, callback: Runnable) {
    val token = findAccount()?.let { getToken(it) }
    AppContext.HANDLER.post {
        if (token != null && !connect.hasUser()) {
            connect.storeUser(token.apiToken)
        }
        callback.run()
    }
}

/** Names the token the app holds (its account and a digest of the token), as the account broadcasts carry it; null signed out. */
fun currentTokenKeys(): String? =
    ConnectLogin.loadApiToken()?.apiToken?.let { token ->
        val digest = MessageDigest.getInstance("SHA-256").digest(token.token.toByteArray())
        token.accountId + ":" + digest.joinToString("") { "%02x".format(it) }
    }

/** Starts listening to the device's accounts (and to the other apps' account broadcasts), once. */
fun AccountRemoveListener.initialize() {
    lazyInit
}

fun AccountRemoveListener.register() {
    lazyInit
}

val PasswordChangeReceiver.lazyRegisterRef: Lazy<Unit>
    get() = initLazy
