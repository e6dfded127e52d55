/*
 * Holds int identifiers of list resources grouped by feature: spreadsheet, document and
 * presentation editor options, save and export file types, conditional formatting, analyzer,
 * payment, fingerprint and envelope lists. Callers pass them to the resource system to load the
 * resource named by each field. Three theme entries are set in a static block; the rest are
 * compile-time constants copied into callers.
 */
package app.resources2;

public final class ResourceIds2 {
    /**
     * Spreadsheet data-validation lists: types, operators, error styles and selection types are
     * separate resources, each with its own identifier.
     */
    public static final int excel_data_validation_types = 2130903077;
    public static final int excel_data_validation_operators = 2130903075;
    public static final int excel_data_validation_error_styles = 2130903074;
    public static final int excel_data_validation_selection_types = 2130903076;

    public static final int tracks_visualisation_modes = 2130903120;
    public static final int section_types = 2130903113;
    public static final int line_spacing_types_array = 2130903095;
    public static final int paragraph_alignments_array = 2130903102;

    public static final int paragraph_direction_array = 2130903103;

    public static final int dec_separator_array = 2130903068;
    public static final int group_separator_array = 2130903089;

    /**
     * pdf_export_to_file_types2 and pdf_export_to_file_types further down hold different
     * identifiers, so passing one in place of the other loads a different resource.
     */
    public static final int pdf_export_to_file_types2 = 2130903106;

    public static final int char_encoding_display_names = 2130903058;

    public static final int break_desc_array = 2130903046;
    public static final int break_types_array = 2130903047;
    public static final int excel_page_settings_scaling_options = 2130903080;
    public static final int excel_page_settings_page_order_options = 2130903079;
    public static final int excel_page_settings_orientation_options = 2130903078;
    public static final int excel_page_settings_zoom_options = 2130903081;

    public static final int font_styles_array = 2130903088;
    public static final int border_style_array = 2130903045;

    public static final int horizontal_alignment_array = 2130903092;
    public static final int underline_styles_array = 2130903124;
    public static final int first_line_types_array = 2130903087;

    public static final int shape_properties_dialog_line_styles_array = 2130903114;
    public static final int shape_properties_dialog_line_styles_array2 = 2130903115;

    public static final int insert_chart_types = 2130903093;

    public static final int doc_grid_type_values = 2130903071;

    public static final int menu_layout_page_breaks_types_array = 2130903096;
    public static final int menu_layout_section_breaks_types_array = 2130903097;

    /**
     * Zoom and orientation lists for page views; the reflow view has a zoom list of its own.
     */
    public static final int basic_zoom_values = 2130903043;
    public static final int basic_zoom_values_reflow_view = 2130903044;
    public static final int page_orientation_values = 2130903101;

    /**
     * Table cell alignment, insert and delete table menus and number-format lists follow; the
     * delete-table popup has separate identifiers for its v2 and pp_ variants.
     */
    public static final int cell_align_vert_array = 2130903050;
    public static final int cell_align_array = 2130903049;
    public static final int insert_table_popup = 2130903094;
    public static final int delete_table_popup = 2130903069;
    public static final int delete_table_popup_v2 = 2130903070;
    public static final int excel_settings_enter_direction = 2130903085;
    public static final int cast_presentation_options = 2130903048;
    public static final int page_number_setup_dialog_alignments = 2130903098;
    public static final int page_number_setup_dialog_formats = 2130903099;
    public static final int page_number_setup_dialog_locations = 2130903100;
    public static final int word_column_popup = 2130903126;
    public static final int cell_number_types = 2130903057;
    public static final int cell_number_currencies_arr_plus_none = 2130903052;
    public static final int cell_number_currencies_arr = 2130903051;
    public static final int cell_number_dates_arr = 2130903053;
    public static final int cell_number_times_arr = 2130903056;
    public static final int cell_number_negatives_arr = 2130903054;
    public static final int cell_number_special_arr = 2130903055;
    public static final int pp_delete_table_popup = 2130903108;

    /**
     * Blank finals set in the static block at the end of the class. They are not constant
     * expressions, so they are read at run time and cannot serve as switch case labels.
     */
    public static final int theme_n;
    public static final int theme_p;
    public static final int theme_q;
    public static final int analyzer_category_names = 2130903040;
    public static final int analyzer_modes = 2130903041;

    /**
     * The word_ and pp_ editors each have their own line spacing list.
     */
    public static final int word_paragraph_line_spacing_types = 2130903130;
    public static final int pp_paragraph_line_spacing_types = 2130903109;
    /**
     * Conditional-formatting lists: operators, rule sets, time periods, highlight rules and the
     * horizontal and vertical alignments.
     */
    public static final int conditional_formatting_specific_text_operators = 2130903064;
    public static final int conditional_formatting_top_bottom_average_rules = 2130903065;
    public static final int conditional_formatting_cell_is_operators = 2130903059;
    public static final int conditional_formatting_dates_occurring_time_periods = 2130903060;
    public static final int conditional_formatting_highlight_cells_rules = 2130903063;

    public static final int conditional_formatting_dxf_align_horizontal = 2130903061;
    public static final int conditional_formatting_dxf_align_vertical = 2130903062;

    /**
     * Save file type lists exist per editor, with separate variants for new files and for
     * templates where a field names them.
     */
    public static final int excel_save_file_types = 2130903082;
    public static final int excel_save_file_types_new = 2130903083;
    public static final int excel_save_file_types_new_templates = 2130903084;
    public static final int pdf_save_file_types = 2130903107;
    public static final int word_editor_file_types = 2130903127;
    public static final int  word_editor_file_types_templates = 2130903128;
    public static final int pp_save_file_typesnew = 2130903110;
    public static final int pp_save_file_typesnew_templates = 2130903111;

    public static final int txt_save_text_encodings = 2130903123;

    /**
     * Filter and sort lists are independent resources.
     */
    public static final int filter_items = 2130903086;
    public static final int sort_items = 2130903116;

    public static final int word_line_thickness_options_labels = 2130903129;
    public static final int wrap_text_options_labels = 2130903131;

    public static final int pdf_export_to_file_types = 2130903105;

    public static final int payment_durations = 2130903104;
    public static final int pp_transition_effect_section_titles = 2130903112;
    public static final int transition_effects = 2130903121;
    public static final int transition_groups = 2130903122;

    public static final int auto_fill_types = 2130903042;

    public static final int height_relative_to_list = 2130903090;
    public static final int width_relative_to_list = 2130903125;

    /**
     * Fingerprint-related lists: the instant-hide prefixes and the fallback vendors and prefixes
     * are three distinct resources.
     */
    public static final int hide_fingerprint_instantly_prefixes = 2130903091;
    public static final int crypto_fingerprint_fallback_vendors = 2130903067;
    public static final int crypto_fingerprint_fallback_prefixes = 2130903066;

    /**
     * Envelope size names and specs are two separate resources with their own identifiers.
     */
    public static final int envelope_sizes_names=2130903072;
    public static final int envelope_sizes_specs=2130903073;

    static {
        // Assigned once when the class is initialized, before any outside read of these fields.
        theme_n = 2130903117;
        theme_p = 2130903118;
        theme_q = 2130903119;
    }
}
