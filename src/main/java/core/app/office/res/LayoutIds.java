package core.app.office.res;

/**
 * Ids of layout resources, for LayoutInflater.inflate and setContentView. Each value equals the one R gives the same name.
 */
public final class LayoutIds {
    public static final int error = 2131558502;
    public static final int native_ad_recent_chats = 2131558503;
    public static final int native_ad_recent_files = 2131558504;
    public static final int native_ad_recent_chats_placeholder = 2131558505;
    public static final int native_ad_recent_files_placeholder = 2131558506;
    public static final int print_job_dialog = 2131558507;
    public static final int account_auth_activity = 2131558508;
    public static final int facebook_native_ad_unit = 2131558509;
}
