/*
 * Routes token reads, token writes and auto sign-in through the Android AccountManager on one
 * background thread, with a token cache kept in memory and preferences as the fallback. Each
 * launch function passes a fallback and an AccountManager block to launchAccountManager. That
 * function runs the block under a timeout that grows with the number of attempts in flight, and
 * delivers the result on the main thread. Any failure sets accountManagerFailed, after which later
 * launches use the fallback. The first time the cachedToken delegate sees that flag set, it moves
 * a stored token out of PrefsStore.
 */
package com.fenlerel.connect.client.auth

import android.accounts.AccountManager
import android.os.Build
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.ui.AppContext as App
import com.fenlerel.connect.client.connect.ApiTokenAndExpiration
import b.a.d0.a.account.ConnectLogin as ConnectClient
import com.fenlerel.connect.common.beans.UserProfile
import com.fenlerel.connect.common.io.CommandServer
import com.fenlerel.filemao.R
import com.fenlerel.debug.DebugFlags
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import com.fenlerel.prefs.PrefsStore
import app.syncprefs.PrefsHelper as PrefsUtils
import storage.DebugLog
import archive.ArchiveUtils as PrefsWriter
import java.io.IOException
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty

/**
 * Milliseconds of timeout per attempt in flight, so a second overlapping attempt waits 2 * 5000 =
 * 10000 ms.
 */
private const val signInDelayStep = 5000L

// Keeps the attempt counter small enough for the timeout multiplication not to overflow
private const val maxSignInAttempts = Long.MAX_VALUE / signInDelayStep

/**
 * Number of launches currently waiting on the account manager; raised before each wait and lowered
 * in its finally block, floored at zero.
 */
@JvmField
var signInAttempts = 0L

/**
 * After a failed or timed-out call, launchAccountManager skips the account manager and uses
 * fallbacks; the shown code only ever sets this to true.
 */
@Volatile
@JvmField
var accountManagerFailed = false

/**
 * A single thread serialises all account manager work, and the SupervisorJob keeps one failing
 * block from cancelling the others.
 */
@get:MainThread
val accountManagerCoroutineContext: CoroutineContext by lazy {
    Executors.newSingleThreadExecutor().asCoroutineDispatcher() + SupervisorJob()
}

/**
 * Posts each runnable to the main handler in list order, then empties the list so none is posted
 * twice.
 */
fun MutableList<Runnable>.postPendingRunnables() {
    forEach(App.HANDLER::post)
    clear()
}

@get:AnyThread
val isAccountAuthenticatorDisabled: Boolean
    get() {
        // Any error while reading the flag or the resource counts as disabled, so callers take the
        // fallback path.
        try {
            if (DebugFlags.isEnabled("is-account-authenticator-ignored")) {
                return true
            }
            return !App.get().resources.getBoolean(R.bool.is_account_authenticator_enabled)
        } catch (e: Throwable) {
            return true
        }
    }

@get:AnyThread
@set:AnyThread
var cachedToken: ApiTokenAndExpiration? by object {
    // Reassigned from the failure flag on every access, so lateInit is true only on the first
    // access that sees the flag set.
    var initialized = false
    var token: ApiTokenAndExpiration? = null
    // Loads the token once, locked on this object, before any read or write touches token.
    val loader = lazy(this) { token = ConnectClient.loadApiToken() }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): ApiTokenAndExpiration? = synchronized(this) {
        val failed = accountManagerFailed
        // the account manager has failed since the last access: fall back to the stored token
        val lateInit = !initialized && failed
        initialized = failed

        loader.value

        var result = token
        // Only when the loader found no token is the PrefsStore copy used; a string that does not
        // parse is ignored.
        if (result == null && lateInit) {
            val stored = try {
                PrefsStore.getPreferences().getString(getApiTokenKey(), null)
            } catch (e: Throwable) {
                null
            }
            if (stored != null) {
                result = parseApiToken(stored)
                if (result != null) {
                    token = result
                }
            }
        }
        // On that first access after failure, the PrefsStore copy is cleared whether or not it was
        // used.
        if (lateInit) {
            try {
                clearStoredToken(PrefsStore.getPreferences())
            } catch (_: Throwable) {
            }
        }
        result
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: ApiTokenAndExpiration?) = synchronized(this) {
        val failed = accountManagerFailed
        val lateInit = !initialized && failed
        initialized = failed

        loader.value

        token = value
        // After a failure, a non-null token stays in memory only, while clearing still removes the
        // persisted copy.
        if (value == null || !failed) {
            if (value == null) {
                PrefsUtils.getPreferences("com.fenlerel.connect.client.connect.d").edit()
                    .remove("com.fenlerel.connect.client.connect.ApiTokenAndExpiration").apply()
            } else {
                try {
                    PrefsWriter.putString(
                        "com.fenlerel.connect.client.connect.d",
                        "com.fenlerel.connect.client.connect.ApiTokenAndExpiration",
                        CommandServer.MAPPER.writeValueAsString(value)
                    )
                } catch (e: IOException) {
                    DebugLog.logError("error writing mapped object", e)
                }
            }
        }
        if (lateInit) {
            try {
                clearStoredToken(PrefsStore.getPreferences())
            } catch (_: Throwable) {
            }
        }
    }
}

