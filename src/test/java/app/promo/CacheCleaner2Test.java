package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import app.chat.cache2.GroupsConfigManager;
import app.push.dispatch.PushHandler;
import app.push.dispatch.PushMessage;
import app.ui.AppContext;
import b.a.verify.ui.AccountJobsTest;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Push routing: a push counts as a promotion when its topic is the one stored at subscription;
 * test topics count only in test mode.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheCleaner2Test {
    @After
    public void releaseSettings() {
        b.a.d0.a.account.RemoteConfig.properties = null;
    }

    @Test
    public void storedTopicsRoutePushesAndTestTopicsNeedTestMode() {
        CacheCleaner2.fcmPrefs.edit().clear()
                .putString("promo", "client.promo.s1.2")
                .putString("test_promo", "client.promo.test")
                .putString("usage", "client.usage.s1.2")
                .commit();

        assertTrue(CacheCleaner2.isPromoPush("/topics/client.promo.s1.2"));
        assertFalse(CacheCleaner2.isPromoPush("/topics/client.usage.s1.2"));
        assertTrue(CacheCleaner2.isUsagePush("client.usage.s1.2"));
        assertFalse(CacheCleaner2.isPromoPush("/topics/client.promo.test"));

        CacheCleaner2.fcmPrefs.edit().putBoolean("test_", true).commit();
        assertTrue(CacheCleaner2.isPromoPush("/topics/client.promo.test"));
        CacheCleaner2.fcmPrefs.edit().clear().commit();
    }

    /** A push on the promo topic, as the push service hands it on. */
    static PushMessage promoPush(String topic, String id, String tag) {
        Bundle data = new Bundle();
        data.putString("from", "/topics/" + topic);
        if (id != null)
            data.putString("google.message_id", id);
        data.putString("tag", tag);
        data.putString("activeTo", String.valueOf(System.currentTimeMillis() + 86400000L));
        data.putString("title", "Half price");
        return new PushMessage(new RemoteMessage(data));
    }

    /**
     * A promo push of an enabled tag on the subscribed promo topic is stored and taken (the
     * promotion starts); a second delivery of it is a duplicate, and one without an id is left to
     * the other handlers.
     */
    @Test
    public void promoPushIsStoredOnceAndTaken() {
        String topic = "client.promo.s1.2";
        CacheCleaner2.fcmPrefs.edit().clear().putString("promo", topic).commit();
        CacheCleaner2.storagePrefs.edit().clear().commit();
        Properties config = new Properties();
        config.setProperty("enablepushnotificationtagspring", "true");
        b.a.d0.a.account.RemoteConfig.properties = config;

        assertFalse(CacheCleaner2.handleMessage(promoPush(topic, null, "spring")));
        PushHandler.dispatch(AppContext.get(), promoPush(topic, "m1", "spring"));
        assertEquals(1, CacheCleaner2.getStoredPushNotifications().size());
        assertEquals("m1", CacheCleaner2.getStoredPushNotifications().get(0).getID());
        assertTrue(CacheCleaner2.handleMessage(promoPush(topic, "m1", "spring")));
        assertEquals(1, CacheCleaner2.storagePrefs.getAll().size());
        CacheCleaner2.fcmPrefs.edit().clear().commit();
        CacheCleaner2.storagePrefs.edit().clear().commit();
    }

    /**
     * The device hands a push to the service that the manifest names for MESSAGING_EVENT: a promo push, delivered twice, is
     * stored once and notified with its own texts; a chat push mutes its chat.
     */
    @Test
    public void pushesDeliveredToTheManifestsServiceReachTheApp() throws Exception {
        Context app = AppContext.get();
        CacheCleaner2.fcmPrefs.edit().clear().putString("promo", "client.promo.s1.2").commit();
        CacheCleaner2.storagePrefs.edit().clear().commit();
        Properties config = new Properties();
        config.setProperty("enablepushnotificationtagspring", "true");
        b.a.d0.a.account.RemoteConfig.properties = config;
        Bundle promo = promoPush("client.promo.s1.2", "m1", "spring").message.data;
        promo.putString("message", "All features for less");
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtras(promo);
        ResolveInfo found = app.getPackageManager().resolveService(push, 0);
        Service service = Robolectric.buildService(Class.forName(found.serviceInfo.name).asSubclass(Service.class), push)
                .create().startCommand(0, 1).startCommand(0, 2).get();
        Bundle chat = new Bundle();
        chat.putString("type", "groupmeta");
        chat.putString("payload", "{\"subtype\":\"muted\",\"group\":\"7\",\"muted\":\"1\"}");
        service.onStartCommand(new Intent(push).replaceExtras(chat), 0, 3);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AccountJobsTest.settle(() -> GroupsConfigManager.getInstance().isMuted(7) && shadowOf(notifications).size() > 0);
        assertTrue(GroupsConfigManager.getInstance().isMuted(7));
        assertEquals(1, CacheCleaner2.getStoredPushNotifications().size());
        assertEquals("All features for less", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
