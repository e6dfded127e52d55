/*
 * Callback contract for changes to chat states, messages, conversations and stream items; each
 * call pairs an action with a non-null list.
 */
package chat.cache;

import androidx.annotation.NonNull;

import com.fenlerel.office.chat.cache.ChatsDataAction;

import java.util.List;

public interface ChatsDataListener
  {
  void onStatesChanged(ChatsDataAction action, @NonNull List<ChatCacheState> states);

  void onMessagesChanged(ChatsDataAction action, @NonNull List<AccountEntity> messages);

  void onConversationsChanged(ChatsDataAction action, @NonNull List<ChatConversation> messages);

  void onStreamsChanged(ChatsDataAction action, @NonNull List<ChatItem2> items);
  }
