/*
 * Holds int identifiers for animation entries, one static final field per name, which other code
 * reads to refer to a particular animation. Every value shares the prefix 0x7f04, and the values
 * rise with the alphabetical order of the names, with numbers skipped between some groups. The
 * class has no methods and no instances. Five fields are assigned in the static block instead of
 * at their declaration.
 */
package app.resources.strings2;

public final class AnimIds {
	public static final int abc_fade_in = 0x7f040000;
	public static final int abc_fade_out = 0x7f040001;
	public static final int abc_grow_fade_in_from_bottom = 0x7f040002;
	public static final int abc_popup_enter = 0x7f040003;
	public static final int abc_popup_exit = 0x7f040004;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f040005;
	public static final int abc_slide_in_bottom = 0x7f040006;
	public static final int abc_slide_in_top = 0x7f040007;
	public static final int abc_slide_out_bottom = 0x7f040008;
	public static final int abc_slide_out_top = 0x7f040009;
	public static final int abc_tooltip_enter = 0x7f04000a;
	public static final int abc_tooltip_exit = 0x7f04000b;
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f040010;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f040011;
	public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f040012;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f040013;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f040014;
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f040015;
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f040016;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f040017;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f040018;
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f040019;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f04001a;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f04001b;
	public static final int design_bottom_sheet_slide_in = 0x7f04001e;
	public static final int design_bottom_sheet_slide_out = 0x7f04001f;
	public static final int design_snackbar_in = 0x7f040020;
	public static final int design_snackbar_out = 0x7f040021;
	/**
	 * These five fields are blank finals with no initializer, so they are not compile-time
	 * constants: they are not inlined into other classes and cannot serve as switch case labels,
	 * unlike the fields above.
	 */
	public static final int fade_in;
	public static final int fade_out;
	public static final int fly_in_bottom;
	public static final int fly_out_bottom;
	public static final int hold;
	public static final int mtrl_bottom_sheet_slide_in = 0x7f04002c;
	public static final int mtrl_bottom_sheet_slide_out = 0x7f04002d;
	public static final int mtrl_card_lowers_interpolator = 0x7f04002e;
	public static final int scale_in = 0x7f040034;
	public static final int scale_out = 0x7f040035;

	static {
		// Each is assigned once when the class initializes, and the values slot between
		// design_snackbar_out and mtrl_bottom_sheet_slide_in so the ascending order holds.
		fade_in = 0x7f040022;
		fade_out = 0x7f040023;
		fly_in_bottom = 0x7f040026;
		fly_out_bottom = 0x7f040027;
		hold = 0x7f040028;
	}
}
