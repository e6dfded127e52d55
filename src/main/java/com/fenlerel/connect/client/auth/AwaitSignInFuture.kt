/*
 * Suspends until the sign-in Deferred completes, rethrowing any failure it ended with.
 */
package com.fenlerel.connect.client.auth

import kotlinx.coroutines.Deferred

private suspend fun awaitSignInFuture(future: Deferred<Unit>): Unit = future.await()
