/*
 * Keeps each chat's pending events in memory, keyed by chat id, and writes the whole map to a
 * file-backed serialized cache after every change. getInstance keeps one shared instance per
 * signed-in account and builds a new one, reloading that account's stored map, whenever the
 * current account id differs. The add, remove and status-update methods are synchronized and save,
 * so the stored copy follows each change.
 */
package app.chat.conversation;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import app.chat.util.ChatUtils;
import chat.cache.SerializedFileCache;

import com.fenlerel.connect.common.files.StreamStatus;
import com.fenlerel.office.chat.pending.PendingEvent;
import com.fenlerel.office.chat.pending.PendingEventType;
import com.fenlerel.office.chat.pending.PendingMessageEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class PendingEventCache
{
	public static PendingEventCache instance;

	// a new cache is created whenever the signed-in account changes
	public static synchronized PendingEventCache getInstance()
	{
		String accountId = ChatUtils.currentAccountId();
		if (instance == null || !ObjectsCompat.equals(instance.accountKey, accountId))
			instance = new PendingEventCache(accountId);

		return instance;
	}

	public HashMap<Long, ArrayList<PendingEvent>> events;
	public String accountKey;
	public PendingEventsStorage storage;

	public PendingEventCache(String accountKey)
	{
		events = new HashMap<>();
		this.accountKey = accountKey;
		PendingEventsStorage storage = this.storage = new PendingEventsStorage(accountKey);
		// The loaded map replaces the empty one. A null load result falls back to an empty map, so
		// later calls never see a null map.
		events = (HashMap<Long, ArrayList<PendingEvent>>)storage.load();
		if (events == null)
			events = new HashMap<>();
	}

	/**
	 * Creates the chat's list on first use and saves after each single addition. There is no
	 * duplicate check, so adding the same event twice stores it twice.
	 */
	public synchronized void addEvent(long chatId, @NonNull PendingEvent event)
	{
		ArrayList<PendingEvent> chatEvents = events.get(chatId);
		if (chatEvents == null)
		{
			chatEvents = new ArrayList<>();
			events.put(chatId, chatEvents);
		}
		chatEvents.add(event);
		save();
	}

	public final void save()
	{
		storage.store(events, true);
	}

	@Nullable
	public final PendingEvent find(long chatId, int messageId, PendingEventType eventType)
	{
		ArrayList<PendingEvent> chatEvents = events.get(chatId);
		if (chatEvents != null)
		{
			for (PendingEvent event : chatEvents)
				if (event._messageId == messageId && event._type == eventType)
					return event;
		}
		return null;
	}

	/**
	 * Returns a new list, so callers can change it without touching the cached one. An unknown
	 * chat yields an empty list, never null.
	 */
	@NonNull
	public synchronized ArrayList<PendingEvent> getEvents(long chatId)
	{
		ArrayList<PendingEvent> result = new ArrayList<>();
		if (events.get(chatId) != null)
		{
			result = new ArrayList<>(events.get(chatId));
		}
		return result;
	}

	/**
	 * Null input or an unknown chat does nothing. The chat's entry is dropped once its list is
	 * empty, and the map is saved only when removeAll actually removed something.
	 */
	public synchronized void removeEvents(long chatId, Collection<PendingEvent> evts)
	{
		if (evts == null)
			return;
		ArrayList<PendingEvent> chatPendingEvents = events.get(chatId);
		if (chatPendingEvents == null)
			return;
		if (chatPendingEvents.removeAll(evts))
		{
			if (chatPendingEvents.size() == 0)
				events.remove(chatId);

			save();
		}
	}

	/**
	 * Sets the status on the stored message item in place and saves. Returns null without saving
	 * when no send_message event matches.
	 */
	@Nullable
	public synchronized PendingMessageEvent updateStatus(long chatId, int messageId, StreamStatus streamStatus)
	{
		PendingMessageEvent event = (PendingMessageEvent)find(chatId, messageId, PendingEventType.send_message);
		if (event != null)
		{
			event._messageItem.status = streamStatus;
			save();
		}
		return event;
	}

	/**
	 * The key embeds the account id, so account "a1" is stored under "pendingEvents_a1".
	 */
	public static class PendingEventsStorage extends SerializedFileCache
	{
		public String accountId;

		public PendingEventsStorage(String accountId)
		{
			this.accountId = accountId;
		}

		@Override
		public String cacheName()
		{
			return "pendingEventsCache";
		}

		@Override
		public String cacheKey()
		{
			return "pendingEvents_" + accountId;
		}
	}
}
