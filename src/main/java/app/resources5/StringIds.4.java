package app.resources5;

// String resource identifiers for Excel-related strings.
public final class StringIds {

    // --- Borders ---
    public static final int excel_border_right                           = 0x7f120544;
    /**
     * Each value is one more than the line above, following the alphabetical order of the names,
     * so 0x7f120544 for excel_border_right is followed by 0x7f120545. Adding a name in the middle
     * would shift every later value, so these numbers must stay in step with the resource table
     * they index.
     */
    public static final int excel_border_style_dash_dot                  = 0x7f120545;
    /**
     * These are compile-time int constants, so Java copies them into every class that uses them.
     * After changing a value here, recompile every class that reads it, or it keeps the old
     * number.
     */
    public static final int excel_border_style_dash_dot_dot              = 0x7f120546;
    public static final int excel_border_style_dashed                    = 0x7f120547;
    public static final int excel_border_style_dotted                    = 0x7f120548;
    public static final int excel_border_style_double                    = 0x7f120549;
    public static final int excel_border_style_hair                      = 0x7f12054a;
    public static final int excel_border_style_medium                    = 0x7f12054b;
    public static final int excel_border_style_medium_dash_dot           = 0x7f12054c;
    public static final int excel_border_style_medium_dash_dot_dot       = 0x7f12054d;
    public static final int excel_border_style_medium_dashed             = 0x7f12054e;
    public static final int excel_border_style_none                      = 0x7f12054f;
    public static final int excel_border_style_slanted_dash_dot          = 0x7f120550;
    public static final int excel_border_style_thick                     = 0x7f120551;
    public static final int excel_border_style_thin                      = 0x7f120552;
    public static final int excel_border_top                             = 0x7f120553;
    public static final int excel_borders_all                            = 0x7f120554;
    public static final int excel_borders_bottom                         = 0x7f120555;
    public static final int excel_borders_box                            = 0x7f120556;
    public static final int excel_borders_color                          = 0x7f120557;
    public static final int excel_borders_left                           = 0x7f120558;
    public static final int excel_borders_none                           = 0x7f120559;
    public static final int excel_borders_right                          = 0x7f12055a;
    public static final int excel_borders_thickbox                       = 0x7f12055b;
    public static final int excel_borders_top                            = 0x7f12055c;
    public static final int excel_borders_topbottom                      = 0x7f12055d;
    public static final int excel_borders_topthickbottom                 = 0x7f12055e;

    // --- Button / Cell ---
    public static final int excel_button_role_description                = 0x7f12055f;
    /**
     * The section headings only group names for reading. Numbering carries on across them, so
     * 0x7f12055f here follows 0x7f12055e, the last border entry.
     */
    public static final int excel_cancelcell_menu                        = 0x7f120560;
    public static final int excel_cannot_hide                            = 0x7f120561;
    public static final int excel_cell_content_menu                      = 0x7f120562;
    /**
     * A _v2 name is a separate identifier with its own value, not an alias. Code that picks the v2
     * text must use this constant and not the one above it.
     */
    public static final int excel_cell_content_menu_v2                   = 0x7f120563;
    public static final int excel_cell_editor_content_description       = 0x7f120564;
    public static final int excel_cell_is_outofbounds                   = 0x7f120565;
    public static final int excel_cell_link_sheet_label                  = 0x7f120566;
    public static final int excel_cell_protection                        = 0x7f120567;
    public static final int excel_cell_protection_explanation           = 0x7f120568;
    public static final int excel_cell_protection_locked                 = 0x7f120569;
    public static final int excel_cell_reference_label                   = 0x7f12056a;
    public static final int excel_cell_reference_title                   = 0x7f12056b;
    public static final int excel_cell_style                             = 0x7f12056c;

