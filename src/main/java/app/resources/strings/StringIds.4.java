package app.resources.strings;

// String resource IDs for error messages and Excel-related strings.
public final class StringIds {

    // Error
    public static final int error_password_mismatch=2131887394;
    /**
     * Each value is a compile-time constant, so Java copies it into every class that reads it.
     * Changing a number here does nothing for callers compiled earlier until they are recompiled
     * too.
     */
    public static final int error_no_network=2131887390;
    public static final int error_icon_content_description=2131887389;
    public static final int error_unknown=2131887398;
    public static final int error_paste_failed=2131887395;
    
    // Eula Strings
    public static final int eula_screen_cross_platform_text=2131887405;
    /**
     * This block is grouped by purpose, not by value. For example, creating_new_document is
     * 2131887402, and the cross-platform text above it is 2131887405. Do not assume neighbouring
     * lines hold neighbouring IDs.
     */
    public static final int eula_screen_creating_new_document=2131887402;
    public static final int eula_screen_creating_new_spreadsheet=2131887404;
    public static final int eula_screen_creating_new_presentation=2131887403;
    public static final int eula_screen_edit_text=2131887406;
    public static final int eula_screen_view_text=2131887410;
    public static final int eula_screen_share_text=2131887408;
    public static final int eula_screen_one_license_text=2131887407;
    public static final int eula_screen_tc_text=2131887409;
    /**
     * The numbers in this file are only handles. Two constants with the same value would point at
     * the same string, so a new entry needs a value no other entry uses.
     */
    public static final int eula_available_for_pc_msg = 2131887400;
    public static final int eula_button_accept = 2131887401;

    /**
     * The even-page footer has the lower ID (2131887411), below the header at 2131887412. Lookups
     * must use the name, not the position in this file.
     */
    public static final int even_header_change=2131887412;
    public static final int even_footer_change=2131887411;

    /**
     * excel95 and excel_dif_file_format are far apart in value (2131887416 and 2131887634) even
     * though they sit together here.
     */
    public static final int excel95 = 2131887416;
    public static final int excel_dif_file_format = 2131887634;

    public static final int error_onedrive_rootless;
    public static final int error_onedrive_access_denied;
    /**
     * error_document_already_recovered and the deleted-account-folder text sit between values used
     * near the top of the file. This group keeps its own order.
     */
    public static final int error_document_already_recovered = 2131887388;
    public static final int error_text_while_cannot_access_deleted_account_folder = 2131887397;
    public static final int error_text_while_cannot_access_account_folder;

    /**
     * Within the evernote group the values follow name order, not line order. msg is 2131887413,
     * promo_msg is 2131887414 and promo_title is 2131887415.
     */
    public static final int evernote_msg = 2131887413;
    public static final int evernote_promo_title = 2131887415;
    public static final int evernote_promo_msg=2131887414;

    /**
     * error_opening_attachment (2131887393) falls between error_no_network (2131887390) and
     * error_password_mismatch (2131887394). It belongs to the same numbered run as the error group
     * at the top.
     */
    public static final int error_opening_attachment =2131887393;
    public static final int essential_apps_subheader=2131887399;

    public static final int excel_enter_cell=2131887642;

    /**
     * Menu and dialog labels for cell, sheet, chart and name editing. Entries with a _v2, 2 or 3
     * suffix are separate strings with their own IDs, not aliases of the base entry.
     */
    public static final int excel_delete_comment_menu=2131887629;
    public static final int excel_edit_comment_menu=2131887640;
    public static final int excel_current_sheet=2131887580;
    public static final int excel_entire_workbook=2131887643;
    public static final int excel_cell_content_menu=2131887458;
    /**
     * excel_cell_content_menu_v2 is exactly one above excel_cell_content_menu (2131887459 vs
     * 2131887458). That only reflects name order; the two are not linked in code.
     */
    public static final int excel_cell_content_menu_v2=2131887459;
    public static final int excel_cell_editor_content_description=2131887460;
    public static final int excel_commitcell_menu=2131887577;
    public static final int excel_cancelcell_menu=2131887456;
    public static final int excel_doc_feature=2131887635;
    public static final int excel_edit_name=2131887641;
    /**
     * excel_errpaste_area_not_samestring (2131887739) belongs numerically with the excel_err* and
     * excel_errsheet* values further down, not with the menu entries around it.
     */
    public static final int excel_errpaste_area_not_samestring=2131887739;
    public static final int excel_change_sheet_menu=2131887526;
    public static final int excel_change_sheet_menu2=2131887527;
    public static final int excel_delete_sheet_menu=2131887630;
    public static final int excel_delete_sheet_menu2=2131887631;
    public static final int excel_edit_chart_menu=2131887638;
    public static final int excel_edit_chart_menu3=2131887639;
    public static final int excel_change_chart_menu=2131887524;
    public static final int excel_change_chart_menu2=2131887525;
    public static final int excel_delete_chart_menu=2131887626;
    public static final int excel_delete_chart_menu2=2131887627;
    public static final int excel_delete_chart_menu3=2131887628;
    public static final int excel_define_name=2131887616;
    public static final int excel_define_name_v2=2131887617;
    public static final int excel_defined_names=2131887620;
    public static final int excel_delete_sheet_popupmenu=2131887632;
    public static final int excel_duplicate_sheet_popupmenu=2131887636;

