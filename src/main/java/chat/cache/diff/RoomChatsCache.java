/*
 * Keeps a Room-backed local cache of profiles, chats, members, events and files behind the
 * ChatDataSource interface, and reports what each write changed to an optional listener. Reads
 * look up profiles by email, phone or server id, splitting long key lists into slices.
 * searchMessages runs full-text and LIKE queries over profiles and chats in one transaction and
 * sorts the hits into recent, contact and business sections. saveMessages and saveStates convert
 * incoming objects, merge them through the DAOs with conflict resolvers and collect added, updated
 * and removed lists. The listener is called only after the writes finish.
 */
package chat.cache.diff;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;
import androidx.room.Room;

import app.promo.HelpLauncher;
import app.ui.AppContext;
import chat.cache.AccountEntity;
import chat.cache.ChatCacheState;
import chat.cache.ChatConversation;
import chat.cache.ChatDataSource;
import chat.cache.ChatMessageSearchEntry;
import chat.cache.ChatMessageSearchResult;
import chat.cache.ChatSearchResult;
import chat.cache.ChatStreamItem;
import chat.cache.ChatItem2;
import chat.cache.ChatsDataListener;
import chat.cache.SearchEntry;
import app.chat.cache.dao.MemberDao;
import app.chat.cache.dao.ProfileDao;
import app.cache.entity.ChatEntity;
import app.cache.entity.ChatMember;
import app.cache.entity.Event;
import app.cache.entity.EventFile;
import app.cache.entity.FileEntity;
import app.cache.entity.ProfileEntity;
import app.contacts.functional.ConflictResolver;
import app.contacts.store.ContactStore;
import app.contacts.store.EventChanges;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.chat.cache.ChatsDataAction;
import com.fenlerel.office.chat.cache.room.model.EventType;
import com.fenlerel.office.chat.cache.SearchSection;
import com.fenlerel.office.chat.cache.StreamStatus;
import com.fenlerel.office.chat.cache.room.ChatsDatabase;
import com.fenlerel.office.chat.cache.room.exception.ChatsDataModelException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * The constructor's builder does not allow main-thread queries, so under Room's default each of
 * these methods must be called off the main thread; each one works synchronously on the caller's
 * thread.
 */
public class RoomChatsCache implements ChatDataSource {

    @Override
    @NonNull
    public List<AccountEntity> getMessages(List<String> toLoad) {
        // Emails are looked up in slices of STEP. For 2000 emails the loop runs i = 0..2 and
        // queries [0,999), [999,1998) and [1998,2000). When the size is an exact multiple, the
        // last pass has start == end and breaks, so no empty query is sent. Null or empty input
        // returns an empty list without touching the database.
        final ArrayList<AccountEntity> stored = new ArrayList<>();
        if (toLoad != null && !toLoad.isEmpty()) {
            // query at most 999 bound parameters at a time
            final int STEP = 999;
            List<ProfileEntity> searches = new ArrayList<>();
            ProfileDao dao = this.database.profileDao();
            for (int i = 0; i <= toLoad.size() / STEP; i++) {
                final int start = i * STEP;
                final int end = toLoad.size() > start + STEP ? start + STEP : toLoad.size();
                if (start < end) {
                    final List<String> sub = toLoad.subList(start, end);
                    searches.addAll(dao.getByEmails(sub));
                } else {
                    break;
                }
            }
            stored.addAll(HelpLauncher.fromSearchResults(searches));
        }
        return stored;
    }

