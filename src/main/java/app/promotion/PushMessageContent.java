package app.promotion;

import com.fenlerel.monetization.PushNotificationData;

import java.util.Map;

/**
 * Reads text fields from a push payload; each getter returns null when the payload map is null or
 * the key is missing.
 */
public class PushMessageContent {
    public final PushNotificationData pushData;

    public PushMessageContent(PushNotificationData pushData) {
        this.pushData = pushData;
    }

    public String getMessage() {
        Map<String, String> pData = pushData.getData();
        return pData == null ? null : pData.get("message");
    }

    public String getTitle() {
        Map<String, String> pData = pushData.getData();
        return pData == null ? null : pData.get("title");
    }

}