    /**
     * Assorted cell editing strings. Each value sits at its own point in the shared range, so a
     * sorted scan of this block would not find them in line order.
     */
    public static final int excel_alertmsg_willunmergecells=2131887417;
    public static final int excel_auto_sum=2131887419;
    public static final int excel_auto_sum_v2=2131887420;
    public static final int excel_button_role_description=2131887455;
    public static final int excel_cannot_hide=2131887457;
    public static final int excel_clear_formats_menu=2131887575;
    public static final int excel_clear_outline=2131887576;
    public static final int excel_date=2131887614;
    public static final int excel_date_v2=2131887615;
    public static final int excel_delete_cells_shift_left=2131887624;
    public static final int excel_delete_cells_shift_up=2131887625;
    public static final int excel_detailstring_file=2131887633;

    /**
     * Sheet-level error messages. exists and locked are consecutive (2131887740, 2131887741).
     */
    public static final int excel_errsheet_existsstring=2131887740;
    public static final int excel_errsheet_lockedstring=2131887741;

    /**
     * The unsupported-file message (2131887743) is one above the HTML-overwrite message
     * (2131887742), the reverse of their line order.
     */
    public static final int excel_exceltryloadunsupportedfile=2131887743;
    public static final int excel_excelhtmlfilewillbeoverwritten=2131887742;
    /**
     * Load, save and memory error texts. Their values spread between 2131887646 and 2131887708, so
     * they interleave with the errclass and errdoc groups below.
     */
    public static final int excel_err_unknownstring=2131887654;
    public static final int excel_err_nomemstgstring=2131887649;
    public static final int excel_errfile_illegal_namestring=2131887708;
    public static final int excel_errdoc_save_bad_destination=2131887703;
    public static final int excel_errdoc_save_csv_not_supported=2131887704;
    public static final int excel_errdoc_save_xls_not_supported=2131887705;
    public static final int excel_errdoc_badpasswordstring=2131887697;
    public static final int excel_err_internalstring=2131887646;

    /**
     * errclass entries name the operation that failed. Their values run from 2131887660 (addsheet)
     * to 2131887696 (zoom) in alphabetical order of the suffix.
     */
    public static final int excel_errclass_newfilestring=2131887684;
    public static final int excel_errclass_loadfilestring=2131887682;
    public static final int excel_errclass_savefilestring=2131887691;
    public static final int excel_errclass_restorefilestring=2131887690;
    public static final int excel_errclass_celltextstring=2131887661;

    /**
     * Load-time errors. The errdoc_load_* values run 2131887698 to 2131887702 in alphabetical
     * order: bad_file, encryption, encryptionnotimplemented, invalidxls, unsupported.
     */
    public static final int excel_err_nomemdynstring=2131887648;
    public static final int excel_errdoc_load_encryptionnotimplemented=2131887699;
    public static final int excel_errdoc_load_bad_filestring=2131887698;
    public static final int excel_errdoc_load_encryptionstring=2131887700;
    public static final int excel_errdoc_load_invalidxlsstring=2131887701;
    public static final int excel_errdoc_load_unsupportedstring=2131887702;

    public static final int excel_err_cellsnotemptystring=2131887645;

