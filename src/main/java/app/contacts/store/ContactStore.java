/*
 * Holds publicly shared, mutable collections of cached chat data: a three-list EventChanges of
 * accounts, and paired current and pending lists of cache states, conversations and chat items.
 * Every list starts empty, and nothing here synchronizes access.
 */
package app.contacts.store;

import chat.cache.AccountEntity;
import chat.cache.ChatCacheState;
import chat.cache.ChatConversation;
import chat.cache.ChatItem2;

import java.util.ArrayList;
import java.util.List;

public class ContactStore {

        public EventChanges<AccountEntity> contactTriple = new EventChanges<>(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        public List<ChatCacheState> contacts = new ArrayList<>();
        public List<ChatCacheState> pendingContacts = new ArrayList<>();
        public List<ChatConversation> folders = new ArrayList<>();
        public List<ChatConversation> pendingFolders = new ArrayList<>();
        public List<ChatItem2> groups = new ArrayList<>();
        public List<ChatItem2> pendingGroups = new ArrayList<>();

}