    @Override
    @NonNull
    public List<SearchEntry> searchMessages(final String ownAccountId, final String text, final int numberPerType, final int min, final int max) {
        // The search runs inside one Room transaction, so every query in it reads the same
        // database state. The result is handed out through this final list because
        // runInTransaction(Runnable) cannot return a value.
        final List<SearchEntry> output = new ArrayList<>();
        this.database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                output.addAll(searchMessagesSync(ownAccountId, text, numberPerType, min, max));
            }
        });
        return output;
    }

    /**
     * Searches profiles and chats matching the text; an empty text lists all of them
     */
    @NonNull
    private List<SearchEntry> searchMessagesSync(final String ownAccountId, final String text, final int numberPerType, final int min, final int max) {
        final int STEP = 999;
        SearchSection contactType = SearchSection.contact;
        SearchSection recentType = SearchSection.recent;
        ArrayList<SearchEntry> output = new ArrayList<>();
        HashMap<String, ProfileEntity> profilesDictionary = new HashMap<>();

        List<ProfileEntity> profilesEntities;
        // TextUtils.isEmpty is also true for null, so null and empty text both list every profile
        // and, further down, every active chat.
        if (TextUtils.isEmpty(text)) {
            profilesEntities = this.database.profileDao().getAllProfiles();
        } else {
            // For text ab this becomes "ab*", a prefix match on each column (email, local_name and
            // name).
            String match = matchWords(text);
            // A LIKE pattern with a % after each character: "ab" becomes "%a%b%". It matches any
            // value holding a and then b, with anything between them. "." does not match line
            // terminators, so such characters get no % after them.
            String like = "%" + text.replaceAll(".", "$0%");
            profilesEntities = this.database.profileSearchDao().searchProfiles(match, like);
        }
        // Only profiles with a server id take part in the chat lookup and enter
        // profilesDictionary. Profiles without one still reach the contact loop at the end.
        List<String> accountIds = new ArrayList<>();
        for (ProfileEntity entity : profilesEntities) {
            if (entity.serverId != null) {
                accountIds.add(entity.serverId);
                profilesDictionary.put(entity.serverId, entity);
            }
        }
        // Accounts of chat members whose profile matches are added so that group chats can be found
        // by a member's name. Their profiles are not in the dictionary and are fetched later as
        // missing accounts.
        if (!TextUtils.isEmpty(text)) {
            String membersMatch = matchWords(text);
            for (ProfileEntity entity : this.database.profileSearchDao().searchChatMembers(membersMatch)) {
                // accountIds can now hold the same id twice, once from the profile match and once
                // from the member match. The removeAll below drops every copy of the own id, not
                // just the first.
                accountIds.add(entity.serverId);
            }
        }
        // Exclude own account
        accountIds.removeAll(Collections.singleton(ownAccountId));

        List<ChatEntity> chatEntities;
        // With no text, the chat list is simply all active chats, and the collected account ids
        // play no part in it.
        if (TextUtils.isEmpty(text)) {
            chatEntities = this.database.chatSearchDao().getActiveChats();
        } else {
            chatEntities = new ArrayList<>();
            // Chats are fetched per slice of accountIds, and each call also carries the text
            // match. The test here is start <= end, unlike the reads above. So an empty
            // accountIds, or one whose size is a multiple of 999, still sends a call with an empty
            // slice; for 999 ids the passes are [0,999) and [999,999).
            for (int i = 0; i <= accountIds.size() / STEP; i++) {
                final int start = i * STEP;
                final int end = accountIds.size() > start + STEP ? start + STEP : accountIds.size();
                if (start <= end) {
                    List<String> sub = accountIds.subList(start, end);
                    chatEntities.addAll(this.database.chatSearchDao().searchChats(sub, matchWords(text)));
                } else {
                    break;
                }
            }
        }
        // Maps each chat's server id to isPersonal. A chat returned by more than one slice
        // collapses to one key here but stays repeated in chatEntities.
        HashMap<Long, Boolean> chatEntitiesDictionary = new HashMap<>();
        for(ChatEntity entity : chatEntities) {
            chatEntitiesDictionary.put(entity.serverId, entity.isPersonal);
        }
        // One query loads the membership rows of every found chat. Two indexes are built from
        // those rows: chat id to its account ids, and account id to its chat ids.
        List<ChatMember> peoplesLists = this.database.memberDao().findByChatIds(new ArrayList<>(chatEntitiesDictionary.keySet()));
        LongSparseArray<HashSet<String>> chatsDictionary = new LongSparseArray<>();
        HashMap<String, HashSet<Long>> peoplesDictionary = new HashMap<>();

        for (ChatMember pair : peoplesLists) {
            HashSet<String> set = chatsDictionary.get(pair.chatId);
            if (set == null) {
                set = new HashSet<>();
                chatsDictionary.put(pair.chatId, set);
            }
            set.add(pair.accountId);

            HashSet<Long> chats = peoplesDictionary.get(pair.accountId);
            if (chats == null) {
                chats = new HashSet<>();
                peoplesDictionary.put(pair.accountId, chats);
            }
            chats.add(pair.chatId);
        }
        // Collects members of the found chats whose profile was not among the matches. The list
        // repeats an account that sits in several chats. removeAll strips every account already in
        // profilesDictionary, and the remaining profiles are read in one query.
        List<String> missingAccounts = new ArrayList<>();
        for (int i = 0; i < chatsDictionary.size(); i++) {
            HashSet<String> accounts = chatsDictionary.valueAt(i);
            missingAccounts.addAll(accounts);
        }
        missingAccounts.removeAll(profilesDictionary.keySet());

        HashMap<String, ProfileEntity> extraProfilesDictionary = new HashMap<>();
        if (!missingAccounts.isEmpty()) {
            List<ProfileEntity> extraProfiles = this.database.profileDao().getByServerIds(missingAccounts);
            for (ProfileEntity entity : extraProfiles) {
                extraProfilesDictionary.put(entity.serverId, entity);
            }
        }

        // sent counts personal-chat results and stops the loop once it reaches numberPerType.
        // received counts visited chats that have members, and group results pass only while it is
        // below numberPerType. Example with numberPerType = 2 and chats [personal P, group G1,
        // group G2]: P gives sent 1, received 1; G1 is emitted, received 2; G2 is skipped,
        // received 3. With 0 the loop ends at once. A negative value never stops personal results
        // and never lets a group through.
        int sent = 0;
        int received = 0;
        ArrayList<ProfileEntity> members = new ArrayList<>();
        for (ChatEntity entity : chatEntities) {
            if (sent == numberPerType) {
                break;
            }
            HashSet<String> chatMembers = chatsDictionary.get(entity.serverId);
            // Chats with no membership rows are skipped and do not raise received.
            if (chatMembers == null) {
                continue;
            }
            // A personal chat yields one result, for the first member other than the own account
            // in HashSet order. That member's profile is looked up among the matched profiles
            // first, then among the extra ones, and can still be null if neither map has it. A
            // chat whose only member is the own account yields nothing and leaves sent unchanged.
            if (entity.isPersonal) {
                for (String memberId: chatMembers) {
                    if (memberId.equals(ownAccountId)) {
                        continue;
                    }
                    ProfileEntity profile = profilesDictionary.get(memberId);
                    if (profile == null) {
                        profile = extraProfilesDictionary.get(memberId);
                    }
                    ChatMessageSearchResult result = new ChatMessageSearchResult(HelpLauncher.fromSearchResult(profile), entity.serverId, recentType);
                    sent++;
                    output.add(result);
                    break;
                }
            } else {
                // members is reused across chats and cleared before each group. It holds one entry
                // per member, the own account included, and an entry is null when neither
                // dictionary has that profile.
                if (received < numberPerType) {
                    members.clear();
                    for(String accountId : chatMembers) {
                        ProfileEntity profile = profilesDictionary.get(accountId);
                        if (profile == null) {
                            profile = extraProfilesDictionary.get(accountId);
                        }
                        members.add(profile);
                    }
                    ChatSearchResult result = new ChatSearchResult(entity.serverId, entity.photoUrl, entity.name, entity.isPersonal, entity.numTotalMembers, HelpLauncher.fromSearchResults(members), recentType);
                    output.add(result);
                }
            }
            // every visited chat counts towards the group limit
            received++;
        }
        // Contact section: every matched profile except the own one, with no numberPerType cap. A
        // profile that belongs to a found personal chat becomes a result carrying that chat's id.
        // Otherwise it becomes a plain entry, in the business section when isSameSubscription is
        // set and in the contact section when it is not.
        for (ProfileEntity entity : profilesEntities) {
            boolean found = false;
            if (ObjectsCompat.equals(entity.serverId, ownAccountId)) {
                continue;
            }
            HashSet<Long> chatIds = peoplesDictionary.get(entity.serverId);
            if (chatIds != null) {
                for(Long chatId : chatIds) {
                    // Boolean.TRUE.equals avoids unboxing a null for a chat id missing from
                    // chatEntitiesDictionary. When a profile sits in several personal chats, the
                    // first one in HashSet order wins.
                    if (Boolean.TRUE.equals(chatEntitiesDictionary.get(chatId))) {
                        ChatMessageSearchResult result = new ChatMessageSearchResult(HelpLauncher.fromSearchResult(entity), chatId, contactType);
                        output.add(result);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                output.add(new ChatMessageSearchEntry(HelpLauncher.fromSearchResult(entity), entity.isSameSubscription ? SearchSection.business : contactType));
            }
        }
        return output;
    }

    /**
     * The text as a full-text query: each word quoted, the last one a prefix, so operator words in
     * it are only words. "ab (cd" gives "ab" "cd*". Words are parted at spaces and marks, as the
     * index parts them: it keeps no mark in a word, and a quoted word has no escape for a quote.
     */
    private static String matchWords(String text) {
        // \p{Punct} is Java's ASCII punctuation class, so non-ASCII marks stay inside words. Input
        // made only of marks and spaces trims to nothing and yields a quoted lone star.
        return "\"" + text.replaceAll("[\\p{Punct}\\s]+", " ").trim().replace(" ", "\" \"") + "*\"";
    }

    @Override
    @NonNull
    public List<AccountEntity> getCachedMessages(List<String> toLoad) {
        // Server ids go to getByServerIds in a single call, without slicing. Null or empty input
        // returns an empty list without a query.
        final ArrayList<AccountEntity> stored = new ArrayList<>();
        if (toLoad != null && !toLoad.isEmpty()) {
            final List<ProfileEntity> byServerIds = this.database.profileDao().getByServerIds(toLoad);
            stored.addAll(HelpLauncher.fromSearchResults(byServerIds));
        }
        return stored;
    }

    @Override
    public void clear() {
        // All seven tables are emptied in one transaction, and the listener is not told about the
        // removed rows.
        this.database.runInTransaction(new ClearTablesRunnable(this));
    }

    @Override
    @NonNull
    public List<AccountEntity> getStoredMessages(List<String> toLoad) {
        // Uses the same slicing as getMessages, but matches by phone. For 1000 phones the passes
        // are [0,999) and [999,1000). For 999 phones the second pass has start == end and breaks.
        final ArrayList<AccountEntity> stored = new ArrayList<>();
        if (toLoad != null && !toLoad.isEmpty()) {
            // query at most 999 bound parameters at a time
            final int STEP = 999;
            List<ProfileEntity> searches = new ArrayList<>();
            ProfileDao dao = this.database.profileDao();
            for (int i = 0; i <= toLoad.size() / STEP; i++) {
                final int start = i * STEP;
                final int end = toLoad.size() > start + STEP ? start + STEP : toLoad.size();
                if (start < end) {
                    final List<String> sub = toLoad.subList(start, end);
                    searches.addAll(dao.getByPhones(sub));
                } else {
                    break;
                }
            }

            stored.addAll(HelpLauncher.fromSearchResults(searches));
        }
        return stored;
    }

    @Override
    public void saveMessages(List<AccountEntity> toSave) {
        // Null input returns without notifying. Otherwise the profiles are merged through
        // profileMerger, and the merge's first, second and third lists are reported as ADDED,
        // UPDATED and REMOVED; notifyChanges skips each empty one.
        if (toSave == null) {
            return;
        }
        List<ProfileEntity> contacts = HelpLauncher.toSearchResults(toSave);
        EventChanges<ProfileEntity> changes = this.database.profileDao().mergeProfiles(contacts, profileMerger);
        notifyChanges(ChatsDataAction.ADDED, HelpLauncher.fromSearchResults(changes.first));
        notifyChanges(ChatsDataAction.UPDATED, HelpLauncher.fromSearchResults(changes.second));
        notifyChanges(ChatsDataAction.REMOVED, HelpLauncher.fromSearchResults(changes.third));
    }

    @Override
    public void saveStates(List<ChatCacheState> states) {
        // Each state is written in its own transaction, while store gathers the results of all of
        // them, and the listener is called only after the loop, once per kind of change. If a
        // state throws, only its own transaction is rolled back. States before it stay committed,
        // and the listener calls below are not reached.
        if (states == null) {
            return;
        }
        ContactStore store = new ContactStore();
        for (final ChatCacheState state : states) {
            this.database.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    EventChanges<AccountEntity> changes = new EventChanges<>(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                    List<ChatCacheState> added = new ArrayList<>();
                    List<ChatCacheState> updated = new ArrayList<>();
                    List<ChatConversation> addedChannels = new ArrayList<>();
                    List<ChatConversation> updatedChannels = new ArrayList<>();
                    List<ChatItem2> channels = new ArrayList<>();
                    List<ChatItem2> updatedItems = new ArrayList<>();

                    // Every profile the state carries is merged in one pass: its own last message
                    // and messages, and the conversation's. The same profile may appear more than
                    // once in this list.
                    ArrayList<AccountEntity> contacts = new ArrayList<>();
                    if (state.lastMessage != null) {
                        contacts.add(state.lastMessage);
                    }
                    if (state.messages != null) {
                        contacts.addAll(state.messages);
                    }
                    if (state.conversation != null) {
                        if (state.conversation.lastMessage != null) {
                            contacts.add(state.conversation.lastMessage);
                        }
                        if (state.conversation.messages != null) {
                            contacts.addAll(state.conversation.messages);
                        }
                    }
                    List<ProfileEntity> list = HelpLauncher.toSearchResults(contacts);
                    EventChanges<ProfileEntity> eventChanges = database.profileDao().mergeProfiles(list, profileMerger);

                    changes.first.addAll(HelpLauncher.fromSearchResults(eventChanges.first));
                    changes.second.addAll(HelpLauncher.fromSearchResults(eventChanges.second));
                    changes.third.addAll(HelpLauncher.fromSearchResults(eventChanges.third));

                    ArrayList<ChatEntity> chatEntities = new ArrayList<>();
                    // The chat row is built from the state by a fixed pairing of fields, e.g.
                    // lastId becomes serverId, type becomes numTotalMembers and loaded becomes
                    // isPersonal. chatId is set to 0 for every state.
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.serverId = state.lastId;
                    chatEntity.chatId = 0;
                    if (state.conversation != null) {
                        chatEntity.lastEventId = state.conversation.chatId;
                    } else {
                        // A state without a conversation hits Debug.check(false) and stores -1 as
                        // its last event id. Below, no event, file or event-account rows are
                        // written for it.
                        Debug.check(false);
                        chatEntity.lastEventId = -1;
                    }
                    chatEntity.numNewEvents = state.unreadCount;
                    chatEntity.numTotalMembers = state.type;
                    chatEntity.isDirty = state.hasMore;
                    chatEntity.isPersonal = state.loaded;
                    chatEntity.isFirstTimeOpen = state.archived;
                    if (state.conversation != null) {
                        chatEntity.lastEventIdString = Long.toString(state.conversation.chatId);
                    } else {
                        Debug.check(false);
                        chatEntity.lastEventIdString = Long.toString(-1) ;
                    }
                    chatEntity.creatorId = state.sender;
                    chatEntity.name = state.text;
                    chatEntity.photoUrl = state.title;
                    chatEntity.addedByUnknownId = state.lastMessage != null ? state.lastMessage.serverId : null;
                    chatEntity.dateCreated = state.updated;
                    chatEntity.lastActiveDate = state.created;
                    chatEntity.dateMuted  = state.startDate;
                    chatEntity.dateClearedContent = state.endDate;
                    chatEntity.dateHidden = state.modified;
                    chatEntity.dateDeleted = state.expires;
                    chatEntity.newestEventDate = state.lastSync;
                    // The id string, e.g. "42" for chat id 42, is set aside and cleared, so the
                    // first merge stores the chat without it. It is put back and merged a second
                    // time after the event and its files are stored. Only this first merge's
                    // result, eventsChanges, decides below whether the state counts as added or
                    // updated.
                    String lastEventId = chatEntity.lastEventIdString;
                    chatEntity.lastEventIdString = null;

                    // сохранение записи с id чата
                    chatEntities.add(chatEntity);
                    EventChanges<ChatEntity> eventsChanges = database.chatDao().mergeChats(chatEntities, new ChatComparator(RoomChatsCache.this));
                    if (state.conversation != null) {
                        long chatId = state.conversation.chatId;
                        long modified = state.conversation.timestamp;
                        EventType type = state.conversation.eventType;
                        // A null eventType, or any constant not listed below, becomes unknown;
                        // each listed constant maps to the constant of the same name. The null
                        // test is needed because a switch on a null enum throws
                        // NullPointerException.
                        com.fenlerel.office.chat.cache.room.model.EventType roomType = com.fenlerel.office.chat.cache.room.model.EventType.unknown;
                        if (type != null) {
                            switch (type) {
                                case accountsAdded: {
                                    roomType = com.fenlerel.office.chat.cache.room.model.EventType.accountsAdded;
                                    break;
                                }
                                case accountsRemoved: {
                                    roomType = com.fenlerel.office.chat.cache.room.model.EventType.accountsRemoved;
                                    break;
                                }
                                case filesAdded: {
                                    roomType = com.fenlerel.office.chat.cache.room.model.EventType.filesAdded;
                                    break;
                                }
                                case filesRemoved: {
                                    roomType = com.fenlerel.office.chat.cache.room.model.EventType.filesRemoved;
                                    break;
                                }
                                case groupCreated: {
                                    roomType = com.fenlerel.office.chat.cache.room.model.EventType.groupCreated;
                                    break;
                                }
                                case message: {
                                    roomType = com.fenlerel.office.chat.cache.room.model.EventType.message;
                                    break;
                                }
                                case nameEdit: {
                                    roomType = com.fenlerel.office.chat.cache.room.model.EventType.nameEdit;
                                    break;
                                }
                                case pictureEdit: {
                                    roomType = com.fenlerel.office.chat.cache.room.model.EventType.pictureEdit;
                                    break;
                                }
                                case eventRemoved: {
                                    roomType = com.fenlerel.office.chat.cache.room.model.EventType.eventRemoved;
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                        Event event = new Event(chatId, modified, roomType);
                        // The conversation's id is the message id the event carries; the row id stays Room's.
                        event.eventId = state.conversation.id;
                        event.message = state.conversation.name;
                        // The conversation's last message supplies the sender, stored in both
                        // accountId and accountIdString. Without a last message, both stay null.
                        String senderId = state.conversation.lastMessage != null ? state.conversation.lastMessage.serverId : null;
                        event.accountId = senderId;
                        event.accountIdString = senderId;
                        event.metadata = state.conversation.properties;
                        event.payload = state.conversation.settings;
                        event.date = state.conversation.modified;
                        event.dateRemoved = state.conversation.created;
                        List<Event> events = new ArrayList<>();
                        events.add(event);
                        // c.first and c.second, the events this upsert added and changed, decide
                        // further down whether the conversation is reported as added or updated.
                        EventChanges<Event> c = database.eventDao().upsertEvents(events, new ChannelComparator(RoomChatsCache.this));

                        // Сохранение файловых потоков
                        List<ChatStreamItem> items = state.conversation.items;
                        ArrayList<FileEntity> newFiles = new ArrayList<>();
                        if (items != null) {
                            for(ChatStreamItem item : items) {
                                FileEntity fileEntity = convertStreamItemToFile(item);
                                if (fileEntity != null) {
                                    newFiles.add(fileEntity);
                                }
                            }
                        }
                        // Files the sync added are reported as new stream items, and files it
                        // changed as updated ones.
                        EventChanges<FileEntity> fileChanges = database.fileDao().syncFiles(newFiles, new MessageComparator(RoomChatsCache.this));
                        updatedItems.addAll(HelpLauncher.convertFileList(fileChanges.second));
                        channels.addAll(HelpLauncher.convertFileList(fileChanges.first));

                        // Сохранение записей о файлах события
                        long eventId = event.serverId;
                        List<ChatStreamItem> streamItems = state.conversation.items;
                        ArrayList<EventFile> eventFiles = new ArrayList<>();
                        if (streamItems != null) {
                            for(ChatStreamItem item: streamItems) {
                                // Built the same way as the FileEntity id in
                                // convertStreamItemToFile, so each link names the file row synced
                                // above. For example, account "u1" and key "f9" give "u1:f9".
                                String fileId = item.accountId + ":" + item.key;
                                com.fenlerel.office.chat.cache.StreamStatus roomStatus = com.fenlerel.office.chat.cache.StreamStatus.unknown;
                                StreamStatus status = item.status;
                                // Only uploading, failed and canceled are carried over. A null
                                // status, which would make the switch throw, and any other
                                // constant both leave unknown.
                                if (status != null) {
                                    switch (status) {
                                        case uploading: {
                                            roomStatus = com.fenlerel.office.chat.cache.StreamStatus.uploading;
                                            break;
                                        }
                                        case failed: {
                                            roomStatus = com.fenlerel.office.chat.cache.StreamStatus.failed;
                                            break;
                                        }
                                        case canceled: {
                                            roomStatus = com.fenlerel.office.chat.cache.StreamStatus.canceled;
                                            break;
                                        }
                                    }
                                }
                                EventFile eventFile = new EventFile(eventId, fileId, roomStatus);
                                eventFile.isRemoved = item.noAccess; // a file no longer reachable counts as removed
                                eventFile.access = item.access;
                                eventFiles.add(eventFile);
                            }
                        }
                        // This boolean and the one from syncEventAccounts below tell whether the
                        // event's links changed. Either one is enough to report the conversation
                        // as updated when the event itself was not added.
                        boolean eventsFilesUpdated = database.eventFileDao().upsertEventFiles(eventId, eventFiles, new ChatStateComparator(RoomChatsCache.this));

                        // Сохранение аккаунтов события
                        ArrayList<String> newMembers = new ArrayList<>();
                        // The server ids of the conversation's message accounts become the event's
                        // account list.
                        List<AccountEntity> messages = state.conversation.messages;
                        if (messages != null) {
                            for(AccountEntity contact :messages) {
                                newMembers.add(contact.serverId);
                            }
                        }
                        boolean eventsStreamUpdated = database.eventAccountDao().syncEventAccounts(eventId, newMembers);

                        // Added wins over updated: a conversation whose event was just inserted
                        // goes only to addedChannels, whatever else changed.
                        if (!c.first.isEmpty()) {
                            addedChannels.add(state.conversation);
                        } else if (!c.second.isEmpty() || eventsFilesUpdated || eventsStreamUpdated) {
                            updatedChannels.add(state.conversation);
                        }
                    }
                    // второе сохранение чата с восстановленным id последнего события
                    chatEntity.lastEventIdString = lastEventId;
                    // The list is reused for the second merge, which now carries the restored id
                    // string. That merge's change result is discarded.
                    chatEntities.clear();
                    chatEntities.add(chatEntity);
                    database.chatDao().mergeChats(chatEntities, new ChatComparator(RoomChatsCache.this));
                    boolean relationsUpdated = false;
                    // Membership is touched only when the state lists messages. Their count is
                    // compared with state.type, the value stored as numTotalMembers. When they are
                    // equal, the list is taken as complete and passed whole to syncAccounts. When
                    // they differ, only members not stored yet are inserted and none are removed.
                    // For example, with type 5 and 2 listed accounts, one of them already stored,
                    // one row is inserted.
                    if (state.messages != null) {
                        ArrayList<String> accountsList = new ArrayList<>();
                        for(AccountEntity accountEntity: state.messages) {
                            accountsList.add(accountEntity.serverId);
                        }
                        if (state.messages.size() == state.type) {
                            // Сохранение messages
                            relationsUpdated = database.memberDao().syncAccounts(state.lastId, accountsList);
                        } else {
                            long chatId = state.lastId;

                            MemberDao dao = database.memberDao();
                            HashSet<String> missedAccounts = new HashSet<>(accountsList);
                            HashMap<String, ChatMember> existAccounts = new HashMap<>();

                            List<ChatMember> listMembers = dao.findByChatId(chatId);
                            for (ChatMember member: listMembers) {
                                existAccounts.put(member.accountId, member);
                            }
                            for (String accountId : accountsList) {
                                if (existAccounts.get(accountId) != null) {
                                    missedAccounts.remove(accountId);
                                }
                            }
                            if (!missedAccounts.isEmpty()) {
                                ArrayList<ChatMember> newMembers = new ArrayList<>();
                                for (String accountId: missedAccounts) {
                                    ChatMember member = new ChatMember(chatId, accountId);
                                    newMembers.add(member);
                                }
                                // insertAll returns one row id per member, and a negative id means
                                // a row was not inserted. The exception thrown here rolls back
                                // this state's whole transaction, including the chat and event
                                // writes.
                                long[] rowsInserted = dao.insertAll(newMembers);
                                for (int i = 0; i < rowsInserted.length; i++) {
                                    if (rowsInserted[i] < 0) {
                                        throw new ChatsDataModelException();
                                    }
                                }
                                relationsUpdated = true;
                            }
                        }
                    }
                    // A chat inserted by the first merge makes the state added; otherwise a
                    // changed chat or changed membership makes it updated. For an update from a
                    // partial member list, state.messages is refilled in place with every profile
                    // stored for the chat. The listener then sees the full member list, and the
                    // caller's object is changed as well.
                    if (!eventsChanges.first.isEmpty()) {
                        added.add(state);
                    } else if (!eventsChanges.second.isEmpty() || relationsUpdated) {
                        if (state.messages != null && state.messages.size() != state.type) {
                            state.messages.clear();
                            list = database.profileDao().getProfilesOfChat(state.lastId);
                            state.messages.addAll(HelpLauncher.fromSearchResults(list));
                        }
                        updated.add(state);
                    }
                    // changes holds only this state's profile merge results. They, and the lists
                    // below, accumulate in store across all states.
                    store.contactTriple.first.addAll(changes.first);
                    store.contactTriple.second.addAll(changes.second);
                    store.contactTriple.third.addAll(changes.third);
                    // The store keeps conversations under folders and file items under groups.
                    store.folders.addAll(addedChannels);
                    store.pendingFolders.addAll(updatedChannels);
                    store.contacts.addAll(added);
                    store.pendingContacts.addAll(updated);
                    store.groups.addAll(channels);
                    store.pendingGroups.addAll(updatedItems);
                }
            });
        }
        // Profiles are announced first, then states, stream items and conversations. Each kind
        // goes out as ADDED before UPDATED, and each call is skipped when its list is empty or
        // there is no listener.
        notifyChanges(ChatsDataAction.ADDED, store.contactTriple.first);
        notifyChanges(ChatsDataAction.UPDATED, store.contactTriple.second);
        notifyChanges(ChatsDataAction.REMOVED, store.contactTriple.third);
        if (!store.contacts.isEmpty() && this.listener != null) {
            this.listener.onStatesChanged(ChatsDataAction.ADDED, store.contacts);
        }
        if (!store.pendingContacts.isEmpty() && this.listener != null) {
            this.listener.onStatesChanged(ChatsDataAction.UPDATED, store.pendingContacts);
        }
        if (!store.groups.isEmpty() && this.listener != null) {
            this.listener.onStreamsChanged(ChatsDataAction.ADDED, store.groups);
        }
        if (!store.pendingGroups.isEmpty() && this.listener != null) {
            this.listener.onStreamsChanged(ChatsDataAction.UPDATED, store.pendingGroups);
        }
        if (!store.folders.isEmpty() && this.listener != null) {
            this.listener.onConversationsChanged(ChatsDataAction.ADDED, store.folders);
        }
        if (!store.pendingFolders.isEmpty() && this.listener != null) {
            this.listener.onConversationsChanged(ChatsDataAction.UPDATED, store.pendingFolders);
        }
    }

    /**
     * Copies a stream item into a file entity keyed by "accountId:fileId"
     */
    private static FileEntity convertStreamItemToFile(ChatStreamItem item) {
        // A null item gives null, which the loop in saveStates skips.
        if (item == null) {
            return null;
        }
        // The id joins accountId and key with a colon, matching the fileId written into EventFile
        // rows in saveStates.
        FileEntity fileEntity = new FileEntity(item.accountId + ":" + item.key, item.accountId, item.key);
        fileEntity.size = item.size;
        fileEntity.numRevisions = item.numRevisions;
        fileEntity.name = item.name;
        fileEntity.contentType = item.contentType;
        fileEntity.accessOwn = item.accessOwn;
        fileEntity.accessParent = item.accessParent;
        fileEntity.headRevision = item.headRevision;
        fileEntity.description = item.description;
        fileEntity.isShared = item.isShared;
        fileEntity.isShareInherited = item.isShareInherited;
        fileEntity.isDir = item.isDir;
        fileEntity.isPubliclyShared = item.isPubliclyShared;
        fileEntity.hasThumbnail = item.hasThumbnail;
        fileEntity.dateCreated = item.dateCreated;
        fileEntity.dateModified = item.dateModified;
        return fileEntity;
    }

    public final void notifyChanges(ChatsDataAction action, @NonNull List<AccountEntity> list) {
        // A missing listener or an empty list suppresses the call, so onMessagesChanged is never
        // called with an empty list.
        if (this.listener != null && !list.isEmpty()) {
            this.listener.onMessagesChanged(action, list);
        }
    }

    public RoomChatsCache(@NonNull String name, @Nullable ChatsDataListener listener) {
        // The database file is named by name, which must not be null: Objects.requireNonNull
        // throws before the builder runs.
        Context context = AppContext.get().getApplicationContext();
        this.database = Room.databaseBuilder(context, ChatsDatabase.class, Objects.requireNonNull(name)).build();
        this.listener = listener;
    }

    @NonNull
    public final ChatsDatabase database;
    @Nullable
    public final ChatsDataListener listener;
    /**
     * Merge rule for profiles. When the incoming profile has a server id, it supplies every field.
     * Otherwise the stored values are kept, except localName, which comes from the incoming
     * profile whenever it is non-null, and nativeId, which always comes from it, even when null.
     * diff returns the merged profile if any field differs from the stored one, and null if
     * nothing changes. Example: stored {serverId s, name A}, incoming {serverId null, localName
     * B}: serverId and name stay, localName becomes B, and the merged profile is returned.
     */
    public final ConflictResolver<ProfileEntity> profileMerger = new ConflictResolver<ProfileEntity>() {
        @Override
        public ProfileEntity diff(ProfileEntity oldEntity, ProfileEntity newEntity) {
            boolean isUnique = newEntity.serverId != null;
            ProfileEntity entity = new ProfileEntity();
            entity.serverId = isUnique ? newEntity.serverId : oldEntity.serverId;
            entity.email = isUnique ? newEntity.email : oldEntity.email;
            entity.phone = isUnique ? newEntity.phone : oldEntity.phone;
            entity.name  = isUnique ? newEntity.name : oldEntity.name;
            entity.localName = newEntity.localName != null ? newEntity.localName : oldEntity.localName;
            entity.photoUrl = isUnique ? newEntity.photoUrl : oldEntity.photoUrl;
            entity.nativeId = newEntity.nativeId;
            entity.isSameSubscription = isUnique ? newEntity.isSameSubscription : oldEntity.isSameSubscription;
            entity.hasOsWithChats = isUnique ? newEntity.hasOsWithChats : oldEntity.hasOsWithChats;
            entity.hasFcWithChats = isUnique ? newEntity.hasFcWithChats : oldEntity.hasFcWithChats;
            boolean equals = ObjectsCompat.equals(oldEntity.serverId, entity.serverId)
                    && ObjectsCompat.equals(oldEntity.email, entity.email)
                    && ObjectsCompat.equals(oldEntity.phone, entity.phone)
                    && ObjectsCompat.equals(oldEntity.name, entity.name)
                    && ObjectsCompat.equals(oldEntity.localName, entity.localName)
                    && ObjectsCompat.equals(oldEntity.photoUrl, entity.photoUrl)
                    && ObjectsCompat.equals(oldEntity.nativeId, entity.nativeId)
                    && ObjectsCompat.equals(oldEntity.isSameSubscription, entity.isSameSubscription)
                    && ObjectsCompat.equals(oldEntity.hasOsWithChats, entity.hasOsWithChats)
                    && ObjectsCompat.equals(oldEntity.hasFcWithChats, entity.hasFcWithChats);
            return !equals ? entity : null;
        }
    };
}
