package com.fenlerel.files;

import com.fenlerel.libfilemng.fragment.local.MainScreen;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test starts the app anew, as a new process does on a device. Robolectric makes each test's Application in
 * the same JVM, so before it does, this plug-in (named in META-INF/services) puts back what the app keeps for the
 * process (MainScreen.release): the application instance, which the first one made keeps, and what the screens
 * that the last test left open still hold, such as their storage listeners and tasks, and the job work queues.
 */
public class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {
    /** The sandbox's first test finds nothing set, and no main looper yet for the app's classes to load on. */
    private static boolean started;

    @Override
    public void onSetupApplicationState() {
        if (started) {
            try {
                MainScreen.release();
                // the job work queues made for the last process's job scheduler (JobIntentService keeps one per service)
                java.lang.reflect.Field queues = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
                queues.setAccessible(true);
                ((java.util.Map<?, ?>) queues.get(null)).clear();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        started = true;
    }
}