    // --- Cell Styles ---
    public static final int excel_cell_style_20_accent1                  = 0x7f12056d;
    public static final int excel_cell_style_20_accent2                  = 0x7f12056e;
    public static final int excel_cell_style_20_accent3                  = 0x7f12056f;
    public static final int excel_cell_style_20_accent4                  = 0x7f120570;
    public static final int excel_cell_style_20_accent5                  = 0x7f120571;
    public static final int excel_cell_style_20_accent6                  = 0x7f120572;
    public static final int excel_cell_style_40_accent1                  = 0x7f120573;
    public static final int excel_cell_style_40_accent2                  = 0x7f120574;
    public static final int excel_cell_style_40_accent3                  = 0x7f120575;
    public static final int excel_cell_style_40_accent4                  = 0x7f120576;
    public static final int excel_cell_style_40_accent5                  = 0x7f120577;
    public static final int excel_cell_style_40_accent6                  = 0x7f120578;
    public static final int excel_cell_style_60_accent1                  = 0x7f120579;
    public static final int excel_cell_style_60_accent2                  = 0x7f12057a;
    public static final int excel_cell_style_60_accent3                  = 0x7f12057b;
    public static final int excel_cell_style_60_accent4                  = 0x7f12057c;
    public static final int excel_cell_style_60_accent5                  = 0x7f12057d;
    public static final int excel_cell_style_60_accent6                  = 0x7f12057e;
    public static final int excel_cell_style_accent1                     = 0x7f12057f;
    public static final int excel_cell_style_accent2                     = 0x7f120580;
    public static final int excel_cell_style_accent3                     = 0x7f120581;
    public static final int excel_cell_style_accent4                     = 0x7f120582;
    public static final int excel_cell_style_accent5                     = 0x7f120583;
    public static final int excel_cell_style_accent6                     = 0x7f120584;
    public static final int excel_cell_style_bad                         = 0x7f120585;
    public static final int excel_cell_style_calculation                 = 0x7f120586;
    public static final int excel_cell_style_check_cell                  = 0x7f120587;
    public static final int excel_cell_style_collevel_1                  = 0x7f120588;
    public static final int excel_cell_style_comma                       = 0x7f120589;
    public static final int excel_cell_style_comma0                      = 0x7f12058a;
    public static final int excel_cell_style_currency                    = 0x7f12058b;
    public static final int excel_cell_style_currency0                   = 0x7f12058c;
    public static final int excel_cell_style_data_model_title            = 0x7f12058d;
    public static final int excel_cell_style_explanatory_text            = 0x7f12058e;
    public static final int excel_cell_style_followed_hyperlink          = 0x7f12058f;
    public static final int excel_cell_style_good                        = 0x7f120590;
    public static final int excel_cell_style_good_bad_neutral_title      = 0x7f120591;
    public static final int excel_cell_style_heading_1                   = 0x7f120592;
    public static final int excel_cell_style_heading_2                   = 0x7f120593;
    public static final int excel_cell_style_heading_3                   = 0x7f120594;
    public static final int excel_cell_style_heading_4                   = 0x7f120595;
    public static final int excel_cell_style_hyperlink                   = 0x7f120596;
    public static final int excel_cell_style_input                       = 0x7f120597;
    public static final int excel_cell_style_linked_cell                 = 0x7f120598;
    public static final int excel_cell_style_neutral                     = 0x7f120599;
    public static final int excel_cell_style_normal                      = 0x7f12059a;
    public static final int excel_cell_style_note                        = 0x7f12059b;
    public static final int excel_cell_style_output                      = 0x7f12059c;
    public static final int excel_cell_style_percent                     = 0x7f12059d;
    public static final int excel_cell_style_rowlevel_1                  = 0x7f12059e;
    public static final int excel_cell_style_theme_cell_styles_title     = 0x7f12059f;
    public static final int excel_cell_style_title                       = 0x7f1205a0;
    public static final int excel_cell_style_title_headings_title        = 0x7f1205a1;
    public static final int excel_cell_style_total_cell                  = 0x7f1205a2;
    public static final int excel_cell_style_warning_text                = 0x7f1205a3;

