package com.fenlerel.office.fragment.msgcenter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AppContext;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.messagecenter.MessageCenterFacade;

import java.util.Map;

/**
 * The message center: the update message and the custom messages, kept in the "message_center"
 * preferences. A custom message is stored as JSON under "custom_&lt;id&gt;", its read flag under
 * "custom_read_&lt;id&gt;".
 */
public class MessageCenterController extends MessageCenterFacade {
    public static final String PREFS = "message_center";
    public static final String KEY_UPDATE_MESSAGE = "update_message";
    public static final String KEY_UPDATE_MESSAGE_READ = "update_message_read";
    public static final String CUSTOM_PREFIX = "custom_";
    public static final String CUSTOM_READ_PREFIX = "custom_read_";

    public static final SharedPreferences preferences = AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);

    private static MessageCenterController instance;

    public static synchronized MessageCenterController getInstance() {
        if (instance == null)
            instance = new MessageCenterController();
        return instance;
    }

    /** Keeps the update message (the update's URL) as a new, unread message. */
    @Override
    public void saveUpdateMessage(String updateMessage) {
        preferences.edit().putString(KEY_UPDATE_MESSAGE, updateMessage).putBoolean(KEY_UPDATE_MESSAGE_READ, false).apply();
    }

    @Override
    public void setUpdateMessageAsRead() {
        preferences.edit().putBoolean(KEY_UPDATE_MESSAGE_READ, true).apply();
    }

    @Override
    public void setCustomMessageAsRead(String customMessageId) {
        preferences.edit().putBoolean(CUSTOM_READ_PREFIX + customMessageId, true).apply();
    }

    /** An opened notification counts as reading its message. */
    @Override
    public void trackCustomNotificationOpened(String customMessageId) {
        setCustomMessageAsRead(customMessageId);
    }

    /** Keeps a custom message, given as JSON, under its id. */
    public void saveCustomMessage(@NonNull String id, @NonNull String json) {
        preferences.edit().putString(CUSTOM_PREFIX + id, json).apply();
    }

    /** The update message and the custom messages not read yet. */
    public int getUnreadMessagesCount() {
        int count = 0;
        if (preferences.getString(KEY_UPDATE_MESSAGE, null) != null && !preferences.getBoolean(KEY_UPDATE_MESSAGE_READ, false))
            count++;
        for (String key : preferences.getAll().keySet()) {
            if (isCustomMessageKey(key) && !preferences.getBoolean(CUSTOM_READ_PREFIX + key.substring(CUSTOM_PREFIX.length()), false))
                count++;
        }
        return count;
    }

    /** Drops the custom messages that did not come with a push notification. */
    public void removeAllNonPushCustomMessages() {
        ObjectMapper mapper = new ObjectMapper();
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            if (!isCustomMessageKey(key) || !(entry.getValue() instanceof String))
                continue;
            if (!isFromPush(mapper, (String) entry.getValue())) {
                editor.remove(key);
                editor.remove(CUSTOM_READ_PREFIX + key.substring(CUSTOM_PREFIX.length()));
            }
        }
        editor.apply();
    }

    private static boolean isCustomMessageKey(String key) {
        return key.startsWith(CUSTOM_PREFIX) && !key.startsWith(CUSTOM_READ_PREFIX);
    }

    /** Whether the message JSON (or its payload) says receivedFromPushNotification. */
    private static boolean isFromPush(ObjectMapper mapper, @Nullable String json) {
        try {
            Map<?, ?> message = mapper.readValue(json, Map.class);
            Object payload = message.get("payload");
            Object flag = payload instanceof Map ? ((Map<?, ?>) payload).get("receivedFromPushNotification") : message.get("receivedFromPushNotification");
            return flag != null && Boolean.parseBoolean(flag.toString());
        } catch (Exception e) {
            Debug.logThrowable(e);
            return false;
        }
    }
}
