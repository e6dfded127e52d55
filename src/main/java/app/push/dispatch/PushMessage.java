/*
 * Thin wrapper over a Firebase RemoteMessage whose getters delegate directly, giving dispatch its
 * data map, message id and sent time.
 */
package app.push.dispatch;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushMessage {
    public final RemoteMessage message;

    public PushMessage(RemoteMessage message) {
        this.message = message;
    }

    public Map<String, String> getData() {
        return message.getData();
    }

    public String getMessageId() {
        return message.getMessageId();
    }

    public long getSentTime() {
        return message.getSentTime();
    }
}
