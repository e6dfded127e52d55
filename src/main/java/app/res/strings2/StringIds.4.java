package app.res.strings2;

// Resource IDs of the app's string resources.
public final class StringIds {
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE (package, type, entry).
     * 2131887429 is 0x7F120545, so package 0x7F is the app's own package, type 0x12 is this string
     * table, and entry 0x545 is this string's index. The IDs are assigned at build time and must
     * match the compiled resource table; edit the string resources, not these numbers.
     */
    public final static int excel_border_style_dash_dot = 2131887429;

    /**
     * Entries are numbered consecutively in name order, so this is the dash_dot value plus one.
     * Adding or removing any string that sorts earlier shifts every later ID. IDs must therefore
     * never be stored in files, preferences or saved state across builds; store the resource name
     * instead.
     */
    public final static int excel_border_style_dash_dot_dot = 2131887430;

    public final static int excel_border_style_dashed = 2131887431;

    public final static int excel_border_style_dotted = 2131887432;

    public final static int excel_border_style_double = 2131887433;

    public final static int excel_border_style_hair = 2131887434;

    public final static int excel_border_style_medium = 2131887435;

    public final static int excel_border_style_medium_dash_dot = 2131887436;

    public final static int excel_border_style_medium_dash_dot_dot = 2131887437;

    public final static int excel_border_style_medium_dashed = 2131887438;

    public final static int excel_border_style_none = 2131887439;

    public final static int excel_border_style_slanted_dash_dot = 2131887440;

    public final static int excel_border_style_thick = 2131887441;

    public final static int excel_border_style_thin = 2131887442;

    /**
     * Border sides come after the styles only because "excel_border_top" sorts after
     * "excel_border_style_thin". The numbering reflects alphabetical order, not any grouping by
     * meaning, so code must not compute one ID from another by offset.
     */
    public final static int excel_border_top = 2131887443;

    /**
     * excel_borders_* is a different prefix from excel_border_*, so these are separate constants.
     * For example, excel_border_top (2131887443) and excel_borders_top (2131887452) are distinct
     * resources.
     */
    public final static int excel_borders_all = 2131887444;

    public final static int excel_borders_bottom = 2131887445;

    public final static int excel_borders_box = 2131887446;

    public final static int excel_borders_color = 2131887447;

    public final static int excel_borders_left = 2131887448;

    public final static int excel_borders_none = 2131887449;

    public final static int excel_borders_right = 2131887450;

    public final static int excel_borders_thickbox = 2131887451;

    public final static int excel_borders_top = 2131887452;

    public final static int excel_borders_topbottom = 2131887453;

    public final static int excel_borders_topthickbottom = 2131887454;

    public final static int excel_button_role_description = 2131887455;

    public final static int excel_cancelcell_menu = 2131887456;

    public final static int excel_cannot_hide = 2131887457;

    public final static int excel_cell_content_menu = 2131887458;

    /**
     * A _v2 name is its own resource with its own ID, one above the unsuffixed name here
     * (2131887458 and 2131887459). Changing which one a screen uses does not change the other.
     */
    public final static int excel_cell_content_menu_v2 = 2131887459;

    public final static int excel_cell_editor_content_description = 2131887460;

    public final static int excel_cell_is_outofbounds = 2131887461;

    public final static int excel_cell_link_sheet_label = 2131887462;

    public final static int excel_cell_protection = 2131887463;

    public final static int excel_cell_protection_explanation = 2131887464;

    public final static int excel_cell_protection_locked = 2131887465;

    public final static int excel_cell_reference_label = 2131887466;

    public final static int excel_cell_reference_title = 2131887467;

    public final static int excel_cell_style = 2131887468;

    /**
     * The 20/40/60 accent styles sort as text, so all six 20 entries come before the 40 ones.
     * accent1 to accent6 are consecutive within each group, for example 2131887469 to 2131887474
     * for 20.
     */
    public final static int excel_cell_style_20_accent1 = 2131887469;

    public final static int excel_cell_style_20_accent2 = 2131887470;

    public final static int excel_cell_style_20_accent3 = 2131887471;

    public final static int excel_cell_style_20_accent4 = 2131887472;

