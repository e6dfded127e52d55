/*
 * Merges a batch of incoming events into the events table by server id and reports which were
 * inserted and which updated. upsertEvents first loads the stored rows for all incoming server ids
 * in slices of at most 999. It then decides for each event whether it is new or an update, passing
 * each pair through the optional resolver, and finally writes the inserts and the updates in bulk.
 * The private helpers cast this object to EventDaoImpl to reach its database, adapters and
 * converters, so they work only on that subclass. A failed check throws ChatsDataModelException,
 * and the deleted list is always empty.
 */
package app.chat.cache.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.RoomSQLiteQuery;
import androidx.room.Transaction;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.cache.entity.Event;
import app.contacts.functional.ConflictResolver;
import app.contacts.store.EventChanges;
import com.fenlerel.office.chat.cache.room.exception.ChatsDataModelException;
import com.fenlerel.office.chat.cache.room.model.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Dao
public abstract class EventDao {

    /**
     * Throws ChatsDataModelException when an event has no base to be resolved against, when the
     * database ignores an insert, or when fewer rows are updated than were queued. A null resolver
     * takes every incoming event as it is, and a resolver that returns null drops that event.
     * Events that share a server id collapse to one entry, and each later copy is resolved against
     * the result kept for the earlier ones.
     */
    @Transaction
    @NonNull
    public EventChanges<Event> upsertEvents(@NonNull List<Event> newEvents, ConflictResolver<Event> conflictResolver) {
        List<Event> insertedEvents;
        List<Event> updatedEvents;
        List<Event> deletedEvents;

        List<Long> serverIds = new ArrayList<>();
        for (Event event : newEvents) {
            serverIds.add(event.serverId);
        }
        List<Event> oldEvents = new ArrayList<>();
        Map<Long, Event> oldEventsMap = new HashMap<>();

        int counts = serverIds.size();

        final int MAXIMUM_NUMBER_OF_PARAMETERS_PER_QUERY = 999;

        // There is one more loop than there are full slices: 1000 ids give 2 loops over [0, 999)
        // and [999, 1000). 999 ids also give 2 loops, but the second slice is empty and stops the
        // loop, and 0 ids run no query at all.
        int loopsRequired = counts / MAXIMUM_NUMBER_OF_PARAMETERS_PER_QUERY + 1;

        // Loops build a select with batches of 999 or less as the new events one,
        // and add them to a main list
        boolean canLoop = true;
        for (int i = 0; canLoop && i < loopsRequired; i++) {

            int start = i * MAXIMUM_NUMBER_OF_PARAMETERS_PER_QUERY;
            int end = start + MAXIMUM_NUMBER_OF_PARAMETERS_PER_QUERY;

            // Clamps the last slice to the list end, so 1500 ids give a second slice of [999,
            // 1500).
            if (end > counts) {
                end = counts;
            }

            if (start < end) {

                // subList is a view of serverIds, and it is only read while its query is bound.
                List<Long> partList = serverIds.subList(start, end);
                List<Event> events = selectEventsWithSpecificServerIds(partList);
                oldEvents.addAll(events);
            } else {
                canLoop = false;
            }
        }

        // If several stored rows share a server id, the row read last wins.
        for (Event oldEvent : oldEvents) {
            oldEventsMap.put(oldEvent.serverId, oldEvent);
        }

        Map<Long, Event> newEventsMap = new HashMap<>();

        // Reserves one entry for each server id that is not stored yet, keeping the first incoming
        // copy; the entry is the base that copies of that id are resolved against.
        for (Event event : newEvents) {
            if (oldEventsMap.get(event.serverId) == null) {
                if (newEventsMap.get(event.serverId) == null) {
                    newEventsMap.put(event.serverId, event);
                }
            }
        }

        Map<Long, Event> updatedEventsMap = new HashMap<>();

        for (Event event : newEvents) {
            Event oldEvent = oldEventsMap.get(event.serverId);
            boolean isInsert = oldEvent == null;
            if (isInsert && updatedEventsMap.get(event.serverId) != null) {
                // An event that is not stored yet cannot already have been updated
                throw new ChatsDataModelException();
            }
            // For a new event the base is the reserved entry, so the first copy is resolved
            // against itself.
            oldEvent = oldEvent != null
                    ? oldEvent
                    : newEventsMap.get(event.serverId);
            // A server id already queued for update is resolved against that queued result rather
            // than the stored row, so repeated updates in one batch build on each other.
            oldEvent = updatedEventsMap.get(event.serverId) != null
                    ? updatedEventsMap.get(event.serverId)
                    : oldEvent;

            if (oldEvent == null) {
                throw new ChatsDataModelException();
            }

            if (conflictResolver != null) {
                event = conflictResolver.resolve(oldEvent, event);
            }

            // A null result leaves the earlier choice in its map unchanged.
            if (event != null) {
                if (isInsert) {
                    // Replacing the reserved entry means duplicates within the batch produce a
                    // single insert.
                    newEventsMap.put(event.serverId, event);
                } else {
                    // Copies the stored row's local id, because the update statement finds its row
                    // by id.
                    event.localId = oldEvent.localId;
                    updatedEventsMap.put(event.serverId, event);
                }
            }
        }

        // The order follows HashMap iteration, not the input order.
        insertedEvents = new ArrayList<>(newEventsMap.values());

        if (!newEventsMap.isEmpty()) {
            // INSERT OR IGNORE reports a skipped row as -1, so any negative id means an event was
            // not stored, and the whole call fails.
            long[] insertedIds = insertEvents(insertedEvents);

            for (long insertedId : insertedIds) {
                if (insertedId < 0) {
                    throw new ChatsDataModelException();
                }
            }
        }

        updatedEvents = new ArrayList<>();

        // Each queued update is resolved once more against its stored row. Only a non-null answer
        // keeps the queued event in the batch, and it is the queued event that is written.
        for (Event event : updatedEventsMap.values()) {
            if (conflictResolver != null) {
                Event oldEvent = oldEventsMap.get(event.serverId);
                Event resolvedEvent = conflictResolver.resolve(oldEvent, event);
                if (resolvedEvent != null) {
                    updatedEvents.add(event);
                }
            } else {
                updatedEvents.add(event);
            }
        }

        if (!updatedEvents.isEmpty()) {
            // handleMultiple sums the affected rows. A row skipped by OR IGNORE or an id matching
            // no row both make the count smaller than the list.
            int updatedCount = updateEvents(updatedEvents);

            if (updatedCount != updatedEvents.size()) {
                throw new ChatsDataModelException();
            }
        }

        // Nothing here removes rows, so this list stays empty.
        deletedEvents = new ArrayList<>();
        return new EventChanges<>(insertedEvents, updatedEvents, deletedEvents);
    }