    /**
     * Editing-operation failure categories. Their order here follows the editing commands, while
     * their values follow the names. For example, copyformat is 2131887663 and copystring is
     * 2131887664.
     */
    public static final int excel_errclass_cutstring=2131887665;
    public static final int excel_errclass_copystring=2131887664;
    public static final int excel_errclass_copyformat=2131887663;
    public static final int excel_errclass_pastestring=2131887685;
    public static final int excel_errclass_clearstring=2131887662;
    public static final int excel_errclass_deletecells=2131887666;
    public static final int excel_errclass_insertcells=2131887679;
    public static final int excel_errclass_deleterowsstring=2131887668;
    public static final int excel_errclass_insertrowstring=2131887681;
    public static final int excel_errclass_resizestring=2131887689;    
    public static final int excel_errclass_deletecolsstring=2131887667;
    public static final int excel_errclass_insertcolstring=2131887680;
    public static final int excel_errclass_sortstring=2131887693;
    public static final int excel_errclass_formatstring=2131887675;
    public static final int excel_errclass_formatpaint=2131887674;
    public static final int excel_errclass_fillstring=2131887672;
    public static final int excel_errclass_undostring=2131887694;
    public static final int excel_errclass_redostring=2131887686;
    public static final int excel_errclass_hideunhidestring=2131887678;
    public static final int excel_errclass_addsheetstring=2131887660;
    public static final int excel_errclass_deletesheetstring=2131887669;
    public static final int excel_errclass_setsheetstring=2131887692;
    public static final int excel_errclass_zoomstring=2131887696;
    public static final int excel_errclass_editname=2131887670;
    public static final int excel_errclass_executecommand=2131887671;
    public static final int excel_errclass_formulastring=2131887676;
    public static final int excel_errclass_findstring=2131887673;
    public static final int excel_errclass_replacestring=2131887688;
    public static final int excel_errclass_gotostring=2131887677;
    public static final int excel_errclass_mergecells=2131887683;
    public static final int excel_errclass_renamesheetstring=2131887687;
    public static final int excel_errclass_unmergecells=2131887695;

    /**
     * Range and merge errors come first, then name errors, then formula errors. The formula group
     * keeps alphabetical values from circularreference (2131887709) to unknownfunction
     * (2131887728).
     */
    public static final int excel_err_cellshasmergesstring=2131887644;
    public static final int excel_err_rangeiscomplex=2131887650;
    public static final int excel_err_rangeissingles=2131887651;
    public static final int excel_err_rangesoverlap=2131887652;
    public static final int excel_err_rangetoobig=2131887653;
    public static final int excel_errcateg_minimumonestring=2131887659;
    public static final int excel_errexecute_emptyrange=2131887706;
    public static final int excel_errexecute_rangewithinfilters=2131887707;	
    public static final int excel_errname_duplicatename=2131887729;
    public static final int excel_errname_invalidname=2131887730;
    public static final int excel_errformula_errorstring=2131887711;
    public static final int excel_errformula_circularreferencestring=2131887709;
    public static final int excel_errformula_deepfuncnestingstring=2131887710;
    /**
     * The name keeps its own spelling, iconsistentarray. Code refers to it exactly as written, so
     * renaming it means updating every reference.
     */
    public static final int excel_errformula_iconsistentarraystring=2131887712;
    public static final int excel_errformula_illegalarrayeltstring=2131887713;
    public static final int excel_errformula_illegalidentifierstring=2131887714;
    public static final int excel_errformula_illegaltokenstring=2131887715;
    public static final int excel_errformula_initdependencesfailedstring=2131887716;
    public static final int excel_errformula_missingarrayclosestring=2131887717;
    public static final int excel_errformula_missingarrayeltstring=2131887718;
    public static final int excel_errformula_missingfuncclosestring=2131887719;
    public static final int excel_errformula_missingoperandstring=2131887720;
    public static final int excel_errformula_missingoperatorstring=2131887721;
    public static final int excel_errformula_missingquotestring=2131887722;
    public static final int excel_errformula_missingsinglequotestring=2131887723;
    public static final int excel_errformula_notaformulastring=2131887724;
    public static final int excel_errformula_notenoughargumentsstring=2131887725;
    public static final int excel_errformula_toomuchargumentsstring=2131887726;
    public static final int excel_errformula_unknownevalerrorstring=2131887727;
    public static final int excel_errformula_unknownfunctionstring=2131887728;
    /**
     * The willchange* warnings are numbered by name: filteredrange 2131887655, pivottablerange
     * 2131887656, tableheader 2131887657, tablerange 2131887658.
     */
    public static final int excel_err_willchangetablerange=2131887658;
    public static final int excel_err_willchangefilteredrange=2131887655;
    public static final int excel_err_willchangepivottablerange=2131887656;
    public static final int excel_err_willchangetableheader=2131887657;

    /**
     * The watermark text (2131887749) comes right after the five export_to_pdf_action_bar strings
     * (2131887744 to 2131887748).
     */
    public static final int excel_exporttopdfwatermark=2131887749;

