package app.chat.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ui.AppContext;

/**
 * Looks up contacts in the device's address book.
 */
public final class ContactHelper {

    /**
     * The display name of the device contact with this id; null when there is no such contact or
     * the app may not read contacts.
     */
    @Nullable
    public static String getContactName(@Nullable String contactId) {
        if (TextUtils.isEmpty(contactId) || AppContext.get().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            return null;
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
        try (Cursor c = AppContext.get().getContentResolver().query(uri, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