    // --- Charts ---
    public static final int excel_change_chart_menu                      = 0x7f1205a4;
    public static final int excel_change_chart_menu2                     = 0x7f1205a5;
    public static final int excel_change_sheet_menu                      = 0x7f1205a6;
    public static final int excel_change_sheet_menu2                     = 0x7f1205a7;
    public static final int excel_chart_area                             = 0x7f1205a8;
    public static final int excel_chart_backcolor                        = 0x7f1205a9;
    public static final int excel_chart_bar                              = 0x7f1205aa;
    public static final int excel_chart_bar_of_pie                       = 0x7f1205ab;
    public static final int excel_chart_bubble                           = 0x7f1205ac;
    public static final int excel_chart_chartcolors                      = 0x7f1205ad;
    public static final int excel_chart_column                           = 0x7f1205ae;
    public static final int excel_chart_dialog_data                      = 0x7f1205af;
    public static final int excel_chart_dialog_has_markers               = 0x7f1205b0;
    public static final int excel_chart_dialog_preview                   = 0x7f1205b1;
    public static final int excel_chart_dialog_style                     = 0x7f1205b2;
    public static final int excel_chart_dialog_type                      = 0x7f1205b3;
    public static final int excel_chart_doughnut                         = 0x7f1205b4;
    public static final int excel_chart_funnel                           = 0x7f1205b5;
    public static final int excel_chart_gridcolor                        = 0x7f1205b6;
    public static final int excel_chart_hlc                              = 0x7f1205b7;
    public static final int excel_chart_line                             = 0x7f1205b8;
    public static final int excel_chart_line_and_marker                  = 0x7f1205b9;
    public static final int excel_chart_linescolor                       = 0x7f1205ba;
    public static final int excel_chart_marker                           = 0x7f1205bb;
    public static final int excel_chart_misc                             = 0x7f1205bc;
    public static final int excel_chart_ohlc                             = 0x7f1205bd;
    public static final int excel_chart_pie                              = 0x7f1205be;
    public static final int excel_chart_pie_of_pie                       = 0x7f1205bf;
    public static final int excel_chart_range_hint                       = 0x7f1205c0;
    public static final int excel_chart_scatter                          = 0x7f1205c1;
    public static final int excel_chart_select_range                     = 0x7f1205c2;
    public static final int excel_chart_series_color                     = 0x7f1205c3;
    public static final int excel_chart_series_details                   = 0x7f1205c4;
    public static final int excel_chart_series_list_add                  = 0x7f1205c5;
    public static final int excel_chart_series_list_delete               = 0x7f1205c6;
    public static final int excel_chart_series_list_down                 = 0x7f1205c7;
    public static final int excel_chart_series_list_name                 = 0x7f1205c8;
    public static final int excel_chart_series_list_up                   = 0x7f1205c9;
    public static final int excel_chart_series_name                      = 0x7f1205ca;
    public static final int excel_chart_series_type                      = 0x7f1205cb;
    public static final int excel_chart_series_values                    = 0x7f1205cc;
    public static final int excel_chart_stock                            = 0x7f1205cd;
    public static final int excel_chart_subtype                          = 0x7f1205ce;
    public static final int excel_chart_textcolor                        = 0x7f1205cf;
    public static final int excel_chart_tools                            = 0x7f1205d0;
    public static final int excel_chart_waterfall                        = 0x7f1205d1;
    public static final int excel_chartdlg_category                      = 0x7f1205d2;
    public static final int excel_chartdlg_data_range                    = 0x7f1205d3;
    public static final int excel_chartdlg_has_legend                    = 0x7f1205d4;
    public static final int excel_charts_list_menu                       = 0x7f1205d5;
    public static final int excel_charts_menu                            = 0x7f1205d6;
    public static final int excel_clear_formats_menu                     = 0x7f1205d7;
    public static final int excel_clear_outline                          = 0x7f1205d8;
    public static final int excel_commitcell_menu                        = 0x7f1205d9;
    public static final int excel_confirm_deletesheetstring              = 0x7f1205da;
    public static final int excel_confirm_find_start_overstring          = 0x7f1205db;

