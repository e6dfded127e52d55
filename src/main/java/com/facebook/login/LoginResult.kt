package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * This class represents a successfully completed login attempt.
 *
 * It contains the user's new access token and details of the permissions granted and declined by
 * the user as part of this login.
 */
data class LoginResult @JvmOverloads constructor(
    /** The [AccessToken] for the logged in user. */
    val accessToken: AccessToken,
    /** The [AuthenticationToken] for the logged in user. */
    val authenticationToken: AuthenticationToken? = null,
    /** The set of permissions that were granted as a result of the login. */
    val recentlyGrantedPermissions: Set<String>,
    /** The set of permissions that were declined as a result of the login. */
    val recentlyDeniedPermissions: Set<String>
)
