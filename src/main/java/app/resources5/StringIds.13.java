package app.resources5;

// String resource ID constants for PDF, permission, popup and PowerPoint labels.
public final class StringIds {
    /**
     * Each value follows the Android resource ID layout: the top byte 0x7f marks the application's
     * own package, the next byte is the resource type, and the low 16 bits are the entry index.
     * Every constant in this file shares the 0x7f12 prefix, so all of them belong to one resource
     * type.
     */
    public static final int pdf_menuitem_edit_line_ending_1=0x7f1212cf;
    public static final int pdf_menuitem_edit_line_ending_2=0x7f1212d0;
    public static final int pdf_menuitem_edit_line_endings=0x7f1212d1;
    public static final int pdf_menuitem_edit_opacity=0x7f1212d2;
    public static final int pdf_menuitem_edit_text=0x7f1212d3;
    public static final int pdf_menuitem_edit_thickness=0x7f1212d4;
    public static final int pdf_menuitem_export_to_doc=0x7f1212d5;
    public static final int pdf_menuitem_export_to_epub=0x7f1212d6;
    public static final int pdf_menuitem_export_to_epub_v2=0x7f1212d7;
    public static final int pdf_menuitem_export_to_xls=0x7f1212d8;
    public static final int pdf_menuitem_free_text=0x7f1212d9;
    public static final int pdf_menuitem_highlight=0x7f1212da;
    public static final int pdf_menuitem_ink=0x7f1212db;
    public static final int pdf_menuitem_line=0x7f1212dc;
    public static final int pdf_menuitem_note=0x7f1212dd;
    public static final int pdf_menuitem_security=0x7f1212de;
    public static final int pdf_menuitem_show_outline=0x7f1212df;
    public static final int pdf_menuitem_sig_profiles=0x7f1212e0;
    public static final int pdf_menuitem_sign=0x7f1212e1;
    public static final int pdf_menuitem_signatures=0x7f1212e2;
    public static final int pdf_menuitem_sound=0x7f1212e3;
    public static final int pdf_menuitem_square=0x7f1212e4;
    public static final int pdf_menuitem_strikeout=0x7f1212e5;
    public static final int pdf_menuitem_timestamp=0x7f1212e6;
    public static final int pdf_menuitem_underline=0x7f1212e7;
    public static final int pdf_msg_enter_full_access_password=0x7f1212e8;
    public static final int pdf_no_layers=0x7f1212e9;
    public static final int pdf_no_toc=0x7f1212ea;
    public static final int pdf_normal_screen_menu=0x7f1212eb;
    public static final int pdf_page_number_toast_text=0x7f1212ec;
    public static final int pdf_predefined_color_tab=0x7f1212ed;
    public static final int pdf_recording_dialog_title=0x7f1212ee;
    public static final int pdf_reset_initial_visibility=0x7f1212ef;
    public static final int pdf_revision_filename=0x7f1212f0;
    public static final int pdf_save_attachment_dialog_message=0x7f1212f1;
    public static final int pdf_save_attachment_dialog_title=0x7f1212f2;
    public static final int pdf_save_rev_discard_changes=0x7f1212f3;
    public static final int pdf_save_revision_as_menu=0x7f1212f4;
    public static final int pdf_saving_dlg_message=0x7f1212f5;
    public static final int pdf_saving_dlg_title=0x7f1212f6;
    public static final int pdf_searching=0x7f1212f7;
    public static final int pdf_selection_copy=0x7f1212f8;
    public static final int pdf_sign_select_file_title=0x7f1212f9;
    public static final int pdf_thickness_pt=0x7f1212fa;
    public static final int pdf_title_annotation_properties=0x7f1212fb;
    public static final int pdf_title_circle=0x7f1212fc;
    public static final int pdf_title_content_editor_sig_2=0x7f1212fd;
    public static final int pdf_title_export_to_doc=0x7f1212fe;
    public static final int pdf_title_export_to_epub=0x7f1212ff;
    /**
     * The index carries from 0x12ff to 0x1300 here. It is the same one-step sequence with no gap,
     * so a jump in the third hex digit does not mean a new group or a new type.
     */
    public static final int pdf_title_export_to_epub_v2=0x7f121300;
    public static final int pdf_title_export_to_pp=0x7f121301;
    public static final int pdf_title_export_to_xls=0x7f121302;
    public static final int pdf_title_file_attachment=0x7f121303;
    public static final int pdf_title_free_text=0x7f121304;
    public static final int pdf_title_highlight=0x7f121305;
    public static final int pdf_title_ink=0x7f121306;
    public static final int pdf_title_line=0x7f121307;
    public static final int pdf_title_loading_document=0x7f121308;
    public static final int pdf_title_loading_document_revision=0x7f121309;
    public static final int pdf_title_note=0x7f12130a;
    public static final int pdf_title_saving_document=0x7f12130b;
    public static final int pdf_title_saving_document_revision=0x7f12130c;
    public static final int pdf_title_selection=0x7f12130d;
    public static final int pdf_title_sound=0x7f12130e;
    public static final int pdf_title_square=0x7f12130f;
    public static final int pdf_title_stamp=0x7f121310;
    public static final int pdf_title_strikeout=0x7f121311;
    public static final int pdf_title_underline=0x7f121312;
    public static final int pdf_titlebar_text=0x7f121313;
    public static final int pdf_toast_attachment=0x7f121314;
    public static final int pdf_toast_date_sign=0x7f121315;
    public static final int pdf_toast_ellipse=0x7f121316;
    public static final int pdf_toast_free_draw=0x7f121317;
    public static final int pdf_toast_free_text=0x7f121318;
    public static final int pdf_toast_highlight=0x7f121319;
    public static final int pdf_toast_line=0x7f12131a;
    public static final int pdf_toast_note=0x7f12131b;
    public static final int pdf_toast_rectangle=0x7f12131c;
    public static final int pdf_toast_strikethrough=0x7f12131d;
    public static final int pdf_toast_underline=0x7f12131e;
    public static final int pdf_view_mode_continuous=0x7f12131f;
    public static final int pdf_view_mode_reflow=0x7f121320;
    public static final int pdf_view_mode_single_page=0x7f121321;
    public static final int pdf_view_mode_two_pages=0x7f121322;
    public static final int pdf_view_mode_two_pages_with_cover=0x7f121323;
    public static final int pdf_zoom_menu=0x7f121324;
    /**
     * This name leaves the pdf_ prefix but keeps the sequence, since ordering is strictly by name
     * and not by feature. A name is found by sorting, not by its neighbours' prefix.
     */
    public static final int pen=0x7f121325;
    /**
     * The _v2 names sit right after their base names and get the next index. They are separate
     * resources with their own IDs, so code that switches from one to the other must change the
     * constant it references.
     */
    public static final int pending_file_error_not_enough_space=0x7f121326;
    public static final int pending_file_error_not_enough_space_v2=0x7f121327;
    public static final int pending_file_waiting_for_network_status=0x7f121328;
    public static final int pending_file_waiting_for_upload_status=0x7f121329;
    public static final int pending_upload=0x7f12132a;
    public static final int pending_upload_msg=0x7f12132b;
    public static final int pending_upload_msg_v2=0x7f12132c;
    public static final int people_added_in_chat=0x7f12132d;
    public static final int percent=0x7f12132e;
    public static final int percentage_hint=0x7f12132f;
    public static final int period=0x7f121330;
    /**
     * The permission_ group follows alphabetically from period and phone-adjacent names. Any new
     * permission label with a name between two existing ones will renumber everything from that
     * point on.
     */
    public static final int permission_contacts_not_granted_dlg_msg=0x7f121331;
    public static final int permission_non_granted_dlg_title=0x7f121332;
    public static final int permission_not_granted_msg=0x7f121333;
    public static final int permission_required_dlg_title=0x7f121334;
    public static final int permission_storage_cannot_read_folder_toast=0x7f121335;
    public static final int permission_storage_not_granted_dlg_msg=0x7f121336;
    public static final int permission_storage_not_granted_presentation_dlg_msg=0x7f121337;
    public static final int permission_storage_post_request_dlg_msg=0x7f121338;
    public static final int permission_storage_pre_request_dlg_msg=0x7f121339;
    public static final int peryear_with_space=0x7f12133a;
    public static final int phone=0x7f12133b;
    public static final int phone_label=0x7f12133c;
    public static final int phone_number_belongs_to_you_message=0x7f12133d;
    public static final int phone_numbers=0x7f12133e;
    public static final int phone_title=0x7f12133f;
    public static final int photo_suite_features_addon_tables=0x7f121340;
    public static final int photo_suite_title=0x7f121341;
    public static final int picas=0x7f121342;
    public static final int pick_formating=0x7f121343;
    public static final int pictures_folder=0x7f121344;
    public static final int play_in_background=0x7f121345;
    public static final int please_enter_phone_number=0x7f121346;
    public static final int please_enter_reset_code=0x7f121347;
    public static final int please_enter_reset_code_password=0x7f121348;
    public static final int please_enter_verification_code=0x7f121349;
    public static final int please_fill_your_credentials=0x7f12134a;
    public static final int please_wait=0x7f12134b;
    public static final int pmonth=0x7f12134c;
    public static final int point_units=0x7f12134d;
    public static final int points=0x7f12134e;
    public static final int popup_add_url=0x7f12134f;
    public static final int popup_apply_formatting=0x7f121350;
    public static final int popup_apply_style=0x7f121351;
    public static final int popup_comment=0x7f121352;
    public static final int popup_copy=0x7f121353;
    public static final int popup_crop_fill=0x7f121354;
    public static final int popup_crop_fit=0x7f121355;
    public static final int popup_cut=0x7f121356;
    public static final int popup_delete_comment=0x7f121357;
    public static final int popup_dictionary=0x7f121358;
    public static final int popup_edit_link=0x7f121359;
    public static final int popup_hide=0x7f12135a;
    public static final int popup_highlight=0x7f12135b;
    public static final int popup_new_line=0x7f12135c;
    public static final int popup_open_link=0x7f12135d;
    public static final int popup_paste=0x7f12135e;
    public static final int popup_reference_type=0x7f12135f;
    public static final int popup_remove_link=0x7f121360;
    public static final int popup_select_function=0x7f121361;
    public static final int popup_unhide=0x7f121362;
    public static final int popup_view_endnote=0x7f121363;
    public static final int popup_view_footnote=0x7f121364;
    public static final int popup_web=0x7f121365;
    /**
     * The powerpoint_ and pp_ prefixes are two different alphabetical runs. powerpoint_ sorts
     * before pp_, because 'o' comes before 'p' in the third character, which is why the two
     * PowerPoint groups are not interleaved.
     */
    public static final int powerpoint_doc_feature=0x7f121366;
    public static final int powerpoint_freehand_properties=0x7f121367;
    public static final int powerpoint_save_freehand_changes=0x7f121368;
    public static final int powerpoint_save_freehand_changes2=0x7f121369;
    public static final int powerpoint_save_freehand_changes_keep=0x7f12136a;
    public static final int powerpoint_save_ink_changes=0x7f12136b;
    public static final int powerpoint_shape_animations=0x7f12136c;
    public static final int powerpoint_table_merge_cells=0x7f12136d;
    public static final int powerpoint_table_merge_cells_v2=0x7f12136e;
    public static final int pp_cast_as_server_network_prompt_msg=0x7f12136f;
    public static final int pp_change_transition_title=0x7f121370;
    public static final int pp_edit_body_hint=0x7f121371;
    public static final int pp_edit_notes_hint=0x7f121372;
    public static final int pp_edit_notes_hint_v2=0x7f121373;
    public static final int pp_edit_subtitle_hint=0x7f121374;
    public static final int pp_edit_title_hint=0x7f121375;
    public static final int pp_full_screen_menu=0x7f121376;
    public static final int pp_goto_slide_menu=0x7f121377;
    /**
     * Names ending in a bare digit, such as pp_goto_slide_menu2, sort before the _v2 variant. The
     * digit '2' is below '_' in character order, so the menu2 form gets the lower ID.
     */
    public static final int pp_goto_slide_menu2=0x7f121378;
    public static final int pp_goto_slide_menu_v2=0x7f121379;
    public static final int pp_incorrect_picture_mime_type=0x7f12137a;
    public static final int pp_insert_pic_from_cam=0x7f12137b;
    public static final int pp_insert_picture=0x7f12137c;
    public static final int pp_ln_blank=0x7f12137d;
    public static final int pp_ln_chart=0x7f12137e;
    public static final int pp_ln_chartandtx=0x7f12137f;
    public static final int pp_ln_clipartandtx=0x7f121380;
    public static final int pp_ln_clipartandverttx=0x7f121381;
    public static final int pp_ln_cust=0x7f121382;
    public static final int pp_ln_dgm=0x7f121383;
    public static final int pp_ln_fourobj=0x7f121384;
    public static final int pp_ln_mediaandtx=0x7f121385;
    public static final int pp_ln_obj=0x7f121386;
    public static final int pp_ln_objandtwoobj=0x7f121387;
    public static final int pp_ln_objandtx=0x7f121388;
    public static final int pp_ln_objonly=0x7f121389;
    public static final int pp_ln_objovertx=0x7f12138a;
    public static final int pp_ln_objtx=0x7f12138b;
    public static final int pp_ln_pictx=0x7f12138c;
    public static final int pp_ln_sechead=0x7f12138d;
    public static final int pp_ln_tbl=0x7f12138e;
    public static final int pp_ln_title=0x7f12138f;
    public static final int pp_ln_titleonly=0x7f121390;
    public static final int pp_ln_twocoltx=0x7f121391;
    public static final int pp_ln_twoobj=0x7f121392;
    public static final int pp_ln_twoobjandobj=0x7f121393;
    public static final int pp_ln_twoobjandtx=0x7f121394;
    public static final int pp_ln_twoobjovertx=0x7f121395;
    public static final int pp_ln_twotxtwoobj=0x7f121396;
    public static final int pp_ln_tx=0x7f121397;
    public static final int pp_ln_txandchart=0x7f121398;
    public static final int pp_ln_txandclipart=0x7f121399;
    public static final int pp_ln_txandmedia=0x7f12139a;
    public static final int pp_ln_txandobj=0x7f12139b;
    public static final int pp_ln_txandtwoobj=0x7f12139c;
    public static final int pp_ln_txoverobj=0x7f12139d;
    public static final int pp_ln_verttitleandtx=0x7f12139e;
    public static final int pp_ln_verttitleandtxoverchart=0x7f12139f;
    public static final int pp_ln_verttx=0x7f1213a0;
    public static final int pp_media_format_not_supported=0x7f1213a1;
    public static final int pp_normal_screen_menu=0x7f1213a2;
    public static final int pp_pn_body=0x7f1213a3;
    public static final int pp_pn_centeredtitle=0x7f1213a4;
    public static final int pp_pn_clipart=0x7f1213a5;
    public static final int pp_pn_graph=0x7f1213a6;
    public static final int pp_pn_masterdate=0x7f1213a7;
    public static final int pp_pn_masterfooter=0x7f1213a8;
    public static final int pp_pn_masterheader=0x7f1213a9;
    public static final int pp_pn_masterslidenumber=0x7f1213aa;
    public static final int pp_pn_mastertitle=0x7f1213ab;
    public static final int pp_pn_mediaclip=0x7f1213ac;
    public static final int pp_pn_notes_body=0x7f1213ad;
    public static final int pp_pn_notesslideimage=0x7f1213ae;
    public static final int pp_pn_object=0x7f1213af;
    public static final int pp_pn_organizationchart=0x7f1213b0;
    public static final int pp_pn_picture=0x7f1213b1;
    public static final int pp_pn_subtitle=0x7f1213b2;
    public static final int pp_pn_table=0x7f1213b3;
    public static final int pp_pn_title=0x7f1213b4;
    public static final int pp_pn_vbody=0x7f1213b5;
    public static final int pp_pn_vobject=0x7f1213b6;
    public static final int pp_popup_spellcheck_ignore_once=0x7f1213b7;
    /**
     * The numbered masterbody entries take consecutive IDs in numeric order only because the
     * numbers here are single digits. A tenth entry named masterbody10 would sort between
     * masterbody1 and masterbody2 and renumber the rest.
     */
    public static final int pp_pt_masterbody1=0x7f1213b8;
    public static final int pp_pt_masterbody2=0x7f1213b9;
    public static final int pp_pt_masterbody3=0x7f1213ba;
    public static final int pp_pt_masterbody4=0x7f1213bb;
    public static final int pp_pt_masterbody5=0x7f1213bc;
    public static final int pp_pt_mastersubtitle=0x7f1213bd;
    public static final int pp_pt_mastertitle=0x7f1213be;
    public static final int pp_saving_dlg_message=0x7f1213bf;
    public static final int pp_secondary_screen_mirror=0x7f1213c0;
    public static final int pp_slide_index=0x7f1213c1;
    public static final int pp_slideshow_drawing_color_menu=0x7f1213c2;
    public static final int pp_slideshow_finished=0x7f1213c3;
    public static final int pp_sn_freeform=0x7f1213c4;
    public static final int pp_sn_group=0x7f1213c5;
    public static final int pp_sn_ink=0x7f1213c6;
    public static final int pp_sn_picture=0x7f1213c7;
    public static final int pp_sn_table=0x7f1213c8;
    public static final int pp_sn_textbox=0x7f1213c9;
    public static final int pp_sn_video=0x7f1213ca;
    public static final int pp_start_slideshow_drawing_menu=0x7f1213cb;
    public static final int pp_start_slideshow_menu=0x7f1213cc;
    public static final int pp_start_slideshow_menu2=0x7f1213cd;
    public static final int pp_stop_slideshow_drawing_menu=0x7f1213ce;
    public static final int pp_stop_slideshow_menu=0x7f1213cf;
    public static final int pp_themes_lbl_apply_beautiful=0x7f1213d0;
    public static final int pp_themes_lbl_available=0x7f1213d1;
    public static final int pp_themes_lbl_more=0x7f1213d2;
    public static final int pp_themes_title_get_more_themes=0x7f1213d3;
    public static final int pp_thumbnail_letters=0x7f1213d4;
    public static final int pp_thumbs_context_menu_title=0x7f1213d5;
    public static final int pp_to_pdf=0x7f1213d6;
    public static final int pp_transition_advance_slide_menu=0x7f1213d7;
    public static final int pp_transition_advance_slide_menu_v2=0x7f1213d8;
    public static final int pp_transition_apply_to_all_menu=0x7f1213d9;
    public static final int pp_transition_apply_to_all_menu_v2=0x7f1213da;
    public static final int pp_transition_apply_to_all_msg=0x7f1213db;
    public static final int pp_transition_change_slide_title=0x7f1213dc;
    public static final int pp_transition_duration_menu=0x7f1213dd;
    public static final int pp_transition_duration_menu_v2=0x7f1213de;
    public static final int pp_transition_duration_title=0x7f1213df;
    public static final int pp_transition_effect_blinds=0x7f1213e0;
    public static final int pp_transition_effect_box=0x7f1213e1;
    public static final int pp_transition_effect_checkboard=0x7f1213e2;
    public static final int pp_transition_effect_clock=0x7f1213e3;
    public static final int pp_transition_effect_comb=0x7f1213e4;
    public static final int pp_transition_effect_conveyor=0x7f1213e5;
    public static final int pp_transition_effect_cover=0x7f1213e6;
    public static final int pp_transition_effect_cube=0x7f1213e7;
    public static final int pp_transition_effect_cut=0x7f1213e8;
    public static final int pp_transition_effect_dissolve=0x7f1213e9;
    public static final int pp_transition_effect_doors=0x7f1213ea;
    public static final int pp_transition_effect_fade=0x7f1213eb;
    public static final int pp_transition_effect_ferriswheel=0x7f1213ec;
    public static final int pp_transition_effect_flash=0x7f1213ed;
    public static final int pp_transition_effect_flip=0x7f1213ee;
    public static final int pp_transition_effect_flythrough=0x7f1213ef;
    public static final int pp_transition_effect_gallery=0x7f1213f0;
    public static final int pp_transition_effect_glitter=0x7f1213f1;
    public static final int pp_transition_effect_honeycomb=0x7f1213f2;
    public static final int pp_transition_effect_menu=0x7f1213f3;
    public static final int pp_transition_effect_menu_v2=0x7f1213f4;
    public static final int pp_transition_effect_newsflash=0x7f1213f5;
    public static final int pp_transition_effect_none=0x7f1213f6;
    public static final int pp_transition_effect_options_menu=0x7f1213f7;
    public static final int pp_transition_effect_options_menu_v2=0x7f1213f8;
    public static final int pp_transition_effect_orbit=0x7f1213f9;
    public static final int pp_transition_effect_pan=0x7f1213fa;
    public static final int pp_transition_effect_push=0x7f1213fb;
    public static final int pp_transition_effect_randombars=0x7f1213fc;
    public static final int pp_transition_effect_randomtransition=0x7f1213fd;
    public static final int pp_transition_effect_reveal=0x7f1213fe;
    public static final int pp_transition_effect_ripple=0x7f1213ff;
    /**
     * Another carry, from 0x13ff to 0x1400, inside the transition effect list. Lookups by constant
     * are unaffected, but code that iterates over a numeric range of IDs must not assume the low
     * byte stays within one block.
     */
    public static final int pp_transition_effect_rotate=0x7f121400;
    public static final int pp_transition_effect_shape=0x7f121401;
    public static final int pp_transition_effect_shred=0x7f121402;
    public static final int pp_transition_effect_split=0x7f121403;
    public static final int pp_transition_effect_switch=0x7f121404;
    public static final int pp_transition_effect_title=0x7f121405;
    public static final int pp_transition_effect_uncover=0x7f121406;
    public static final int pp_transition_effect_vortex=0x7f121407;
    public static final int pp_transition_effect_wheel=0x7f121408;
    public static final int pp_transition_effect_window=0x7f121409;
    public static final int pp_transition_effect_wipe=0x7f12140a;
    public static final int pp_transition_effect_zoom=0x7f12140b;
    /**
     * Option names that start with a digit, such as 2spokes and 8spokes, sort before the
     * letter-led options like center. That is why they open the pp_transition_option_ run.
     */
    public static final int pp_transition_option_2spokesclockwise=0x7f12140c;
    public static final int pp_transition_option_2spokescounterclockwise=0x7f12140d;
    public static final int pp_transition_option_3spokesclockwise=0x7f12140e;
    public static final int pp_transition_option_3spokescounterclockwise=0x7f12140f;
    public static final int pp_transition_option_4spokesclockwise=0x7f121410;
    public static final int pp_transition_option_4spokescounterclockwise=0x7f121411;
    public static final int pp_transition_option_8spokesclockwise=0x7f121412;
    public static final int pp_transition_option_8spokescounterclockwise=0x7f121413;
    public static final int pp_transition_option_center=0x7f121414;
    public static final int pp_transition_option_circle=0x7f121415;
    public static final int pp_transition_option_clockwise=0x7f121416;
    public static final int pp_transition_option_counterclockwise=0x7f121417;
    public static final int pp_transition_option_diamond=0x7f121418;
    public static final int pp_transition_option_diamondsfrombottom=0x7f121419;
    public static final int pp_transition_option_diamondsfromleft=0x7f12141a;
    public static final int pp_transition_option_diamondsfromright=0x7f12141b;
    public static final int pp_transition_option_diamondsfromtop=0x7f12141c;
    public static final int pp_transition_option_frombottom=0x7f12141d;
    public static final int pp_transition_option_frombottomleft=0x7f12141e;
    public static final int pp_transition_option_frombottomright=0x7f12141f;
    public static final int pp_transition_option_fromleft=0x7f121420;
    public static final int pp_transition_option_fromright=0x7f121421;
    public static final int pp_transition_option_fromtop=0x7f121422;
    public static final int pp_transition_option_fromtopleft=0x7f121423;
    public static final int pp_transition_option_fromtopright=0x7f121424;
    public static final int pp_transition_option_hexagonsfrombottom=0x7f121425;
    public static final int pp_transition_option_hexagonsfromleft=0x7f121426;
    public static final int pp_transition_option_hexagonsfromright=0x7f121427;
    public static final int pp_transition_option_hexagonsfromtop=0x7f121428;
    public static final int pp_transition_option_horizontal=0x7f121429;
    public static final int pp_transition_option_horizontalin=0x7f12142a;
    public static final int pp_transition_option_horizontalout=0x7f12142b;
    public static final int pp_transition_option_in=0x7f12142c;
    public static final int pp_transition_option_inwithbounce=0x7f12142d;
    public static final int pp_transition_option_left=0x7f12142e;
    public static final int pp_transition_option_none=0x7f12142f;
    public static final int pp_transition_option_out=0x7f121430;
    public static final int pp_transition_option_outwithbounce=0x7f121431;
    public static final int pp_transition_option_particlesin=0x7f121432;
    public static final int pp_transition_option_particlesout=0x7f121433;
    public static final int pp_transition_option_plus=0x7f121434;
    public static final int pp_transition_option_right=0x7f121435;
    public static final int pp_transition_option_smoothly=0x7f121436;
    public static final int pp_transition_option_smoothlyfromleft=0x7f121437;
    public static final int pp_transition_option_smoothlyfromright=0x7f121438;
    public static final int pp_transition_option_stripsin=0x7f121439;
    public static final int pp_transition_option_stripsout=0x7f12143a;
    public static final int pp_transition_option_throughblack=0x7f12143b;
    public static final int pp_transition_option_throughblackfromleft=0x7f12143c;
    public static final int pp_transition_option_throughblackfromright=0x7f12143d;
    public static final int pp_transition_option_vertical=0x7f12143e;
    public static final int pp_transition_option_verticalin=0x7f12143f;
    public static final int pp_transition_option_verticalout=0x7f121440;
    public static final int pp_transition_option_wedge=0x7f121441;
    public static final int pp_transition_preview_menu=0x7f121442;
    public static final int pp_transition_preview_menu_v2=0x7f121443;
    public static final int pp_view_notes_hint=0x7f121444;
    /**
     * This is the highest index in the file, at 0x1445. The span from 0x12cf through 0x1445 holds
     * 375 consecutive IDs, one per constant, with no duplicates and no gaps.
     */
    public static final int pp_zoom_menu=0x7f121445;
}
