package app.resources2;

import androidx.preference.Preference;

import com.fenlerel.libfilemng.PreferencesFragment;

/** Helpers for the settings screens' rows. */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    /** The row shows its current state again (rows that can tell their view). */
    public static void refreshItem(Preference preference) {
        if (preference instanceof PreferencesFragment.ChangeNotifier)
            ((PreferencesFragment.ChangeNotifier) preference).notifyChanged();
    }
}
