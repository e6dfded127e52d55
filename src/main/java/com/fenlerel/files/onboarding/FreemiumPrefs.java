/*
 * Records whether the user has picked a freemium option, as one boolean flag in a named PrefsStore
 * that both methods open on each call; an unset flag reads as false.
 */
package com.fenlerel.files.onboarding;

import com.fenlerel.prefs.PrefsStore;

public final class FreemiumPrefs
{
    private static final String PREFS = "com.fenlerel.fileman.freemium_prefs";

    public static boolean hasChosenFreemiumOption()
    {
        PrefsStore prefsStore = PrefsStore.open(PREFS);
        return prefsStore.getBoolean("has_chosen_freemium_option", false);
    }

    public static void setChosenFreemiumOption(boolean hasChosen)
    {
        PrefsStore prefsStore = PrefsStore.open(PREFS);
        prefsStore.edit().putBoolean("has_chosen_freemium_option", hasChosen).apply();
    }
}
