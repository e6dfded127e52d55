/*
 * Stores login preference values in a private SharedPreferences file, each wrapped as JSON holding
 * its value and write time. PreferencesImpl opens the file by name on demand; edit() gives an
 * EditorImpl bound to it, whose putValue and remove stage changes until commit; getEntry reads a
 * record back as an Entry. LoginPrefs reaches these through casts, since putValue and getEntry
 * exist only on the concrete classes.
 */
package app.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.ui.AppContext;

import java.util.Date;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public interface MainDrawerHelper {
    Editor edit();

    void setAccountState(boolean signedIn, boolean shouldDepend, @Nullable String updateFlag);

    public static class PreferencesImpl implements MainDrawerHelper {
        public String prefName;

        public static class Entry {
            public String value;
            public Date updated;

            public Entry(String _value, Date updatedDate) {
                this.value = _value;
                this.updated = updatedDate;
            }
        }

        public class EditorImpl implements Editor {
            public SharedPreferences.Editor editor;

            @SuppressLint("CommitPrefEdits")
            public EditorImpl() {
                // The underlying editor is taken once here, so every put and remove on this
                // EditorImpl goes into one batch; each edit() call makes a new batch.
                this.editor = PreferencesImpl.this.getPrefs().edit();
            }

            /**
             * Example: putValue(k, "abc", 1000) stores {"value":"abc","updated":1000} under k; a
             * null value drops the value key, so getEntry later reads the value as null.
             */
            public Editor putValue(String key, String value, long updated) {
                Date date = new Date(updated);
                PreferencesImpl preferencesImpl = PreferencesImpl.this;
                if (preferencesImpl != null) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("value", value);
                        jSONObject.put("updated", date.getTime());
                        this.editor.putString(key, jSONObject.toString());
                        return this;
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                throw null;
            }

            public Editor remove(String key) {
                this.editor.remove(key);
                return this;
            }

            @Override // app.login.MainDrawerHelper.Editor
            public void commit() {
                // apply() writes asynchronously and gives back no success result.
                this.editor.apply();
            }
        }

        public PreferencesImpl(String _prefName) {
            // A null name falls back to the file "g", so instances built with null share one file.
            this.prefName = _prefName == null ? "g" : _prefName;
        }

        @Override
        public void setAccountState(boolean loggedIn, boolean updateLogin, @Nullable String msg) {

        }

        public Entry getEntry(String key) {
            SharedPreferences prefs = getPrefs();
            String stored = prefs.getString(key, null);
            if (stored != null) {
                try {
                    JSONObject json = new JSONObject(stored);
                    // A record without value yields a null value, and one without updated yields
                    // the epoch date; stored text that is not JSON throws a RuntimeException.
                    return new Entry(json.optString("value", null), new Date(json.optLong("updated", 0)));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            return null;
        }

        public Set<String> getKeys() {
            SharedPreferences prefs = getPrefs();
            // Holds the key of every entry in the file, including any not written through
            // putValue.
            return prefs.getAll().keySet();
        }

        /**
         * The private file is looked up again on every call.
         */
        public final SharedPreferences getPrefs() {
            AppContext appContext = AppContext.get();
            return appContext.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        }

        @Override
        public Editor edit() {
            return new EditorImpl();
        }
    }

    interface Editor {
        Editor remove(String key);

        void commit();
    }
}
