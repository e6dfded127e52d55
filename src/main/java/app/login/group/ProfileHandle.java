/*
 * Declares an account's group and contact operations. Groups are addressed by Long ids, accounts
 * by String ids and files by FileId; listing and search calls take ListOptions and return
 * PaginatedResults pages. Most calls that change a group return a GroupProfile.
 */
package app.login.group;

import app.login.LoginTag;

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
 * Group and contact calls. Each returns a LoginTag typed by its result, with Void where the
 * call carries none.
 */
public interface ProfileHandle {
    LoginTag<GroupProfile> fetchGroupProfile(Long groupId);

    /**
     * Takes a forceUpdate flag that loadUpdatedContacts lacks; both filter by an updatedAfter
     * date.
     */
    LoginTag<PaginatedResults<GroupProfile>> loadUpdatedGroups(Date updatedAfter, boolean forceUpdate, ListOptions options);

    LoginTag<PaginatedResults<AccountProfile>> loadUpdatedContacts(Date updatedAfter, ListOptions options);

    LoginTag<GroupsConfiguration> loadGroupsConfiguration(ListOptions options);

    LoginTag<Void> markSeen(Long groupId);

    /**
     * Takes a primitive long, so a null id cannot reach it, unlike fetchGroupProfile's Long.
     */
    LoginTag<GroupProfile> getGroup(long groupId);

    /**
     * The mute setting is passed as a String, not a boolean.
     */
    LoginTag<Void> setAccountMuted(String muted, boolean emptyProfile);

    LoginTag<Integer> totalUnreadGroups();

    /**
     * Members, files and metadata go in together; accountIds are Strings, matching
     * groupAddAccounts.
     */
    LoginTag<GroupProfile> createGroupWithMetadata(Set<String> accountIds, Set<FileId> fileIds, Map<String, String> groupProfile);

    LoginTag<Integer> getTotalAccountsInDatastore();

    LoginTag<GroupProfile> setGroupMuted(Long groupId, boolean muted);

    LoginTag<GroupProfile> saveGroupPicture(Long groupId, String oldPicture, String newPicture);

    LoginTag<GroupProfile> setGroupDescription(Long groupId, String groupDescription);

    LoginTag<GroupProfile> updateGroupMetadata(Long groupId, String name, Map<String, String> metadataAcl, boolean updateName);

    /**
     * groupAddAccounts, groupAddFilesWithMetadata and groupRemoveFiles share the
     * updateStateIfChanged flag.
     */
    LoginTag<GroupProfile> groupAddAccounts(Long groupId, Set<String> accountIds, boolean updateStateIfChanged);

    LoginTag<GroupProfile> groupAddFilesWithMetadata(Long groupId, Set<FileId> fileIds, Map<String, String> groupMetadata, boolean updateStateIfChanged);

    LoginTag<GroupProfile> groupRemoveFiles(Long groupId, Set<FileId> fileIds, boolean updateStateIfChanged);

    /**
     * Identified by an email string rather than an account id.
     */
    LoginTag<GroupProfile> findOrCreatePersonalGroupWithMetadata(String personalEmail, Set<FileId> files, Map<String, String> groupMetadata);

    LoginTag<PaginatedResults<GroupSearchResult>> searchGroups2(String query, ListOptions options);

    LoginTag<PaginatedResults<GroupEventInfo>> listEvents(Long groupId, ListEventsFilter filter, ListOptions options);

    /**
     * Pages through groups with no date filter, unlike loadUpdatedGroups.
     */
    LoginTag<PaginatedResults<GroupProfile>> listGroups(ListOptions options);

    LoginTag<PaginatedResults<GroupFileOrMember>> searchGroupEvents(Long groupId, String search, ListOptions options);

    /**
     * Returns Void, whereas leaveGroup returns a GroupProfile.
     */
    LoginTag<Void> deleteGroup(Long groupId);

    LoginTag<GroupProfile> leaveGroup(Long groupId);

    LoginTag<GroupProfile> groupMarkEventsRemoved(Long groupId, Set<Long> eventIds);

    /**
     * Keyed by String upload ids, while groupCancelUpload takes its upload id as a Long.
     */
    LoginTag<Map<String, GroupEventInfo>> checkAndGetEvents(Long groupId, Set<String> uploadIds);

    LoginTag<Void> groupCancelUpload(Long groupId, Long uploadId);

    LoginTag<PaginatedResults<BlockedProfile>> listBlocked(ListOptions options);

    LoginTag<GroupProfile> acceptUnknownGroup(Long groupId);

    LoginTag<GroupProfile> acceptAndMuteUnknownGroup(Long groupId);

    /**
     * includeNonContacts is a boxed Boolean, so null can be passed.
     */
    LoginTag<PaginatedResults<ContactSearchResult>> searchWithNativesQuick(String query, Boolean includeNonContacts, ListOptions options);

}
