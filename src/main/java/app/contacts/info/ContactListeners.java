/*
 * Keeps a static list of weakly held ContactListener objects and a static ready flag. register
 * adds a listener and immediately calls it with the current flag. unregister drops the entries
 * that refer to the given listener. Both hold the class monitor, so the inner block in register
 * re-enters that same lock.
 */
package app.contacts.info;

import app.login.LoginCallback2;
import app.util.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ContactListeners {

    public static ArrayList<WeakReference<ContactListener>> listeners = new ArrayList<>();

    public static boolean ready;

    public static synchronized void register(final ContactListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));

            final boolean ready2;

            synchronized (ContactListeners.class) {
                ready2 = ready;
            }

            listener.onStateChanged(ready2);
        }
    }

    public static synchronized void unregister(ContactListener listener) {
        ArrayList<WeakReference<ContactListener>> toRemove = new ArrayList<>();
        for (WeakReference<ContactListener> ref : listeners) {
            // Entries are matched by identity, so unregister(null) also removes every entry whose
            // listener has been garbage collected.
            if (ref != null && ref.get() == listener)
                toRemove.add(ref);
        }

        listeners.removeAll(toRemove);
    }

    public static void checkFirstRun(final LoginCallback2<Void> onSuccess) {
        final boolean firstRun = DialogUtils.firstRun;

    }

    public interface ContactListener {

        void onStateChanged(boolean state);

    }

}
