package app.connect.login;

import app.login.LoginTag;
import app.login.group.ProfileHandle;
import app.net.rpc.ApiCall;
import app.net.rpc.ConnectApiClient;

import b.a.d0.a.account.ConnectAccount;

import com.fenlerel.connect.common.api.Contacts;
import com.fenlerel.connect.common.api.Groups;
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
 * Serves the ProfileHandle group and contact operations over a ConnectAccount session. Each method
 * looks up the Groups or Contacts service from client.credentials, invokes one service method with
 * its arguments, and hands the returned value to wrapResult. wrapResult gives back an
 * ApiResultTask over a new call made with createCall(baseUrl, false). The caller then runs that
 * task with await or addCallback. searchWithNativesQuick is the one method that builds its call
 * directly, passing true to createCall.
 */
public class ConnectProfileBridge extends ApiClientBase
        implements ProfileHandle {
    /**
     * ApiClientBase stores the account as client, and every service lookup below reads
     * client.credentials, so a null credentials object makes each method fail with a
     * NullPointerException.
     */
    public ConnectProfileBridge(ConnectAccount user) {
        super(user);
    }

    /**
     * Forwards message, metadata and replace unchanged to groupMessageWithMetadata; the service
     * method runs before wrapResult creates the task.
     */
    @Override
    public LoginTag<GroupProfile> updateGroupMetadata(Long groupId, String message, Map<String, String> metadata, boolean replace) {
        return wrapResult(groupsApi().groupMessageWithMetadata(groupId, message, metadata, replace));
    }

    @Override
    public LoginTag<GroupProfile> acceptAndMuteUnknownGroup(Long groupId) {
        return wrapResult(groupsApi().acceptAndMuteUnknownGroup(groupId));
    }

    @Override
    public LoginTag<GroupProfile> acceptUnknownGroup(Long groupId) {
        return wrapResult(groupsApi().acceptUnknownGroup(groupId));
    }

    @Override
    public LoginTag<GroupProfile> saveGroupPicture(Long groupId, String oldPicture, String newPicture) {
        return wrapResult(groupsApi().saveGroupPicture(groupId, oldPicture, newPicture));
    }

    /**
     * The set of event ids goes through unchanged; the map of results reaches the caller only
     * through the returned task.
     */
    @Override
    public LoginTag<Map<String, GroupEventInfo>> checkAndGetEvents(Long groupId, Set<String> eventIds) {
        return wrapResult(groupsApi().checkAndGetEvents(groupId, eventIds));
    }

    @Override
    public LoginTag<GroupProfile> createGroupWithMetadata(Set<String> accs, Set<FileId> files, Map<String, String> md) {
        return wrapResult(groupsApi().createGroupWithMetadata(accs, files, md));
    }

    @Override
    public LoginTag<GroupProfile> setGroupDescription(Long groupId, String groupDescription) {
        return wrapResult(groupsApi().saveGroupName(groupId, groupDescription));
    }

    @Override
    public LoginTag<Void> deleteGroup(Long groupId) {
        return wrapResult(groupsApi().deleteGroup(groupId));
    }

    @Override
    public LoginTag<GroupProfile> setGroupMuted(Long groupId, boolean muted) {
        return wrapResult(groupsApi().muteGroup(groupId, muted));
    }

    @Override
    public LoginTag<GroupProfile> findOrCreatePersonalGroupWithMetadata(String uid, Set<FileId> file, Map<String, String> metadata) {
        return wrapResult(groupsApi().findOrCreatePersonalGroupWithMetadata(uid, file, metadata));
    }

    @Override
    public LoginTag<Void> setAccountMuted(String account, boolean muted) {
        return wrapResult(groupsApi().block(account, muted));
    }

    /**
     * Takes a primitive long, unlike the Long ids elsewhere, so a null id cannot reach this
     * method.
     */
    @Override
    public LoginTag<GroupProfile> getGroup(long groupId) {
        return wrapResult(groupsApi().getGroup(groupId));
    }

    /**
     * Uses the Contacts service rather than Groups; the count reaches the caller only through the
     * returned task's await or callback.
     */
    @Override
    public LoginTag<Integer> getTotalAccountsInDatastore() {
        return wrapResult(contactsApi().getTotalAccountsInDatastore());
    }

    /**
     * newMembers and addHistoryOption are passed through as given, in the same order.
     */
    @Override
    public LoginTag<GroupProfile> groupAddAccounts(Long groupId, Set<String> newMembers, boolean addHistoryOption) {
        return wrapResult(groupsApi().groupAddAccounts(groupId, newMembers, addHistoryOption));
    }

    /**
     * files, metadata and addHistoryOption go to the Groups service in the order the interface
     * declares them.
     */
    @Override
    public LoginTag<GroupProfile> groupAddFilesWithMetadata(Long groupId, Set<FileId> files, Map<String, String> metadata, boolean addHistoryOption) {
        return wrapResult(groupsApi().groupAddFilesWithMetadata(groupId, files, metadata, addHistoryOption));
    }

    @Override
    public LoginTag<Void> groupCancelUpload(Long groupId, Long id) {
        return wrapResult(groupsApi().groupCancelUpload(groupId, id));
    }

    @Override
    public LoginTag<GroupProfile> groupMarkEventsRemoved(Long groupId, Set<Long> ids) {
        return wrapResult(groupsApi().groupMarkEventsRemoved(groupId, ids));
    }

    @Override
    public LoginTag<GroupProfile> groupRemoveFiles(Long groupId, Set<FileId> files, boolean removeFromDatastore) {
        return wrapResult(groupsApi().groupRemoveFiles(groupId, files, removeFromDatastore));
    }

    /**
     * Forwards to searchGroups on the Groups service; query and options go through unchanged.
     */
    @Override
    public LoginTag<PaginatedResults<GroupSearchResult>> searchGroups2(String query, ListOptions options) {
        return wrapResult(groupsApi().searchGroups(query, options));
    }

    @Override
    public LoginTag<GroupProfile> fetchGroupProfile(Long picked) {
        return wrapResult(groupsApi().removeGroupPicture(picked));
    }

    /**
     * Looks the Contacts service up from client.credentials on every call; nothing is cached in
     * this class.
     */
    public Contacts contactsApi() {
        return client.credentials.getService(Contacts.class);
    }

    @Override
    public LoginTag<GroupProfile> leaveGroup(Long groupId) {
        return wrapResult(groupsApi().leaveGroup(groupId));
    }

    @Override
    public LoginTag<PaginatedResults<BlockedProfile>> listBlocked(ListOptions options) {
        return wrapResult(groupsApi().listBlocked(options));
    }

    /**
     * Group id, filter and options pass through to listEvents in the same order.
     */
    @Override
    public LoginTag<PaginatedResults<GroupEventInfo>> listEvents(Long groupId, ListEventsFilter filter, ListOptions options) {
        return wrapResult(groupsApi().listEvents(groupId, filter, options));
    }

    @Override
    public LoginTag<PaginatedResults<GroupProfile>> listGroups(ListOptions options) {
        return wrapResult(groupsApi().listGroups(options));
    }

    @Override
    public LoginTag<GroupsConfiguration> loadGroupsConfiguration(ListOptions options) {
        return wrapResult(groupsApi().loadGroupsConfiguration(options));
    }

    /**
     * The date and options are forwarded to loadUpdatedContacts on the Contacts service.
     */
    @Override
    public LoginTag<PaginatedResults<AccountProfile>> loadUpdatedContacts(Date date, ListOptions options) {
        return wrapResult(contactsApi().loadUpdatedContacts(date, options));
    }

    @Override
    public LoginTag<PaginatedResults<GroupProfile>> loadUpdatedGroups(Date date, boolean includeArchived, ListOptions options) {
        return wrapResult(groupsApi().loadUpdatedGroups(date, includeArchived, options));
    }

    /**
     * Same lookup as contactsApi, for the Groups service; each group method calls it afresh.
     */
    public Groups groupsApi() {
        return client.credentials.getService(Groups.class);
    }

    @Override
    public LoginTag<Void> markSeen(Long groupId) {
        return wrapResult(groupsApi().markSeen(groupId));
    }

    @Override
    public LoginTag<PaginatedResults<GroupFileOrMember>> searchGroupEvents(Long groupId, String searchQuery, ListOptions options) {
        return wrapResult(groupsApi().searchGroupEvents(groupId, searchQuery, options));
    }

    /**
     * Calls searchWithNativesQuick on the Contacts service, then builds the call itself instead of
     * going through wrapResult.
     */
    @Override
    public LoginTag<PaginatedResults<ContactSearchResult>> searchWithNativesQuick(String query, Boolean enableAlterOrder, ListOptions options) {
        contactsApi().searchWithNativesQuick(query, enableAlterOrder, options);
        ConnectApiClient api = client.credentials;
        // The second createCall argument is true here, where wrapResult passes false.
        ApiCall call = api.createCall(api.baseUrl, true);
        return new ApiResultTask(this, call);
    }

    @Override
    public LoginTag<Integer> totalUnreadGroups() {
        return wrapResult(groupsApi().totalUnreadGroups());
    }
}
