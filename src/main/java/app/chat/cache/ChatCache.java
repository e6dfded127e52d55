/*
 * Keeps a local chat database in step with the signed-in account and with sync results from
 * UpdateTracker. On construction it compares the current account id with the owner id stored in
 * preferences; when they differ it clears the database in the background and zeroes the sync
 * dates. It then registers itself with OrderedRegistry, the login and UpdateTracker. Login changes
 * go to updateLogin, which starts or cancels the tracker's sync task using the stored dates, and
 * each finished sync comes back through handleResult, which converts contacts and groups to
 * database entities, saves them and advances the dates. Database change events reach every
 * registered ChatListener through dataListener.
 */
package app.chat.cache;

import android.content.SharedPreferences;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import app.async.BackgroundTask;
import app.chat.util.ChatUtils;
import app.promo.HelpLauncher;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;

import chat.cache.AccountEntity;
import chat.cache.ChatCacheState;
import chat.cache.ChatConversation;
import chat.cache.ChatDataSource;
import chat.cache.ChatItem2;
import chat.cache.ChatStreamItem;
import chat.cache.ChatsDataListener;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupEventInfo;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.StreamStatus;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.chat.cache.ChatsDataAction;
import com.fenlerel.office.chat.cache.room.model.EventType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ChatCache implements UpdateTracker.UpdateListener, OrderedRegistry.Prioritized {

	public static ChatCache instance;

	/**
	 * Returns the shared instance, creating it on first use; the unlocked check avoids the lock
	 * once it exists, and the second check inside the lock keeps two threads that both saw null
	 * from building two caches.
	 */
	public static ChatCache getInstance() {
		if (instance != null)
			return instance;

		synchronized (ChatCache.class) {
			if (instance == null)
				instance = new ChatCache();

			return instance;
		}
	}

	/**
	 * Set from ChatUtils in the constructor; DbAccountSetup compares it with its own id before
	 * recording the database owner.
	 */
	public volatile String accountId = null;
	/**
	 * In-memory copies of the persisted sync dates; null means not yet read, and the getters then
	 * load them from preferences.
	 */
	public volatile Date chatsUpdateDate;
	public volatile Date contactsUpdateDate;

	/**
	 * Guarded by the ChatCache monitor: each dispatch method below copies it under that lock and
	 * calls listeners outside it, so a listener may add or remove listeners during a callback
	 * without disturbing the loop.
	 */
	@NonNull
	public final ArrayList<ChatListener> listeners = new ArrayList<>(); //a pub-sub
	/**
	 * Translates each database change action into ChatListener callbacks; ADDED and UPDATED pick
	 * their own callbacks, and every other action is treated as a removal.
	 */
	@NonNull
	public final ChatsDataListener dataListener = new ChatsDataListener() {
		@Override
		public void onMessagesChanged(ChatsDataAction action, @NonNull List<AccountEntity> items) {
			ArrayList<ChatListener> listenersCopy;
			synchronized (ChatCache.this) { //copy the list
				listenersCopy = new ArrayList<>(listeners);
			}

			// ADDED maps to onChatsLoaded, UPDATED to onChatsUpdated, any other action to
			// onChatsRemoved.
			for (ChatListener chatListener : listenersCopy) {
				if (action == ChatsDataAction.ADDED) {
					chatListener.onChatsLoaded(items);
				} else if (action == ChatsDataAction.UPDATED) {
					chatListener.onChatsUpdated(items);
				} else {
					chatListener.onChatsRemoved(items);
				}
			}
		}

		@Override
		public void onConversationsChanged(ChatsDataAction action, @NonNull List<ChatConversation> items) {
			ArrayList<ChatListener> listenersCopy;
			synchronized (ChatCache.this) {
				listenersCopy = new ArrayList<>(listeners);
			}

			for (ChatListener listener : listenersCopy) {
				if (action == ChatsDataAction.ADDED) {
					listener.onMessagesAdded(items);
				} else if (action == ChatsDataAction.UPDATED) {
					listener.onMessagesUpdated(items);
				} else {
					listener.onMessagesRemoved(items);
				}
			}
		}

		@Override
		public void onStreamsChanged(ChatsDataAction action, @NonNull List<ChatItem2> items) {
			ArrayList<ChatListener> listenersCopy;
			synchronized (ChatCache.this) {
				listenersCopy = new ArrayList<>(listeners);
			}

			// Only UPDATED is forwarded, as onReactionsChanged; added or removed streams reach no
			// listener.
			for (ChatListener listener : listenersCopy) {
				if (action == ChatsDataAction.UPDATED) {
					listener.onReactionsChanged(items);
				}
			}
		}

		@Override
		public void onStatesChanged(ChatsDataAction action, @NonNull List<ChatCacheState> items) {
			ArrayList<ChatListener> listenersCopy;
			synchronized (ChatCache.this) {
				listenersCopy = new ArrayList<>(listeners);
			}

			for (ChatListener listener : listenersCopy) {
				if (action == ChatsDataAction.ADDED) {
					listener.onMembersLoaded(items);
				} else if (action == ChatsDataAction.UPDATED) {
					listener.onMembersAdded(items);
				} else {
					listener.onMembersRemoved(items);
				}
			}
		}
	};

	/**
	 * Field initialisers run in order, so dataListener, declared above, is already set when the
	 * store is built with it.
	 */
	@NonNull
	public final ChatDataSource database = new ChatDataStore("chats_database", dataListener);

	public ChatCache() {
		//update the id
		String preFetchedId = ChatUtils.currentAccountId();
		accountId = preFetchedId;

		//create or clear the db
		String storedId;
		// Read under this object's lock, the same lock DbAccountSetup holds when it writes the
		// stored owner id.
		synchronized (this) {
			storedId = PrefsHelper.getPrefs("com.fenlerel.office.chat.cache.room.prefs")
					.getString("com.fenlerel.office.chat.cache.room.prefs.db_account_id", null);
		}

		// A different owner, including null on one side only, means the database may hold another
		// account's data: it is cleared off the calling thread and both sync dates become epoch
		// zero, so the next updateLogin hands zero dates to its UpdateTask.
		if (!ObjectsCompat.equals(storedId, accountId)) {
			new BackgroundTask(new DbAccountSetup(this, preFetchedId)).start();

			//clear the update dates
			saveUpdateDates(new Date(0), new Date(0));
		}

		//listen for login events
		if (OrderedRegistry.instance == null) {
			// Creates the registry lazily, with a second null check under the class lock so
			// concurrent constructors end up sharing one registry.
			synchronized (OrderedRegistry.class) {
				if (OrderedRegistry.instance == null)
					OrderedRegistry.instance = new OrderedRegistry();
			}
		}

		OrderedRegistry registry = OrderedRegistry.instance;
		synchronized (registry) {
			registry.items.add(this);
		}
		// The login's listeners hear sign-in (onEmailChanged, with the sign-in's tag) and sign-out.
		AppContext.getLogin().addLogoutListener(new ILogin.LoginListener() {
			@Override
			public void onEmailChanged(@Nullable String tag) {
				updateLogin(AppContext.getLogin());
			}

			@Override
			public void onLogout() {
				updateLogin(AppContext.getLogin());
			}
		});

		// Joining the tracker's listeners is what routes each finished sync into handleResult.
		UpdateTracker session = UpdateTracker.getInstance();
		synchronized (session) {
			session.listeners.add(this);
		}
	}

	@Override
	public void handleResult(@NonNull UpdateTracker.UpdateResult r) {

		// A result with an error is dropped whole: nothing is saved and both sync dates stay as
		// they were.
		if (r.error != null) {
			return;
		}

		//convert
		ArrayList<AccountEntity> messages = HelpLauncher.toAccountItems(r.contacts);

		//save accounts

		if (!messages.isEmpty()) {
			// A failed save is only logged, so the group pass below still runs.
			try {
				database.saveMessages(messages);
			} catch (Throwable throwable) {
				Debug.logThrowable(throwable);
			}
		}

		//convert
		List<GroupProfile> groups = r.groups;
		ArrayList<ChatCacheState> states = new ArrayList<>();
		// Null profiles produce no state; the rest are copied field by field into a ChatCacheState
		// whose member list is converted from the profile's members.
		if (groups != null) {
			for (GroupProfile profile : groups) {
				ChatCacheState state;
				if (profile == null) {
					state = null;
				} else {
					state = new ChatCacheState();
					state.lastId = profile.getId();
					state.updated = profile.getCreated();
					state.messages = HelpLauncher.toAccountItems(profile.getMembers());
					state.hasMore = profile.isDirty();
					state.loaded = profile.isPersonal();
					state.unreadCount = profile.getNumNewEvents();
					state.lastSync = profile.getNewestEvent();
					state.created = profile.getLastActive();
					state.sender = profile.getCreator();
					state.type = profile.getTotalMembers();
					state.text = profile.getName();
					state.title = profile.getPhotoUrl();
					state.startDate = profile.getMuted();
					state.endDate = profile.getClearedContent();
					state.modified = profile.getHidden();
					state.expires = profile.getDeleted();
					state.lastMessage = HelpLauncher.fromAccountProfile(profile.getAddedByUnknown());

					//convert the last event
					GroupEventInfo eventInfo = profile.getLastEvent();
					ChatConversation lastEvent;
					if (eventInfo == null) {
						lastEvent = null;
					} else {
						lastEvent = new ChatConversation();
						lastEvent.chatId = eventInfo.getEventId();
						lastEvent.timestamp = eventInfo.getGroupId();
						lastEvent.name = eventInfo.getMessage();

						GroupEventType groupEventType = eventInfo.getType();
						EventType eventType = EventType.unknown;
						if (groupEventType != null) {
							// Maps the server event type by ordinal position, 0 through 8; a null
							// type or any other ordinal, such as 9, leaves EventType.unknown.
							switch (groupEventType.ordinal()) {
								case 0:
									eventType = EventType.accountsAdded;
									break;
								case 1:
									eventType = EventType.accountsRemoved;
									break;
								case 2:
									eventType = EventType.filesAdded;
									break;
								case 3:
									eventType = EventType.filesRemoved;
									break;
								case 4:
									eventType = EventType.groupCreated;
									break;
								case 5:
									eventType = EventType.message;
									break;
								case 6:
									eventType = EventType.pictureEdit;
									break;
								case 7:
									eventType = EventType.nameEdit;
									break;
								case 8:
									eventType = EventType.eventRemoved;
									break;
								default:
									break;
							}
						}
						lastEvent.eventType = eventType;
						lastEvent.created = eventInfo.getRemoved();
						lastEvent.modified = eventInfo.getDate();
						// The payload is copied only when non-empty, so settings stays unset for a
						// null or empty payload.
						if (eventInfo.getPayload() != null && !eventInfo.getPayload().isEmpty()) {
							lastEvent.settings = new HashMap<>(eventInfo.getPayload());
						}

						//the message id travels in the metadata
						Map metadata = eventInfo.getMetadata();
						Long messageId;
						if (metadata != null) {
							String messageIdString = (String) metadata.get("messageId");
							if (messageIdString != null) {
								// A messageId that is not a valid long, such as "12a", trips a
								// debug assertion naming the chat and event ids and falls back to
								// null instead of aborting the whole result.
								try {
									messageId = Long.parseLong(messageIdString);
								} catch (Throwable throwable) {
									Debug.assertTrue(false,
											throwable.getMessage() + ", ChatId: " + eventInfo.getGroupId()
											+ ", EventId: " + eventInfo.getEventId());
									messageId = null;
								}
							} else {
								messageId = null;
							}

							// The key is removed from the returned metadata map so it is not
							// copied into properties; the remaining entries are copied only if any
							// are left.
							metadata.remove("messageId");
							if (!metadata.isEmpty()) {
								lastEvent.properties = new HashMap<>(metadata);
							}
						} else {
							messageId = null;
						}

						// Without a parsed message id, the event gets a random int taken from a
						// fresh UUID's hash.
						if (messageId != null) {
							lastEvent.id = messageId;
						} else {
							lastEvent.id = UUID.randomUUID().hashCode();
						}

						lastEvent.messages = HelpLauncher.toAccountItems(eventInfo.getAccounts());
						lastEvent.lastMessage = HelpLauncher.fromAccountProfile(eventInfo.getAccount());

						//convert the event files
						List<GroupEventInfo.GroupFileInfo> files = eventInfo.getFiles();
						ArrayList<ChatStreamItem> fileItems = new ArrayList<>();
						if (files != null) {
							for (GroupEventInfo.GroupFileInfo info : files) {
								ChatStreamItem fileItem;
								// Entries that are null or carry no file are skipped and add
								// nothing to the list.
								if (info != null && info.getFile() != null) {
									FileResult file = info.getFile();

									boolean shared;
									boolean shareInherited;
									// Without share info, both share flags default to false.
									if (info.getFile().getShareInfo() != null) {
										shared = info.getFile().getShareInfo().isShared();
										shareInherited = info.getFile().getShareInfo().isShareInherited();
									} else {
										shared = false;
										shareInherited = false;
									}

									fileItem = new ChatStreamItem();
									fileItem.size = file.getSize();
									fileItem.numRevisions = file.getNumRevisions();
									fileItem.accountId = file.getAccount();
									fileItem.key = file.getKey();
									fileItem.name = file.getName();
									fileItem.contentType = file.getContentType();
									fileItem.accessOwn = file.getAccessOwn();
									fileItem.accessParent = file.getAccessParent();
									fileItem.headRevision = file.getHeadRevision();
									fileItem.description = file.getDescription();
									fileItem.access = info.getAccess();
									fileItem.isShared = shared;
									fileItem.isShareInherited = shareInherited;
									fileItem.isDir = file.isDir();
									fileItem.isPubliclyShared = file.isPubliclyShared();
									fileItem.hasThumbnail = file.isHasThumbnail();
									fileItem.dateCreated = file.getCreated();
									fileItem.dateModified = file.getModified();

									StreamStatus status = info.getStatus();
									com.fenlerel.office.chat.cache.StreamStatus streamStatus =
											com.fenlerel.office.chat.cache.StreamStatus.unknown;
									// Status ordinals 0, 1 and 2 map to uploading, failed and
									// canceled; null or any other ordinal leaves unknown.
									if (status != null) {
										int ordinal = status.ordinal();
										if (ordinal == 0) {
											streamStatus = com.fenlerel.office.chat.cache.StreamStatus.uploading;
										} else if (ordinal == 1) {
											streamStatus = com.fenlerel.office.chat.cache.StreamStatus.failed;
										} else if (ordinal == 2) {
											streamStatus = com.fenlerel.office.chat.cache.StreamStatus.canceled;
										}
									}
									fileItem.status = streamStatus;
									// True only when the access string is exactly "none"; a null
									// access gives false.
									fileItem.noAccess = "none".equals(info.getAccess());
								} else {
									fileItem = null;
								}

								if (fileItem != null) {
									fileItems.add(fileItem);
								}
							}
						}
						lastEvent.items = fileItems;
					}

					state.conversation = lastEvent;
					state.archived = profile.isFirstTimeOpen();
				}

				if (state != null) {
					states.add(state);
				}
			}
		}

		//save new states

		if (!states.isEmpty()) {
			//reset the group members and save
			LongSparseArray<Set<String>> allMembers = new LongSparseArray<>(states.size());
			Set<String> memberIds = new HashSet<>(states.size() * 2);

			// states is non-empty only when r.groups was non-null, so it can be iterated here;
			// groups without member ids get no entry and keep their converted member list.
			for (GroupProfile profile : r.groups) {
				if (profile == null || profile.getMemberIds() == null)
					continue;

				allMembers.put(profile.getId(), profile.getMemberIds());
				memberIds.addAll(profile.getMemberIds());
			}

			HashMap<String, AccountEntity> localUsers = new HashMap<>(memberIds.size());

			//fix the member list (use the calculated ids but the local user values)
			try {
				// Fetches cached accounts for all member ids at once and indexes them by serverId;
				// if the lookup throws, localUsers stays empty and no group's member list is
				// replaced.
				List<AccountEntity> foundUsers = database.getCachedMessages(new ArrayList<>(memberIds));
				for (AccountEntity user : foundUsers) {
					localUsers.put(user.serverId, user);
				}
			} catch (Throwable throwable) {
				Debug.logThrowable(throwable);
			}

			ArrayList<AccountEntity> currentMembers = new ArrayList<>(2);
			for (ChatCacheState state : states) {
				// allMembers is keyed by group id, which state.lastId holds.
				Set<String> memberIdsSet = allMembers.get(state.lastId);

				if (memberIdsSet == null || memberIdsSet.isEmpty())
					continue;

				currentMembers.clear();

				//add all current members
				boolean allFound = true;
				// Example: member ids {a, b} with only a cached gives allFound false, so the state
				// keeps the members converted from the profile.
				for (String id : memberIdsSet) {
					AccountEntity cachedUser = localUsers.get(id);
					if (cachedUser != null) {
						currentMembers.add(cachedUser);
					} else { //if one is not found, don't update the member list
						allFound = false;
						break;
					}
				}

				if (allFound) {
					// addAll copies the entries, so reusing currentMembers for the next state does
					// not alter this one.
					state.messages.clear();
					state.messages.addAll(currentMembers);
				}
			}


			try {
				//save the new group states
				database.saveStates(states);
			} catch (Throwable throwable) {
				Debug.logThrowable(throwable);
			}
		}

		// Each date only moves forward: a stored 10:00 with a newest group at 09:00 keeps 10:00,
		// while a newest group at 11:00 saves 11:00.
		Date newChatsUpdateTime = GroupProfile.maxActive(r.groups);
		Date newContactsUpdateTime = AccountProfile.maxUpdated(r.contacts);

		//the newChatsUpdateTime shouldn't be reset back!
		saveUpdateDates(
				getChatsUpdateDate().before(newChatsUpdateTime) ? newChatsUpdateTime : getChatsUpdateDate(),
				getContactsUpdateDate().before(newContactsUpdateTime) ? newContactsUpdateTime : getContactsUpdateDate()
		);
	}

	/**
	 * Lazily loads the date from preferences on first use, where a missing key gives 0, the epoch.
	 * Shares this object's lock with saveUpdateDates, which sets the field to null when given null
	 * and so makes the next call reload the stored 0.
	 */
	@NonNull
	public final synchronized Date getChatsUpdateDate() {
		if (chatsUpdateDate == null) {
			SharedPreferences prefs = PrefsHelper.getPrefs("com.fenlerel.office.chat.cache.room.prefs");
			long mirror = prefs.getLong("com.fenlerel.office.chat.cache.room.prefs.chats_update_date", 0);
			chatsUpdateDate = new Date(mirror);
		}

		return chatsUpdateDate;
	}

	/**
	 * Same lazy load as getChatsUpdateDate, for the contacts date key.
	 */
	@NonNull
	public final synchronized Date getContactsUpdateDate() {
		if (contactsUpdateDate == null) {
			SharedPreferences prefs = PrefsHelper.getPrefs("com.fenlerel.office.chat.cache.room.prefs");
			long mirror = prefs.getLong("com.fenlerel.office.chat.cache.room.prefs.contacts_update_date", 0);
			contactsUpdateDate = new Date(mirror);
		}

		return contactsUpdateDate;
	}

	/**
	 * Skips the write when both dates already equal the cached fields. Otherwise both are written
	 * together under this lock, null as 0, through apply(), which updates the preferences in
	 * memory at once and writes to disk in the background; the cached fields then take the given
	 * values.
	 */
	public final void saveUpdateDates(Date newChatDate, Date newContactsDate) {
		if (ObjectsCompat.equals(newChatDate, chatsUpdateDate)
				&& ObjectsCompat.equals(newContactsDate, contactsUpdateDate))
			return;

		synchronized (this) {
			SharedPreferences prefs = PrefsHelper.getPrefs("com.fenlerel.office.chat.cache.room.prefs");
			SharedPreferences.Editor editor = prefs.edit();

			long chatDateTime = newChatDate != null ? newChatDate.getTime() : 0;
			long contactsDateTime = newContactsDate != null ? newContactsDate.getTime() : 0;

			editor.putLong("com.fenlerel.office.chat.cache.room.prefs.chats_update_date", chatDateTime);
			editor.putLong("com.fenlerel.office.chat.cache.room.prefs.contacts_update_date", contactsDateTime);
			editor.apply();

			chatsUpdateDate = newChatDate;
			contactsUpdateDate = newContactsDate;
		}
	}

	@Override
	public int getPriority() {
		return 0;
	}

	/**
	 * Decides, under the tracker's lock, whether the sync task must start, restart or stop for the
	 * login's current refresh token, which the tracker keeps as its requestKey.
	 */
	public void updateLogin(ILogin login) {
		UpdateTracker me = UpdateTracker.getInstance();

		//find the date of the last group and item change
		Date chatDate = getChatsUpdateDate();
		Date contactsDate = getContactsUpdateDate();

		synchronized (me) {
			UpdateTracker.UpdateTask oldThread = me.activeTask;
			// A null login counts as signed out: its token is null, and the start test below stops
			// before calling the login again.
			String refreshToken = login != null ? login.getRefreshToken() : null;
			boolean tokenChanged = !ObjectsCompat.equals(refreshToken, me.requestKey);
			me.requestKey = refreshToken;

			//start the sync thread
			if (me.requestKey != null && login.getSignedInProfileHandle() != null && (oldThread == null || tokenChanged)) {
				// A task starts only with a token and a signed-in profile handle, and only when
				// none exists or the token changed; the same token with a task already present
				// starts nothing.
				me.activeTask = new UpdateTracker.UpdateTask(
						me.requestKey,
						login.getSignedInProfileHandle(),
						chatDate, contactsDate,
						new TrackerCallback(me)
				);

				me.activeTask.start();
			}

			// The previous task is flagged cancelled when the token is now null or has changed,
			// after any replacement has started; on sign-out activeTask still points at the
			// cancelled task.
			if (oldThread != null && (me.requestKey == null || tokenChanged)) {
				oldThread.cancelled = true;
			}
		}
	}
}
