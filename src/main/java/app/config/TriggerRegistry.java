/*
 * Stores a loaded configuration container: triggers keyed by id, and variables keyed by name with
 * a list of candidate definitions per name. resolveVariable and getValue pick, under the read
 * lock, the first candidate that is unconditional or allowed by its triggers. They memoize trigger
 * outcomes in triggerResults, and resolveVariable also memoizes strings in resultCache. The add
 * methods and runLocked take the write lock. Separately, enqueue and onLoaded hold tasks until the
 * container is marked loaded.
 */
package app.config;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TriggerRegistry {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    // triggers and their child conditions
    public LongSparseArray<Trigger> triggers = new LongSparseArray<>();
    // variables in the container
    public ConcurrentHashMap<String, List<Variable>> variables = new ConcurrentHashMap<>();
    public String containerVersion = "";
    public int version = 0;
    public ConcurrentMap<String,String> resultCache = new ConcurrentHashMap<>();
    public ConcurrentMap<String,String> sourceCache = new ConcurrentHashMap<>();
    /** Values the app set into this container. */
    public ConcurrentMap<String,String> customValues = new ConcurrentHashMap<>();
    /** The names the config screens read: the pushed values (data layer) and the defined variables. */
    public final ConcurrentMap<String,String> dataLayer = customValues;
    /**
     * Both aliases capture the map objects at construction: dataLayer is the same map as
     * customValues and configValues the same as variables. A write through either name shows
     * through the other, but reassigning customValues or variables leaves the alias on the old
     * map.
     */
    public final ConcurrentHashMap<String, List<Variable>> configValues = variables;
    /** 0 until onLoaded; then 1. */
    public volatile int state = 0;
    /** Tasks waiting for onLoaded, in the order they were queued. */
    public final List<Runnable> pending = new ArrayList<>();

    /**
     * Memoized isSatisfied results by trigger id, shared by all lookups; once stored, a result is
     * reused even if the trigger's inputs change, until the entry is removed.
     */
    public ConcurrentMap<Integer, Boolean> triggerResults = new ConcurrentHashMap<>();

    public void addVariable(String name, Variable variable) {
        lock.writeLock().lock();
        try {
            // Definitions for one name accumulate in insertion order, and computeValue takes the
            // first that applies, so earlier additions win.
            if (variables.containsKey(name)) {
                variables.get(name).add(variable);
            } else {
                List<Variable> vars = new ArrayList<>();
                vars.add(variable);
                variables.put(name, vars);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void addTrigger(int triggerId, String name, String ns, List<Condition2> conditions) {
        lock.writeLock().lock();
        try {
            // A trigger whose id is already present replaces the old one; the int id is widened to
            // the long key that Variable's trigger id lists use.
            triggers.put(triggerId, new Trigger(triggerId, name, ns, conditions));
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void runLocked(final @NonNull Runnable action) {
        lock.writeLock().lock();
        try {
            action.run();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** Runs the task now when the container is loaded, else when onLoaded is called. */
    public void enqueue(@NonNull Runnable task) {
        // The state check and the add share the pending monitor with onLoaded, so no task can be
        // added after the queue is drained; a task arriving after loading runs at once on the
        // caller's thread, outside the monitor.
        synchronized (pending) {
            if (state == 0) {
                pending.add(task);
                return;
            }
        }
        task.run();
    }

    /** Marks the container as loaded and runs the queued tasks. */
    public void onLoaded() {
        List<Runnable> tasks;
        // The queue is copied and cleared under the monitor and the tasks run after it is
        // released, so enqueue calls from other threads are not blocked while they run; a second
        // call finds the queue empty.
        synchronized (pending) {
            state = 1;
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks)
            task.run();
    }

    public String describe() {
        lock.readLock().lock();
        try {
            return "ms triggers: " + triggers.size() + " vars: " + variables.size() +
                    " container version: " + containerVersion + " version: " + version;
        } finally {
            lock.readLock().unlock();
        }
    }

    public String resolveVariable(String alias, @Nullable String[] varCollection, @Nullable List<String> debug) {
        String result;
        lock.readLock().lock();
        try {
            // On a cache hit the real source is unknown, so varCollection gets the marker
            // "<cached>" and debug is left untouched. A miss computes the value and stores it,
            // even when it is empty.
            result = resultCache.get(alias);
            if (result != null) {
                // cannot tell what it is, but it's cached
                if (varCollection != null) {
                    varCollection[0] = "<cached>";
                }
            } else {
                result = computeValue(alias, varCollection, debug);
                resultCache.put(alias, result);
            }
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    public final String computeValue(String alias, @Nullable String[] varCollection, @Nullable List<String> debug) {
        // Candidates are scanned in insertion order. Type "v" applies unconditionally; any other
        // type applies only if none of its disable triggers is satisfied and at least one enable
        // trigger is, so an empty enable list means it never applies. Example: [non-v with enable
        // {5}, then v] gives the first value when trigger 5 is satisfied, else the v value.
        List<Variable> varList = variables.get(alias);
        String value = "";
        String collection = null;
        boolean valueSet = false;
        if (varList == null) {
            return "";
        }
        for (Variable current : varList) {
            if (current.type.equals("v")) {
                //normal value of the variable
                if (!valueSet) {
                    value = current.getValue();
                    collection = current.getDescription();
                    if (varCollection != null) {
                        varCollection[0] = current.collection;
                    }
                    valueSet = true;
                    // Without a debug list the first match ends the scan; with one, later matches
                    // are recorded as shadowed candidates.
                    if (debug == null) {
                        break;
                    }
                } else {
                    debug.add(current.getDescription());
                }
            } else {
                boolean disabled = false;
                for (long disableTriggerID : current.disableTriggerIds) {
                    Trigger trigger = triggers.get(disableTriggerID);
                    if (trigger == null) {
                        Debug.softAssertFailedWith(alias + "disabling trigger " + disableTriggerID + " is null");
                        continue;
                    }
                    Boolean disableTriggerValue = triggerResults.get(trigger.id);
                    if (disableTriggerValue == null) {
                        disableTriggerValue = trigger.isSatisfied();
                        triggerResults.put(trigger.id, disableTriggerValue);
                    }
                    if (disableTriggerValue) {
                        disabled = true;
                        break;
                    }
                }


                Boolean triggerSatisfied = null;//if null then there is no enabling trigger
                if (!current.enableTriggerIds.isEmpty()) {
                    triggerSatisfied = false;
                    for (long enableTriggerID : current.enableTriggerIds) {
                        Trigger trigger = triggers.get(enableTriggerID);
                        // Unknown ids, enabling or disabling, are reported and skipped; if every
                        // enable id is unknown, the variable is not used.
                        if (trigger == null) {
                            Debug.softAssertFailedWith(alias + " enabling trigger " + enableTriggerID + " is null");
                            continue;
                        }
                        Boolean value1 = triggerResults.get(trigger.id);
                        if (value1 == null) {
                            value1 = trigger.isSatisfied();
                            triggerResults.put(trigger.id, value1);
                        }
                        if (value1) {
                            triggerSatisfied = true;
                            break;
                        }
                    }
                }

                boolean enabled = triggerSatisfied != null && triggerSatisfied;

                if (!disabled && enabled) {
                    //not disabled and an enabling trigger is satisfied
                    if (!valueSet) {
                        value = current.getValue();
                        collection = current.getDescription();
                        if (varCollection != null) {
                            varCollection[0] = current.collection;
                        }
                        valueSet = true;
                        if (debug == null) {
                            break;
                        }
                    } else {
                        debug.add(current.getDescription());
                    }
                }
            }
        }
        // The chosen candidate's description is appended only when shadowed ones were recorded, so
        // a non-empty debug list ends with the winner.
        if (debug != null && !debug.isEmpty()) {
            debug.add(collection);
        }
        // An unknown alias, no applicable candidate, or a null value from the chosen candidate all
        // yield an empty string.
        return value != null ? value : "";
    }

    public String getValue(String alias, @Nullable String[] varCollection, @Nullable List<String> debug) {
        lock.readLock().lock();
        try {
            // Always recomputes, without reading or filling resultCache, though trigger outcomes
            // still come from triggerResults.
            return computeValue(alias, varCollection, debug);
        } finally {
            lock.readLock().unlock();
        }
    }
}
