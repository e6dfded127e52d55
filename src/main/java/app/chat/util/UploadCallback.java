/*
 * Handles pushed contact messages by showing a chat notification that a contact has joined.
 * getPayloadClass tells the dispatcher to decode that type as an account profile. handle then
 * picks a display name from the local chat cache, by e-mail first and then by phone, and falls
 * back to the name on the profile itself.
 */
package app.chat.util;

import android.content.Context;
import android.content.Intent;

import app.push.dispatch.DispatchResult;
import app.push.dispatch.MessageHandler;
import app.ui.AppContext;
import app.resources2.StringResources;
import chat.cache.AccountEntity;
import app.chat.cache.ChatCache;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.office.chat.MessagesActivity;

import java.util.ArrayList;
import java.util.List;

public class UploadCallback implements MessageHandler {

    @Override
    public Class<AccountProfile> getPayloadClass(String type) {
        if ("contact".equals(type)) {
            return AccountProfile.class;
        }

        // Any other type gets null, so this handler declares no payload class for it.
        return null;
    }

    @Override
    public boolean handle(Context context, String type, Object payload, DispatchResult result) {
        AccountProfile contact = (AccountProfile) payload;
        if (contact != null) {
            String appName = AppContext.get().getString(StringResources.app_name);
            String notifMessage =
                    AppContext.get().getString(StringResources.chat_notification_new_contact_joined2, appName);

            // Prefer the locally cached account name, looked up by e-mail first and then by phone
            ChatCache chatCache = ChatCache.getInstance();
            String email = contact.getEmail();
            String contactName = null;
            if (email != null) {
                ArrayList<String> emails = new ArrayList<>();
                emails.add(email);
                // A failed lookup is only reported; contactName stays null and the next source is
                // tried.
                try {
                    List<AccountEntity> accounts = chatCache.database.getMessages(emails);
                    if (accounts.size() > 0) {
                        contactName = accounts.get(0).name;
                    }
                } catch (Throwable e) {
                    Debug.reportError(e);
                }
            }
            if (contactName == null) {
                ChatCache cache = ChatCache.getInstance();
                String phone = contact.getPhone();
                if (phone != null) {
                    ArrayList<String> phones = new ArrayList<>();
                    phones.add(phone);
                    try {
                        // Only the first returned row is used when several accounts match.
                        List<AccountEntity> accounts = cache.database.getStoredMessages(phones);
                        if (accounts.size() > 0) {
                            contactName = accounts.get(0).name;
                        }
                    } catch (Throwable e) {
                        Debug.reportError(e);
                    }
                }
            }

            if (contactName == null) {
                contactName = contact.getName();
            }

            Intent contactIntent = MessagesActivity.getContactIntent(contact, true);
            // Equal contact ids give the same hash code, so repeated joins of one contact reuse a
            // single notification id instead of adding new ones.
            int notificationID = contact.getId().hashCode();
            ChatNotificationHandler.showChatNotification(contactIntent, notificationID, contactName, notifMessage);
        }

        // Returns false on every path, including a null payload, in which case nothing is shown.
        return false;
    }

    @Override
    public int getPriority() {
        // Fixed priority value reported to the dispatcher.
        return 1;
    }
}
