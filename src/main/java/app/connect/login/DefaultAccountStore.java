package app.connect.login;

import app.login.LoginTag;
import app.login.group.ProfileHandle;

import b.a.d0.a.account.DefaultConnectUser;

import com.fenlerel.connect.common.api.Contacts;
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
 * Implements ProfileHandle on a new DefaultConnectUser with almost no service access.
 * getTotalAccountsInDatastore is the only method that touches a service: it fetches Contacts from
 * client.credentials and wraps the count through wrapResult. Every other method returns null, so
 * callers of this store receive no LoginTag and must check for null before calling await or
 * addCallback.
 */
public class DefaultAccountStore extends ApiClientBase implements ProfileHandle {
  /**
   * The store builds its own DefaultConnectUser; unlike ConnectProfileBridge it takes no account
   * from the caller.
   */
  public DefaultAccountStore() {
    super(new DefaultConnectUser());
  }

  /**
   * Returns null without reading groupId; the same holds for each group operation below.
   */
  @Override
  public LoginTag<GroupProfile> acceptAndMuteUnknownGroup(Long groupId) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> acceptUnknownGroup(Long groupId) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> saveGroupPicture(Long groupId, String oldPicture, String newPicture) {
    return null;
  }

  @Override
  public LoginTag<Map<String, GroupEventInfo>> checkAndGetEvents(Long groupId, Set<String> eventIds) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> createGroupWithMetadata(Set<String> accs, Set<FileId> files, Map<String, String> md) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> setGroupDescription(Long groupId, String groupDescription) {
    return null;
  }

  /**
   * Returns null for a Void task too, so even a deletion gives the caller nothing to await.
   */
  @Override
  public LoginTag<Void> deleteGroup(Long groupId) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> setGroupMuted(Long groupId, boolean muted) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> findOrCreatePersonalGroupWithMetadata(String uid, Set<FileId> files, Map<String, String> metadata) {
    return null;
  }

  @Override
  public LoginTag<Void> setAccountMuted(String account, boolean muted) {
    return null;
  }

  /**
   * Returns null; a null Long cannot be passed in because the parameter is a primitive long.
   */
  @Override
  public LoginTag<GroupProfile> getGroup(long groupId) {
    return null;
  }

  @Override
  public LoginTag<Integer> getTotalAccountsInDatastore() {
    // Performs the lookup inline instead of through a contactsApi helper; the returned task runs a
    // call that wrapResult builds with createCall(baseUrl, false).
    return wrapResult(client.credentials.getService(Contacts.class).getTotalAccountsInDatastore());
  }

  @Override
  public LoginTag<GroupProfile> groupAddAccounts(Long groupId, Set<String> newMembers, boolean addHistoryOption) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> groupAddFilesWithMetadata(Long groupId, Set<FileId> files, Map<String, String> metadata, boolean addHistoryOption) {
    return null;
  }

  @Override
  public LoginTag<Void> groupCancelUpload(Long groupId, Long id) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> groupMarkEventsRemoved(Long groupId, Set<Long> ids) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> groupRemoveFiles(Long groupId, Set<FileId> files, boolean removeFromDatastore) {
    return null;
  }

  /**
   * No paginated search is produced here; null comes back instead of a task.
   */
  @Override
  public LoginTag<PaginatedResults<GroupSearchResult>> searchGroups2(String query, ListOptions options) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> fetchGroupProfile(Long picked) {
    return null;
  }

  @Override
  public LoginTag<GroupProfile> leaveGroup(Long groupId) {
    return null;
  }

  @Override
  public LoginTag<PaginatedResults<BlockedProfile>> listBlocked(ListOptions options) {
    return null;
  }

  @Override
  public LoginTag<PaginatedResults<GroupEventInfo>> listEvents(Long groupId, ListEventsFilter filter, ListOptions options) {
    return null;
  }

  @Override
  public LoginTag<PaginatedResults<GroupProfile>> listGroups(ListOptions options) {
    return null;
  }

  @Override
  public LoginTag<GroupsConfiguration> loadGroupsConfiguration(ListOptions options) {
    return null;
  }

  /**
   * The date and options are ignored, and no Contacts lookup happens, unlike the count method
   * above.
   */
  @Override
  public LoginTag<PaginatedResults<AccountProfile>> loadUpdatedContacts(Date date, ListOptions options) {
    return null;
  }

  @Override
  public LoginTag<PaginatedResults<GroupProfile>> loadUpdatedGroups(Date date, boolean includeArchived, ListOptions options) {
    return null;
  }

  @Override
  public LoginTag<Void> markSeen(Long groupId) {
    return null;
  }

  @Override
  public LoginTag<PaginatedResults<GroupFileOrMember>> searchGroupEvents(Long groupId, String searchQuery, ListOptions options) {
    return null;
  }

  /**
   * Returns null, while ConnectProfileBridge builds a call for the same search.
   */
  @Override
  public LoginTag<PaginatedResults<ContactSearchResult>> searchWithNativesQuick(String query, Boolean enableAlterOrder, ListOptions options) {
    return null;
  }

  /**
   * Returns null even though a count type is declared; no Groups service is looked up anywhere in
   * this class.
   */
  @Override
  public LoginTag<Integer> totalUnreadGroups() {
    return null;
  }

  /**
   * Returns null; newDescription, metadata and replace are all ignored.
   */
  @Override
  public LoginTag<GroupProfile> updateGroupMetadata(Long groupId, String newDescription, Map<String, String> metadata, boolean replace) {
    return null;
  }
}