    public final static int excel_cell_style_20_accent5 = 2131887473;

    public final static int excel_cell_style_20_accent6 = 2131887474;

    public final static int excel_cell_style_40_accent1 = 2131887475;

    public final static int excel_cell_style_40_accent2 = 2131887476;

    public final static int excel_cell_style_40_accent3 = 2131887477;

    public final static int excel_cell_style_40_accent4 = 2131887478;

    public final static int excel_cell_style_40_accent5 = 2131887479;

    public final static int excel_cell_style_40_accent6 = 2131887480;

    public final static int excel_cell_style_60_accent1 = 2131887481;

    public final static int excel_cell_style_60_accent2 = 2131887482;

    public final static int excel_cell_style_60_accent3 = 2131887483;

    public final static int excel_cell_style_60_accent4 = 2131887484;

    public final static int excel_cell_style_60_accent5 = 2131887485;

    public final static int excel_cell_style_60_accent6 = 2131887486;

    public final static int excel_cell_style_accent1 = 2131887487;

    public final static int excel_cell_style_accent2 = 2131887488;

    public final static int excel_cell_style_accent3 = 2131887489;

    public final static int excel_cell_style_accent4 = 2131887490;

    public final static int excel_cell_style_accent5 = 2131887491;

    public final static int excel_cell_style_accent6 = 2131887492;

    public final static int excel_cell_style_bad = 2131887493;

    public final static int excel_cell_style_calculation = 2131887494;

    public final static int excel_cell_style_check_cell = 2131887495;

    public final static int excel_cell_style_collevel_1 = 2131887496;

    public final static int excel_cell_style_comma = 2131887497;

    public final static int excel_cell_style_comma0 = 2131887498;

    public final static int excel_cell_style_currency = 2131887499;

    public final static int excel_cell_style_currency0 = 2131887500;

    public final static int excel_cell_style_data_model_title = 2131887501;

    public final static int excel_cell_style_explanatory_text = 2131887502;

    public final static int excel_cell_style_followed_hyperlink = 2131887503;

    public final static int excel_cell_style_good = 2131887504;

    public final static int excel_cell_style_good_bad_neutral_title = 2131887505;

    public final static int excel_cell_style_heading_1 = 2131887506;

    public final static int excel_cell_style_heading_2 = 2131887507;

    public final static int excel_cell_style_heading_3 = 2131887508;

    public final static int excel_cell_style_heading_4 = 2131887509;

    public final static int excel_cell_style_hyperlink = 2131887510;

    public final static int excel_cell_style_input = 2131887511;

    public final static int excel_cell_style_linked_cell = 2131887512;

    public final static int excel_cell_style_neutral = 2131887513;

    public final static int excel_cell_style_normal = 2131887514;

    public final static int excel_cell_style_note = 2131887515;

    public final static int excel_cell_style_output = 2131887516;

    public final static int excel_cell_style_percent = 2131887517;

    public final static int excel_cell_style_rowlevel_1 = 2131887518;

    public final static int excel_cell_style_theme_cell_styles_title = 2131887519;

    public final static int excel_cell_style_title = 2131887520;

    public final static int excel_cell_style_title_headings_title = 2131887521;

    public final static int excel_cell_style_total_cell = 2131887522;

    public final static int excel_cell_style_warning_text = 2131887523;

    public final static int excel_change_chart_menu = 2131887524;

    /**
     * A numeric suffix such as menu2 or menu3 names a separate string resource. It is not an index
     * that can be added to the base ID.
     */
    public final static int excel_change_chart_menu2 = 2131887525;

    public final static int excel_change_sheet_menu = 2131887526;

    public final static int excel_change_sheet_menu2 = 2131887527;

    public final static int excel_chart_area = 2131887528;

    public final static int excel_chart_backcolor = 2131887529;

    public final static int excel_chart_bar = 2131887530;

    public final static int excel_chart_bar_of_pie = 2131887531;

    public final static int excel_chart_bubble = 2131887532;

    public final static int excel_chart_chartcolors = 2131887533;

    public final static int excel_chart_column = 2131887534;

    public final static int excel_chart_dialog_data = 2131887535;

    public final static int excel_chart_dialog_has_markers = 2131887536;