    /**
     * It runs nested inside the caller's transaction, so its commit takes effect only when the
     * outer transaction ends successfully.
     */
    private long[] insertEvents(@NonNull List<Event> events) {
        EventDaoImpl impl = (EventDaoImpl) this;
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            // Returns one row id per event in list order, and -1 for a row that was ignored.
            long[] insertedIds = impl.__insertionAdapterOfEvent.insertAndReturnIdsArray(events);
            impl.__db.setTransactionSuccessful();
            return insertedIds;
        } finally {
            impl.__db.endTransaction();
        }
    }

    private int updateEvents(@NonNull List<Event> events) {
        EventDaoImpl impl = (EventDaoImpl) this;
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            // The sum of rows changed across all events; adding 0 changes nothing.
            int updatedCount = impl.__updateAdapterOfEvent.handleMultiple(events) + 0;
            impl.__db.setTransactionSuccessful();
            return updatedCount;
        } finally {
            impl.__db.endTransaction();
        }
    }

    /**
     * The caller keeps the list at 999 ids or fewer, which keeps the placeholder count within the
     * batch size upsertEvents uses.
     */
    private List<Event> selectEventsWithSpecificServerIds(List<Long> serverIds) {
        // The database and the converters live in the generated implementation
        EventDaoImpl impl = (EventDaoImpl) this;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        builder.append("*");
        builder.append(" FROM events WHERE server_id IN (");
        int inputSize = serverIds.size();
        // Writes n comma-separated question marks, so 3 ids give "?,?,?".
        StringUtil.appendPlaceholders(builder, inputSize);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        // Statement parameters are numbered from 1.
        int argIndex = 1;
        for (Long serverId : serverIds) {
            // A null id is bound as NULL, which never matches under IN, so it selects no row.
            if (serverId == null) {
                query.bindNull(argIndex);
            } else {
                query.bindLong(argIndex, serverId);
            }
            argIndex++;
        }
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            // false leaves the cursor uncopied, and null passes no cancellation signal.
            Cursor cursor = DBUtil.query(impl.__db, query, false, null);
            try {
                // Stops with an exception if the result lacks any expected column.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
                int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
                int serverIdStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id_string");
                int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                int accountIdStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id_string");
                int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
                int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
                int payloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payload");
                int metadataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
                int dateRemovedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_removed");
                int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                List<Event> events = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Event event = new Event();
                    event.localId = cursor.getLong(idIndex);
                    event.eventId = cursor.getLong(eventIdIndex);
                    // Setting the server id also sets its string form
                    event.serverId = cursor.getLong(serverIdIndex);
                    event.serverIdString = Long.toString(event.serverId);
                    event.chatId = cursor.getLong(chatIdIndex);
                    // The stored server_id_string replaces the string derived just above;
                    // requireNonNull throws NullPointerException if that column is NULL.
                    event.serverIdString = Objects.requireNonNull(cursor.getString(serverIdStringIndex));
                    event.message = cursor.getString(messageIndex);
                    event.accountIdString = cursor.getString(accountIdStringIndex);
                    event.accountId = cursor.getString(accountIdIndex);
                    // A linear scan picks the type whose _persistenceValue equals the stored int.
                    // Any value not matched becomes unknown, the same value the insert adapter
                    // writes for a null type.
                    int eventTypeValue = cursor.getInt(eventTypeIndex);
                    EventType eventType = EventType.unknown;
                    for (EventType type : EventType.values()) {
                        if (type._persistenceValue == eventTypeValue) {
                            eventType = type;
                            break;
                        }
                    }
                    event.eventType = eventType;
                    byte[] payload = cursor.getBlob(payloadIndex);
                    // payload and metadata share one converter, and each result is cast to
                    // HashMap.
                    event.payload = (HashMap) impl.__payloadConverter.fromBytes(payload);
                    byte[] metadata = cursor.getBlob(metadataIndex);
                    event.metadata = (HashMap) impl.__payloadConverter.fromBytes(metadata);
                    // A NULL column is kept as null rather than read as 0 before it goes to the
                    // converter.
                    Long dateRemoved = cursor.isNull(dateRemovedIndex) ? null
                            : Long.valueOf(cursor.getLong(dateRemovedIndex));
                    event.dateRemoved = impl.__dateConverter.toDate(dateRemoved);
                    Long date = cursor.isNull(dateIndex) ? null
                            : Long.valueOf(cursor.getLong(dateIndex));
                    event.date = impl.__dateConverter.toDate(date);
                    events.add(event);
                }
                // Marked successful before the cursor closes; an exception while reading skips
                // this, so endTransaction rolls back.
                impl.__db.setTransactionSuccessful();
                return events;
            } finally {
                // release hands the query back to Room's pool, so it must not be used after this.
                cursor.close();
                query.release();
            }
        } finally {
            impl.__db.endTransaction();
        }
    }

    /**
     * Clears the whole table through the shared DELETE FROM events statement kept in EventDaoImpl.
     */
    public void deleteAllEvents() {
        ChatDao.runDelete(((EventDaoImpl) this).__preparedStmtOfDelete);
    }
}