    // --- Misc / Formatting ---
    public static final int excel_current_sheet                          = 0x7f1205dc;
    public static final int excel_custom_separator                       = 0x7f1205dd;
    /**
     * The missing space before the equals sign in some of these lines is only column alignment.
     * The values still run one apart, 0x7f1205de to 0x7f1205e9.
     */
    public static final int excel_data_validation_argument_label_date      = 0x7f1205de;
    public static final int excel_data_validation_argument_label_end_date  = 0x7f1205df;
    public static final int excel_data_validation_argument_label_end_time  = 0x7f1205e0;
    public static final int excel_data_validation_argument_label_formula   = 0x7f1205e1;
    public static final int excel_data_validation_argument_label_length    = 0x7f1205e2;
    public static final int excel_data_validation_argument_label_maximum   = 0x7f1205e3;
    public static final int excel_data_validation_argument_label_minimum   = 0x7f1205e4;
    public static final int excel_data_validation_argument_label_source    = 0x7f1205e5;
    public static final int excel_data_validation_argument_label_start_date= 0x7f1205e6;
    public static final int excel_data_validation_argument_label_start_time= 0x7f1205e7;
    public static final int excel_data_validation_argument_label_time      = 0x7f1205e8;
    public static final int excel_data_validation_argument_label_value     = 0x7f1205e9;
    public static final int excel_data_validation_circle                  = 0x7f1205ea;
    public static final int excel_data_validation_criteria                = 0x7f1205eb;
    public static final int excel_data_validation_erase_dlg               = 0x7f1205ec;
    public static final int excel_data_validation_error_alert             = 0x7f1205ed;
    public static final int excel_data_validation_error_dlg_stop          = 0x7f1205ee;
    public static final int excel_data_validation_error_dlg_warn_info     = 0x7f1205ef;
    public static final int excel_data_validation_extend_dlg              = 0x7f1205f0;
    public static final int excel_data_validation_hide_circles            = 0x7f1205f1;
    public static final int excel_data_validation_ignore_blank            = 0x7f1205f2;
    public static final int excel_data_validation_in_cell_dropdown        = 0x7f1205f3;
    public static final int excel_data_validation_input_message           = 0x7f1205f4;
    public static final int excel_data_validation_menu                    = 0x7f1205f5;
    public static final int excel_data_validation_message_label           = 0x7f1205f6;
    public static final int excel_data_validation_select                  = 0x7f1205f7;
    public static final int excel_data_validation_select_range            = 0x7f1205f8;
    public static final int excel_data_validation_show_error_alert        = 0x7f1205f9;
    public static final int excel_data_validation_show_input_message      = 0x7f1205fa;
    public static final int excel_data_validation_style_label             = 0x7f1205fb;
    public static final int excel_data_validation_title                   = 0x7f1205fc;
    public static final int excel_data_validation_title_label             = 0x7f1205fd;
    public static final int excel_date                                    = 0x7f1205fe;
    public static final int excel_date_v2                                 = 0x7f1205ff;
    public static final int excel_define_name                             = 0x7f120600;
    public static final int excel_define_name_v2                          = 0x7f120601;
    public static final int excel_defined_name                            = 0x7f120602;
    public static final int excel_defined_name_dialog_title               = 0x7f120603;
    public static final int excel_defined_names                           = 0x7f120604;
    public static final int excel_defined_names_all_names                 = 0x7f120605;
    public static final int excel_defined_names_no_names                  = 0x7f120606;
    public static final int excel_defined_names_select_names              = 0x7f120607;
    public static final int excel_delete_cells_shift_left                 = 0x7f120608;
    public static final int excel_delete_cells_shift_up                   = 0x7f120609;
    public static final int excel_delete_chart_menu                       = 0x7f12060a;
    public static final int excel_delete_chart_menu2                      = 0x7f12060b;
    public static final int excel_delete_chart_menu3                      = 0x7f12060c;
    public static final int excel_delete_comment_menu                     = 0x7f12060d;
    public static final int excel_delete_sheet_menu                       = 0x7f12060e;
    public static final int excel_delete_sheet_menu2                      = 0x7f12060f;
    public static final int excel_delete_sheet_popupmenu                  = 0x7f120610;
    public static final int excel_detailstring_file                       = 0x7f120611;
    public static final int excel_dif_file_format                         = 0x7f120612;
    public static final int excel_doc_feature                             = 0x7f120613;
    public static final int excel_duplicate_sheet_popupmenu               = 0x7f120614;
    public static final int excel_duplicate_sheet_v2                      = 0x7f120615;
    public static final int excel_edit_chart_menu                         = 0x7f120616;
    public static final int excel_edit_chart_menu3                        = 0x7f120617;
    public static final int excel_edit_comment_menu                       = 0x7f120618;
    public static final int excel_edit_name                               = 0x7f120619;

