package app.resources.strings2;

/**
 * Animation resource ids; each value has to match the id generated for the same resource name.
 */
public final class AnimIds {
	public static final int abc_fade_in = 0x7f010000;
	public static final int abc_fade_out = 0x7f010001;
	public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
	public static final int abc_popup_enter = 0x7f010003;
	public static final int abc_popup_exit = 0x7f010004;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
	public static final int abc_slide_in_bottom = 0x7f010006;
	public static final int abc_slide_in_top = 0x7f010007;
	public static final int abc_slide_out_bottom = 0x7f010008;
	public static final int abc_slide_out_top = 0x7f010009;
	public static final int abc_tooltip_enter = 0x7f01000a;
	public static final int abc_tooltip_exit = 0x7f01000b;
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010010;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010011;
	public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010012;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010013;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010014;
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010015;
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010016;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010017;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010018;
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010019;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001a;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001b;
	public static final int design_bottom_sheet_slide_in = 0x7f01001e;
	public static final int design_bottom_sheet_slide_out = 0x7f01001f;
	public static final int design_snackbar_in = 0x7f010020;
	public static final int design_snackbar_out = 0x7f010021;
	/**
	 * These five are blank finals set in the static block, yet they stay constants like the
	 * others.
	 */
	public static final int fade_in;
	public static final int fade_out;
	public static final int fly_in_bottom;
	public static final int fly_out_bottom;
	public static final int hold;
	public static final int mtrl_bottom_sheet_slide_in = 0x7f01002c;
	public static final int mtrl_bottom_sheet_slide_out = 0x7f01002d;
	public static final int mtrl_card_lowers_interpolator = 0x7f01002e;
	public static final int scale_in = 0x7f010034;
	public static final int scale_out = 0x7f010035;

	static {
		fade_in = 0x7f010022;
		fade_out = 0x7f010023;
		fly_in_bottom = 0x7f010026;
		fly_out_bottom = 0x7f010027;
		hold = 0x7f010028;
	}
}