    public final static int excel_chart_dialog_preview = 2131887537;

    public final static int excel_chart_dialog_style = 2131887538;

    public final static int excel_chart_dialog_type = 2131887539;

    public final static int excel_chart_doughnut = 2131887540;

    public final static int excel_chart_funnel = 2131887541;

    public final static int excel_chart_gridcolor = 2131887542;

    public final static int excel_chart_hlc = 2131887543;

    public final static int excel_chart_line = 2131887544;

    public final static int excel_chart_line_and_marker = 2131887545;

    public final static int excel_chart_linescolor = 2131887546;

    public final static int excel_chart_marker = 2131887547;

    public final static int excel_chart_misc = 2131887548;

    public final static int excel_chart_ohlc = 2131887549;

    public final static int excel_chart_pie = 2131887550;

    public final static int excel_chart_pie_of_pie = 2131887551;

    public final static int excel_chart_range_hint = 2131887552;

    public final static int excel_chart_scatter = 2131887553;

    public final static int excel_chart_select_range = 2131887554;

    public final static int excel_chart_series_color = 2131887555;

    public final static int excel_chart_series_details = 2131887556;

    public final static int excel_chart_series_list_add = 2131887557;

    public final static int excel_chart_series_list_delete = 2131887558;

    public final static int excel_chart_series_list_down = 2131887559;

    public final static int excel_chart_series_list_name = 2131887560;

    public final static int excel_chart_series_list_up = 2131887561;

    public final static int excel_chart_series_name = 2131887562;

    public final static int excel_chart_series_type = 2131887563;

    public final static int excel_chart_series_values = 2131887564;

    public final static int excel_chart_stock = 2131887565;

    public final static int excel_chart_subtype = 2131887566;

    public final static int excel_chart_textcolor = 2131887567;

    public final static int excel_chart_tools = 2131887568;

    public final static int excel_chart_waterfall = 2131887569;

    public final static int excel_chartdlg_category = 2131887570;

    public final static int excel_chartdlg_data_range = 2131887571;

    public final static int excel_chartdlg_has_legend = 2131887572;

    public final static int excel_charts_list_menu = 2131887573;

    public final static int excel_charts_menu = 2131887574;

    public final static int excel_clear_formats_menu = 2131887575;

    public final static int excel_clear_outline = 2131887576;

    public final static int excel_commitcell_menu = 2131887577;

    public final static int excel_confirm_deletesheetstring = 2131887578;

    public final static int excel_confirm_find_start_overstring = 2131887579;

    public final static int excel_current_sheet = 2131887580;

    public final static int excel_custom_separator = 2131887581;

    public final static int excel_data_validation_argument_label_date = 2131887582;

    public final static int excel_data_validation_argument_label_end_date = 2131887583;

    public final static int excel_data_validation_argument_label_end_time = 2131887584;

    public final static int excel_data_validation_argument_label_formula = 2131887585;

    public final static int excel_data_validation_argument_label_length = 2131887586;

    public final static int excel_data_validation_argument_label_maximum = 2131887587;

    public final static int excel_data_validation_argument_label_minimum = 2131887588;

    public final static int excel_data_validation_argument_label_source = 2131887589;

    public final static int excel_data_validation_argument_label_start_date = 2131887590;

    public final static int excel_data_validation_argument_label_start_time = 2131887591;

    public final static int excel_data_validation_argument_label_time = 2131887592;

    public final static int excel_data_validation_argument_label_value = 2131887593;

    public final static int excel_data_validation_circle = 2131887594;

    public final static int excel_data_validation_criteria = 2131887595;

    public final static int excel_data_validation_erase_dlg = 2131887596;

    public final static int excel_data_validation_error_alert = 2131887597;

    public final static int excel_data_validation_error_dlg_stop = 2131887598;

    public final static int excel_data_validation_error_dlg_warn_info = 2131887599;

    public final static int excel_data_validation_extend_dlg = 2131887600;

    public final static int excel_data_validation_hide_circles = 2131887601;

    public final static int excel_data_validation_ignore_blank = 2131887602;

    public final static int excel_data_validation_in_cell_dropdown = 2131887603;

