/*
 * Holds int identifiers for boolean entries, one static final field per name sharing the prefix
 * 0x7f05; two of them are blank finals set in the static block, so they are not compile-time
 * constants.
 */
package app.resources.strings2;

public final class BoolIds {
	public static final int abc_action_bar_embed_tabs = 0x7f050000;
	public static final int abc_allow_stacked_button_bar = 0x7f050001;
	public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;
	public static final int dormant_user_notification_enabled;
	public static final int enable_OfficeDownloadActivity = 0x7f050005;
	public static final int enable_free_trial;
	public static final int go_premium_popup_enabled = 0x7f050009;
	public static final int mtrl_btn_textappearance_all_caps = 0x7f05000c;
	public static final int show_sign_in_video = 0x7f05000d;

	static {
		dormant_user_notification_enabled = 0x7f050004;
		enable_free_trial = 0x7f050006;
	}
}
