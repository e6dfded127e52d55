// Stand-in for Firebase Cloud Messaging: a push message, read from the extras it came in.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    /** The extras of the message; callers read them under both names. */
    public final Bundle U;
    public final Bundle data;

    public RemoteMessage(Bundle extras) {
        U = extras;
        data = extras;
    }

    /** The data payload: every extra but the reserved ones. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : U.keySet()) {
            Object value = U.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key"))
                data.put(key, (String) value);
        }
        return data;
    }

    public String getMessageId() {
        String id = U.getString("google.message_id");
        return id != null ? id : U.getString("message_id");
    }

    public long getSentTime() {
        Object time = U.get("google.sent_time");
        if (time instanceof Long)
            return (Long) time;
        if (time instanceof String) {
            try {
                return Long.parseLong((String) time);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    /** The notification part, or null for a data-only message. */
    public Notification g0() {
        String body = U.getString("gcm.n.body");
        return body != null ? new Notification(body) : null;
    }

    public static class Notification {
        /** The body text. */
        public final String a;

        Notification(String body) {
            a = body;
        }
    }
}