    /**
     * Gridline and sheet-name labels come in on/off pairs. Each state has its own ID, so a toggle
     * must pick one of the two rather than derive one from the other.
     */
    public static final int excel_export_to_pdf_action_bar_toast=2131887748;
    public static final int excel_export_to_pdf_action_bar_no_gridlines=2131887745;
    public static final int excel_export_to_pdf_action_bar_gridlines=2131887744;
    public static final int excel_export_to_pdf_action_bar_no_sheet_name=2131887746;
    public static final int excel_export_to_pdf_action_bar_sheet_name=2131887747;

    public static final int excel_confirm_deletesheetstring=2131887578;
    public static final int excel_confirm_find_start_overstring=2131887579;
    public static final int excel_cell_is_outofbounds=2131887461;

    public static final int excel_custom_separator=2131887581;

    public static final int excel_duplicate_sheet_v2=2131887637;

    /**
     * excel_defined_name (2131887618) is a separate entry from excel_defined_names (2131887620)
     * above. Only the trailing s tells them apart.
     */
    public static final int excel_defined_name=2131887618;
    public static final int excel_defined_name_dialog_title=2131887619;
    public static final int excel_defined_names_select_names=2131887623;
    public static final int excel_defined_names_no_names=2131887622;
    public static final int excel_defined_names_all_names=2131887621;
    public static final int excel_ask_replace_image=2131887418;
    public static final int excel_cell_style=2131887468;
    /** Border Style */
    public static final int excel_border_style_none=2131887439;
    public static final int excel_border_style_medium_dashed=2131887438;
    public static final int excel_border_style_dashed=2131887431;
    public static final int excel_border_style_dotted=2131887432;
    public static final int excel_border_style_hair=2131887434;
    public static final int excel_border_style_medium_dash_dot_dot=2131887437;
    public static final int excel_border_style_dash_dot_dot=2131887430;
    public static final int excel_border_style_medium_dash_dot=2131887436;
    public static final int excel_border_style_dash_dot=2131887429;
    public static final int excel_border_style_medium=2131887435;
    public static final int excel_border_style_slanted_dash_dot=2131887440;
    public static final int excel_border_style_thick=2131887441;
    public static final int excel_border_style_double=2131887433;
    public static final int excel_border_style_thin=2131887442;
    /** Border */
    public static final int excel_border_top=2131887443;
    public static final int excel_border_bottom=2131887422;
    public static final int excel_border_left=2131887427;
    public static final int excel_border_right=2131887428;
    public static final int excel_border_center_vertical=2131887425;
    public static final int excel_border_center_horizontal=2131887424;
    public static final int excel_border_diagonals=2131887426;
    public static final int excel_border_box=2131887423;
    public static final int excel_border_all=2131887421;
    /** Borders */
    public static final int excel_borders_all=2131887444;
    public static final int excel_borders_bottom=2131887445;
    public static final int excel_borders_box=2131887446;
    public static final int excel_borders_color=2131887447;
    public static final int excel_borders_left=2131887448;
    public static final int excel_borders_none=2131887449;
    public static final int excel_borders_right=2131887450;
    public static final int excel_borders_thickbox=2131887451;
    public static final int excel_borders_top=2131887452;
    public static final int excel_borders_topbottom=2131887453;
    public static final int excel_borders_topthickbottom=2131887454;