    // --- Errors ---
    public static final int excel_enter_cell                              = 0x7f12061a;
    public static final int excel_entire_workbook                         = 0x7f12061b;
    public static final int excel_err_cellshasmergesstring                = 0x7f12061c;
    public static final int excel_err_cellsnotemptystring                 = 0x7f12061d;
    public static final int excel_err_internalstring                      = 0x7f12061e;
    public static final int excel_err_movecolumnorrowonmergedcells        = 0x7f12061f;
    public static final int excel_err_nomemdynstring                      = 0x7f120620;
    public static final int excel_err_nomemstgstring                      = 0x7f120621;
    public static final int excel_err_rangeiscomplex                      = 0x7f120622;
    public static final int excel_err_rangeissingles                      = 0x7f120623;
    public static final int excel_err_rangesoverlap                       = 0x7f120624;
    public static final int excel_err_rangetoobig                         = 0x7f120625;
    public static final int excel_err_unknownstring                       = 0x7f120626;
    public static final int excel_err_willchangefilteredrange             = 0x7f120627;
    public static final int excel_err_willchangepivottablerange           = 0x7f120628;
    public static final int excel_err_willchangetableheader               = 0x7f120629;
    public static final int excel_err_willchangetablerange                = 0x7f12062a;
    public static final int excel_errcateg_minimumonestring               = 0x7f12062b;

