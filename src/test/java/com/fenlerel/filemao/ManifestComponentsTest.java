/*
 * Checks the app manifest under Robolectric and the Firebase setup done by a content provider. The
 * first test loads every declared activity, receiver, service and provider class and requires a
 * public no-argument constructor. The other two install the push provider and expect a FirebaseApp
 * named "msc": once with the default config and once with Firebase ids given through remote
 * properties.
 */
package com.fenlerel.filemao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ComponentInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenlerel.connect.client.push.MSFirebaseInitProvider;
import com.google.firebase.FirebaseApp;

/** What the manifest declares, Android can create; the push setup's provider runs at the start. */
@RunWith(RobolectricTestRunner.class)
public class ManifestComponentsTest {

    @Test
    public void everyDeclaredComponentHasTheConstructorAndroidCalls() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
        List<ComponentInfo> components = new ArrayList<>();
        // getPackageInfo leaves a kind's array null when the manifest declares none of that kind.
        for (ComponentInfo[] kind : new ComponentInfo[][] { info.activities, info.receivers, info.services, info.providers }) {
            if (kind != null) {
                components.addAll(java.util.Arrays.asList(kind));
            }
        }
        List<String> wrong = new ArrayList<>();
        for (ComponentInfo c : components) {
            // An activity alias names its target in targetActivity, and the target class is the
            // one checked.
            String name = c instanceof android.content.pm.ActivityInfo && ((android.content.pm.ActivityInfo) c).targetActivity != null
                    ? ((android.content.pm.ActivityInfo) c).targetActivity : c.name;
            try {
                // getConstructor finds only a public no-argument constructor. Every failure is
                // collected, so the message lists all of them at once.
                Class.forName(name).getConstructor();
            } catch (ReflectiveOperationException e) {
                wrong.add(name + ": " + e);
            }
        }
        assertTrue(wrong.toString(), wrong.isEmpty());
        assertEquals("1.0.0", info.versionName);
    }

    /** Android creates the push setup's provider at the start; the push token and topic jobs then find its Firebase app. */
    @Test
    public void pushSetupProviderMakesTheAppsFirebaseInstance() {
        Robolectric.setupContentProvider(MSFirebaseInitProvider.class, "com.fenlerel.filemao.firebaseinitprovider");
        assertNotNull(FirebaseApp.getInstance("msc"));
        // the topic job runs off the main thread and waits for the token there
        Throwable[] failure = new Throwable[1];
        // The job runs on its own thread, and the one-element array lets the lambda report a
        // failure back. The test waits for the thread to end before checking it.
        Thread topics = new Thread(() -> {
            try {
                app.promo.CacheCleaner2.updateTopicSubscriptions();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        topics.start();
        b.a.verify.ui.AccountJobsTest.settle(() -> !topics.isAlive());
        assertFalse(topics.isAlive());
        assertNull(String.valueOf(failure[0]), failure[0]);
    }

    /** A device whose config gives the push setup its own Firebase ids starts as well: the provider makes the app's Firebase instance from them. */
    @Test
    public void pushSetupProviderTakesTheDevicesFirebaseIds() {
        // FirebaseApp keeps its instances in this static map. Clearing it removes any "msc" app
        // left by another test, so the assertion sees the one the provider makes from these
        // settings.
        java.util.Map<?, ?> apps = org.robolectric.util.ReflectionHelpers.getStaticField(FirebaseApp.class, "APPS");
        apps.clear();
        java.util.Properties settings = new java.util.Properties();
        settings.setProperty("firebase.applicationid", "1:2:android:3");
        settings.setProperty("firebase.apikey", "key");
        settings.setProperty("firebase.projectid", "project");
        b.a.d0.a.account.RemoteConfig.properties = settings;
        try {
            Robolectric.setupContentProvider(MSFirebaseInitProvider.class, "com.fenlerel.filemao.firebaseinitprovider");
            assertNotNull(FirebaseApp.getInstance("msc"));
        } finally {
            // Reset in finally so the properties and apps do not leak into later tests, even when
            // the assertion fails.
            b.a.d0.a.account.RemoteConfig.properties = null;
            apps.clear();
        }
    }
}
