package app.resources2;

/**
 * Holds the integer IDs that aapt assigned to one block of resources, one constant per resource
 * name. Each value follows the Android layout 0xPPTTEEEE: the package byte 0x7f, then a type byte,
 * here 0x10 for every entry, then an entry index counting up from 0x0000 in name order. For
 * example, 0x7f100026 is entry 0x26 of that type. A value is only meaningful when it matches the
 * resource table built alongside this class, so editing a number by hand makes lookups return a
 * different resource or fail to resolve. These are compile-time constants, and javac copies them
 * into every class that reads them. If the resource table is rebuilt with new numbers, any code
 * compiled against the old ones keeps the stale values until it is recompiled too. Adding or
 * removing a resource name can shift the indices of the names after it, which is why this file is
 * regenerated as a whole rather than edited.
 */
public final class ResourceIds {
  // aapt resource value: 0x7f100000
  public static final int analyzer_catplural_apks = 0x7f100000;
  
  // aapt resource value: 0x7f100001
  public static final int analyzer_catplural_archives = 0x7f100001;
  
  // aapt resource value: 0x7f100002
  public static final int analyzer_catplural_books = 0x7f100002;
  
  // aapt resource value: 0x7f100003
  public static final int analyzer_catplural_documents = 0x7f100003;
  
  // aapt resource value: 0x7f100004
  public static final int analyzer_catplural_music = 0x7f100004;
  
  // aapt resource value: 0x7f100005
  public static final int analyzer_catplural_other = 0x7f100005;
  
  // aapt resource value: 0x7f100006
  public static final int analyzer_catplural_pictures = 0x7f100006;
  
  // aapt resource value: 0x7f100007
  public static final int analyzer_catplural_videos = 0x7f100007;
  
  // aapt resource value: 0x7f100008
  public static final int analyzer_hiddenfiles = 0x7f100008;
  
  // aapt resource value: 0x7f100009
  public static final int bookmarks_items_removed = 0x7f100009;
  
  // aapt resource value: 0x7f10000a
  public static final int chat_group_number_people_pl = 0x7f10000a;
  
  // aapt resource value: 0x7f10000b
  public static final int days_plurals = 0x7f10000b;
  
  // aapt resource value: 0x7f10000c
  public static final int fc_backup_card_entry_items_left = 0x7f10000c;
  
  // aapt resource value: 0x7f10000d
  public static final int fc_bookmarks_items_added = 0x7f10000d;
  
  // aapt resource value: 0x7f10000e
  public static final int fc_send_multiple_files_description = 0x7f10000e;
  
  // aapt resource value: 0x7f10000f
  public static final int fc_vault_files_added_to_vault = 0x7f10000f;
  
  // aapt resource value: 0x7f100010
  public static final int fc_vault_files_move_to = 0x7f100010;
  
  // aapt resource value: 0x7f100011
  public static final int fc_vault_items_copied_from = 0x7f100011;
  
  // aapt resource value: 0x7f100012
  public static final int fc_vault_items_copied_to = 0x7f100012;
  
  // aapt resource value: 0x7f100013
  public static final int fc_vault_items_moved_from = 0x7f100013;
  
  // aapt resource value: 0x7f100014
  public static final int fc_vault_items_moved_to = 0x7f100014;
  
  // aapt resource value: 0x7f100015
  public static final int files_saved_to = 0x7f100015;
  
  // aapt resource value: 0x7f100016
  public static final int files_uploaded_to = 0x7f100016;
  
  // aapt resource value: 0x7f100017
  public static final int folders_tab_files_count = 0x7f100017;
  
  // aapt resource value: 0x7f100018
  public static final int free_edit_quota_documents = 0x7f100018;
  
  // aapt resource value: 0x7f100019
  public static final int go_premium_popup_month_plurals = 0x7f100019;
  
  // aapt resource value: 0x7f10001a
  public static final int items_selected = 0x7f10001a;
  
  // aapt resource value: 0x7f10001b
  public static final int months_plurals = 0x7f10001b;
  
  // aapt resource value: 0x7f10001c
  public static final int mtrl_badge_content_description = 0x7f10001c;
  
  // aapt resource value: 0x7f10001d
  public static final int music_folders_tab_songs_count_label = 0x7f10001d;
  
  // aapt resource value: 0x7f10001e
  public static final int music_player_tracks_added_message = 0x7f10001e;
  
  // aapt resource value: 0x7f10001f
  public static final int number_copy_items = 0x7f10001f;
  
  // aapt resource value: 0x7f100020
  public static final int number_cut_items = 0x7f100020;
  
  // aapt resource value: 0x7f100021
  public static final int save_with_fc_title = 0x7f100021;
  
  // aapt resource value: 0x7f100022
  public static final int user_dictionary_delete_words = 0x7f100022;
  
  // aapt resource value: 0x7f100023
  public static final int word_replace_all_beginning_message = 0x7f100023;
  
  // aapt resource value: 0x7f100024
  public static final int word_replace_all_selection_message = 0x7f100024;
  
  // aapt resource value: 0x7f100025
  public static final int word_replace_all_total_message = 0x7f100025;
  
  // aapt resource value: 0x7f100026
  public static final int x_more = 0x7f100026;
  
  // aapt resource value: 0x7f100027
  public static final int years_plurals = 0x7f100027;
}