    public final static int excel_data_validation_input_message = 2131887604;

    public final static int excel_data_validation_menu = 2131887605;

    public final static int excel_data_validation_message_label = 2131887606;

    public final static int excel_data_validation_select = 2131887607;

    public final static int excel_data_validation_select_range = 2131887608;

    public final static int excel_data_validation_show_error_alert = 2131887609;

    public final static int excel_data_validation_show_input_message = 2131887610;

    public final static int excel_data_validation_style_label = 2131887611;

    public final static int excel_data_validation_title = 2131887612;

    public final static int excel_data_validation_title_label = 2131887613;

    public final static int excel_date = 2131887614;

    public final static int excel_date_v2 = 2131887615;

    public final static int excel_define_name = 2131887616;

    public final static int excel_define_name_v2 = 2131887617;

    public final static int excel_defined_name = 2131887618;

    public final static int excel_defined_name_dialog_title = 2131887619;

    public final static int excel_defined_names = 2131887620;

    public final static int excel_defined_names_all_names = 2131887621;

    public final static int excel_defined_names_no_names = 2131887622;

    public final static int excel_defined_names_select_names = 2131887623;

    public final static int excel_delete_cells_shift_left = 2131887624;

    public final static int excel_delete_cells_shift_up = 2131887625;

    public final static int excel_delete_chart_menu = 2131887626;

    public final static int excel_delete_chart_menu2 = 2131887627;

    public final static int excel_delete_chart_menu3 = 2131887628;

    public final static int excel_delete_comment_menu = 2131887629;

    public final static int excel_delete_sheet_menu = 2131887630;

    public final static int excel_delete_sheet_menu2 = 2131887631;

    public final static int excel_delete_sheet_popupmenu = 2131887632;

    public final static int excel_detailstring_file = 2131887633;

    public final static int excel_dif_file_format = 2131887634;

    public final static int excel_doc_feature = 2131887635;

    public final static int excel_duplicate_sheet_popupmenu = 2131887636;

    public final static int excel_duplicate_sheet_v2 = 2131887637;

    public final static int excel_edit_chart_menu = 2131887638;

    public final static int excel_edit_chart_menu3 = 2131887639;

    public final static int excel_edit_comment_menu = 2131887640;

    public final static int excel_edit_name = 2131887641;

    public final static int excel_enter_cell = 2131887642;

    public final static int excel_entire_workbook = 2131887643;

    public final static int excel_err_cellshasmergesstring = 2131887644;

    public final static int excel_err_cellsnotemptystring = 2131887645;

    public final static int excel_err_internalstring = 2131887646;

    public final static int excel_err_movecolumnorrowonmergedcells = 2131887647;

    public final static int excel_err_nomemdynstring = 2131887648;

    public final static int excel_err_nomemstgstring = 2131887649;

    public final static int excel_err_rangeiscomplex = 2131887650;

    public final static int excel_err_rangeissingles = 2131887651;

    public final static int excel_err_rangesoverlap = 2131887652;

    public final static int excel_err_rangetoobig = 2131887653;

    public final static int excel_err_unknownstring = 2131887654;

    public final static int excel_err_willchangefilteredrange = 2131887655;

    public final static int excel_err_willchangepivottablerange = 2131887656;

    public final static int excel_err_willchangetableheader = 2131887657;

    public final static int excel_err_willchangetablerange = 2131887658;

    public final static int excel_errcateg_minimumonestring = 2131887659;

    public final static int excel_errclass_addsheetstring = 2131887660;

    public final static int excel_errclass_celltextstring = 2131887661;

    public final static int excel_errclass_clearstring = 2131887662;

    public final static int excel_errclass_copyformat = 2131887663;

    public final static int excel_errclass_copystring = 2131887664;

    public final static int excel_errclass_cutstring = 2131887665;

    public final static int excel_errclass_deletecells = 2131887666;

    public final static int excel_errclass_deletecolsstring = 2131887667;

    public final static int excel_errclass_deleterowsstring = 2131887668;

    public final static int excel_errclass_deletesheetstring = 2131887669;

    public final static int excel_errclass_editname = 2131887670;

    public final static int excel_errclass_executecommand = 2131887671;

