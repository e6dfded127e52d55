package com.fenlerel.office.fragment.msgcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.files2.FileExtUtils;
import app.ui.AppContext;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.messagecenter.MessageCenterFacade;

import java.util.ArrayList;
import java.util.List;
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

    /** The key a message is stored under. */
    public String getKeyBase(IMessageCenterType message) {
        return CUSTOM_PREFIX + message.getId();
    }

    /** Stores the message as JSON under its key; unread marks it as not read yet. */
    public void save(IMessageCenterType message, boolean unread) {
        try {
            SharedPreferences.Editor editor = preferences.edit().putString(getKeyBase(message), FileExtUtils.getJsonMapper().writeValueAsString(message));
            if (unread)
                editor.putBoolean(CUSTOM_READ_PREFIX + message.getId(), false);
            editor.apply();
        } catch (Exception e) {
            Debug.logThrowable(e);
        }
    }

    /** The stored custom message with this id, or null. */
    public CustomMessage getCustomMessageByID(String id) {
        return readCustomMessage(preferences.getString(CUSTOM_PREFIX + id, null));
    }

    /** The stored custom messages; with unreadOnly, only those not read yet. */
    public List<IMessageCenterType> getAllMessagesPrv(boolean unreadOnly) {
        List<IMessageCenterType> messages = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            if (!isCustomMessageKey(key) || !(entry.getValue() instanceof String))
                continue;
            if (unreadOnly && preferences.getBoolean(CUSTOM_READ_PREFIX + key.substring(CUSTOM_PREFIX.length()), false))
                continue;
            CustomMessage message = readCustomMessage((String) entry.getValue());
            if (message != null)
                messages.add(message);
        }
        return messages;
    }

    /** Marks the message read and opens the premium screen with it (GoPremiumFC reads CUSTOM_MESSAGE_ID). */
    public void handleMessageClick(IMessageCenterType message, Activity activity, String source, boolean fromAgitationBar) {
        setCustomMessageAsRead(message.getId());
        Intent intent = new Intent(activity, GoPremiumFC.class);
        intent.putExtra(GoPremiumFC.CUSTOM_MESSAGE_ID, message.getId());
        intent.putExtra("PurchasedFrom", source != null ? source : fromAgitationBar ? "MessageCenterAgitation" : "MessageCenterPopup");
        activity.startActivity(intent);
    }

    private static CustomMessage readCustomMessage(String json) {
        if (json == null)
            return null;
        try {
            return FileExtUtils.getJsonMapper().readValue(json, CustomMessage.class);
        } catch (Exception e) {
            Debug.logThrowable(e);
            return null;
        }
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