    public static final int excel_err_movecolumnorrowonmergedcells=2131887647;
    /**
     * Built-in cell style names. The 20/40/60 accent sets are each a run of six consecutive
     * values, so accentN in a set is its base value plus N-1. For example, 40_accent3 is
     * 2131887475 + 2 = 2131887477.
     */
    public static final int excel_cell_style_20_accent1=2131887469;
    public static final int excel_cell_style_20_accent2=2131887470;
    public static final int excel_cell_style_20_accent3=2131887471;
    public static final int excel_cell_style_20_accent4=2131887472;
    public static final int excel_cell_style_20_accent5=2131887473;
    public static final int excel_cell_style_20_accent6=2131887474;
    public static final int excel_cell_style_40_accent1=2131887475;
    public static final int excel_cell_style_40_accent2=2131887476;
    public static final int excel_cell_style_40_accent3=2131887477;
    public static final int excel_cell_style_40_accent4=2131887478;
    public static final int excel_cell_style_40_accent5=2131887479;
    public static final int excel_cell_style_40_accent6=2131887480;
    public static final int excel_cell_style_60_accent1=2131887481;
    public static final int excel_cell_style_60_accent2=2131887482;
    public static final int excel_cell_style_60_accent3=2131887483;
    public static final int excel_cell_style_60_accent4=2131887484;
    public static final int excel_cell_style_60_accent5=2131887485;
    public static final int excel_cell_style_60_accent6=2131887486;
    public static final int excel_cell_style_accent1=2131887487;
    public static final int excel_cell_style_accent2=2131887488;
    public static final int excel_cell_style_accent3=2131887489;
    public static final int excel_cell_style_accent4=2131887490;
    public static final int excel_cell_style_accent5=2131887491;
    public static final int excel_cell_style_accent6=2131887492;
    public static final int excel_cell_style_bad=2131887493;
    public static final int excel_cell_style_calculation=2131887494;
    public static final int excel_cell_style_check_cell=2131887495;
    public static final int excel_cell_style_collevel_1=2131887496;
    public static final int excel_cell_style_comma=2131887497;
    public static final int excel_cell_style_comma0=2131887498;
    public static final int excel_cell_style_currency=2131887499;
    public static final int excel_cell_style_currency0=2131887500;
    public static final int excel_cell_style_explanatory_text=2131887502;
    public static final int excel_cell_style_followed_hyperlink=2131887503;
    public static final int excel_cell_style_good=2131887504;
    public static final int excel_cell_style_heading_1=2131887506;
    public static final int excel_cell_style_heading_2=2131887507;
    public static final int excel_cell_style_heading_3=2131887508;
    public static final int excel_cell_style_heading_4=2131887509;
    public static final int excel_cell_style_hyperlink=2131887510;
    public static final int excel_cell_style_input=2131887511;
    public static final int excel_cell_style_linked_cell=2131887512;
    public static final int excel_cell_style_neutral=2131887513;
    public static final int excel_cell_style_normal=2131887514;
    public static final int excel_cell_style_note=2131887515;
    public static final int excel_cell_style_output=2131887516;
    public static final int excel_cell_style_percent=2131887517;
    public static final int excel_cell_style_rowlevel_1=2131887518;
    public static final int excel_cell_style_title=2131887520;
    public static final int excel_cell_style_total_cell=2131887522;
    public static final int excel_cell_style_warning_text=2131887523;
    /**
     * Section titles for the style gallery. Each one sits at the alphabetical position of its name
     * among the style values, for example data_model_title at 2131887501.
     */
    public static final int excel_cell_style_data_model_title=2131887501;
    public static final int excel_cell_style_good_bad_neutral_title=2131887505;
    public static final int excel_cell_style_theme_cell_styles_title=2131887519;
    public static final int excel_cell_style_title_headings_title=2131887521;
    /** Charts */
    public static final int excel_charts_menu=2131887574;
    public static final int excel_charts_list_menu=2131887573;
    public static final int excel_chart_range_hint=2131887552;
    public static final int excel_chart_select_range=2131887554;
    public static final int excel_chart_tools=2131887568;
    public static final int excel_chart_dialog_type=2131887539;
    public static final int excel_chart_dialog_data=2131887535;
    public static final int excel_chart_dialog_style=2131887538;
    public static final int excel_chart_dialog_preview=2131887537;
    public static final int excel_chart_dialog_has_markers=2131887536;
    public static final int excel_chartdlg_category=2131887570;
    public static final int excel_chartdlg_data_range=2131887571;
    public static final int excel_chartdlg_has_legend=2131887572;
    /* STYLE */
    public static final int excel_chart_backcolor=2131887529;
    public static final int excel_chart_textcolor=2131887567;
    public static final int excel_chart_linescolor=2131887546;
    public static final int excel_chart_gridcolor=2131887542;
    public static final int excel_chart_chartcolors=2131887533;
    /* CHART TYPES */
    public static final int excel_chart_bar=2131887530;
    public static final int excel_chart_bar_of_pie=2131887531;
    public static final int excel_chart_column=2131887534;
    public static final int excel_chart_line=2131887544;
    public static final int excel_chart_line_and_marker=2131887545;
    public static final int excel_chart_pie=2131887550;
    public static final int excel_chart_pie_of_pie=2131887551;
    public static final int excel_chart_doughnut=2131887540;
    public static final int excel_chart_scatter=2131887553;
    public static final int excel_chart_bubble=2131887532;
    public static final int excel_chart_ohlc=2131887549;
    public static final int excel_chart_hlc=2131887543;
    public static final int excel_chart_stock=2131887565;
    public static final int excel_chart_area=2131887528;
    public static final int excel_chart_funnel=2131887541;
    public static final int excel_chart_waterfall=2131887569;
    /* CHART SUBTYPES */
    public static final int excel_chart_subtype=2131887566;
    public static final int excel_chart_series_details=2131887556;
    public static final int excel_chart_marker=2131887547;
    public static final int excel_chart_misc=2131887548;
    /* SERIES */
    public static final int excel_chart_series_name=2131887562;
    public static final int excel_chart_series_type=2131887563;
    public static final int excel_chart_series_color=2131887555;
    public static final int excel_chart_series_values=2131887564;
    /* SERIES LIST */
    public static final int excel_chart_series_list_up=2131887561;
    public static final int excel_chart_series_list_down=2131887559;
    public static final int excel_chart_series_list_name=2131887560;
    public static final int excel_chart_series_list_delete=2131887558;
    public static final int excel_chart_series_list_add=2131887557;

