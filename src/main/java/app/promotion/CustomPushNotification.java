/*
 * Turns a push payload into the custom-notification flow. The constructor logs a received event;
 * postInit then hands onValue either a single-message result or an empty one. onNotification logs
 * a displayed event after the superclass has handled the notification. All events carry the
 * payload's trackingID, the message ID and the topic.
 */
package app.promotion;

import android.app.Notification;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import app.promo.CacheCleaner2;

import com.fenlerel.apps.MsAppsClient;
import com.fenlerel.monetization.PushNotificationData;
import com.fenlerel.office.fragment.msgcenter.CustomMessage;
import com.fenlerel.office.monetization.CustomNotification;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomPushNotification extends CustomNotification {

    public final PushNotificationData pushData;

    public CustomPushNotification(PushNotificationData notif) {
        super();
        pushData = notif;

        AnalyticsEvent e1 = AnalyticsFactory.newEvent("monetization_push_message_received");
        e1.putParam("trackingID", pushData.getData().get("trackingID"));
        // Integer division truncates, so a delay of 90000 ms is logged as 1.
        e1.putParam("timeDelay" , String.valueOf(pushData.getTimeDelay()/60000L)); //convert to minutes
        e1.putParam("message", pushData.getID());
        e1.putParam("topic", pushData.getTopic());
        e1.putParam("group", "crosspromo");
        e1.logAsEvent();
    }

    @Override
    public void postInit() {
        // This true is only for the debug log; the assignment inside the if replaces it with the
        // cross-promo check for the payload's tag.
        _enabled = true;
        if(DEBUG_NOTIFICATION)
            Logger.logMessage(3, "CustomNotification", "_enabled: " + _enabled);
        if(_enabled = CacheCleaner2.isCrossPromoEnabled(pushData.getData().get("tag"))) {
            MsAppsClient.CustomMsg singleMsg = new MsAppsClient.CustomMsg();

            ArrayList<MsAppsClient.CustomMsg> msgList = new ArrayList<>();
            HashMap<String, MsAppsClient.CustomMsgItem> items = new HashMap<>();
            MsAppsClient.CustomMsgItem custItem = new MsAppsClient.CustomMsgItem();
            // A separate copy, so the added flag does not change pushData's own map; the copy
            // serves as both item and message payload.
            HashMap<String, String> data = new HashMap<>();
            data.putAll(pushData.getData());
            data.put("receivedFromPushNotification", Boolean.TRUE.toString());

            custItem.setLang("en");
            custItem.setPayload(data);
            // Title and content come from the payload's title and message keys and are null when
            // those keys are missing.
            custItem.setTitle(data.get("title"));
            custItem.setContent(data.get("message"));
            items.put("en", custItem);
            singleMsg.setItems(items);
            singleMsg.setPayload(data);
            singleMsg.setId(pushData.getID());

            msgList.add(singleMsg);
            MsAppsClient.Result result = new MsAppsClient.Result(msgList);
            onValue(result);
        } else {
            // send empty list
            MsAppsClient.Result result = new MsAppsClient.Result(new ArrayList<MsAppsClient.CustomMsg>(), "notValid");
            onValue(result);
        }
    }

    @Override
    public void onNotification(Notification n, CustomMessage msg) {
        super.onNotification(n, msg);
        AnalyticsEvent e2 = AnalyticsFactory.newEvent("android_notification_displayed");
        e2.putParam("trackingID", pushData.getData().get("trackingID"));
        e2.putParam("message", pushData.getID());
        e2.putParam("topic", pushData.getTopic());
        e2.logAsEvent();
    }
}
