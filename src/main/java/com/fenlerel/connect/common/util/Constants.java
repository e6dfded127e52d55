/*
 * Holds shared constants: string keys and names that other code uses to store and look up values,
 * a default language code, a URI-like prefix, and two sentinel values. Nothing here computes
 * anything or holds state. Each field is public static final, so the String and int values are
 * copied into calling classes when they compile, and changing one means recompiling those classes.
 * Changing a key's text also changes which stored entries callers find, so data already saved
 * under the old text would no longer match.
 */
package com.fenlerel.connect.common.util;

public class Constants {

    public static final String ACCOUNT_ID = "AccountId";

    public static final String FIREBASE_LAST_SENT_TOKEN = "FirebaseLastSentToken";
    public static final String FIREBASE_MESSAGES_SENDER_ID = "FirebaseMessagesSenderId";
    public static final String FIREBASE_MESSAGES_TOKEN = "FirebaseMessagesToken";
    public static final String FIREBASE_PREFERENCES = "FirebasePreferences";

    public static final String NOTIFICATION_APP_NAME = "notification";

    /**
     * Language and country joined by an underscore, the form used by java.util.Locale strings.
     */
    public static final String LANG_NORM_DEFAULT = "en_US";

    public static final String USER_PREMIUM_INAPP_ITEM = "InAppItem";
    public static final String USER_PREMIUM_INAPP_ORDER_ID = "orderId";
    public static final String USER_PREMIUM_INAPP_PURCHASE_TIME = "purchaseTime";
    public static final String USER_PREMIUM_INAPP_PURCHASE_TOKEN = "purchaseToken";

    public static final String DEVICE_ID_PREFKEY = "DeviceId";

    /**
     * Used as a prefix on a device id string; it ends in "//" like a URI scheme.
     */
    public static final String FAKE_DEVICE_ID_PREFIX = "msc://";

    public static final String DEVICE_ID_REGISTRATION_PREFSNAME = "DeviceIdRegistration";

    public static final String DEVICE_PROFILE_PING_PREFKEY = "DeviceProfilePing";
    public static final String DEVICE_PROFILE_UPDATED_PREFKEY = "DeviceProfileUpdated";

    public static final String DEVICE_APPS_UPDATED_PREFKEY = "DeviceAppsUpdated";
    public static final String DEVICE_LAST_LICENSE_PREKEY = "LastLicense";
    public static final String DEVICE_LAST_PREMIUM_INAPP_ITEM = "LastInAppItem";

    public static final String DEVICE_PROFILE_PREFERENCES = "DeviceProfilePreferences";

    public static final String DEVICE_PROFILE_INFO = "DeviceProfileInfo";

    public static final String IS_COLLABORATION_ENABLED = "isCollaborationEnabled";

    public static final String ENABLE_FC_SYNC_IN_OS = "EnableFCSyncInOS";

    public static final String ENABLE_OS_SYNC_IN_FC = "EnableOSSyncInFC";

    public static final String EXCEL_SETTINGS = "excel_settings";

    public static final String COLLABORATION_PREFERENCES = "CollaborationPreferences";

    /**
     * A negative int, so it stays apart from any count or number that is zero or above.
     */
    public static final int FORCE_UPDATE = -1;
    /**
     * Two lowercase letters, the same shape as a two-letter country code.
     */
    public static final String COUNTRY_UNKNOWN = "zz";
}
