// Stand-in for Firebase: a named set of options; it connects to nothing. The default app is never
// set up (h answers null, as when the resources hold no Firebase ids), and getInstance throws for
// a name nothing has set up, as Firebase does.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseApp {
    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    FirebaseApp() {
    }

    /** Sets up the default app from the resources; there are no Firebase ids in them here. */
    public static FirebaseApp h(Context context) {
        return null;
    }

    /** The apps set up so far. */
    public static List<FirebaseApp> c(Context context) {
        synchronized (APPS) {
            return new ArrayList<>(APPS.values());
        }
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        synchronized (APPS) {
            if (APPS.containsKey(name))
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            FirebaseApp app = new FirebaseApp();
            APPS.put(name, app);
            return app;
        }
    }

    /** Removes this app, so that its name may be set up again. */
    public void delete() {
        synchronized (APPS) {
            APPS.values().remove(this);
        }
    }

    public static FirebaseApp getInstance(String name) {
        synchronized (APPS) {
            FirebaseApp app = APPS.get(name);
            if (app == null)
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            return app;
        }
    }
}
