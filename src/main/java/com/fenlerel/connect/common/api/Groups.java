/*
 * Declares the chat-group commands under the "groups" path: one method per command, with each
 * argument sent under its @Param name and the answer read back as the declared type. Most calls
 * that change a group answer with its GroupProfile, while delete-group, block, group-cancel-upload
 * and mark-seen return Void. The list-, search- and load-updated calls return PaginatedResults
 * shaped by ListOptions. What goes on the wire is the @Param string, not the Java parameter name,
 * so editing a @Param string changes the request.
 */
package com.fenlerel.connect.common.api;

import com.fenlerel.connect.common.beans.BlockedProfile;
import com.fenlerel.connect.common.beans.GroupEventInfo;
import com.fenlerel.connect.common.beans.GroupFileOrMember;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.beans.GroupSearchResult;
import com.fenlerel.connect.common.beans.GroupsConfiguration;
import com.fenlerel.connect.common.beans.ListEventsFilter;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Remote interface for chat groups, their members, files and events, used by the chats through ProfileHandle.
 */
@Path("groups")
public interface Groups {
    @Command("group-message-with-metadata")
    GroupProfile groupMessageWithMetadata(@Param("group-id") Long groupId, @Param("message") String message, @Param("metadata") Map<String, String> metadata, @Param("replace") boolean replace);

    @Command("accept-and-mute-unknown-group")
    GroupProfile acceptAndMuteUnknownGroup(@Param("group-id") Long groupId);

    @Command("accept-unknown-group")
    GroupProfile acceptUnknownGroup(@Param("group-id") Long groupId);

    /**
     * The group id travels under "m_message", not "group-id", as in the other calls below that use
     * that name; the two picture texts go as "old-picture" and "new-picture".
     */
    @Command("save-group-picture")
    GroupProfile saveGroupPicture(@Param("m_message") Long groupId, @Param("old-picture") String oldPicture, @Param("new-picture") String newPicture);

    @Command("check-and-get-events")
    Map<String, GroupEventInfo> checkAndGetEvents(@Param("group-id") Long groupId, @Param("event-ids") Set<String> eventIds);

    /**
     * The account set goes under "accs" and the metadata map under "md".
     */
    @Command("create-group-with-metadata")
    GroupProfile createGroupWithMetadata(@Param("accs") Set<String> accs, @Param("files") Set<FileId> files, @Param("md") Map<String, String> md);

    /**
     * The one text argument travels as "group-description".
     */
    @Command("save-group-name")
    GroupProfile saveGroupName(@Param("group-id") Long groupId, @Param("group-description") String groupDescription);

    /**
     * Returns Void, so there is no group to read back afterwards.
     */
    @Command("delete-group")
    Void deleteGroup(@Param("group-id") Long groupId);

    @Command("mute-group")
    GroupProfile muteGroup(@Param("group-id") Long groupId, @Param("muted") boolean muted);

    @Command("find-or-create-personal-group-with-metadata")
    GroupProfile findOrCreatePersonalGroupWithMetadata(@Param("uid") String uid, @Param("file") Set<FileId> file, @Param("metadata") Map<String, String> metadata);

    /**
     * Takes an account string rather than a group id, and its flag travels under "muted".
     */
    @Command("block")
    Void block(@Param("account") String account, @Param("muted") boolean muted);

    /**
     * This is the only call with a primitive long id, so a null id can't be passed here, unlike
     * the Long ids elsewhere.
     */
    @Command("get-group")
    GroupProfile getGroup(@Param("group-id") long groupId);

    /**
     * New members go as a Set, so a repeated id is sent once; the primitive flag always travels as
     * "add-history-option".
     */
    @Command("group-add-accounts")
    GroupProfile groupAddAccounts(@Param("m_message") Long groupId, @Param("new-members") Set<String> newMembers, @Param("add-history-option") boolean addHistoryOption);

    @Command("group-add-files-with-metadata")
    GroupProfile groupAddFilesWithMetadata(@Param("m_message") Long groupId, @Param("files") Set<FileId> files, @Param("metadata") Map<String, String> metadata, @Param("add-history-option") boolean addHistoryOption);

    /**
     * Needs both the group id and a second Long, sent as "id".
     */
    @Command("group-cancel-upload")
    Void groupCancelUpload(@Param("m_message") Long groupId, @Param("id") Long id);

    /**
     * The ids go as a Set<Long>, so each id is sent once.
     */
    @Command("group-mark-events-removed")
    GroupProfile groupMarkEventsRemoved(@Param("m_message") Long groupId, @Param("ids") Set<Long> ids);

    @Command("group-remove-files")
    GroupProfile groupRemoveFiles(@Param("m_message") Long groupId, @Param("files") Set<FileId> files, @Param("remove-from-datastore") boolean removeFromDatastore);

    @Command("search-groups")
    PaginatedResults<GroupSearchResult> searchGroups(@Param("query") String query, @Param("options") ListOptions options);

    @Command("remove-group-picture")
    GroupProfile removeGroupPicture(@Param("picked") Long picked);

    @Command("leave-group")
    GroupProfile leaveGroup(@Param("group-id") Long groupId);

    @Command("list-blocked")
    PaginatedResults<BlockedProfile> listBlocked(@Param("options") ListOptions options);

    @Command("list-events")
    PaginatedResults<GroupEventInfo> listEvents(@Param("m_message") Long groupId, @Param("filter") ListEventsFilter filter, @Param("options") ListOptions options);

    @Command("list-groups")
    PaginatedResults<GroupProfile> listGroups(@Param("options") ListOptions options);

    @Command("load-groups-configuration")
    GroupsConfiguration loadGroupsConfiguration(@Param("options") ListOptions options);

    /**
     * The primitive flag always travels, true or false, as "include-archived".
     */
    @Command("load-updated-groups")
    PaginatedResults<GroupProfile> loadUpdatedGroups(@Param("date") Date date, @Param("include-archived") boolean includeArchived, @Param("options") ListOptions options);

    @Command("mark-seen")
    Void markSeen(@Param("group-id") Long groupId);

    @Command("search-group-events")
    PaginatedResults<GroupFileOrMember> searchGroupEvents(@Param("m_message") Long groupId, @Param("search-query") String searchQuery, @Param("options") ListOptions options);

    /**
     * The count comes back as a boxed Integer, so unboxing a null answer throws
     * NullPointerException.
     */
    @Command("total-unread-groups")
    Integer totalUnreadGroups();
}
