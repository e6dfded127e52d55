/*
 * Merges a batch of chats from the server into the local chats table, and can also empty that
 * table. mergeChats first reads the existing rows for the incoming server ids in chunks. It then
 * builds insert and update maps keyed by server id, using the optional ConflictResolver to drop
 * entries that did not change. Finally it writes both maps, checks the returned ids and counts,
 * and reports what was written. Every concrete method reaches the database, adapters, converter
 * and shared statement through ChatDaoImpl.
 */
package app.chat.cache.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.Transaction;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.ChatEntity;
import app.contacts.functional.ConflictResolver;
import app.contacts.store.EventChanges;
import app.serial.util.StringUtils;

import com.fenlerel.office.chat.cache.room.exception.ChatsDataModelException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Each concrete method below casts this to ChatDaoImpl to reach its database, adapters, date
 * converter and delete statement, so calling them on any other subclass throws ClassCastException.
 */
@Dao
public abstract class ChatDao {
    @NonNull
    @Transaction
    @SneakyThrows
    public EventChanges<ChatEntity> mergeChats(@NonNull List<ChatEntity> chats, ConflictResolver<ChatEntity> resolver) {
        // Server ids of the incoming chats, in input order with duplicates kept; these are the
        // keys looked up in the table.
        final List<Long> oldIds = new ArrayList<>();
        //first fill new id list
        for (ChatEntity cs : chats) {
            oldIds.add(cs.serverId);
        }

        //then check which chats (by server id) are already in db
        HashMap<Long, ChatEntity> cachedChats = new HashMap<>();
        List<ChatEntity> foundChats = new ArrayList<>();

        //query the ids in chunks of 999
        for (int index = 0; index <= oldIds.size() / 999; index++) {
            int start = index * 999;
            int end = start + 999;
            if (end > oldIds.size()) {
                end = oldIds.size();
            }
            if (start >= end) {
                break;
            }
            List<Long> idChunk = oldIds.subList(start, end);
            {
                ChatDaoImpl impl = (ChatDaoImpl) this;
                final StringBuilder builder = StringUtils.newStringBuilderJoin("SELECT ", "*", " FROM chats WHERE server_id IN (");
                // The returned count is used as the number of bind arguments, so it has to match
                // idChunk.size() for the loop below to fill every slot.
                final int _inputSize = StringUtils.appendPlaceholders(idChunk, builder, ")");
                final String _sql = builder.toString();
                final int _argCount = 0 + _inputSize;
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
                int _argIndex = 1;
                for (Long _item : idChunk) {
                    if (_item == null) {
                        _statement.bindNull(_argIndex);
                    } else {
                        _statement.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The read gets its own transaction, which nests inside the one around the whole
                // method.
                impl.database.assertNotSuspendingTransaction();
                impl.database.beginTransaction();
                List<ChatEntity> _result;
                try {
                    final Cursor _cursor = DBUtil.query(impl.database, _statement, false, null);
                    try {
                        // Column indexes are looked up once by name, so the mapping loop does not
                        // depend on column order; a missing column throws instead of reading the
                        // wrong data.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
                        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
                        final int _cursorIndexOfLastEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_event_id");
                        final int _cursorIndexOfNumNewEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "num_new_events");
                        final int _cursorIndexOfNumTotalMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "num_total_members");
                        final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dirty");
                        final int _cursorIndexOfIsPersonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_personal");
                        final int _cursorIndexOfIsFirstTimeOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_first_time_open");
                        final int _cursorIndexOfLastEventIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "last_event_id_string");
                        final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
                        final int _cursorIndexOfAddedByUnknownId = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_unknown_id");
                        final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
                        final int _cursorIndexOfLastActiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_date");
                        final int _cursorIndexOfDateMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "date_muted");
                        final int _cursorIndexOfDateClearedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "date_cleared_content");
                        final int _cursorIndexOfDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "date_hidden");
                        final int _cursorIndexOfDateDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "date_deleted");
                        final int _cursorIndexOfNewestEventDate = CursorUtil.getColumnIndexOrThrow(_cursor, "newest_event_date");
                        _result = new ArrayList<ChatEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final ChatEntity _item_1;
                            _item_1 = new ChatEntity();
                            _item_1.localId = _cursor.getLong(_cursorIndexOfId);
                            _item_1.serverId = _cursor.getLong(_cursorIndexOfServerId);
                            _item_1.chatId = _cursor.getLong(_cursorIndexOfChatId);
                            _item_1.lastEventId = _cursor.getLong(_cursorIndexOfLastEventId);
                            _item_1.numNewEvents = _cursor.getInt(_cursorIndexOfNumNewEvents);
                            _item_1.numTotalMembers = _cursor.getInt(_cursorIndexOfNumTotalMembers);
                            // Booleans are stored as integers: any nonzero value becomes true and
                            // 0 becomes false.
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsDirty);
                            _item_1.isDirty = _tmp != 0;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPersonal);
                            _item_1.isPersonal = _tmp_1 != 0;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFirstTimeOpen);
                            _item_1.isFirstTimeOpen = _tmp_2 != 0;
                            _item_1.lastEventIdString = _cursor.getString(_cursorIndexOfLastEventIdString);
                            _item_1.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
                            _item_1.name = _cursor.getString(_cursorIndexOfName);
                            _item_1.photoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
                            _item_1.addedByUnknownId = _cursor.getString(_cursorIndexOfAddedByUnknownId);
                            // Each date column is nullable, so isNull is checked first because
                            // getLong cannot express NULL. The converter then receives null and
                            // yields a null date rather than one built from 0.
                            final Long _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfDateCreated);
                            }
                            _item_1.dateCreated = impl.dateConverter.toDate(_tmp_3);
                            final Long _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfLastActiveDate)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getLong(_cursorIndexOfLastActiveDate);
                            }
                            _item_1.lastActiveDate = impl.dateConverter.toDate(_tmp_4);
                            final Long _tmp_5;
                            if (_cursor.isNull(_cursorIndexOfDateMuted)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getLong(_cursorIndexOfDateMuted);
                            }
                            _item_1.dateMuted = impl.dateConverter.toDate(_tmp_5);
                            final Long _tmp_6;
                            if (_cursor.isNull(_cursorIndexOfDateClearedContent)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getLong(_cursorIndexOfDateClearedContent);
                            }
                            _item_1.dateClearedContent = impl.dateConverter.toDate(_tmp_6);
                            final Long _tmp_7;
                            if (_cursor.isNull(_cursorIndexOfDateHidden)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getLong(_cursorIndexOfDateHidden);
                            }
                            _item_1.dateHidden = impl.dateConverter.toDate(_tmp_7);
                            final Long _tmp_8;
                            if (_cursor.isNull(_cursorIndexOfDateDeleted)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor.getLong(_cursorIndexOfDateDeleted);
                            }
                            _item_1.dateDeleted = impl.dateConverter.toDate(_tmp_8);
                            final Long _tmp_9;
                            if (_cursor.isNull(_cursorIndexOfNewestEventDate)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = _cursor.getLong(_cursorIndexOfNewestEventDate);
                            }
                            _item_1.newestEventDate = impl.dateConverter.toDate(_tmp_9);
                            _result.add(_item_1);
                        }
                        // On success the transaction is marked before the cursor and statement are
                        // released. On any error both are still released and the error is
                        // rethrown, and the finally ends the transaction unmarked.
                        impl.database.setTransactionSuccessful();
                        _cursor.close();
                        _statement.release();
                    } catch (Throwable _error) {
                        _cursor.close();
                        _statement.release();
                        throw _error;
                    }
                } finally {
                    impl.database.endTransaction();
                }
                foundChats.addAll(_result);
            }
        }

        // If the table held two rows with one server id, the later row in the result replaces the
        // earlier one here.
        for (ChatEntity cs : foundChats) {
            cachedChats.put(cs.serverId, cs);
        }

        //then prepare list of chats for insert and update

        HashMap<Long, ChatEntity> cToInsert = new HashMap<>();
        HashMap<Long, ChatEntity> cToUpdate = new HashMap<>();

        // First pass: each server id absent from the table gets a pending insert holding its first
        // occurrence in the input, so later duplicates have something to be compared with.
        for (ChatEntity cs : chats) {
            ChatEntity cachedChat = cachedChats.get(cs.serverId);
            if (cachedChat == null && cToInsert.get(cs.serverId) == null) {
                cToInsert.put(cs.serverId, cs);
            }
        }

        // Second pass: each incoming chat is compared with the latest known version for its server
        // id. That is the pending update if there is one, otherwise the table row, otherwise the
        // pending insert. Example: table row X (server id 7, name a), input Y (7, b) then Z (7,
        // a). Y differs from X and becomes the update; Z differs from Y and replaces it.
        for (ChatEntity cs : chats) {
            ChatEntity cachedChat = cachedChats.get(cs.serverId);
            boolean insert = cachedChat == null;
            if (cachedChat == null) {
                cachedChat = cToInsert.get(cs.serverId);
            }
            ChatEntity uChat = cToUpdate.get(cs.serverId);
            if (uChat != null) {
                // cToUpdate only receives ids that were found in the table, so an id marked as an
                // insert that also has an update entry means the two maps disagree.
                if (insert) {
                    throw new ChatsDataModelException();
                } else {
                    cachedChat = uChat;
                }
            }
            // After the first pass every id missing from the table has an insert entry, so this
            // holds only if the maps were left inconsistent.
            if (cachedChat == null) {
                throw new ChatsDataModelException();
            }
            // Without a resolver every chat counts as changed. A null result means no change, and
            // the existing entry stays as it is.
            if (resolver != null) {
                cs = resolver.diff(cachedChat, cs);
            }

            if (cs != null) {
                if (insert) {
                    cToInsert.put(cs.serverId, cs);
                } else {
                    // The update must target the existing row, so the local primary key is copied
                    // from the table row, or from a pending update that already carries it.
                    cs.localId = cachedChat.localId;
                    cToUpdate.put(cs.serverId, cs);
                }
            }
        }

        // One entity per new server id, in the map's iteration order rather than input order.
        ArrayList<ChatEntity> _inputList = new ArrayList<>(cToInsert.values());

        /*
         * Insert the array of entities into its entity table.
         */
        if (!_inputList.isEmpty()) {
            ChatDaoImpl impl = (ChatDaoImpl) this;
            impl.database.assertNotSuspendingTransaction();
            impl.database.beginTransaction();
            long[] _result;
            try {
                // Returns one row id per entity in list order. The ids are only checked below;
                // they are not written back into the entities that are returned.
                _result = impl.insertAdapter.insertAndReturnIdsArray(_inputList);
                impl.database.setTransactionSuccessful();
            } finally {
                impl.database.endTransaction();
            }
            // a negative row id means the insert failed
            for (int i = 0; i < _result.length; i++) {
                if (_result[i] < 0) {
                    throw new ChatsDataModelException();
                }
            }
        }

        //update
        ArrayList<ChatEntity> updates = new ArrayList<>();

        // Each pending update is compared once more with the table row, so a chat that changed and
        // changed back within one batch is dropped. In the example above, Z equals X, so no update
        // is written.
        for (ChatEntity cs : cToUpdate.values()) {
            if (resolver != null) {
                if (resolver.diff(cachedChats.get(cs.serverId), cs) != null) {
                    updates.add(cs);
                }
            } else {
                updates.add(cs);
            }
        }
        if (!updates.isEmpty()) {

            /*
             * Update the changed entities in their entity table.
             */

            ChatDaoImpl impl = (ChatDaoImpl) this;
            int _count = 0;
            impl.database.assertNotSuspendingTransaction();
            impl.database.beginTransaction();
            try {
                // Returns the number of rows changed; a smaller number than requested means some
                // localId matched no row.
                _count += impl.updateAdapter.handleMultiple(updates);
                impl.database.setTransactionSuccessful();
            } finally {
                impl.database.endTransaction();
            }
            if (_count != updates.size()) {
                throw new ChatsDataModelException();
            }
        }
        //deletes are not tracked here
        ArrayList<ChatEntity> deletes = new ArrayList<>();
        // The inserted list holds the entities as passed in, so their localId is whatever the
        // caller set.
        return new EventChanges<>(_inputList, updates, deletes);
    }

    /**
     * Deletes every row of the chats table in a single statement; the affected row count is
     * discarded.
     */
    public void deleteAllChats() {
        runDelete(((ChatDaoImpl) this).deleteAllStatement);
    }

    /**
     * Runs one of the DAOs' shared "DELETE FROM table" statements and gives it back.
     */
    static void runDelete(SharedSQLiteStatement statement) {
        // acquire hands out the shared compiled statement, or a fresh one if that is in use.
        // Releasing in finally returns it even when execution throws.
        SupportSQLiteStatement stmt = statement.acquire();
        try {
            stmt.executeUpdateDelete();
        } finally {
            statement.release(stmt);
        }
    }
}
