package app.resources.strings2;

/**
 * Generated string resource IDs.
 */
public final class StringResourceIds
{
    /**
     * Each value is a compile-time constant, so the compiler copies it into every class that reads
     * it. Changing a number here has no effect on already-compiled callers until they are rebuilt.
     * Read as hex, this value is 0x7F12057D: the top byte is 0x7F, the next byte is 0x12, and the
     * low 16 bits are 0x057D, which is 1405.
     */
    public static final int excel_cell_style_60_accent5=2131887485;
    public static final int excel_cell_style_60_accent6=2131887486;
    /**
     * The numbering follows name order, not meaning. The plain accent styles come after the
     * 60_accent ones because "6" sorts before "a", even though both groups use the same accent
     * numbers 1 to 6.
     */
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
    /**
     * A name ending in 0 is a separate resource with its own id, one above its unsuffixed
     * neighbour. For example, comma is 2131887497 and comma0 is 2131887498. Code must pick the
     * exact field it wants; nothing maps one to the other.
     */
    public static final int excel_cell_style_comma0=2131887498;
    public static final int excel_cell_style_currency=2131887499;
    public static final int excel_cell_style_currency0=2131887500;
    public static final int excel_cell_style_data_model_title=2131887501;
    public static final int excel_cell_style_explanatory_text=2131887502;
    public static final int excel_cell_style_followed_hyperlink=2131887503;
    public static final int excel_cell_style_good=2131887504;
    public static final int excel_cell_style_good_bad_neutral_title=2131887505;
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
    public static final int excel_cell_style_theme_cell_styles_title=2131887519;
    public static final int excel_cell_style_title=2131887520;
    public static final int excel_cell_style_title_headings_title=2131887521;
    public static final int excel_cell_style_total_cell=2131887522;
    public static final int excel_cell_style_warning_text=2131887523;
    /**
     * Numbered suffixes such as menu and menu2 are distinct entries with consecutive ids, not
     * indexes into a shared array. Looping over ids by adding one would cross into unrelated
     * strings, because the next value after menu2 is the sheet-menu string.
     */
    public static final int excel_change_chart_menu=2131887524;
    public static final int excel_change_chart_menu2=2131887525;
    public static final int excel_change_sheet_menu=2131887526;
    public static final int excel_change_sheet_menu2=2131887527;
    public static final int excel_chart_area=2131887528;
    public static final int excel_chart_backcolor=2131887529;
    public static final int excel_chart_bar=2131887530;
    public static final int excel_chart_bar_of_pie=2131887531;
    public static final int excel_chart_bubble=2131887532;
    public static final int excel_chart_chartcolors=2131887533;
    public static final int excel_chart_column=2131887534;
    public static final int excel_chart_dialog_data=2131887535;
    public static final int excel_chart_dialog_has_markers=2131887536;
    public static final int excel_chart_dialog_preview=2131887537;
    public static final int excel_chart_dialog_style=2131887538;
    public static final int excel_chart_dialog_type=2131887539;
    public static final int excel_chart_doughnut=2131887540;
    public static final int excel_chart_funnel=2131887541;
    public static final int excel_chart_gridcolor=2131887542;
    public static final int excel_chart_hlc=2131887543;
    public static final int excel_chart_line=2131887544;
    public static final int excel_chart_line_and_marker=2131887545;
    public static final int excel_chart_linescolor=2131887546;
    public static final int excel_chart_marker=2131887547;
    public static final int excel_chart_misc=2131887548;
    public static final int excel_chart_ohlc=2131887549;
    public static final int excel_chart_pie=2131887550;
    public static final int excel_chart_pie_of_pie=2131887551;
    public static final int excel_chart_range_hint=2131887552;
    public static final int excel_chart_scatter=2131887553;
    public static final int excel_chart_select_range=2131887554;
    public static final int excel_chart_series_color=2131887555;
    public static final int excel_chart_series_details=2131887556;
    public static final int excel_chart_series_list_add=2131887557;
    public static final int excel_chart_series_list_delete=2131887558;
    public static final int excel_chart_series_list_down=2131887559;
    public static final int excel_chart_series_list_name=2131887560;
    public static final int excel_chart_series_list_up=2131887561;
    public static final int excel_chart_series_name=2131887562;
    public static final int excel_chart_series_type=2131887563;
    public static final int excel_chart_series_values=2131887564;
    public static final int excel_chart_stock=2131887565;
    public static final int excel_chart_subtype=2131887566;
    public static final int excel_chart_textcolor=2131887567;
    public static final int excel_chart_tools=2131887568;
    public static final int excel_chart_waterfall=2131887569;
    public static final int excel_chartdlg_category=2131887570;
    public static final int excel_chartdlg_data_range=2131887571;
    public static final int excel_chartdlg_has_legend=2131887572;
    public static final int excel_charts_list_menu=2131887573;
    public static final int excel_charts_menu=2131887574;
    public static final int excel_clear_formats_menu=2131887575;
    public static final int excel_clear_outline=2131887576;
    public static final int excel_commitcell_menu=2131887577;
    public static final int excel_confirm_deletesheetstring=2131887578;
    public static final int excel_confirm_find_start_overstring=2131887579;
    public static final int excel_current_sheet=2131887580;
    public static final int excel_custom_separator=2131887581;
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
    /**
     * A name ending in _v2 is another independent id, one above the plain name here: 2131887614
     * and 2131887615. Both stay defined side by side, and neither value is derived from the other
     * at runtime.
     */
    public static final int excel_date=2131887614;
    public static final int excel_date_v2=2131887615;
    public static final int excel_define_name=2131887616;
    public static final int excel_define_name_v2=2131887617;
    public static final int excel_defined_name=2131887618;
    public static final int excel_defined_name_dialog_title=2131887619;
    public static final int excel_defined_names=2131887620;
    public static final int excel_defined_names_all_names=2131887621;
    public static final int excel_defined_names_no_names=2131887622;
    public static final int excel_defined_names_select_names=2131887623;
    public static final int excel_delete_cells_shift_left=2131887624;
    public static final int excel_delete_cells_shift_up=2131887625;
    public static final int excel_delete_chart_menu=2131887626;
    public static final int excel_delete_chart_menu2=2131887627;
    public static final int excel_delete_chart_menu3=2131887628;
    public static final int excel_delete_comment_menu=2131887629;
    public static final int excel_delete_sheet_menu=2131887630;
    public static final int excel_delete_sheet_menu2=2131887631;
    public static final int excel_delete_sheet_popupmenu=2131887632;
    public static final int excel_detailstring_file=2131887633;
    public static final int excel_dif_file_format=2131887634;
    public static final int excel_doc_feature=2131887635;
    public static final int excel_duplicate_sheet_popupmenu=2131887636;
    public static final int excel_duplicate_sheet_v2=2131887637;
    public static final int excel_edit_chart_menu=2131887638;
    public static final int excel_edit_chart_menu3=2131887639;
    public static final int excel_edit_comment_menu=2131887640;
    public static final int excel_edit_name=2131887641;
    public static final int excel_enter_cell=2131887642;
    public static final int excel_entire_workbook=2131887643;
    public static final int excel_err_cellshasmergesstring=2131887644;
    public static final int excel_err_cellsnotemptystring=2131887645;
    public static final int excel_err_internalstring=2131887646;
    public static final int excel_err_movecolumnorrowonmergedcells=2131887647;
    public static final int excel_err_nomemdynstring=2131887648;
    public static final int excel_err_nomemstgstring=2131887649;
    public static final int excel_err_rangeiscomplex=2131887650;
    public static final int excel_err_rangeissingles=2131887651;
    public static final int excel_err_rangesoverlap=2131887652;
    public static final int excel_err_rangetoobig=2131887653;
    public static final int excel_err_unknownstring=2131887654;
    public static final int excel_err_willchangefilteredrange=2131887655;
    public static final int excel_err_willchangepivottablerange=2131887656;
    public static final int excel_err_willchangetableheader=2131887657;
    public static final int excel_err_willchangetablerange=2131887658;
    public static final int excel_errcateg_minimumonestring=2131887659;
    public static final int excel_errclass_addsheetstring=2131887660;
    public static final int excel_errclass_celltextstring=2131887661;
    public static final int excel_errclass_clearstring=2131887662;
    public static final int excel_errclass_copyformat=2131887663;
    public static final int excel_errclass_copystring=2131887664;
    public static final int excel_errclass_cutstring=2131887665;
    public static final int excel_errclass_deletecells=2131887666;
    public static final int excel_errclass_deletecolsstring=2131887667;
    public static final int excel_errclass_deleterowsstring=2131887668;
    public static final int excel_errclass_deletesheetstring=2131887669;
    public static final int excel_errclass_editname=2131887670;
    public static final int excel_errclass_executecommand=2131887671;
    public static final int excel_errclass_fillstring=2131887672;
    public static final int excel_errclass_findstring=2131887673;
    public static final int excel_errclass_formatpaint=2131887674;
    public static final int excel_errclass_formatstring=2131887675;
    public static final int excel_errclass_formulastring=2131887676;
    public static final int excel_errclass_gotostring=2131887677;
    public static final int excel_errclass_hideunhidestring=2131887678;
    public static final int excel_errclass_insertcells=2131887679;
    public static final int excel_errclass_insertcolstring=2131887680;
    public static final int excel_errclass_insertrowstring=2131887681;
    public static final int excel_errclass_loadfilestring=2131887682;
    public static final int excel_errclass_mergecells=2131887683;
    public static final int excel_errclass_newfilestring=2131887684;
    public static final int excel_errclass_pastestring=2131887685;
    public static final int excel_errclass_redostring=2131887686;
    public static final int excel_errclass_renamesheetstring=2131887687;
    public static final int excel_errclass_replacestring=2131887688;
    public static final int excel_errclass_resizestring=2131887689;
    public static final int excel_errclass_restorefilestring=2131887690;
    public static final int excel_errclass_savefilestring=2131887691;
    public static final int excel_errclass_setsheetstring=2131887692;
    public static final int excel_errclass_sortstring=2131887693;
    public static final int excel_errclass_undostring=2131887694;
    public static final int excel_errclass_unmergecells=2131887695;
    public static final int excel_errclass_zoomstring=2131887696;
    public static final int excel_errdoc_badpasswordstring=2131887697;
    public static final int excel_errdoc_load_bad_filestring=2131887698;
    public static final int excel_errdoc_load_encryptionnotimplemented=2131887699;
    public static final int excel_errdoc_load_encryptionstring=2131887700;
    public static final int excel_errdoc_load_invalidxlsstring=2131887701;
    public static final int excel_errdoc_load_unsupportedstring=2131887702;
    public static final int excel_errdoc_save_bad_destination=2131887703;
    public static final int excel_errdoc_save_csv_not_supported=2131887704;
    public static final int excel_errdoc_save_xls_not_supported=2131887705;
    public static final int excel_errexecute_emptyrange=2131887706;
    public static final int excel_errexecute_rangewithinfilters=2131887707;
    public static final int excel_errfile_illegal_namestring=2131887708;
    public static final int excel_errformula_circularreferencestring=2131887709;
    public static final int excel_errformula_deepfuncnestingstring=2131887710;
    public static final int excel_errformula_errorstring=2131887711;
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
    public static final int excel_errname_duplicatename=2131887729;
    public static final int excel_errname_invalidname=2131887730;
    /**
     * The eight cell error-value strings form a contiguous block from 2131887731 to 2131887738,
     * sorted by suffix. Any code that indexes into this block by offset depends on that
     * alphabetical order, so adding another error_value name would renumber every entry that sorts
     * after it.
     */
    public static final int excel_error_value_circ=2131887731;
    public static final int excel_error_value_div0=2131887732;
    public static final int excel_error_value_na=2131887733;
    public static final int excel_error_value_name=2131887734;
    public static final int excel_error_value_null=2131887735;
    public static final int excel_error_value_num=2131887736;
    public static final int excel_error_value_ref=2131887737;
    public static final int excel_error_value_value=2131887738;
    public static final int excel_errpaste_area_not_samestring=2131887739;
    public static final int excel_errsheet_existsstring=2131887740;
    public static final int excel_errsheet_lockedstring=2131887741;
    public static final int excel_excelhtmlfilewillbeoverwritten=2131887742;
    public static final int excel_exceltryloadunsupportedfile=2131887743;
    public static final int excel_export_to_pdf_action_bar_gridlines=2131887744;
    public static final int excel_export_to_pdf_action_bar_no_gridlines=2131887745;
    public static final int excel_export_to_pdf_action_bar_no_sheet_name=2131887746;
    public static final int excel_export_to_pdf_action_bar_sheet_name=2131887747;
    public static final int excel_export_to_pdf_action_bar_toast=2131887748;
    public static final int excel_exporttopdfwatermark=2131887749;
    public static final int excel_filter_button=2131887750;
    /**
     * The twelve month names are numbered in alphabetical order, not calendar order. April is
     * 2131887751 and September is 2131887762, so a month number cannot be turned into an id by
     * adding an offset to the first entry.
     */
    public static final int excel_filterstringapril=2131887751;
    public static final int excel_filterstringaugust=2131887752;
    public static final int excel_filterstringdecember=2131887753;
    public static final int excel_filterstringfebruary=2131887754;
    public static final int excel_filterstringjanuary=2131887755;
    public static final int excel_filterstringjuly=2131887756;
    public static final int excel_filterstringjune=2131887757;
    public static final int excel_filterstringmarch=2131887758;
    public static final int excel_filterstringmay=2131887759;
    public static final int excel_filterstringnovember=2131887760;
    public static final int excel_filterstringoctober=2131887761;
    public static final int excel_filterstringseptember=2131887762;
    public static final int excel_financial=2131887763;
    public static final int excel_find=2131887764;
    public static final int excel_fit_column_menu=2131887765;
    public static final int excel_footer_label=2131887766;
    public static final int excel_format_autofit_column=2131887767;
    public static final int excel_format_autofit_column_v2=2131887768;
    public static final int excel_format_autofitrow_v2=2131887769;
    public static final int excel_format_column_width=2131887770;
    public static final int excel_format_hidecolumn=2131887771;
    public static final int excel_format_hidecolumn_v2=2131887772;
    public static final int excel_format_hiderow=2131887773;
    public static final int excel_format_hiderow_v2=2131887774;
    public static final int excel_format_menu=2131887775;
    public static final int excel_format_row_height=2131887776;
    public static final int excel_format_unhidecolumn=2131887777;
    public static final int excel_format_unhidecolumn_v2=2131887778;
    public static final int excel_format_unhiderow=2131887779;
    public static final int excel_format_unhiderow_v2=2131887780;
    public static final int excel_formula_editor_collapse_content_description=2131887781;
    public static final int excel_formula_editor_content_description=2131887782;
    public static final int excel_formula_editor_expand_content_description=2131887783;
    public static final int excel_formulas=2131887784;
    public static final int excel_freeze_column=2131887785;
    public static final int excel_freeze_menu=2131887786;
    public static final int excel_freeze_row=2131887787;
    public static final int excel_freeze_rowandcolumn=2131887788;
    public static final int excel_full_screen_menu=2131887789;
    /**
     * The function-signature names are used exactly as spelled. Code refers to them by field name,
     * and the numeric value is fixed by the name's sort position. A spelling change would both
     * break references and renumber every later entry.
     */
    public static final int excel_funcabs_signature=2131887790;
    public static final int excel_funcacos_signature=2131887791;
    public static final int excel_funcacosh_signature=2131887792;
    public static final int excel_funcacot_signature=2131887793;
    public static final int excel_funcacoth_signature=2131887794;
    public static final int excel_funcadderess_signature=2131887795;
    public static final int excel_funcand_signature=2131887796;
    public static final int excel_funcareas_signature=2131887797;
    public static final int excel_funcasc_signature=2131887798;
    public static final int excel_funcasin_signature=2131887799;
    public static final int excel_funcasinh_signature=2131887800;
    /**
     * Digits sort before letters in these names, so atan2 (2131887801) precedes atan (2131887802).
     * Ids therefore do not follow the order in which a function list might show them.
     */
    public static final int excel_funcatan2_signature=2131887801;
    public static final int excel_funcatan_signature=2131887802;
    public static final int excel_funcatanh_signature=2131887803;
    public static final int excel_funcavedev_signature=2131887804;
    public static final int excel_funcavg_signature=2131887805;
    public static final int excel_funcavga_signature=2131887806;
    public static final int excel_funcavgif_signature=2131887807;
    public static final int excel_funcavgifs_signature=2131887808;
    public static final int excel_funcbase_signature=2131887809;
    public static final int excel_funcbetadist_signature=2131887810;
    public static final int excel_funcbetainv_signature=2131887811;
    public static final int excel_funcbinomdist_signature=2131887812;
    public static final int excel_funcbitand_signature=2131887813;
    public static final int excel_funcbitlshift_signature=2131887814;
    public static final int excel_funcbitor_signature=2131887815;
    public static final int excel_funcbitrshift_signature=2131887816;
    public static final int excel_funcbitxor_signature=2131887817;
    public static final int excel_funcceiling_signature=2131887818;
    public static final int excel_funcceilingmath_signature=2131887819;
    public static final int excel_funcchar_signature=2131887820;
    public static final int excel_funcchidist_signature=2131887821;
    public static final int excel_funcchiinv_signature=2131887822;
    public static final int excel_funcchitest_signature=2131887823;
    public static final int excel_funcchoose_signature=2131887824;
    public static final int excel_funcclean_signature=2131887825;
    public static final int excel_funccnt_signature=2131887826;
    public static final int excel_funccnta_signature=2131887827;
    public static final int excel_funccntblank_signature=2131887828;
    public static final int excel_funccode_signature=2131887829;
    public static final int excel_funccolumn_signature=2131887830;
    public static final int excel_funccolumns_signature=2131887831;
    public static final int excel_funccombin_signature=2131887832;
    public static final int excel_funcconc_signature=2131887833;
    public static final int excel_funcconfidence_signature=2131887834;
    /**
     * The twelve base-conversion signatures run from 2131887835 to 2131887846, grouped by source
     * base and then by target base in name order. Nothing here records which base pair a given id
     * stands for, other than the field name.
     */
    public static final int excel_funcconvbin2dec_signature=2131887835;
    public static final int excel_funcconvbin2hex_signature=2131887836;
    public static final int excel_funcconvbin2oct_signature=2131887837;
    public static final int excel_funcconvdec2bin_signature=2131887838;
    public static final int excel_funcconvdec2hex_signature=2131887839;
    public static final int excel_funcconvdec2oct_signature=2131887840;
    public static final int excel_funcconvhex2bin_signature=2131887841;
    public static final int excel_funcconvhex2dec_signature=2131887842;
    public static final int excel_funcconvhex2oct_signature=2131887843;
    public static final int excel_funcconvoct2bin_signature=2131887844;
    public static final int excel_funcconvoct2dec_signature=2131887845;
    public static final int excel_funcconvoct2hex_signature=2131887846;
    public static final int excel_funccorrel_signature=2131887847;
    public static final int excel_funccos_signature=2131887848;
    public static final int excel_funccosh_signature=2131887849;
    public static final int excel_funccot_signature=2131887850;
    public static final int excel_funccountif_signature=2131887851;
    public static final int excel_funccountifs_signature=2131887852;
    public static final int excel_funccovar_signature=2131887853;
    public static final int excel_funccritbinom_signature=2131887854;
    public static final int excel_funccsc_signature=2131887855;
    public static final int excel_funcdate_signature=2131887856;
    public static final int excel_funcdatedif_signature=2131887857;
    public static final int excel_funcdatevalue_signature=2131887858;
    public static final int excel_funcdaverage_signature=2131887859;
    /**
     * This is the highest value in the block. Counting from the first field, 2131887860 -
     * 2131887485 = 375, so the file holds 376 consecutive ids. Adding a name that sorts later
     * would take the next value, 2131887861.
     */
    public static final int excel_funcday_signature=2131887860;
}
