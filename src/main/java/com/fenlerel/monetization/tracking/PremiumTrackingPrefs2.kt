/*
 * Holds a lazily opened preferences store named premium_tracking.
 */
package com.fenlerel.monetization.tracking

import app.syncprefs.PrefsHelper

private val prefs by lazy { PrefsHelper.getPrefs("premium_tracking") }
