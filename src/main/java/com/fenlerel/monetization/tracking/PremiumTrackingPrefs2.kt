package com.fenlerel.monetization.tracking

import sharedprefs.Prefs

/**
 * Opened on first use, not when the file's class loads.
 */
private val prefs by lazy { Prefs.get("premium_tracking") }