    public final static int excel_errclass_fillstring = 2131887672;

    public final static int excel_errclass_findstring = 2131887673;

    public final static int excel_errclass_formatpaint = 2131887674;

    public final static int excel_errclass_formatstring = 2131887675;

    public final static int excel_errclass_formulastring = 2131887676;

    public final static int excel_errclass_gotostring = 2131887677;

    public final static int excel_errclass_hideunhidestring = 2131887678;

    public final static int excel_errclass_insertcells = 2131887679;

    public final static int excel_errclass_insertcolstring = 2131887680;

    public final static int excel_errclass_insertrowstring = 2131887681;

    public final static int excel_errclass_loadfilestring = 2131887682;

    public final static int excel_errclass_mergecells = 2131887683;

    public final static int excel_errclass_newfilestring = 2131887684;

    public final static int excel_errclass_pastestring = 2131887685;

    public final static int excel_errclass_redostring = 2131887686;

    public final static int excel_errclass_renamesheetstring = 2131887687;

    public final static int excel_errclass_replacestring = 2131887688;

    public final static int excel_errclass_resizestring = 2131887689;

    public final static int excel_errclass_restorefilestring = 2131887690;

    public final static int excel_errclass_savefilestring = 2131887691;

    public final static int excel_errclass_setsheetstring = 2131887692;

    public final static int excel_errclass_sortstring = 2131887693;

    public final static int excel_errclass_undostring = 2131887694;

    public final static int excel_errclass_unmergecells = 2131887695;

    public final static int excel_errclass_zoomstring = 2131887696;

    public final static int excel_errdoc_badpasswordstring = 2131887697;

    public final static int excel_errdoc_load_bad_filestring = 2131887698;

    public final static int excel_errdoc_load_encryptionnotimplemented = 2131887699;

    public final static int excel_errdoc_load_encryptionstring = 2131887700;

    public final static int excel_errdoc_load_invalidxlsstring = 2131887701;

    public final static int excel_errdoc_load_unsupportedstring = 2131887702;

    public final static int excel_errdoc_save_bad_destination = 2131887703;

    public final static int excel_errdoc_save_csv_not_supported = 2131887704;

    public final static int excel_errdoc_save_xls_not_supported = 2131887705;

    public final static int excel_errexecute_emptyrange = 2131887706;

    public final static int excel_errexecute_rangewithinfilters = 2131887707;

    public final static int excel_errfile_illegal_namestring = 2131887708;

    public final static int excel_errformula_circularreferencestring = 2131887709;

    public final static int excel_errformula_deepfuncnestingstring = 2131887710;

    public final static int excel_errformula_errorstring = 2131887711;

    public final static int excel_errformula_iconsistentarraystring = 2131887712;

    public final static int excel_errformula_illegalarrayeltstring = 2131887713;

    public final static int excel_errformula_illegalidentifierstring = 2131887714;

    public final static int excel_errformula_illegaltokenstring = 2131887715;

    public final static int excel_errformula_initdependencesfailedstring = 2131887716;

    public final static int excel_errformula_missingarrayclosestring = 2131887717;

    public final static int excel_errformula_missingarrayeltstring = 2131887718;

    public final static int excel_errformula_missingfuncclosestring = 2131887719;

    public final static int excel_errformula_missingoperandstring = 2131887720;

    public final static int excel_errformula_missingoperatorstring = 2131887721;

    public final static int excel_errformula_missingquotestring = 2131887722;

    public final static int excel_errformula_missingsinglequotestring = 2131887723;

    public final static int excel_errformula_notaformulastring = 2131887724;

    public final static int excel_errformula_notenoughargumentsstring = 2131887725;

    public final static int excel_errformula_toomuchargumentsstring = 2131887726;

    public final static int excel_errformula_unknownevalerrorstring = 2131887727;

    public final static int excel_errformula_unknownfunctionstring = 2131887728;

    public final static int excel_errname_duplicatename = 2131887729;

    public final static int excel_errname_invalidname = 2131887730;

    /**
     * These IDs name display strings for the error values. Comparing a cell result against an ID
     * here compares resource numbers, not error codes.
     */
    public final static int excel_error_value_circ = 2131887731;