    /**
     * The blank line above does not break the sequence: 0x7f12062b is followed directly by
     * 0x7f12062c.
     */
    public static final int excel_errclass_addsheetstring                 = 0x7f12062c;
    public static final int excel_errclass_celltextstring                 = 0x7f12062d;
    public static final int excel_errclass_clearstring                    = 0x7f12062e;
    public static final int excel_errclass_copyformat                     = 0x7f12062f;
    public static final int excel_errclass_copystring                     = 0x7f120630;
    public static final int excel_errclass_cutstring                      = 0x7f120631;
    public static final int excel_errclass_deletecells                    = 0x7f120632;
    public static final int excel_errclass_deletecolsstring               = 0x7f120633;
    public static final int excel_errclass_deleterowsstring               = 0x7f120634;
    public static final int excel_errclass_deletesheetstring              = 0x7f120635;
    public static final int excel_errclass_editname                       = 0x7f120636;
    public static final int excel_errclass_executecommand                 = 0x7f120637;
    public static final int excel_errclass_fillstring                     = 0x7f120638;
    public static final int excel_errclass_findstring                     = 0x7f120639;
    public static final int excel_errclass_formatpaint                    = 0x7f12063a;
    public static final int excel_errclass_formatstring                   = 0x7f12063b;
    public static final int excel_errclass_formulastring                  = 0x7f12063c;
    public static final int excel_errclass_gotostring                     = 0x7f12063d;
    public static final int excel_errclass_hideunhidestring               = 0x7f12063e;
    public static final int excel_errclass_insertcells                    = 0x7f12063f;
    public static final int excel_errclass_insertcolstring                = 0x7f120640;
    public static final int excel_errclass_insertrowstring                = 0x7f120641;
    public static final int excel_errclass_loadfilestring                 = 0x7f120642;
    public static final int excel_errclass_mergecells                     = 0x7f120643;
    public static final int excel_errclass_newfilestring                  = 0x7f120644;
    public static final int excel_errclass_pastestring                    = 0x7f120645;
    public static final int excel_errclass_redostring                     = 0x7f120646;
    public static final int excel_errclass_renamesheetstring              = 0x7f120647;
    public static final int excel_errclass_replacestring                  = 0x7f120648;
    public static final int excel_errclass_resizestring                   = 0x7f120649;
    public static final int excel_errclass_restorefilestring              = 0x7f12064a;
    public static final int excel_errclass_savefilestring                 = 0x7f12064b;
    public static final int excel_errclass_setsheetstring                 = 0x7f12064c;
    public static final int excel_errclass_sortstring                     = 0x7f12064d;
    public static final int excel_errclass_undostring                     = 0x7f12064e;
    public static final int excel_errclass_unmergecells                   = 0x7f12064f;
    public static final int excel_errclass_zoomstring                     = 0x7f120650;
    public static final int excel_errdoc_badpasswordstring                = 0x7f120651;
    public static final int excel_errdoc_load_bad_filestring              = 0x7f120652;
    public static final int excel_errdoc_load_encryptionnotimplemented    = 0x7f120653;
    public static final int excel_errdoc_load_encryptionstring            = 0x7f120654;
    public static final int excel_errdoc_load_invalidxlsstring            = 0x7f120655;
    public static final int excel_errdoc_load_unsupportedstring           = 0x7f120656;
    public static final int excel_errdoc_save_bad_destination             = 0x7f120657;
    public static final int excel_errdoc_save_csv_not_supported           = 0x7f120658;
    public static final int excel_errdoc_save_xls_not_supported           = 0x7f120659;
    public static final int excel_errexecute_emptyrange                   = 0x7f12065a;
    public static final int excel_errexecute_rangewithinfilters           = 0x7f12065b;
    public static final int excel_errfile_illegal_namestring              = 0x7f12065c;
    public static final int excel_errformula_circularreferencestring      = 0x7f12065d;
    public static final int excel_errformula_deepfuncnestingstring        = 0x7f12065e;
    public static final int excel_errformula_errorstring                  = 0x7f12065f;
    public static final int excel_errformula_iconsistentarraystring       = 0x7f120660;
    public static final int excel_errformula_illegalarrayeltstring        = 0x7f120661;
    public static final int excel_errformula_illegalidentifierstring      = 0x7f120662;
    public static final int excel_errformula_illegaltokenstring           = 0x7f120663;
    public static final int excel_errformula_initdependencesfailedstring  = 0x7f120664;
    public static final int excel_errformula_missingarrayclosestring      = 0x7f120665;
    public static final int excel_errformula_missingarrayeltstring        = 0x7f120666;
    public static final int excel_errformula_missingfuncclosestring       = 0x7f120667;
    public static final int excel_errformula_missingoperandstring         = 0x7f120668;
    public static final int excel_errformula_missingoperatorstring        = 0x7f120669;
    public static final int excel_errformula_missingquotestring           = 0x7f12066a;
    public static final int excel_errformula_missingsinglequotestring     = 0x7f12066b;
    public static final int excel_errformula_notaformulastring            = 0x7f12066c;
    public static final int excel_errformula_notenoughargumentsstring     = 0x7f12066d;
    public static final int excel_errformula_toomuchargumentsstring       = 0x7f12066e;
    public static final int excel_errformula_unknownevalerrorstring       = 0x7f12066f;
    public static final int excel_errformula_unknownfunctionstring        = 0x7f120670;
    public static final int excel_errname_duplicatename                   = 0x7f120671;
    public static final int excel_errname_invalidname                     = 0x7f120672;
    public static final int excel_error_value_circ                        = 0x7f120673;
    /**
     * Each error value has its own distinct identifier. Callers should compare these constants by
     * value and not assume any arithmetic relation between them beyond order.
     */
    public static final int excel_error_value_div0                        = 0x7f120674;
    public static final int excel_error_value_na                          = 0x7f120675;
    public static final int excel_error_value_name                        = 0x7f120676;
    public static final int excel_error_value_null                        = 0x7f120677;
    public static final int excel_error_value_num                         = 0x7f120678;
    public static final int excel_error_value_ref                         = 0x7f120679;
    public static final int excel_error_value_value                       = 0x7f12067a;
    public static final int excel_errpaste_area_not_samestring            = 0x7f12067b;
    public static final int excel_errsheet_existsstring                   = 0x7f12067c;
    public static final int excel_errsheet_lockedstring                   = 0x7f12067d;
    public static final int excel_excelhtmlfilewillbeoverwritten          = 0x7f12067e;
    public static final int excel_exceltryloadunsupportedfile             = 0x7f12067f;
    public static final int excel_export_to_pdf_action_bar_gridlines      = 0x7f120680;
    public static final int excel_export_to_pdf_action_bar_no_gridlines   = 0x7f120681;
    public static final int excel_export_to_pdf_action_bar_no_sheet_name  = 0x7f120682;
    public static final int excel_export_to_pdf_action_bar_sheet_name     = 0x7f120683;
    public static final int excel_export_to_pdf_action_bar_toast          = 0x7f120684;
    public static final int excel_exporttopdfwatermark                    = 0x7f120685;

