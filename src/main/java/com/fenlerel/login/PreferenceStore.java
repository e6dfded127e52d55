/*
 * Stores named string values, each with an update time, on top of a PrefsStore file.
 * PreferenceStoreImpl writes every entry as a small JSON object holding value and updated, reads
 * it back into a StoredValue, and hands out EditorImpl instances that collect puts and removals
 * until apply. Reads and key listings open the named PrefsStore on each call, so they see only
 * applied edits.
 */
package com.fenlerel.login;

import android.content.Context;

import com.fenlerel.prefs.PrefsStore;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public interface PreferenceStore {
    public static interface PreferenceEditor {
        PreferenceEditor putString(String name, String value);

        PreferenceEditor putString(String name, String value, long updated);

        PreferenceEditor removeAll();

        void apply();
    }

    public interface StoredValueReader {
        Date getUpdated();

        String getValue();
    }

    public static class PreferenceStoreImpl implements PreferenceStore {
        private Context context;
        /**
         * Name of the PrefsStore file used for all reads and writes; a null name passed to the
         * constructor becomes a fixed default.
         */
        String prefsName;

        public final class StoredValue implements StoredValueReader {
            private Date updated;
            public String value;

            public StoredValue(String value, Date updated) {
                this.value = value;
                this.updated = updated;
            }

            @Override
            public final String getValue() {
                return this.value;
            }

            @Override
            public final Date getUpdated() {
                return this.updated;
            }
        }

        public class EditorImpl implements PreferenceEditor {
            private com.fenlerel.prefs.PrefsStore.Editor editor;
            private Set<String> keys = new HashSet();

            public EditorImpl() {
                this.editor = PrefsStore.open(PreferenceStoreImpl.this.prefsName).edit();
            }

            @Override
            public final PreferenceEditor putString(String name, String value) {
                // Stamps the entry with the current wall-clock time in milliseconds.
                return putString(name, value, System.currentTimeMillis());
            }

            @Override
            public PreferenceEditor putString(String name, String value, long updated) {
                // The value is wrapped with its time; for example, value x at time 1000 is stored
                // as a JSON object with value x and updated 1000.
                String json = PreferenceStoreImpl.serialize(new StoredValue(value, new Date(updated)));
                this.keys.add(name);
                this.editor.putString(name, json);
                return this;
            }

            public PreferenceEditor remove(String name) {
                this.keys.add(name);
                // Removal is queued as a putNull on the PrefsStore editor and takes effect only on
                // apply.
                this.editor.putNull(name);
                return this;
            }

            @Override
            public final PreferenceEditor removeAll() {
                // Keys are taken from the applied store at this moment, so keys put earlier on
                // this same editor and not yet applied are not removed.
                for (String key : PreferenceStoreImpl.this.getKeys()) {
                    remove(key);
                }
                return this;
            }

            @Override
            public void apply() {
                this.editor.apply();
            }
        }

        @Override
        public final StoredValueReader getValue(String name) {
            return readValue(name);
        }

        public PreferenceStoreImpl(Context context, String prefsName) {
            this.context = context;
            this.prefsName = prefsName != null ? prefsName : "g";
        }

        public final StoredValue readValue(String key) {
            // A missing key gives null from deserialize, which getValue passes on to callers.
            return deserialize(PrefsStore.open(this.prefsName).getString(key, null));
        }

        @Override
        public void setEnabled(boolean enabled) {
        }

        @Override
        public PreferenceEditor edit() {
            return new EditorImpl();
        }

        @Override
        public final Set<String> getKeys() {
            return PrefsStore.open(this.prefsName).getAll().keySet();
        }

        private StoredValue deserialize(String serializedValue) {
            if (serializedValue == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(serializedValue);
                // A missing updated field becomes Date(0), the epoch; a missing or null value
                // becomes null. Text that is not a JSON object throws a RuntimeException.
                return new StoredValue(json.optString("value", null), new Date(json.optLong("updated", 0)));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        static String serialize(StoredValueReader value) {
            try {
                JSONObject json = new JSONObject();
                json.put("value", value.getValue());
                // getUpdated must be non-null here, since its time is read directly.
                json.put("updated", value.getUpdated().getTime());
                return json.toString();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    Set<String> getKeys();

    StoredValueReader getValue(String name);

    PreferenceEditor edit();

    void setEnabled(boolean enabled);
}
