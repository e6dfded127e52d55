package com.fenlerel.debug;

/**
 * Named debug switches. isDebugEnabled reports false for every caller, so none of these turns on
 * output by itself.
 */
public enum DebugFlags {

    /**
     * Payments debugging.
     **/
    DEBUG_PAYMENTS_SUPPORTED,

    /**
     * Print out broadcast receiver errors.
     **/
    BROADCAST_RECEIVER_ERRORS,

    /**
     * Ad verbose logs.
     **/
    PRINT_AD_LOGS,

    /**
     * GoPremiumPromotion verbose.
     **/
    GO_PREMIUM_PROMOTION_LOGS,

    /**
     * DormantUserNotification verbose.
     **/
    DORMANT_USER_NOTIFICATION_LOGS,

    /**
     * Logging for UriOps
     **/
    URI_OPS_LOGS,

    /**
     * TraceUtils
     **/
    TRACE_UTILS_LOGS,

    /**
     * ActivityLifecycle
     */
    ACTIVITY_LIFECYCLE_LOGS,

    /**
     * Android N Multi-Window mode.
     */
    ANDROID_N_ACTIVE_WINDOW_LOGS,

    EDITOR_LAUNCHER_DEBUG,

    /**
     * Serial number 2 debugging.
     */
    SERIAL_NUMBER_2_LOGS,

    /**
     * Connect logging
     */
    FENLEREL_CONNECT_LOGS,

    /**
     * Fonts logging.
     */
    FONTS_LOGS,

    /**
     * EULA logging.
     */
    TRACK_EULA_LOGS,

    /**
     * File enumeration service.
     */
    ENUMERATE_FILES_SERVICE_LOGS,

    /**
     * Engagement logs.
     */
    ENGAGEMENT_NOTIFICATION_LOGS,

    /**
     * Check for updates logs.
     */
    CHECK_FOR_UPDATES_LOGS,

    /**
     * Anonymous Utils logging.
     */
    ANON_UTILS_LOGS,

    PRIVOVIA_MANAGER_LOGS,

    EULA_ACTIVITY_LOGS,

    /**
     * Print Fanalytics logs
     */
    FANALYTICS_PRINT_LOGS,

    /**
     * Print Flurry analytics logs
     */
    FLURRY_LOGS,

    /**
     * Print Connect UI logs.
     */
    CONNECT_UI_LOGS,

    /**
     * Print DorleRia logs.
     */
    DORLERIA_LOGS,

    /**
     * FC StrictMode.
     */
    FC_STRICT_MODE,

    /**
     * Firebase analytics logs
     */
    FIREBASE_ANALYTICS_PRINT_LOGS,

    /**
    * Print Lib2 logs
    */
    LIB2_LOGS,

    LIB2_NO_CLOUDS,

    SLOW_PASTE,

    FORCE_ENABLE_CHATS,

    ANON_DEVICE_DATA_LOGS,

    THUMBS_MGR_LOGS,

    CHAT_SEARCH_CONTACTS;

    /**
     * Whether this switch is on: only while debugging is enabled.
     */
    public final boolean on = isDebugEnabled();

    public static final boolean enabled = isDebugEnabled();

    public boolean isEnabled() {
        return on;
    }

    /** A switch named by its key: on, as every switch, only while debugging is enabled. */
    public static boolean isEnabled(String key) {
        return isDebugEnabled();
    }

    // user overriding debug flags.
    private static DefaultDebugFlags userFlags = null;

    /**
     * Loads the user debug flags, if present. Debugging is always reported as disabled.
     */
    public static boolean isDebugEnabled() {
        // The flags object is loaded once and cached. The reflective lookup runs only while
        // nothing has been stored yet.
        if (userFlags == null) {
            try {
                // Any failure here, including a missing class or an incompatible type, is
                // swallowed and falls back to the default flags below.
                userFlags = (DefaultDebugFlags) Class
                        .forName("com.fenlerel.debug.UserDebugFlags").newInstance();
            } catch (Throwable ignored) {
            }
            if (userFlags == null)
                userFlags = new DefaultDebugFlags();
        }
        return false;
    }

}
