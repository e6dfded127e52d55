/*
 * Callback interface for chat data changes, grouped by item type: AccountEntity lists for chats
 * loaded, updated or removed, ChatCacheState lists for members, ChatConversation lists for
 * messages and ChatItem2 lists for reactions. Every list parameter is marked non-null.
 */
package app.chat.cache;

import androidx.annotation.NonNull;

import chat.cache.AccountEntity;
import chat.cache.ChatCacheState;
import chat.cache.ChatConversation;
import chat.cache.ChatItem2;

import java.util.List;

/**
 * Listener of chat data updates.
 */
public interface ChatListener {

    void onChatsLoaded(@NonNull List<AccountEntity> items);

    void onMembersLoaded(@NonNull List<ChatCacheState> items);

    void onChatsUpdated(@NonNull List<AccountEntity> items);

    void onMessagesAdded(@NonNull List<ChatConversation> items);

    void onMessagesUpdated(@NonNull List<ChatConversation> items);

    void onMessagesRemoved(@NonNull List<ChatConversation> items);

    void onReactionsChanged(@NonNull List<ChatItem2> items);

    void onMembersAdded(@NonNull List<ChatCacheState> items);

    void onChatsRemoved(@NonNull List<AccountEntity> items);

    void onMembersRemoved(@NonNull List<ChatCacheState> items);

}