    public static final int excel_cell_reference_title=2131887467;
    public static final int excel_cell_reference_label=2131887466;
    public static final int excel_cell_protection=2131887463;
    public static final int excel_cell_protection_explanation=2131887464;
    public static final int excel_cell_protection_locked=2131887465;

    public static final int excel_cell_link_sheet_label=2131887462;
    // Data validation
    public static final int excel_data_validation_argument_label_date=2131887582;
    public static final int excel_data_validation_argument_label_end_date=2131887583;
    public static final int excel_data_validation_argument_label_end_time=2131887584;
    public static final int excel_data_validation_argument_label_formula=2131887585;
    public static final int excel_data_validation_argument_label_length=2131887586;
    public static final int excel_data_validation_argument_label_maximum=2131887587;
    public static final int excel_data_validation_argument_label_minimum=2131887588;
    public static final int excel_data_validation_argument_label_source=2131887589;
    public static final int excel_data_validation_argument_label_start_date=2131887590;
    public static final int excel_data_validation_argument_label_start_time=2131887591;
    public static final int excel_data_validation_argument_label_time=2131887592;
    public static final int excel_data_validation_argument_label_value=2131887593;
    public static final int excel_data_validation_circle=2131887594;
    public static final int excel_data_validation_criteria=2131887595;
    public static final int excel_data_validation_erase_dlg=2131887596;
    public static final int excel_data_validation_error_alert=2131887597;
    public static final int excel_data_validation_error_dlg_stop=2131887598;
    public static final int excel_data_validation_error_dlg_warn_info=2131887599;
    public static final int excel_data_validation_extend_dlg=2131887600;
    public static final int excel_data_validation_hide_circles=2131887601;
    public static final int excel_data_validation_ignore_blank=2131887602;
    public static final int excel_data_validation_in_cell_dropdown=2131887603;
    public static final int excel_data_validation_input_message=2131887604;
    public static final int excel_data_validation_menu=2131887605;
    public static final int excel_data_validation_message_label=2131887606;
    public static final int excel_data_validation_select=2131887607;
    public static final int excel_data_validation_select_range=2131887608;
    public static final int excel_data_validation_show_error_alert=2131887609;
    public static final int excel_data_validation_show_input_message=2131887610;
    public static final int excel_data_validation_style_label=2131887611;
    public static final int excel_data_validation_title=2131887612;
    public static final int excel_data_validation_title_label=2131887613;
    // Errors
    public static final int excel_error_value_value=2131887738;
    public static final int excel_error_value_num=2131887736;
    public static final int excel_error_value_null=2131887735;
    public static final int excel_error_value_div0=2131887732;
    public static final int excel_error_value_ref=2131887737;
    public static final int excel_error_value_na=2131887733;
    public static final int excel_error_value_name=2131887734;
    public static final int excel_error_value_circ=2131887731;

    // Excel Filter
    public static final int excel_filter_button=2131887750;
    //months
    public static final int excel_filterstringjanuary=2131887755;
    public static final int excel_filterstringfebruary=2131887754;
    public static final int excel_filterstringmarch=2131887758;
    public static final int excel_filterstringapril=2131887751;
    public static final int excel_filterstringmay=2131887759;
    public static final int excel_filterstringjune=2131887757;
    public static final int excel_filterstringjuly=2131887756;
    public static final int excel_filterstringaugust=2131887752;
    public static final int excel_filterstringseptember=2131887762;
    public static final int excel_filterstringoctober=2131887761;
    public static final int excel_filterstringnovember=2131887760;
    public static final int excel_filterstringdecember=2131887753;
}