    // --- Filter ---
    public static final int excel_filter_button                           = 0x7f120686;
    public static final int excel_filterstringapril                       = 0x7f120687;
    public static final int excel_filterstringaugust                      = 0x7f120688;
    public static final int excel_filterstringdecember                    = 0x7f120689;
    public static final int excel_filterstringfebruary                    = 0x7f12068a;
    public static final int excel_filterstringjanuary                     = 0x7f12068b;
    public static final int excel_filterstringjuly                        = 0x7f12068c;
    public static final int excel_filterstringjune                        = 0x7f12068d;
    public static final int excel_filterstringmarch                       = 0x7f12068e;
    public static final int excel_filterstringmay                         = 0x7f12068f;
    public static final int excel_filterstringnovember                    = 0x7f120690;
    public static final int excel_filterstringoctober                     = 0x7f120691;
    public static final int excel_filterstringseptember                   = 0x7f120692;

    // --- Formula / Formatting ---
    public static final int excel_financial                               = 0x7f120693;
    public static final int excel_find                                    = 0x7f120694;
    public static final int excel_fit_column_menu                          = 0x7f120695;
    public static final int excel_footer_label                            = 0x7f120696;
    public static final int excel_format_autofit_column                   = 0x7f120697;
    public static final int excel_format_autofit_column_v2                = 0x7f120698;
    public static final int excel_format_autofitrow_v2                    = 0x7f120699;
    public static final int excel_format_column_width                     = 0x7f12069a;
    public static final int excel_format_hidecolumn                       = 0x7f12069b;
    public static final int excel_format_hidecolumn_v2                    = 0x7f12069c;
    public static final int excel_format_hiderow                          = 0x7f12069d;
    public static final int excel_format_hiderow_v2                       = 0x7f12069e;
    public static final int excel_format_menu                             = 0x7f12069f;
    public static final int excel_format_row_height                       = 0x7f1206a0;
    public static final int excel_format_unhidecolumn                     = 0x7f1206a1;
    public static final int excel_format_unhidecolumn_v2                  = 0x7f1206a2;
    public static final int excel_format_unhiderow                        = 0x7f1206a3;
    public static final int excel_format_unhiderow_v2                     = 0x7f1206a4;
    public static final int excel_formula_editor_collapse_content_description = 0x7f1206a5;
    public static final int excel_formula_editor_content_description      = 0x7f1206a6;
    public static final int excel_formula_editor_expand_content_description = 0x7f1206a7;
    public static final int excel_formulas                                = 0x7f1206a8;
    public static final int excel_freeze_column                           = 0x7f1206a9;
    public static final int excel_freeze_menu                             = 0x7f1206aa;
    public static final int excel_freeze_row                              = 0x7f1206ab;
    public static final int excel_freeze_rowandcolumn                     = 0x7f1206ac;
    public static final int excel_full_screen_menu                        = 0x7f1206ad;
    public static final int excel_funcabs_signature                       = 0x7f1206ae;
    public static final int excel_funcacos_signature                      = 0x7f1206af;
    public static final int excel_funcacosh_signature                     = 0x7f1206b0;
    /**
     * This is the highest value in the class. From 0x7f120544 to 0x7f1206b1 the list covers 0x16e,
     * or 366, consecutive identifiers with no gaps or duplicates. A new entry sorting after this
     * name would take 0x7f1206b2.
     */
    public static final int excel_funcacot_signature                      = 0x7f1206b1;
}
