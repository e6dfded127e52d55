/*
 * Holds int identifiers for array entries, one static final field per name, for lookup by code
 * elsewhere. All values share the prefix 0x7f03 and rise with the alphabetical order of the names,
 * from 0x7f030000 to 0x7f03005b, with numbers skipped in a few places. Only
 * char_encoding_display_names is assigned in the static block. Every other field is a compile-time
 * constant fixed at its declaration. The class has no methods and no instances.
 */
package app.resources.strings2;

public final class ArrayIds {
	public static final int analyzer_category_names = 0x7f030000;
	public static final int analyzer_modes = 0x7f030001;
	public static final int auto_fill_types = 0x7f030002;
	public static final int basic_zoom_values = 0x7f030003;
	public static final int basic_zoom_values_reflow_view = 0x7f030004;
	public static final int border_style_array = 0x7f030005;
	public static final int break_desc_array = 0x7f030006;
	public static final int break_types_array = 0x7f030007;
	public static final int cast_presentation_options = 0x7f030008;
	public static final int cell_align_array = 0x7f030009;
	public static final int cell_align_vert_array = 0x7f03000a;
	public static final int cell_number_currencies_arr = 0x7f03000b;
	public static final int cell_number_currencies_arr_plus_none = 0x7f03000c;
	public static final int cell_number_dates_arr = 0x7f03000d;
	public static final int cell_number_negatives_arr = 0x7f03000e;
	public static final int cell_number_special_arr = 0x7f03000f;
	public static final int cell_number_times_arr = 0x7f030010;
	public static final int cell_number_types = 0x7f030011;
	/**
	 * This field is a blank final with no initializer, so it is not a compile-time constant. Other
	 * classes read it when ArrayIds initializes instead of having the number inlined, and it
	 * cannot be used as a switch case label.
	 */
	public static final int char_encoding_display_names;
	public static final int conditional_formatting_cell_is_operators = 0x7f030013;
	public static final int conditional_formatting_dates_occurring_time_periods = 0x7f030014;
	public static final int conditional_formatting_dxf_align_horizontal = 0x7f030015;
	public static final int conditional_formatting_dxf_align_vertical = 0x7f030016;
	public static final int conditional_formatting_highlight_cells_rules = 0x7f030017;
	public static final int conditional_formatting_specific_text_operators = 0x7f030018;
	public static final int conditional_formatting_top_bottom_average_rules = 0x7f030019;
	/**
	 * The sequence skips 0x7f03001a and 0x7f03001b here, jumping from the 0x7f030019 just above.
	 */
	public static final int dec_separator_array = 0x7f03001c;
	public static final int delete_table_popup = 0x7f03001d;
	public static final int delete_table_popup_v2 = 0x7f03001e;
	public static final int doc_grid_type_values = 0x7f03001f;
	public static final int envelope_sizes_names = 0x7f030020;
	public static final int envelope_sizes_specs = 0x7f030021;
	public static final int excel_data_validation_error_styles = 0x7f030022;
	public static final int excel_data_validation_operators = 0x7f030023;
	public static final int excel_data_validation_selection_types = 0x7f030024;
	public static final int excel_data_validation_types = 0x7f030025;
	public static final int excel_page_settings_orientation_options = 0x7f030026;
	public static final int excel_page_settings_page_order_options = 0x7f030027;
	public static final int excel_page_settings_scaling_options = 0x7f030028;
	public static final int excel_page_settings_zoom_options = 0x7f030029;
	public static final int excel_save_file_types = 0x7f03002a;
	public static final int excel_save_file_types_new = 0x7f03002b;
	public static final int excel_save_file_types_new_templates = 0x7f03002c;
	public static final int excel_settings_enter_direction = 0x7f03002d;
	/**
	 * 0x7f03002e is skipped between excel_settings_enter_direction and this field.
	 */
	public static final int first_line_types_array = 0x7f03002f;
	public static final int font_styles_array = 0x7f030030;
	public static final int group_separator_array = 0x7f030031;
	public static final int height_relative_to_list = 0x7f030032;
	/**
	 * 0x7f030033 is skipped after height_relative_to_list.
	 */
	public static final int horizontal_alignment_array = 0x7f030034;
	public static final int insert_chart_types = 0x7f030035;
	public static final int insert_table_popup = 0x7f030036;
	public static final int line_spacing_types_array = 0x7f030037;
	public static final int menu_layout_page_breaks_types_array = 0x7f030038;
	public static final int menu_layout_section_breaks_types_array = 0x7f030039;
	public static final int page_number_setup_dialog_alignments = 0x7f03003a;
	public static final int page_number_setup_dialog_formats = 0x7f03003b;
	public static final int page_number_setup_dialog_locations = 0x7f03003c;
	public static final int page_orientation_values = 0x7f03003d;
	public static final int paragraph_alignments_array = 0x7f03003e;
	public static final int paragraph_direction_array = 0x7f03003f;
	public static final int payment_durations = 0x7f030040;
	public static final int pdf_export_to_file_types = 0x7f030041;
	public static final int pdf_export_to_file_types2 = 0x7f030042;
	public static final int pdf_save_file_types = 0x7f030043;
	public static final int pp_delete_table_popup = 0x7f030044;
	public static final int pp_paragraph_line_spacing_types = 0x7f030045;
	public static final int pp_save_file_typesnew = 0x7f030046;
	public static final int pp_save_file_typesnew_templates = 0x7f030047;
	public static final int pp_transition_effect_section_titles = 0x7f030048;
	public static final int section_types = 0x7f030049;
	public static final int shape_properties_dialog_line_styles_array = 0x7f03004a;
	public static final int shape_properties_dialog_line_styles_array2 = 0x7f03004b;
	/**
	 * Numbers 0x7f03004c through 0x7f03004f are skipped before this field.
	 */
	public static final int tracks_visualisation_modes = 0x7f030050;
	public static final int transition_effects = 0x7f030051;
	public static final int transition_groups = 0x7f030052;
	public static final int txt_save_text_encodings = 0x7f030053;
	public static final int underline_styles_array = 0x7f030054;
	public static final int width_relative_to_list = 0x7f030055;
	public static final int word_column_popup = 0x7f030056;
	public static final int word_editor_file_types = 0x7f030057;
	public static final int word_editor_file_types_templates = 0x7f030058;
	public static final int word_line_thickness_options_labels = 0x7f030059;
	public static final int word_paragraph_line_spacing_types = 0x7f03005a;
	public static final int wrap_text_options_labels = 0x7f03005b;

	static {
		// Its value 0x7f030012 falls between cell_number_types and the first
		// conditional_formatting field, so the ascending order holds across the whole class.
		char_encoding_display_names = 0x7f030012;
	}
}
