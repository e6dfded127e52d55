// Stand-in for the account server's chat service (the vendor's can't be had): the groups and contacts commands that
// the chat store's sync, the Chats list, a conversation, its properties and the contact picker send, served through
// the project's own CommandServer for the accounts of AccountServer. Chats, their members, events (messages, renames,
// members added or removed), mutes, what each member has seen and the blocks are kept in memory; group-remove-files
// takes the chat's share of drive files away.
package server.account;

import com.fenlerel.connect.common.api.Contacts;
import com.fenlerel.connect.common.api.Groups;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.BlockedProfile;
import com.fenlerel.connect.common.beans.ContactSearchResult;
import com.fenlerel.connect.common.beans.ContactSearchSection;
import com.fenlerel.connect.common.beans.GroupEventInfo;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.beans.GroupSearchResult;
import com.fenlerel.connect.common.beans.GroupsConfiguration;
import com.fenlerel.connect.common.beans.ListEventsFilter;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.io.Command;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class ChatServer implements InvocationHandler {
    public static class Group {
        public long id;
        public String name;
        public String creator;
        public boolean personal;
        public Date created = new Date();
        /** The last change of the chat or its events. */
        public Date updated = created;
        public Date deleted;
        public final Set<String> members = new LinkedHashSet<>();
        public final List<GroupEventInfo> events = new ArrayList<>();
        public final Map<String, Date> muted = new ConcurrentHashMap<>();
        /** The newest event each member has seen. */
        public final Map<String, Long> seen = new ConcurrentHashMap<>();
    }

    public final AccountServer server;
    public final Map<Long, Group> groups = new ConcurrentHashMap<>();
    /** Who each account blocked, and when. */
    public final Map<String, Map<String, Date>> blocked = new ConcurrentHashMap<>();
    public final AtomicLong ids = new AtomicLong();

    public ChatServer(AccountServer server) {
        this.server = server;
        server.commands.register(Proxy.newProxyInstance(Groups.class.getClassLoader(), new Class[]{Groups.class}, this));
        server.commands.register(Proxy.newProxyInstance(Contacts.class.getClassLoader(), new Class[]{Contacts.class}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return command(method.getAnnotation(Command.class).value(), args);
    }

    public synchronized Object command(String command, Object[] args) {
        String me = server.user().accountId;
        switch (command) {
            case "list-groups":
                return page(myGroups(me, null), (ListOptions) args[0], g -> profile(g, me));
            case "load-updated-groups":
                return page(myGroups(me, (Date) args[0]), (ListOptions) args[2], g -> profile(g, me));
            case "search-groups": {
                String query = ((String) args[0]).toLowerCase();
                List<Group> found = new ArrayList<>();
                for (Group g : myGroups(me, null)) {
                    if (String.valueOf(g.name).toLowerCase().contains(query) || memberNamed(g, query)) {
                        found.add(g);
                    }
                }
                return page(found, (ListOptions) args[1], g -> new GroupSearchResult(g.id, profile(g, me)));
            }
            case "get-group":
                return profile(member((Long) args[0], me), me);
            case "create-group-with-metadata": {
                Set<String> members = new LinkedHashSet<>();
                members.add(me);
                members.addAll(accountIds((Collection<?>) args[0]));
                return profile(create(me, members, false, (Map<String, String>) args[2]), me);
            }
            case "find-or-create-personal-group-with-metadata": {
                String other = account((String) args[0]).accountId;
                for (Group g : groups.values()) {
                    if (g.personal && g.deleted == null && g.members.contains(me) && g.members.contains(other)) {
                        return profile(g, me);
                    }
                }
                Set<String> members = new LinkedHashSet<>();
                members.add(me);
                members.add(other);
                return profile(create(me, members, true, (Map<String, String>) args[2]), me);
            }
            case "group-message-with-metadata": {
                Group g = member((Long) args[0], me);
                GroupEventInfo event = event(g, me, GroupEventType.message, (String) args[1]);
                if (args[2] != null) {
                    event.metadata.putAll((Map<String, String>) args[2]);
                }
                return profile(g, me);
            }
            case "save-group-name": {
                Group g = member((Long) args[0], me);
                if (g.personal) {
                    throw new ApiException(ApiErrorCode.groupPersonalModificationDisabled);
                }
                g.name = (String) args[1];
                event(g, me, GroupEventType.nameEdit, g.name);
                return profile(g, me);
            }
            case "group-add-accounts": {
                Group g = member((Long) args[0], me);
                if (g.personal) {
                    throw new ApiException(ApiErrorCode.groupPersonalModificationDisabled);
                }
                GroupEventInfo event = event(g, me, GroupEventType.accountsAdded, null);
                for (String id : accountIds((Collection<?>) args[1])) {
                    if (g.members.add(id)) {
                        event.accounts.add(accountProfile(id));
                    }
                }
                return profile(g, me);
            }
            case "leave-group": {
                Group g = member((Long) args[0], me);
                if (g.personal) {
                    throw new ApiException(ApiErrorCode.groupPersonal);
                }
                event(g, me, GroupEventType.accountsRemoved, null).accounts.add(accountProfile(me));
                g.members.remove(me);
                return profile(g, me);
            }
            case "delete-group": {
                Group g = member((Long) args[0], me);
                if (!g.personal) {
                    throw new ApiException(ApiErrorCode.groupNotPersonal);
                }
                g.deleted = g.updated = new Date();
                return null;
            }
            case "group-remove-files": {
                // the chat loses its access to each file of the sender's drive
                Group g = member((Long) args[0], me);
                for (Object file : (Collection<?>) args[1]) {
                    FilesStore.Node n = server.files.drive(me).get(((FileId) file).getKey());
                    if (n != null) {
                        n.groupShares.remove(g.id);
                    }
                }
                return profile(g, me);
            }
            case "mute-group": {
                Group g = member((Long) args[0], me);
                if ((Boolean) args[1]) {
                    g.muted.put(me, new Date());
                } else {
                    g.muted.remove(me);
                }
                return profile(g, me);
            }
            case "list-events": {
                Group g = member((Long) args[0], me);
                ListEventsFilter filter = (ListEventsFilter) args[1];
                List<GroupEventInfo> events = new ArrayList<>();
                for (GroupEventInfo event : g.events) {
                    if (ListEventsFilter.applies(event.date, filter)) {
                        events.add(0, event); // newest first
                    }
                }
                return page(events, (ListOptions) args[2], e -> e);
            }
            case "mark-seen": {
                Group g = member((Long) args[0], me);
                g.seen.put(me, g.events.isEmpty() ? 0L : g.events.get(g.events.size() - 1).eventId);
                return null;
            }
            case "total-unread-groups": {
                int unread = 0;
                for (Group g : myGroups(me, null)) {
                    unread += profile(g, me).numNewEvents > 0 ? 1 : 0;
                }
                return unread;
            }
            case "load-groups-configuration": {
                GroupsConfiguration configuration = new GroupsConfiguration();
                for (Group g : myGroups(me, null)) {
                    if (g.muted.containsKey(me)) {
                        configuration.muted.add(new GroupsConfiguration.ItemMuted(g.id, g.muted.get(me)));
                    }
                }
                for (Map.Entry<String, Date> block : blocks(me).entrySet()) {
                    configuration.blocked.add(new GroupsConfiguration.ItemBlocked(block.getKey(), block.getValue()));
                }
                return configuration;
            }
            case "block": {
                String other = account((String) args[0]).accountId;
                if ((Boolean) args[1]) {
                    blocks(me).put(other, new Date());
                } else {
                    blocks(me).remove(other);
                }
                return null;
            }
            case "list-blocked":
                return page(new ArrayList<>(blocks(me).entrySet()), (ListOptions) args[0], block -> {
                    BlockedProfile profile = new BlockedProfile();
                    profile.profile = accountProfile(block.getKey());
                    profile.blocked = block.getValue();
                    return profile;
                });
            case "search-with-natives-quick": {
                String query = ((String) args[0]).toLowerCase();
                List<AccountProfile> found = new ArrayList<>();
                for (AccountServer.Account account : server.accounts.values()) {
                    AccountProfile profile = accountProfile(account.accountId);
                    if (!account.accountId.equals(me) && (contains(profile.name, query) || contains(profile.email, query)
                            || contains(profile.phone, query))) {
                        found.add(profile);
                    }
                }
                return page(found, (ListOptions) args[2], p -> new ContactSearchResult(p, null).setSection(ContactSearchSection.other));
            }
            case "get-total-accounts-in-datastore":
                return server.accounts.size();
            case "load-updated-contacts": {
                // the people the user shares a chat with, since the first of those chats began
                Map<String, Date> since = new java.util.LinkedHashMap<>();
                for (Group g : myGroups(me, null)) {
                    for (String id : g.members) {
                        if (!id.equals(me) && (!since.containsKey(id) || g.created.before(since.get(id)))) {
                            since.put(id, g.created);
                        }
                    }
                }
                Date after = (Date) args[0];
                List<AccountProfile> contacts = new ArrayList<>();
                for (Map.Entry<String, Date> contact : since.entrySet()) {
                    if (after == null || contact.getValue().after(after)) {
                        AccountProfile profile = accountProfile(contact.getKey());
                        profile.updated = contact.getValue();
                        contacts.add(profile);
                    }
                }
                return page(contacts, (ListOptions) args[1], p -> p);
            }
            default:
                // files, pictures and unknown-sender requests of chats are not part of this stand-in
                throw new ApiException(ApiErrorCode.serverError, "command not served here: " + command);
        }
    }

    /** A new chat of the members, opened by creator; its metadata goes with the created event. */
    public synchronized Group create(String creator, Set<String> members, boolean personal, Map<String, String> metadata) {
        Group g = new Group();
        g.id = ids.incrementAndGet();
        g.creator = creator;
        g.personal = personal;
        g.members.addAll(members);
        groups.put(g.id, g);
        GroupEventInfo event = event(g, creator, GroupEventType.groupCreated, null);
        if (metadata != null) {
            event.metadata.putAll(metadata);
        }
        return g;
    }

    /** Adds an event of the account to the chat. */
    public synchronized GroupEventInfo event(Group g, String accountId, GroupEventType type, String message) {
        GroupEventInfo event = new GroupEventInfo();
        event.groupId = g.id;
        event.eventId = ids.incrementAndGet();
        event.type = type;
        event.message = message;
        event.accountId = accountId;
        event.account = accountProfile(accountId);
        event.date = g.updated = new Date(Math.max(System.currentTimeMillis(), g.updated.getTime() + 1));
        g.events.add(event);
        g.seen.put(accountId, event.eventId);
        return event;
    }

    /** The chats the account is in, newest first; with since, only those changed after it (deleted ones too). */
    public List<Group> myGroups(String accountId, Date since) {
        List<Group> mine = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.contains(accountId) && (since == null ? g.deleted == null : g.updated.after(since))) {
                mine.add(g);
            }
        }
        Collections.sort(mine, (a, b) -> a.updated.equals(b.updated) ? Long.compare(b.id, a.id) : b.updated.compareTo(a.updated));
        return mine;
    }

    /** The chat, which the account must be in. */
    public Group member(Long groupId, String accountId) {
        Group g = groupId == null ? null : groups.get(groupId);
        if (g == null || g.deleted != null) {
            throw new ApiException(ApiErrorCode.groupNotFound);
        }
        if (!g.members.contains(accountId)) {
            throw new ApiException(ApiErrorCode.groupNotAMember);
        }
        return g;
    }

    /** The chat as the account sees it. */
    public GroupProfile profile(Group g, String accountId) {
        GroupProfile p = new GroupProfile();
        p.id = g.id;
        p.name = g.name;
        p.creator = g.creator;
        p.personal = g.personal;
        p.created = g.created;
        p.lastActive = p.newestEvent = g.updated;
        p.deleted = g.deleted;
        p.muted = g.muted.get(accountId);
        p.members = new ArrayList<>();
        for (String id : g.members) {
            p.members.add(accountProfile(id));
        }
        p.totalMembers = p.members.size();
        p.lastEvent = g.events.isEmpty() ? null : g.events.get(g.events.size() - 1);
        long seen = g.seen.containsKey(accountId) ? g.seen.get(accountId) : 0;
        for (GroupEventInfo event : g.events) {
            p.numNewEvents += event.eventId > seen && !accountId.equals(event.accountId) ? 1 : 0;
        }
        return p;
    }

    public AccountServer.Account account(String accountId) {
        for (AccountServer.Account account : server.accounts.values()) {
            if (account.accountId.equals(accountId)) {
                return account;
            }
        }
        throw new ApiException(ApiErrorCode.accountNotFound);
    }

    public AccountProfile accountProfile(String accountId) {
        AccountServer.Account account = account(accountId);
        AccountProfile profile = new AccountProfile();
        profile.id = account.accountId;
        profile.name = account.profile.name;
        profile.email = account.profile.email;
        profile.phone = account.profile.phoneNumber;
        profile.photoUrl = account.profile.profilePic;
        profile.hasFilemanWithChats = true;
        return profile;
    }

    /** The ids of the accounts given by id or profile; each must exist. */
    public List<String> accountIds(Collection<?> accounts) {
        List<String> ids = new ArrayList<>();
        if (accounts != null) {
            for (Object account : accounts) {
                ids.add(account(account instanceof AccountProfile ? ((AccountProfile) account).id : String.valueOf(account)).accountId);
            }
        }
        return ids;
    }

    public Map<String, Date> blocks(String accountId) {
        return blocked.computeIfAbsent(accountId, id -> new ConcurrentHashMap<>());
    }

    public boolean memberNamed(Group g, String query) {
        for (String id : g.members) {
            if (contains(accountProfile(id).name, query)) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(String value, String lowerCaseQuery) {
        return value != null && value.toLowerCase().contains(lowerCaseQuery);
    }

    /** One page of the items: the cursor is the offset of the page, the next one is given while more remain. */
    public static <T, R> PaginatedResults<R> page(List<T> items, ListOptions options, Function<T, R> convert) {
        int size = options != null && options.getSize() > 0 ? options.getSize() : 20;
        int from = 0;
        try {
            from = options != null && options.getCursor() != null ? Integer.parseInt(options.getCursor()) : 0;
        } catch (NumberFormatException e) {
            // a cursor of another list starts from the first page
        }
        List<R> page = new ArrayList<>();
        for (int i = from; i < items.size() && i < from + size; i++) {
            page.add(convert.apply(items.get(i)));
        }
        return new PaginatedResults<>(from + size < items.size() ? String.valueOf(from + size) : null, page);
    }
}
