package com.fenlerel.office.monetization;

import android.app.Notification;

import androidx.annotation.Nullable;

import app.logging.Logger;
import app.promo.CustomMessagePromotion;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenlerel.apps.MsAppsClient;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.monetization.GoPremiumPromotionFileCommander;
import com.fenlerel.office.fragment.msgcenter.CustomMessage;
import com.fenlerel.office.fragment.msgcenter.MessageCenterController;

import java.util.List;
import java.util.Map;

/**
 * Custom messages from the ms-applications server, shown as a notification. postInit asks the
 * server for the messages of the custom-notification tag (a push subclass hands its own); the
 * first one in its time window with text for the user is kept in the message center and posted.
 */
public class CustomNotification extends GoPremiumPromotionFileCommander implements MsAppsClient.Listener<List<MsAppsClient.CustomMsg>> {
    public static final boolean DEBUG_NOTIFICATION = DebugFlags.GO_PREMIUM_PROMOTION_LOGS.on;
    public static final String MESSAGES_TAG = "custom_notification";

    public CustomNotification() {
        super(null);
    }

    public static CustomNotification createInstance() {
        return new CustomNotification();
    }

    /** Either runnable may be null; the one for the outcome runs once the messages are handled. */
    @Override
    public void start(Runnable ifNoNotificationShown, Runnable ifNotificationShown) {
        _ifNoNotificationShown = ifNoNotificationShown;
        _ifNotificationShown = ifNotificationShown;
        postInit();
    }

    public void postInit() {
        MsAppsClient.getCustomMessage(MESSAGES_TAG).executeAsync(this);
    }

    /** result is null when the request failed. */
    @Override
    public void onValue(MsAppsClient.Result<List<MsAppsClient.CustomMsg>> result) {
        boolean shown = false;
        List<MsAppsClient.CustomMsg> list = result != null ? result.getValue() : null;
        if (DEBUG_NOTIFICATION)
            Logger.logMessage(3, "CustomNotification", "messages: " + (list != null ? list.size() : "none") + (result != null && result.getError() != null ? " " + result.getError() : ""));
        for (int i = 0; list != null && !shown && i < list.size(); i++) {
            final CustomMessage msg = toMessage(list.get(i));
            if (msg == null || !msg.isValidInRuntime())
                continue;
            shown = new CustomMessagePromotion(msg) {
                @Override
                public void onNotification(Notification n) {
                    super.onNotification(n);
                    CustomNotification.this.onNotification(n, msg);
                }
            }.showNotification();
        }
        Runnable next = shown ? _ifNotificationShown : _ifNoNotificationShown;
        if (next != null)
            next.run();
    }

    /** The message with its text in the user's language, else in English; null when it has neither. */
    @Nullable
    public static CustomMessage toMessage(MsAppsClient.CustomMsg m) {
        Map<String, MsAppsClient.CustomMsgItem> items = m.getItems();
        MsAppsClient.CustomMsgItem item = items == null ? null : items.containsKey(MsAppsClient.getLang()) ? items.get(MsAppsClient.getLang()) : items.get("en");
        if (item == null)
            return null;
        CustomMessage msg = new CustomMessage();
        msg.id = m.getId();
        msg.title = item.getTitle();
        msg.message = item.getContent();
        if (m.getPayload() != null)
            msg._payload.putAll(m.getPayload());
        msg.validFrom = m.getValidFrom();
        msg.validTo = m.getValidTo();
        return msg;
    }

    /** The posted message goes into the message center. */
    public void onNotification(Notification n, CustomMessage msg) {
        try {
            MessageCenterController.getInstance().saveCustomMessage(msg.getId(), new ObjectMapper().writeValueAsString(msg));
        } catch (Exception e) {
            Logger.logMessage(6, "CustomNotification", "cannot keep message " + msg.getId() + ": " + e);
        }
    }
}