// Runs [block] on the account manager thread with a growing timeout; on failure or when the
// account manager can't be used, [fallback] provides the result instead
private inline fun <T> launchAccountManager(
    crossinline fallback: () -> T,
    crossinline block: AccountManager.() -> T,
    noinline callback: (T) -> Unit = {}
): Job = MainScope().launch {
    // Below API 23, or when the account manager is unusable, the fallback result goes straight to
    // the callback on the main thread.
    if (Build.VERSION.SDK_INT < 23 || accountManagerFailed || isAccountAuthenticatorDisabled) {
        callback(fallback())
        return@launch
    }
    // The first overlapping call gets id 1 and a 5000 ms timeout; the coercion keeps id *
    // signInDelayStep from overflowing.
    val id = (signInAttempts + 1).coerceIn(1L, maxSignInAttempts)
    signInAttempts = id

    val result = try {
        // This context carries its own SupervisorJob, so the task is not a child of this launch
        // and a timeout ends only the wait below, not the block.
        val task = async(accountManagerCoroutineContext) {
            AccountRemoveListener.register()
            getAccountManager().block()
        }
        withTimeout(id * signInDelayStep) { task.await() }
    } catch (e: Throwable) {
        accountManagerFailed = true
        fallback()
    } finally {
        // Lowers the counter by one but never below zero.
        signInAttempts = signInAttempts.coerceIn(1L, maxSignInAttempts) - 1
    }
    callback(result)
}

/**
 * The fallback runs the callback directly; otherwise the callback goes to autoSignIn, and
 * launchAccountManager's own callback stays the empty default.
 */
@AnyThread
fun launchAutoSignIn(
    connect: ConnectClient, @MainThread callback: Runnable
): Job = launchAccountManager(
    fallback = { callback.run() },
    block = { autoSignIn(connect, callback) }
)

/**
 * A cached token takes priority over the account's stored token, though findAccount still runs
 * first.
 */
fun launchGetToken(callback: (ApiTokenAndExpiration?) -> Unit): Job = launchAccountManager(
    fallback = { cachedToken },
    block = {
        val account = findAccount()
        cachedToken ?: account?.let { getToken(it) }
    },
    callback = callback
)

fun launchSetToken(
    connect: ConnectClient,
    value: ApiTokenAndExpiration?,
    isUpdate: Boolean,
    callback: (ApiTokenAndExpiration?) -> Unit
): Job = launchAccountManager(
    fallback = {
        cachedToken = value
        value
    },
    block = {
        val account = findAccount()
        if (value != null) {
            setToken(account, value, isUpdate)
        } else {
            // Clearing the token still updates the account data with the current user's name and
            // account id, or with nulls when there is no user.
            val apiToken = connect.currentUser?.tokenAndExpiration?.apiToken
            setAccountData(account, apiToken?.let { getAccountName(it) }, apiToken?.accountId, isUpdate)
        }
        value
    },
    callback = callback
)

fun launchUpdateToken(
    connect: ConnectClient,
    value: UserProfile,
    callback: (ApiTokenAndExpiration?) -> Unit
): Job = launchAccountManager(
    fallback = {
        cachedToken.also {
            it?.apiToken?.profile = value
            // Reassigning sends the changed profile through the cachedToken setter so it is
            // persisted.
            cachedToken = it
        }
    },
    block = {
        val account = findAccount()
        val token = cachedToken ?: account?.let { getToken(it) }
        if (token != null) {
            // The profile is changed on the token object itself, so a token taken from cachedToken
            // is changed in memory too.
            token.apiToken.profile = value
            setToken(account, token, true)
        } else {
            val apiToken = connect.currentUser?.tokenAndExpiration?.apiToken
            setAccountData(account, apiToken?.let { getAccountName(it) }, apiToken?.accountId, true)
        }
        token
    },
    callback = callback
)
