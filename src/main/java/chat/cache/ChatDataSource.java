/*
 * Contract for fetching, searching, saving and clearing chat messages and for saving chat states;
 * list results are annotated @NonNull, so callers need no null check.
 */
package chat.cache;

import androidx.annotation.NonNull;

import java.util.List;

public interface ChatDataSource
  {
  @NonNull
  List<AccountEntity> getMessages(List<String> rooms);

  @NonNull
  List<SearchEntry> searchMessages(String value, String sender, int sortColumn, int sortOrder, int limit);

  @NonNull
  List<AccountEntity> getCachedMessages(List<String> ids);

  void clear();

  @NonNull
  List<AccountEntity> getStoredMessages(List<String> ids);

  void saveMessages(List<AccountEntity> messages);

  void saveStates(List<ChatCacheState> states);
  }
