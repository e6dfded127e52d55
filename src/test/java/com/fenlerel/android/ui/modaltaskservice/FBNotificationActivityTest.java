/*
 * Taps notification actions into FBNotificationActivity and inspects the next activity it starts.
 * The premium action forwards the given component and feature and adds its own source extras. The
 * custom action starts the inner intent and marks the stored message with the given id as read,
 * but when the inner intent asks for uri grants nothing is started.
 */
package com.fenlerel.android.ui.modaltaskservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import app.premium.PremiumUtils;

import com.fenlerel.office.fragment.msgcenter.MessageCenterController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notification taps: each action opens its screen, and a pushed intent may not carry uri grants. */
@RunWith(RobolectricTestRunner.class)
public class FBNotificationActivityTest {
    /**
     * Only create() runs, so the assertions see what the activity does with the intent while it is
     * being created.
     */
    private FBNotificationActivity tap(Intent intent) {
        return Robolectric.buildActivity(FBNotificationActivity.class, intent).create().get();
    }

    @Test
    public void premiumFeatureNotificationOpensThePurchaseScreen() {
        ComponentName premium = new ComponentName("com.fenlerel.filemao", "com.fenlerel.files.GoPremium.GoPremiumFC");
        FBNotificationActivity a = tap(new Intent("com.fenlerel.ACTION_ACTION_GO_PREMIUM_PROMO")
                .putExtra("component", premium).putExtra(PremiumUtils.GO_PREMIUM_FORCE_FEATURE, "vault"));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(premium, started.getComponent());
        assertEquals("vault", started.getStringExtra(PremiumUtils.GO_PREMIUM_FORCE_FEATURE));
        // These two source extras are added by the activity, because the tap intent does not carry
        // them.
        assertEquals("PremiumFeatureNotification", started.getStringExtra("PurchasedFrom"));
        assertEquals("Usage notification", started.getStringExtra(PremiumUtils.ANALYTICS_EVENT_SOURCE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void customNotificationIsReadAndGrantsAreRefused() {
        // Clearing the message-center preferences makes m7 the only stored message, so the unread
        // count depends on it alone.
        MessageCenterController.preferences.edit().clear().commit();
        MessageCenterController.getInstance().saveCustomMessage("m7", "{\"id\":\"m7\"}");
        // The read-grant flag on the inner intent is what makes the activity refuse to start it.
        Intent inner = new Intent(Intent.ACTION_VIEW, Uri.parse("content://other/secret"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        FBNotificationActivity a = tap(new Intent("com.fenlerel.ACTION_CUSTOM_NOTIFICATION")
                .putExtra("com.fenlerel.ACTION_CUSTOM_NOTIFICATION.INTENT", inner)
                .putExtra("com.fenlerel.ACTION_CUSTOM_NOTIFICATION.ID", "m7"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // The count is 0, so the message was marked read even though its intent was refused.
        assertEquals(0, MessageCenterController.getInstance().getUnreadMessagesCount());

        Intent plain = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.invalid/offer"));
        // This time there is no ID extra and the inner intent has no grant flags, so it is started
        // with its data unchanged.
        a = tap(new Intent("com.fenlerel.ACTION_CUSTOM_NOTIFICATION")
                .putExtra("com.fenlerel.ACTION_CUSTOM_NOTIFICATION.INTENT", plain));
        assertEquals(plain.getData(), shadowOf(a).getNextStartedActivity().getData());
    }
}
