/*
 * Lets code that reads SharedPreferences from a Context get InMemoryPrefs from a PrefsStore
 * instead. Every name goes to store.getPrefs and the mode is ignored; getApplicationContext
 * returns this wrapper, so lookups made through the application context reach the store too.
 */
package app.prefs.memory;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>
 *     Wraps a {@link Context} so that its {@link SharedPreferences} are supplied by a
 *     {@link PrefsStore}.
 * </p>
 */
public class AccountStorage extends ContextWrapper {

    @NonNull
    public final PrefsStore store;

    public AccountStorage(@NonNull Context baseContext, @NonNull PrefsStore store) {
        super(baseContext);
        this.store = store;
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return store.getPrefs(name);
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }

    public interface PrefsStore {

        @NonNull
        InMemoryPrefs getPrefs(@Nullable String name);

        /**
         * Called by InMemoryPrefs after a commit that changed values, with its name and its live
         * value map.
         */
        void save(@Nullable String name, @Nullable Map<String, Serializable> prefs);

    }

}