    public final static int excel_error_value_div0 = 2131887732;

    public final static int excel_error_value_na = 2131887733;

    public final static int excel_error_value_name = 2131887734;

    public final static int excel_error_value_null = 2131887735;

    public final static int excel_error_value_num = 2131887736;

    public final static int excel_error_value_ref = 2131887737;

    public final static int excel_error_value_value = 2131887738;

    public final static int excel_errpaste_area_not_samestring = 2131887739;

    public final static int excel_errsheet_existsstring = 2131887740;

    public final static int excel_errsheet_lockedstring = 2131887741;

    public final static int excel_excelhtmlfilewillbeoverwritten = 2131887742;

    public final static int excel_exceltryloadunsupportedfile = 2131887743;

    public final static int excel_export_to_pdf_action_bar_gridlines = 2131887744;

    public final static int excel_export_to_pdf_action_bar_no_gridlines = 2131887745;

    public final static int excel_export_to_pdf_action_bar_no_sheet_name = 2131887746;

    public final static int excel_export_to_pdf_action_bar_sheet_name = 2131887747;

    public final static int excel_export_to_pdf_action_bar_toast = 2131887748;

    public final static int excel_exporttopdfwatermark = 2131887749;

    public final static int excel_filter_button = 2131887750;

    /**
     * The month filter strings are in alphabetical order, not calendar order: april 2131887751
     * comes first and september 2131887762 comes last. Code that needs month order must map each
     * month explicitly and must not add the month number to a base ID.
     */
    public final static int excel_filterstringapril = 2131887751;

    public final static int excel_filterstringaugust = 2131887752;

    public final static int excel_filterstringdecember = 2131887753;

    public final static int excel_filterstringfebruary = 2131887754;

    public final static int excel_filterstringjanuary = 2131887755;

    public final static int excel_filterstringjuly = 2131887756;

    public final static int excel_filterstringjune = 2131887757;

    public final static int excel_filterstringmarch = 2131887758;

    public final static int excel_filterstringmay = 2131887759;

    public final static int excel_filterstringnovember = 2131887760;

    public final static int excel_filterstringoctober = 2131887761;

    public final static int excel_filterstringseptember = 2131887762;

    public final static int excel_financial = 2131887763;

    public final static int excel_find = 2131887764;

    public final static int excel_fit_column_menu = 2131887765;

    public final static int excel_footer_label = 2131887766;

    public final static int excel_format_autofit_column = 2131887767;

    public final static int excel_format_autofit_column_v2 = 2131887768;

    public final static int excel_format_autofitrow_v2 = 2131887769;

    public final static int excel_format_column_width = 2131887770;

    public final static int excel_format_hidecolumn = 2131887771;

    public final static int excel_format_hidecolumn_v2 = 2131887772;

    public final static int excel_format_hiderow = 2131887773;

    public final static int excel_format_hiderow_v2 = 2131887774;

    public final static int excel_format_menu = 2131887775;

    public final static int excel_format_row_height = 2131887776;

    public final static int excel_format_unhidecolumn = 2131887777;

    public final static int excel_format_unhidecolumn_v2 = 2131887778;

    public final static int excel_format_unhiderow = 2131887779;

    public final static int excel_format_unhiderow_v2 = 2131887780;

    public final static int excel_formula_editor_collapse_content_description = 2131887781;

    public final static int excel_formula_editor_content_description = 2131887782;

    public final static int excel_formula_editor_expand_content_description = 2131887783;

    public final static int excel_formulas = 2131887784;

    public final static int excel_freeze_column = 2131887785;

    public final static int excel_freeze_menu = 2131887786;

    public final static int excel_freeze_row = 2131887787;

    public final static int excel_freeze_rowandcolumn = 2131887788;

    public final static int excel_full_screen_menu = 2131887789;

    /**
     * Function signature strings follow the same alphabetical numbering, so their IDs say nothing
     * about how the function catalogue is ordered or grouped.
     */
    public final static int excel_funcabs_signature = 2131887790;

    public final static int excel_funcacos_signature = 2131887791;

    public final static int excel_funcacosh_signature = 2131887792;

    public final static int excel_funcacot_signature = 2131887793;
}
