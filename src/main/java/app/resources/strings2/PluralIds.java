/*
 * Re-exports plural resource IDs from R.plurals as constants. Each ID is passed to
 * Resources.getQuantityString(id, quantity, args...). The quantity selects the grammatical form
 * using the current locale's plural rules, and the args fill the chosen string's format
 * placeholders.
 */
package app.resources.strings2;

import com.fenlerel.filemao.R;

public final class PluralIds {
  /**
   * For English, getQuantityString(id, 1, 1) picks the "one" form and getQuantityString(id, 5, 5)
   * picks the "other" form. Other locales may also use forms such as "few" or "many".
   */
  public static final int analyzer_catplural_apks = R.plurals.analyzer_catplural_apks;

  public static final int analyzer_catplural_archives = R.plurals.analyzer_catplural_archives;

  public static final int analyzer_catplural_books = R.plurals.analyzer_catplural_books;

  public static final int analyzer_catplural_documents = R.plurals.analyzer_catplural_documents;

  public static final int analyzer_catplural_music = R.plurals.analyzer_catplural_music;

  public static final int analyzer_catplural_other = R.plurals.analyzer_catplural_other;

  public static final int analyzer_catplural_pictures = R.plurals.analyzer_catplural_pictures;

  public static final int analyzer_catplural_videos = R.plurals.analyzer_catplural_videos;

  /**
   * The quantity only chooses the form. Calling getQuantityString(id, quantity) without format
   * arguments returns the chosen string unformatted, so any placeholder such as %d stays in the
   * text, and the count has to be passed again as an argument to appear.
   */
  public static final int analyzer_hiddenfiles = R.plurals.analyzer_hiddenfiles;

  public static final int bookmarks_items_removed = R.plurals.bookmarks_items_removed;

  public static final int chat_group_number_people_pl = R.plurals.chat_group_number_people_pl;

  public static final int days_plurals = R.plurals.days_plurals;

  public static final int fc_backup_card_entry_items_left = R.plurals.fc_backup_card_entry_items_left;

  public static final int fc_bookmarks_items_added = R.plurals.fc_bookmarks_items_added;

  public static final int fc_send_multiple_files_description = R.plurals.fc_send_multiple_files_description;

  public static final int fc_vault_files_added_to_vault = R.plurals.fc_vault_files_added_to_vault;

  public static final int fc_vault_files_move_to = R.plurals.fc_vault_files_move_to;

  public static final int fc_vault_items_copied_from = R.plurals.fc_vault_items_copied_from;

  public static final int fc_vault_items_copied_to = R.plurals.fc_vault_items_copied_to;

  public static final int fc_vault_items_moved_from = R.plurals.fc_vault_items_moved_from;

  public static final int fc_vault_items_moved_to = R.plurals.fc_vault_items_moved_to;

  public static final int files_saved_to = R.plurals.files_saved_to;

  public static final int files_uploaded_to = R.plurals.files_uploaded_to;

  public static final int folders_tab_files_count = R.plurals.folders_tab_files_count;

  public static final int free_edit_quota_documents = R.plurals.free_edit_quota_documents;

  public static final int go_premium_popup_month_plurals = R.plurals.go_premium_popup_month_plurals;

  /**
   * In English plural rules 0 maps to "other", not "zero". A count of 0 therefore gets the same
   * form as 5 unless the locale defines a zero category.
   */
  public static final int items_selected = R.plurals.items_selected;

  public static final int months_plurals = R.plurals.months_plurals;

  public static final int mtrl_badge_content_description = R.plurals.mtrl_badge_content_description;

  public static final int music_folders_tab_songs_count_label = R.plurals.music_folders_tab_songs_count_label;

  public static final int music_player_tracks_added_message = R.plurals.music_player_tracks_added_message;

  public static final int number_copy_items = R.plurals.number_copy_items;

  public static final int number_cut_items = R.plurals.number_cut_items;

  public static final int save_with_fc_title = R.plurals.save_with_fc_title;

  public static final int user_dictionary_delete_words = R.plurals.user_dictionary_delete_words;

  /**
   * The quantity parameter of getQuantityString is an int, so a long total must be narrowed before
   * it can select a form.
   */
  public static final int word_replace_all_beginning_message = R.plurals.word_replace_all_beginning_message;

  public static final int word_replace_all_selection_message = R.plurals.word_replace_all_selection_message;

  public static final int word_replace_all_total_message = R.plurals.word_replace_all_total_message;

  public static final int x_more = R.plurals.x_more;

  /**
   * Only the IDs listed in this class are exposed here. Any other plural resource must be
   * referenced through R.plurals.
   */
  public static final int years_plurals = R.plurals.years_plurals;
}
