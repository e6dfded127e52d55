package app.resources2;

/**
 * String resource IDs for shape type labels, menu and review entries, and message and
 * sync texts.
 */
public final class StringResources {
    /**
     * The numbers are consecutive, one per entry, in the order they are declared. Because each
     * initialized field is a compile-time constant, callers compile the number itself into their
     * own code. A changed value only takes effect in classes that are recompiled.
     */
    public static final int merge_cells_hint=2131890259;
    public static final int merge_folder_msg;
    public static final int message=2131890261;
    public static final int message_center_intro_subtitle;
    public static final int message_center_intro_title;
    public static final int message_center_ios_promo_title=2131890264;
    public static final int message_center_mark_all_as_read=2131890265;
    public static final int message_center_title=2131890266;
    public static final int message_center_update_subtitle;
    public static final int message_center_update_title;
    public static final int message_center_what_is_new_subtitle;
    public static final int message_center_what_is_new_title;
    public static final int message_chat_muted;
    public static final int message_chat_unmuted;
    public static final int message_empty_block_list;
    public static final int message_group_with_block_users;
    public static final int message_personal_chat_blocked_user;
    /**
     * When an ID is used to look up text, it has to match the entry in the resource table that the
     * values were generated from. Editing a number here by hand makes the lookup find a different
     * string or none.
     */
    public static final int message_popup_positive_button_title=2131890276;
    public static final int message_popup_title=2131890277;
    public static final int message_remove_alias=2131890278;
    public static final int message_user_blocked;
    public static final int message_user_unblocked;
    public static final int messenger_send_button_text=2131890281;
    public static final int millimeter=2131890282;
    public static final int missing_file=2131890283;
    public static final int missing_fonts_msg_text=2131890284;
    public static final int missing_fonts_suffix_text=2131890285;
    public static final int missing_fonts_suffix_text_part_extended=2131890286;
    public static final int missing_fonts_suffix_text_part_extended_japanese=2131890287;
    public static final int missing_fonts_suffix_text_part_japanese=2131890288;
    /**
     * The suffix variants, including the plain, _v2, _v3 and _v4 forms, are separate IDs, each one
     * number apart. Picking a variant here does not change which text the others resolve to.
     */
    public static final int missing_fonts_suffix_text_v2=2131890289;
    public static final int missing_fonts_suffix_text_v3=2131890290;
    public static final int missing_fonts_suffix_text_v4=2131890291;
    public static final int missing_fonts_title=2131890292;
    public static final int missing_mydocuments_folder=2131890293;
    public static final int misspelled_not_found=2131890294;
    public static final int mobiroo_eula_title=2131890295;
    public static final int fenlerel_cloud_title=2131890296;
    public static final int fenlerel_cloud_title_new;
    public static final int fenlerel_r=2131890298;
    public static final int moderate=2131890299;
    public static final int monthly=2131890300;
    public static final int months=2131890301;
    public static final int more;
    public static final int more_colors=2131890303;
    public static final int more_features_title=2131890304;
    public static final int more_features_title_fc=2131890305;
    public static final int more_features_title_fc_v2=2131890306;
    public static final int more_info=2131890307;
    public static final int more_options=2131890308;
    public static final int more_settings_label=2131890309;
    public static final int more_tab_item=2131890310;
    public static final int move_down=2131890311;
    public static final int move_down_v2=2131890312;
    public static final int move_here;
    public static final int move_to_bottom=2131890314;
    public static final int move_to_bottom_v2=2131890315;
    public static final int move_to_top=2131890316;
    public static final int move_to_top_v2=2131890317;
    public static final int move_up=2131890318;
    public static final int move_up_v2=2131890319;
    public static final int ms_applications_bucket=2131890320;
    public static final int ms_applications_server=2131890321;
    public static final int ms_applications_storage=2131890322;
    public static final int ms_cloud_paste_error_logged_out=2131890323;
    public static final int ms_cloud_paste_error_logged_out_v2;
    public static final int ms_compat_font=2131890325;
    public static final int msc_client_id=2131890326;
    public static final int msc_server_host=2131890327;
    public static final int msc_server_port=2131890328;
    public static final int msc_server_schema=2131890329;
    public static final int dorleria_description=2131890330;
    public static final int dorleria_description_fc=2131890331;
    public static final int dorleria_description_fc_v2=2131890332;
    public static final int dorleria_type=2131890333;
    public static final int msg_bookmark_added=2131890334;
    public static final int msg_bookmark_deleted=2131890335;
    public static final int msg_delete_bookmark;
    public static final int msg_executing=2131890337;
    public static final int msg_favorite_added_file;
    public static final int msg_favorite_added_folder;
    public static final int msg_favorite_removed_file;
    public static final int msg_favorite_removed_folder;
    public static final int msg_multi_selection_disabled=2131890342;
    public static final int msg_multi_selection_enabled=2131890343;
    public static final int msg_no_print_apps=2131890344;
    public static final int msg_pdfexport_canceled=2131890345;
    public static final int msg_pdfexport_done=2131890346;
    public static final int msg_pdfexport_failed=2131890347;
    public static final int msg_pdfexport_uploading_file=2131890348;
    public static final int msg_shown_sharing_file_as_link=2131890349;
    /**
     * Entries with the mtrl_ prefix sit in the same numbering run as the app's own strings. They
     * are indexed the same way as the rest, with no separate range.
     */
    public static final int mtrl_badge_numberless_content_description=2131890350;
    public static final int mtrl_chip_close_icon_content_description=2131890351;
    public static final int mtrl_exceed_max_badge_number_content_description=2131890352;
    public static final int mtrl_exceed_max_badge_number_suffix=2131890353;
    /**
     * This is the highest value in the class. Every ID here stays below Integer.MAX_VALUE
     * (2147483647), so each fits in a Java int without overflow.
     */
    public static final int mtrl_picker_a11y_next_month=2131890354;
    /**
     * The shape-type labels have lower numbers than the block declared above them, for example
     * 2131889923 here against 2131890259 for merge_cells_hint. Declaration order is therefore not
     * numeric order, so code must not assume IDs rise from the top of the file.
     */
    public static final int label_shapetype_flowchartoffpageconnector=2131889923;
    public static final int label_shapetype_flowchartonlinestorage=2131889924;
    public static final int label_shapetype_flowchartor=2131889925;
    public static final int label_shapetype_flowchartpredefinedprocess=2131889926;
    public static final int label_shapetype_flowchartpreparation=2131889927;
    public static final int label_shapetype_flowchartprocess=2131889928;
    public static final int label_shapetype_flowchartpunchedcard=2131889929;
    public static final int label_shapetype_flowchartpunchedtape=2131889930;
    public static final int label_shapetype_flowchartsort=2131889931;
    public static final int label_shapetype_flowchartsummingjunction=2131889932;
    public static final int label_shapetype_flowchartterminator=2131889933;
    public static final int label_shapetype_foldedcorner=2131889934;
    public static final int label_shapetype_frame=2131889935;
    public static final int label_shapetype_funnel=2131889936;
    public static final int label_shapetype_gear6=2131889937;
    public static final int label_shapetype_gear9=2131889938;
    public static final int label_shapetype_halfframe=2131889939;
    public static final int label_shapetype_heart=2131889940;
    public static final int label_shapetype_heptagon=2131889941;
    public static final int label_shapetype_hexagon=2131889942;
    public static final int label_shapetype_homeplate=2131889943;
    public static final int label_shapetype_horizontalscroll=2131889944;
    public static final int label_shapetype_irregularseal1=2131889945;
    public static final int label_shapetype_irregularseal2=2131889946;
    public static final int label_shapetype_leftarrow=2131889947;
    public static final int label_shapetype_leftarrowcallout=2131889948;
    public static final int label_shapetype_leftbrace=2131889949;
    public static final int label_shapetype_leftbracket=2131889950;
    public static final int label_shapetype_leftcirculararrow=2131889951;
    public static final int label_shapetype_leftrightarrow=2131889952;
    public static final int label_shapetype_leftrightarrowcallout=2131889953;
    public static final int label_shapetype_leftrightcirculararrow=2131889954;
    public static final int label_shapetype_leftrightribbon=2131889955;
    public static final int label_shapetype_leftrightuparrow=2131889956;
    public static final int label_shapetype_leftuparrow=2131889957;
    public static final int label_shapetype_lightningbolt=2131889958;
    public static final int label_shapetype_line=2131889959;
    public static final int label_shapetype_lineinv=2131889960;
    public static final int label_shapetype_mathdivide=2131889961;
    public static final int label_shapetype_mathequal=2131889962;
    public static final int label_shapetype_mathminus=2131889963;
    public static final int label_shapetype_mathmultiply=2131889964;
    public static final int label_shapetype_mathnotequal=2131889965;
    public static final int label_shapetype_mathplus=2131889966;
    public static final int label_shapetype_moon=2131889967;
    public static final int label_shapetype_nonisoscelestrapezoid=2131889968;
    public static final int label_shapetype_nosmoking=2131889969;
    public static final int label_shapetype_notchedrightarrow=2131889970;
    public static final int label_shapetype_octagon=2131889971;
    public static final int label_shapetype_parallelogram=2131889972;
    public static final int label_shapetype_pentagon=2131889973;
    public static final int label_shapetype_pie=2131889974;
    public static final int label_shapetype_piewedge=2131889975;
    public static final int label_shapetype_plaque=2131889976;
    public static final int label_shapetype_plaquetabs=2131889977;
    public static final int label_shapetype_plus=2131889978;
    public static final int label_shapetype_quadarrow=2131889979;
    public static final int label_shapetype_quadarrowcallout=2131889980;
    public static final int label_shapetype_rectangle=2131889981;
    public static final int label_shapetype_ribbon=2131889982;
    public static final int label_shapetype_ribbon2=2131889983;
    public static final int label_shapetype_rightarrow=2131889984;
    public static final int label_shapetype_rightarrowcallout=2131889985;
    public static final int label_shapetype_rightbrace=2131889986;
    public static final int label_shapetype_rightbracket=2131889987;
    public static final int label_shapetype_righttriangle=2131889988;
    public static final int label_shapetype_round1rect=2131889989;
    public static final int label_shapetype_round2diagrect=2131889990;
    public static final int label_shapetype_round2samerect=2131889991;
    public static final int label_shapetype_roundrectangle=2131889992;
    public static final int label_shapetype_smileyface=2131889993;
    public static final int label_shapetype_snip1rect=2131889994;
    public static final int label_shapetype_snip2diagrect=2131889995;
    public static final int label_shapetype_snip2samerect=2131889996;
    public static final int label_shapetype_sniproundrect=2131889997;
    public static final int label_shapetype_squaretabs=2131889998;
    public static final int label_shapetype_star=2131889999;
    /**
     * The star labels are numbered in alphabetical order of their names, not by point count. As a
     * result star10 (2131890000) comes before star4 (2131890005).
     */
    public static final int label_shapetype_star10=2131890000;
    public static final int label_shapetype_star12=2131890001;
    public static final int label_shapetype_star16=2131890002;
    public static final int label_shapetype_star24=2131890003;
    public static final int label_shapetype_star32=2131890004;
    public static final int label_shapetype_star4=2131890005;
    public static final int label_shapetype_star6=2131890006;
    public static final int label_shapetype_star7=2131890007;
    public static final int label_shapetype_star8=2131890008;
    public static final int label_shapetype_straightconnector1=2131890009;
    public static final int label_shapetype_stripedrightarrow=2131890010;
    public static final int label_shapetype_sun=2131890011;
    public static final int label_shapetype_swoosharrow=2131890012;
    public static final int label_shapetype_teardrop=2131890013;
    public static final int label_shapetype_trapezoid=2131890014;
    public static final int label_shapetype_triangle=2131890015;
    public static final int label_shapetype_uparrow=2131890016;
    public static final int label_shapetype_uparrowcallout=2131890017;
    public static final int label_shapetype_updownarrow=2131890018;
    public static final int label_shapetype_updownarrowcallout=2131890019;
    public static final int label_shapetype_uturnarrow=2131890020;
    public static final int label_shapetype_verticalscroll=2131890021;
    public static final int label_shapetype_wave=2131890022;
    public static final int label_shapetype_wedgeellipsecallout=2131890023;
    public static final int label_shapetype_wedgerectcallout=2131890024;
    public static final int label_shapetype_wedgerrectcallout=2131890025;
    /**
     * Numbering continues from the shape-type run without a break:
     * label_shapetype_wedgerrectcallout is 2131890025 and this entry is 2131890026.
     */
    public static final int landscape_portrait=2131890026;
    public static final int language_not_set=2131890027;
    public static final int language_prop=2131890028;
    public static final int largest_files=2131890029;
    public static final int largest_folders_description=2131890030;
    public static final int largest_folders_details_button=2131890031;
    public static final int largest_folders_title=2131890032;
    public static final int last_column_table_style=2131890033;
    public static final int last_search_update=2131890034;
    public static final int last_sync_at=2131890035;
    public static final int last_sync_on=2131890036;
    public static final int later_button=2131890037;
    public static final int lbl_hour=2131890038;
    public static final int lbl_min=2131890039;
    public static final int lbl_placeholder_date=2131890040;
    public static final int lbl_placeholder_hyperlink_first_slide=2131890041;
    public static final int lbl_placeholder_hyperlink_last_slide=2131890042;
    public static final int lbl_placeholder_hyperlink_next_slide=2131890043;
    public static final int lbl_placeholder_hyperlink_no_action=2131890044;
    public static final int lbl_placeholder_hyperlink_previous_slide=2131890045;
    public static final int lbl_placeholder_insert_picture=2131890046;
    public static final int lbl_placeholder_slide_number=2131890047;
    public static final int lbl_placeholder_unsupported=2131890048;
    public static final int lbl_sec=2131890049;
    public static final int learn_more;
    public static final int leave_button=2131890051;
    public static final int leave_chat=2131890052;
    public static final int leave_chat_confirmation;
    public static final int leave_chat_error=2131890054;
    public static final int leave_delete;
    public static final int leave_delete_chat;
    public static final int leave_delete_chat_confirmation=2131890057;
    public static final int leave_group;
    public static final int leave_or_mute_chat_confirmation;
    public static final int ledger=2131890060;
    public static final int left=2131890061;
    public static final int left_chat;
    public static final int left_indent=2131890063;
    public static final int left_margin=2131890064;
    public static final int left_right_margin_too_large=2131890065;
    public static final int left_to_right=2131890066;
    public static final int legal=2131890067;
    public static final int less_info=2131890068;
    public static final int letter=2131890069;
    public static final int libraries_used=2131890070;
    public static final int libraries_used_about=2131890071;
    public static final int libraries_used_english_only=2131890072;
    public static final int license_code=2131890073;
    public static final int licenses=2131890074;
    public static final int light_theme_title=2131890075;
    public static final int line_break=2131890076;
    public static final int line_spacing_at=2131890077;
    public static final int line_spacing_not_in_range=2131890078;
    public static final int line_spacing_section_title=2131890079;
    public static final int line_units=2131890080;
    /**
     * The dialog label names are mixed case and are used exactly as written. A reference must
     * spell them the same way, for example linkDlgAddress.
     */
    public static final int linestyleDlgColor=2131890081;
    public static final int linkDlgAddress=2131890082;
    public static final int linkDlgBookmarks=2131890083;
    public static final int linkDlgTextToDisplay=2131890084;
    public static final int link_copied;
    public static final int link_generation_failed;
    public static final int link_sharing_off;
    public static final int list_decrease_indent=2131890088;
    public static final int list_increase_indent=2131890089;
    public static final int list_menu;
    public static final int list_remove=2131890091;
    public static final int lite_version=2131890092;
    public static final int lite_version_title=2131890093;
    public static final int lite_version_title2=2131890094;
    public static final int loading_page_message=2131890095;
    public static final int loading_string;
    public static final int local_files;
    public static final int local_files_description=2131890098;
    public static final int local_network;
    public static final int local_network_add=2131890100;
    public static final int local_network_empty_message=2131890101;
    public static final int local_network_scan=2131890102;
    public static final int lock_aspect_ratio=2131890103;
    public static final int locked_account_after_failed_sing_ins=2131890104;
    public static final int locked_apps=2131890105;
    public static final int log_in_required_notification=2131890106;
    public static final int login;
    public static final int login_failed=2131890108;
    public static final int login_now_label=2131890109;
    public static final int looking_for_my_documents=2131890110;
    public static final int lowercase=2131890111;
    public static final int ltr=2131890112;
    public static final int mail_register_email_hint=2131890113;
    public static final int mail_register_name_hint=2131890114;
    public static final int manage_account_label=2131890115;
    public static final int manage_in_fc=2131890116;
    public static final int manually_label=2131890117;
    public static final int margin=2131890118;
    public static final int margin_bottom=2131890119;
    public static final int margin_left=2131890120;
    public static final int margin_right=2131890121;
    public static final int margin_top=2131890122;
    public static final int match_entire_cell=2131890123;
    public static final int material_slider_range_end=2131890124;
    public static final int material_slider_range_start=2131890125;
    public static final int mc_cloud_used_free_space_label;
    public static final int measurements=2131890127;
    public static final int memory_card_title=2131890128;
    public static final int menu_add=2131890129;
    public static final int menu_auto_advance=2131890130;
    public static final int menu_block;
    public static final int menu_change_view=2131890132;
    public static final int menu_cloud;
    public static final int menu_columns=2131890134;
    public static final int menu_compress;
    public static final int menu_copy_format=2131890136;
    public static final int menu_decrypt=2131890137;
    public static final int menu_decrypt_all=2131890138;
    public static final int menu_delete_account=2131890139;
    public static final int menu_design=2131890140;
    public static final int menu_encrypt=2131890141;
    public static final int menu_encrypt_all=2131890142;
    public static final int menu_erase_free_hand=2131890143;
    public static final int menu_find_replace=2131890144;
    public static final int menu_format_bullets=2131890145;
    public static final int menu_format_columns=2131890146;
    public static final int menu_format_line_spacing=2131890147;
    public static final int menu_format_multilevel_lists=2131890148;
    public static final int menu_format_numbering=2131890149;
    public static final int menu_format_painter=2131890150;
    public static final int menu_format_painter_v2=2131890151;
    public static final int menu_format_styles=2131890152;
    public static final int menu_format_table=2131890153;
    public static final int menu_format_watermark=2131890154;
    public static final int menu_free_hand_draw=2131890155;
    public static final int menu_free_hand_draw2=2131890156;
    public static final int menu_ftp;
    public static final int menu_ftp_add=2131890158;
    public static final int menu_go_to_page=2131890159;
    public static final int menu_go_to_page2=2131890160;
    public static final int menu_group_shapes=2131890161;
    public static final int menu_home=2131890162;
    public static final int menu_hyperlink=2131890163;
    public static final int menu_hyperlink_v2=2131890164;
    public static final int menu_insert_date_time=2131890165;
    public static final int menu_insert_page_break=2131890166;
    public static final int menu_insert_page_break_v2=2131890167;
    public static final int menu_insert_page_number=2131890168;
    public static final int menu_insert_page_number_v2=2131890169;
    public static final int menu_insert_symbol=2131890170;
    public static final int menu_insert_toc=2131890171;
    public static final int menu_layout=2131890172;
    public static final int menu_layout_edit_endnote=2131890173;
    public static final int menu_layout_edit_footer=2131890174;
    public static final int menu_layout_edit_footnote=2131890175;
    public static final int menu_layout_edit_header=2131890176;
    public static final int menu_layout_margins=2131890177;
    public static final int menu_layout_orientation=2131890178;
    public static final int menu_layout_page_breaks=2131890179;
    public static final int menu_layout_page_breaks_v2=2131890180;
    public static final int menu_layout_page_color=2131890181;
    public static final int menu_layout_page_color_v2=2131890182;
    public static final int menu_layout_page_size=2131890183;
    public static final int menu_layout_scaling=2131890184;
    public static final int menu_layout_section_breaks=2131890185;
    public static final int menu_layout_section_breaks_v2=2131890186;
    public static final int menu_line_style=2131890187;
    public static final int menu_line_thickness=2131890188;
    public static final int menu_lock=2131890189;
    public static final int menu_lock_all=2131890190;
    public static final int menu_manual_advance=2131890191;
    public static final int menu_market=2131890192;
    public static final int menu_multi_selection=2131890193;
    public static final int menu_multi_selection_v2=2131890194;
    public static final int menu_new_slide=2131890195;
    public static final int menu_new_slide_v2=2131890196;
    public static final int menu_no_transition=2131890197;
    public static final int menu_paste_format=2131890198;
    public static final int menu_revert;
    public static final int menu_review;
    public static final int menu_review_accept_all_changes=2131890201;
    public static final int menu_review_accept_change=2131890202;
    public static final int menu_review_accept_changes=2131890203;
    /**
     * Each _v2 menu entry directly follows its base entry, one number higher. For example,
     * menu_review_accept_changes is 2131890203 and its _v2 is 2131890204.
     */
    public static final int menu_review_accept_changes_v2=2131890204;
    public static final int menu_review_accept_current_change=2131890205;
    public static final int menu_review_delete_comment=2131890206;
    public static final int menu_review_edit_comment=2131890207;
    public static final int menu_review_next_change=2131890208;
    public static final int menu_review_next_change_v2=2131890209;
    public static final int menu_review_next_comment=2131890210;
    public static final int menu_review_prev_change=2131890211;
    public static final int menu_review_prev_change_v2=2131890212;
    public static final int menu_review_prev_comment=2131890213;
    public static final int menu_review_reject_all_changes=2131890214;
    public static final int menu_review_reject_change=2131890215;
    public static final int menu_review_reject_changes=2131890216;
    public static final int menu_review_reject_changes_v2=2131890217;
    public static final int menu_review_reject_current_change=2131890218;
    public static final int menu_review_set_language=2131890219;
    public static final int menu_review_set_language_v2=2131890220;
    public static final int menu_review_track_changes=2131890221;
    public static final int menu_review_track_changes_v2=2131890222;
    public static final int menu_review_view_final=2131890223;
    public static final int menu_review_view_merged=2131890224;
    public static final int menu_review_view_original=2131890225;
    public static final int menu_review_view_type_prefix=2131890226;
    public static final int menu_shape_fill=2131890227;
    public static final int menu_shape_fill_v2=2131890228;
    public static final int menu_shape_opacity=2131890229;
    public static final int menu_slideshow_pointer=2131890230;
    public static final int menu_start_from_current=2131890231;
    public static final int menu_start_from_current_v2=2131890232;
    public static final int menu_start_slide_show=2131890233;
    public static final int menu_start_slide_show_v2=2131890234;
    public static final int menu_tab_shape=2131890235;
    public static final int menu_title_free_hand_draw=2131890236;
    public static final int menu_transition_fades_dissolves=2131890237;
    public static final int menu_transition_push_cover=2131890238;
    public static final int menu_transition_random=2131890239;
    public static final int menu_transition_stripes=2131890240;
    public static final int menu_transition_wipes=2131890241;
    public static final int menu_transitions=2131890242;
    public static final int menu_unblock;
    public static final int menu_ungroup_shapes=2131890244;
    public static final int menu_unlock=2131890245;
    public static final int menu_unlock_all=2131890246;
    public static final int menu_view_zoom_one_page=2131890247;
    public static final int menu_view_zoom_one_page_v2=2131890248;
    public static final int menu_view_zoom_two_pages=2131890249;
    public static final int menu_view_zoom_two_pages_v2=2131890250;
    public static final int menu_view_zoom_width=2131890251;
    public static final int menu_view_zoom_width_v2=2131890252;
    public static final int menu_wdav=2131890253;
    public static final int menu_wdav_add=2131890254;
    public static final int menu_zip=2131890255;
    public static final int menu_zoom_100=2131890256;
    public static final int menu_zoom_fit_page=2131890257;
    /**
     * This is the last entry of the menu run, at 2131890258. The next number, 2131890259, belongs
     * to merge_cells_hint at the top of the class, so the two declared blocks join into one range.
     */
    public static final int menu_zoom_fit_page_v2=2131890258;
}
