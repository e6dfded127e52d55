/*
 * Waits for the sign-in Deferred and returns once it completes or rethrows its error.
 */
package com.fenlerel.connect.client.auth

import kotlinx.coroutines.Deferred

private suspend fun awaitSignInResult(future: Deferred<Unit>): Unit = future.await()
