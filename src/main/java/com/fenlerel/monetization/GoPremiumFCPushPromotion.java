/*
 * Go-premium promotion fed by a push message. getGtmString answers config lookups from the push
 * payload, so the base initWithTagManager fills the banderol fields from push data. start and
 * onNotification log analytics events carrying the tracking id, message id and topic.
 * setLayoutAndCardResource swaps in a personal card image when the promotion's intent points at a
 * personal popup host.
 */
package com.fenlerel.monetization;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tagmanager.RemoteConfig;
import app.about.PackageUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.promo.CacheCleaner2;
import app.promotion.PushMessageContent;
import agitation.card.Agitation;

import com.fenlerel.filemao.R;
import com.fenlerel.office.monetization.GoPremiumPromotion;

import java.util.Map;

public class GoPremiumFCPushPromotion extends GoPremiumPromotionFileCommander {

    /**
     * Wraps the push data; the title, message and raw payload (pushData) are read through it.
     */
    public final PushMessageContent _delegate;

    public GoPremiumFCPushPromotion(@Nullable SharedPreferences prefs, PushNotificationData pushData) {
        super(prefs);
        _delegate = new PushMessageContent(pushData);
    }

    @Override
    public String getGtmString(String varName, String defVal) {
        Map<String, String> data = _delegate.pushData.getData();
        // With no payload map, every lookup, even the enabled flag, returns null rather than
        // defVal.
        if (data == null) {
            return null;
        }
        if ("go_premium_promotion_enabled".equals(varName)) {
            // A push-driven promotion always reports itself enabled.
            return Boolean.TRUE.toString();
        } else if ("go_premium_promotion_title".equals(varName)) {
            return _delegate.getTitle();
        } else if ("go_premium_promotion_message".equals(varName)) {
            return _delegate.getMessage();
        } else if ("go_premium_promotion_disable_notification".equals(varName)) {
            // Returns the negation of parseBoolean for displayAsNotification, with true passed as
            // its fallback argument.
            return String.valueOf(!RemoteConfig.parseBoolean(data.get("displayAsNotification"), true));
        } else if ("go_premium_promotion_notification_picture".equals(varName)) {
            // These mapped keys return data.get directly, so a missing payload key gives null, not
            // defVal.
            return data.get("notificationPictureURL");
        } else if ("go_premium_promotion_show_banderol".equals(varName)) {
            return data.get("displayAsBanderol");
        } else if ("go_premium_promotion_disable_foreground_notification".equals(varName)) {
            return data.get("disableForegroundNotification");
        } else if ("go_premium_promotion_auto_promo_popup_frequency".equals(varName)) {
            return data.get("autoPromoPopupFrequency");
        } else if ("go_premium_promotion_auto_promo_popup_wear_timeout".equals(varName)) {
            return data.get("autoPromoPopupWearTimeout");
        } else if ("go_premium_promotion_hide_card_when_popup_available".equals(varName)) {
            return data.get("hideCardWhenPopupAvailable");
        } else if ("go_premium_promotion_show_popup_delay".equals(varName)) {
            return data.get("showPopupDelay");
        } else if (data.containsKey(varName)) {
            return data.get(varName);
        }
        return defVal;
    }

    @Override
    public boolean fromPushNotification() {
        return true;
    }

    @Override
    public String getMessage() {
        // banderolCardMessage comes from the push's banderolCardMessage key; when it is empty, the
        // push message is used.
        return !TextUtils.isEmpty(banderolCardMessage) ? banderolCardMessage : _delegate.getMessage();
    }

    @Override
    public String getTitle() {
        return _delegate.getTitle();
    }

    @Override
    public void start(Runnable action, Runnable fallback) {
        super.start(action, fallback);
        AnalyticsEvent event = AnalyticsFactory.newEvent("monetization_push_message_received");
        event.putParam("trackingID", _delegate.pushData.getData().get("trackingID"));
        // The delay is logged in whole minutes: 150000 ms / 60000 gives "2".
        event.putParam("timeDelay", String.valueOf(_delegate.pushData.getTimeDelay() / 60000L));
        event.putParam("message", _delegate.pushData.getID());
        event.putParam("topic", _delegate.pushData.getTopic());
        // The topic picks the group label; a topic that is neither usage nor promo logs no group
        // parameter.
        if (CacheCleaner2.isUsagePush(_delegate.pushData.getTopic())) {
            event.putParam("group", "usage");
        } else if (CacheCleaner2.isPromoPush(_delegate.pushData.getTopic())) {
            event.putParam("group", "promo");
        }
        event.logAsEvent();
    }

    @Override
    public void onNotification(Notification notification) {
        // Base notification handling runs before the display event is logged.
        super.onNotification(notification);
        AnalyticsEvent event = AnalyticsFactory.newEvent("android_notification_displayed");
        event.putParam("trackingID", _delegate.pushData.getData().get("trackingID"));
        event.putParam("message", _delegate.pushData.getID());
        event.putParam("topic", _delegate.pushData.getTopic());
        event.logAsEvent();
    }

    @Override
    public void setLayoutAndCardResource(@NonNull ViewGroup configureView) {
        // Builds the intent this promotion would launch; the host of its URI selects the card
        // image.
        Intent intent = PackageUtils.createIntent(new GoPremiumPromotion.IntentSource(this));
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String host = data.getHost();
                // Personal hosts are compared ignoring case. They inflate the personal image and
                // return early, skipping the base default/discount image and the custom icon.
                if ("promo_popup_personal".equalsIgnoreCase(host) ||
                        "promo_popup_personal_notification".equalsIgnoreCase(host)) {
                    ViewGroup imageContainer = (ViewGroup) configureView.findViewById(R.id.go_premium_image_container);
                    LayoutInflater.from(activity).inflate(R.layout.fb_go_premium_card_image_personal, imageContainer);
                    return;
                }
            }
        }
        // No intent, no data URI or any other host falls back to the base layout.
        super.setLayoutAndCardResource(configureView);
    }

    @Override
    public void featureShown(@Nullable Agitation agitation) {
    }

}
