package app.login.group;

import app.login.LoginSession;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.BlockedProfile;
import com.fenlerel.connect.common.beans.ContactSearchResult;
import com.fenlerel.connect.common.beans.GroupEventInfo;
import com.fenlerel.connect.common.beans.GroupFileOrMember;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.beans.GroupSearchResult;
import com.fenlerel.connect.common.beans.GroupsConfiguration;
import com.fenlerel.connect.common.beans.ListEventsFilter;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.ListOptions;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Group and contact calls. Each returns a LoginSession typed by its result, with Void where the
 * call carries none.
 */
public interface ProfileHandle {
    LoginSession<GroupProfile> fetchGroupProfile(Long groupId);

    /**
     * Paged results come back as PaginatedResults, with ListOptions controlling the page.
     */
    LoginSession<PaginatedResults<GroupProfile>> loadUpdatedGroups(Date updatedAfter, boolean forceUpdate, ListOptions options);

    LoginSession<PaginatedResults<AccountProfile>> loadUpdatedContacts(Date updatedAfter, ListOptions options);

    LoginSession<GroupsConfiguration> loadGroupsConfiguration(ListOptions options);

    LoginSession<Void> markSeen(Long groupId);

    /**
     * Takes a primitive long, unlike the Long ids elsewhere, so it cannot receive null.
     */
    LoginSession<GroupProfile> getGroup(long groupId);

    LoginSession<Void> setAccountMuted(String muted, boolean emptyProfile);

    LoginSession<Integer> totalUnreadGroups();

    /**
     * Members are given as account id strings and files as FileIds; the metadata is a
     * string-to-string map.
     */
    LoginSession<GroupProfile> createGroupWithMetadata(Set<String> accountIds, Set<FileId> fileIds, Map<String, String> groupProfile);

    LoginSession<Integer> getTotalAccountsInDatastore();

    LoginSession<GroupProfile> setGroupMuted(Long groupId, boolean muted);

    LoginSession<GroupProfile> renameGroup(Long groupId, String str, String str2);

    LoginSession<GroupProfile> setGroupDescription(Long groupId, String str);

    LoginSession<GroupProfile> updateGroupMetadata(Long groupId, String name, Map<String, String> metadataAcl, boolean updateName);

    LoginSession<GroupProfile> groupAddAccounts(Long groupId, Set<String> accountIds, boolean updateStateIfChanged);

    LoginSession<GroupProfile> groupAddFilesWithMetadata(Long groupId, Set<FileId> fileIds, Map<String, String> groupMetadata, boolean updateStateIfChanged);

    LoginSession<GroupProfile> groupRemoveFiles(Long groupId, Set<FileId> fileIds, boolean updateStateIfChanged);

    LoginSession<GroupProfile> findOrCreatePersonalGroupWithMetadata(String personalEmail, Set<FileId> files, Map<String, String> groupMetadata);

    LoginSession<PaginatedResults<GroupSearchResult>> searchGroups2(String query, ListOptions options);

    /**
     * beforeEventId is a Long, so null can be passed.
     */
    LoginSession<PaginatedResults<GroupEventInfo>> listEvents(Long beforeEventId, ListEventsFilter filter, ListOptions options);

    LoginSession<PaginatedResults<GroupProfile>> listGroups(ListOptions options);

    LoginSession<PaginatedResults<GroupFileOrMember>> searchGroupEvents(Long groupId, String search, ListOptions options);

    LoginSession<Void> deleteGroup(Long groupId);

    LoginSession<GroupProfile> leaveGroup(Long groupId);

    LoginSession<GroupProfile> groupMarkEventsRemoved(Long groupId, Set<Long> eventIds);

    /**
     * The result maps each upload id string to its event info.
     */
    LoginSession<Map<String, GroupEventInfo>> checkAndGetEvents(Long groupId, Set<String> uploadIds);

    /**
     * The upload id comes first and the group id second, the reverse of the other methods.
     */
    LoginSession<Void> groupCancelUpload(Long uploadId, Long groupId);

    LoginSession<PaginatedResults<BlockedProfile>> listBlocked(ListOptions options);

    LoginSession<GroupProfile> acceptUnknownGroup(Long groupId);

    LoginSession<GroupProfile> acceptAndMuteUnknownGroup(Long groupId);

    LoginSession<PaginatedResults<ContactSearchResult>> searchWithNativesQuick(String query, Boolean includeNonContacts, ListOptions options);

}
