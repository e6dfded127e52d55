/*
 * Implements SharedPreferences over an in-memory map that a PrefsStore supplies and persists.
 * Reads take lock and return the stored value or the default, with a null map acting as empty.
 * Writes go through a PrefsEditor that buffers puts, removals and a clear request; commitChanges
 * applies them under lock, calls store.save once if anything changed, and delivers change events
 * to registered listeners on the main thread.
 */
package app.prefs.memory;

import android.content.SharedPreferences;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AppContext;
import app.ui.AppHooks;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class InMemoryPrefs implements SharedPreferences {

    /**
     * Guards store, name, values and listeners; PrefsEditor takes it before its own lock.
     */
    @NonNull
    public final Object lock = new Object();

    @GuardedBy("_lock")
    @NonNull
    public final AccountStorage.PrefsStore store;

    @GuardedBy("_lock")
    @Nullable
    public final String name;

    /**
     * May be null when built from a null map; readers treat null as empty and the first committed
     * put creates it.
     */
    @GuardedBy("_lock")
    @Nullable
    public Map<String, Serializable> values;

    /**
     * Keys are held weakly, so a listener nobody else references may drop out without being
     * unregistered; the map is created on first registration.
     */
    @GuardedBy("_lock")
    @Nullable
    public WeakHashMap<OnSharedPreferenceChangeListener, Boolean> listeners = null;

    public InMemoryPrefs(@NonNull AccountStorage.PrefsStore store,
                         @Nullable String name,
                         @Nullable Map<String, Serializable> values) {
        this.store = store;
        this.name = name;
        // Shallow copy, so later changes to the caller's map do not reach these prefs.
        this.values = values != null
                      ? new HashMap<>(values)
                      : null;
    }

    /**
     * Returns null for a null or empty input. Inner maps that are null or empty are left out, null
     * values are skipped, and Set values are copied into new HashSets while other values are
     * shared. Example: {a={}, b={k=null, s=[x]}} gives {b={s=[x]}} with a new set.
     */
    @Nullable
    public static Map<String, Map<String, Serializable>> deepCopy(
            @Nullable Map<String, Map<String, Serializable>> prefs
    ) {
        if (prefs != null && !prefs.isEmpty()) {
            Set<Map.Entry<String, Map<String, Serializable>>> prefsEntries =
                    prefs.entrySet();
            Map<String, Map<String, Serializable>> prefsCopy =
                    new HashMap<>();
            for (Map.Entry<String, Map<String, Serializable>> prefsEntry: prefsEntries) {
                String prefsName = prefsEntry.getKey();
                Map<String, Serializable> current = prefsEntry.getValue();

                if (current != null && !current.isEmpty()) {
                    Set<Map.Entry<String, Serializable>> entries =
                            current.entrySet();
                    Map<String, Serializable> currentCopy =
                            new HashMap<>();

                    for (Map.Entry<String, Serializable> entry: entries) {
                        String key = entry.getKey();
                        Serializable value = entry.getValue();
                        if (value == null) {
                            continue;
                        }
                        if (value instanceof Set) {
                            value = new HashSet<>((Set)value);
                        }

                        currentCopy.put(key, value);
                    }

                    prefsCopy.put(prefsName, currentCopy);
                }
            }

            return prefsCopy;
        }

        return null;
    }

    @Override
    public Map<String, ?> getAll() {
        synchronized (lock) {
            // A copy, so callers can change it without touching stored values; never null.
            return values != null
                   ? new HashMap<>(values)
                   : new HashMap<String, Serializable>();
        }
    }


    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {

        synchronized (lock) {
            Serializable value = values != null
                                 ? values.get(key)
                                 : null;
            // Casts the stored value, so a key holding another type throws ClassCastException
            // instead of returning the default.
            return value != null
                   ? (String)value
                   : defValue;
        }
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        synchronized (lock) {
            Serializable value = values != null
                                 ? values.get(key)
                                 : null;
            // Returns the stored set itself, not a copy; putStringSet stores a copy, so change it
            // only through the editor.
            return value != null
                   ? (Set<String>) value
                   : defValues;
        }
    }

    @Override
    public int getInt(String key, int defValue) {
        synchronized (lock) {
            Serializable value = values != null
                                 ? values.get(key)
                                 : null;
            // Unboxing cast: only an Integer works, and a Long stored under this key throws
            // ClassCastException.
            return value != null
                   ? (int)value
                   : defValue;
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        synchronized (lock) {
            Serializable value = values != null
                                 ? values.get(key)
                                 : null;
            // Needs a Long; an Integer stored by putInt under the same key throws
            // ClassCastException.
            return value != null
                   ? (long)value
                   : defValue;
        }
    }

    @Override
    public float getFloat(String key, float defValue) {
        synchronized (lock) {
            Serializable value = values != null
                                 ? values.get(key)
                                 : null;
            return value != null
                   ? (float)value
                   : defValue;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        synchronized (lock) {
            Serializable value = values != null
                                 ? values.get(key)
                                 : null;
            return value != null
                   ? (boolean)value
                   : defValue;
        }
    }

    @Override
    public boolean contains(String key) {
        synchronized (lock) {
            // True only for keys in the map; a removal deletes the key at commit, so it then
            // reports false.
            return  values != null &&
                    values.containsKey(key);
        }
    }

    @Override
    public SharedPreferences.Editor edit() {
        // Each call starts an empty editor; its changes stay invisible until commit or apply.
        return new PrefsEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new WeakHashMap<>();
            }
            // A listener registered twice is held once.
            listeners.put(listener, true);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                return;
            }
            listeners.remove(listener);
        }

    }

    public class PrefsEditor implements SharedPreferences.Editor {

        /**
         * Guards pending and clearRequested; commitChanges takes it inside the prefs lock, so code
         * holding it must not then take the prefs lock.
         */
        @NonNull
        public final Object lock = new Object();

        /**
         * Keys to write at commit; a null value marks a removal, and a later put of the same key
         * in this editor replaces the earlier one.
         */
        @GuardedBy("_lock")
        @Nullable
        public Map<String, Serializable> pending = null;

        /**
         * Set by clear and applied before pending, so clear().putInt("k", 1) still leaves k=1.
         */
        @GuardedBy("_lock")
        public boolean clearRequested = false;

        /**
         * Applies the clear request and then the pending entries to the prefs values with both
         * locks held, counting an entry as a change only if it alters the map. Example: values
         * {a=1} with pending {a=1, b=null} skips both entries, so nothing is saved or reported.
         */
        public final void commitChanges() {

            Set<String> changedKeys = null;

            synchronized (InMemoryPrefs.this.lock) {

                // Checked once at the start; changed keys are gathered only if listeners existed
                // then.
                boolean notify = InMemoryPrefs.this.listeners != null &&
                                 InMemoryPrefs.this.listeners.size() > 0;

                boolean changed = false;
                synchronized (lock) {
                    if (clearRequested) {
                        // Clear all prior values.
                        changed = InMemoryPrefs.this.values != null &&
                                  InMemoryPrefs.this.values.size() > 0;
                        if (changed) {
                            InMemoryPrefs.this.values.clear();
                        }
                        // Reset so committing this editor again does not clear again.
                        clearRequested = false;
                    }

                    if (pending != null && pending.size() > 0) {

                        for (Map.Entry<String, Serializable> e : pending.entrySet()) {
                            String key = e.getKey();
                            Serializable value = e.getValue();

                            if (value == null) {
                                // Remove previous value.
                                if (InMemoryPrefs.this.values == null ||
                                    !InMemoryPrefs.this.values.containsKey(key)) {
                                    // Nothing to delete.
                                    continue;
                                }
                                InMemoryPrefs.this.values.remove(key);
                            } else {
                                // The map is created here on the first stored value.
                                if (InMemoryPrefs.this.values == null) {
                                    InMemoryPrefs.this.values = new HashMap<>();
                                } else if (InMemoryPrefs.this.values.containsKey(key)) {
                                    Serializable current = InMemoryPrefs.this.values.get(key);
                                    if (current != null && current.equals(value)) {
                                        // Repeated value.
                                        continue;
                                    }
                                }
                                InMemoryPrefs.this.values.put(key, value);
                            }

                            if (notify) {
                                if (changedKeys == null) {
                                    changedKeys = new HashSet<>();
                                }
                                changedKeys.add(key);
                            }
                            changed = true;
                        }

                        // Emptied so the same editor can be committed again without replaying
                        // these writes.
                        pending.clear();
                    }
                }

                if (changed) {
                    // Saved once per commit, with the live map and while the prefs lock is held.
                    store.save(InMemoryPrefs.this.name, InMemoryPrefs.this.values);
                    if (notify && changedKeys != null) {
                        Set<OnSharedPreferenceChangeListener> cls =
                                InMemoryPrefs.this.listeners.keySet();
                        // Listeners are copied into a new set, so later registrations or weak-key
                        // removals do not change this batch, which may be delivered later on the
                        // main thread.
                        notifyListeners(changedKeys, new HashSet<>(cls));
                    }
                }
            }

        }

        @Override
        public SharedPreferences.Editor putString(String key, @Nullable String value) {
            synchronized (lock) {
                if (pending == null) {
                    pending = new HashMap<>();
                }
                // A null string is stored as null, which commit treats as removing the key.
                pending.put(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
            synchronized (lock) {
                if (this.pending == null) {
                    this.pending = new HashMap<>();
                }
                // Copied so later changes to the caller's set do not alter the pending write.
                HashSet<String> value = values != null
                                        ? new HashSet<>(values)
                                        : null;
                pending.put(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            synchronized (lock) {
                if (this.pending == null) {
                    this.pending = new HashMap<>();
                }
                this.pending.put(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            synchronized (lock) {
                if (this.pending == null) {
                    this.pending = new HashMap<>();
                }
                this.pending.put(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            synchronized (lock) {
                if (this.pending == null) {
                    this.pending = new HashMap<>();
                }
                this.pending.put(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            synchronized (lock) {
                if (pending == null) {
                    pending = new HashMap<>();
                }
                pending.put(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            synchronized (lock) {
                if (this.pending == null) {
                    this.pending = new HashMap<>();
                }
                this.pending.put(key, null);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            synchronized (lock) {
                clearRequested = true;
            }
            return this;
        }

        /**
         * The work finishes synchronously before returning, and the result is always true.
         */
        @Override
        public boolean commit() {
            commitChanges();
            return true;
        }

        /**
         * The same synchronous commit as commit(), without the result.
         */
        @Override
        public void apply() {
            commitChanges();
        }

        /**
         * On the main thread, calls each listener once per changed key; from any other thread it
         * posts itself to the main handler with the same sets. When commitChanges runs on the main
         * thread, the listeners run while it still holds the prefs lock.
         */
        public final void notifyListeners(@NonNull Set<String> keys,
                                     @NonNull Set<OnSharedPreferenceChangeListener> listeners) {
            if (AppHooks.isMainThread()) {
                for (String key : keys) {
                    for (OnSharedPreferenceChangeListener listener: listeners) {
                        if (listener != null) {
                            listener.onSharedPreferenceChanged(InMemoryPrefs.this, key);
                        }
                    }
                }
            }
            else {
                AppContext.mainHandler.post(() -> notifyListeners(keys, listeners));
            }
        }
    }
}
