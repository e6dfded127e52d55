/*
 * Reads chats from the chats table in two ways: a search by member account or by full-text name,
 * and a list of all chats not deleted. Both methods build a RoomSQLiteQuery and pass it to query.
 * query opens a transaction, maps each cursor row to a ChatEntity through the shared
 * DateConverter, and releases the statement when done. Any statement passed to query must return
 * every column of chats, because each column index is looked up by name and a missing one throws.
 */
package app.chat.cache.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.contacts.converters.DateConverter;
import app.cache.entity.ChatEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds group chats that have a member among the given accounts or whose name matches the full-text query.
 */
public final class ChatSearchDao {

    /**
     * Used by query to open transactions and run statements.
     */
    public final RoomDatabase database;
    /**
     * Turns stored Long timestamps back into Date fields for each row read.
     */
    public final DateConverter dateConverter = new DateConverter();

    public ChatSearchDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Finds chats in two ways joined by UNION: chats with a member whose account_id is in
     * accountIdList, and chats whose name matches query in the chats_FTS full-text table. UNION
     * removes duplicates, so a chat found both ways appears once.
     */
    public List<ChatEntity> searchChats(List<String> accountIdList, String query) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // Members link to a chat by the chat's server_id, not by its local id.
        _stringBuilder.append("SELECT chats.* FROM chats JOIN members ON chats.server_id = members.chat_id WHERE members.account_id IN (");
        final int _inputSize = accountIdList.size();
        // Writes one ? per account id, separated by commas; for example, three ids give IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The full-text table links through its rowid to the chat's local id. ORDER BY sorts the
        // whole union by last_active_date ascending, so the oldest activity comes first, unlike
        // getActiveChats.
        _stringBuilder.append(") AND chats.num_total_members > 1 AND date_deleted IS NULL UNION SELECT chats.* FROM chats JOIN chats_FTS ON chats.id = chats_FTS.`rowid` WHERE chats_FTS.name MATCH ? AND chats.num_total_members > 1 AND date_deleted IS NULL ORDER BY chats.last_active_date");
        final String _sql = _stringBuilder.toString();
        // One parameter per account id plus one for the MATCH text. Example: two ids give 3
        // parameters, with the ids at 1 and 2 and the query at 3; an empty list gives 1, with the
        // query at 1.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : accountIdList) {
            // bindString does not accept null, so a null id binds SQL NULL instead.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // After the loop, _argIndex points one past the last account id, which is the position of
        // the MATCH parameter; a null query binds NULL there.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // query closes the cursor and releases the statement, so the statement must not be used
        // again here.
        return query(_statement);
    }

    /**
     * The chats not deleted, the most recently active first.
     */
    public List<ChatEntity> getActiveChats() {
        // Takes no parameters, so the argument count is 0. Unlike searchChats, it keeps chats with
        // one member or fewer and sorts the most recent activity first.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM chats WHERE date_deleted IS NULL ORDER BY last_active_date DESC", 0));
    }

    /**
     * Runs a query over the chats table and reads its rows; the statement is released.
     */
    public List<ChatEntity> query(RoomSQLiteQuery _statement) {
        // This is Room's guard against being called while a suspending transaction is in progress.
        // The read itself then runs in its own transaction, so all rows come from one state of the
        // table.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // maybeCopy is false, so the cursor is read directly and not copied into memory first;
            // no cancellation signal is passed.
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // Indices are looked up once by column name before the loop, and each row is then
                // read by position. A column missing from the result throws here, before any row
                // is built.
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
                // Sized to the row count so the list does not grow while it fills; an empty result
                // gives an empty list, not null.
                final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final ChatEntity _item_1;
                    _item_1 = new ChatEntity();
                    _item_1.localId = _cursor.getLong(_cursorIndexOfId);
                    _item_1.serverId = _cursor.getLong(_cursorIndexOfServerId);
                    _item_1.chatId = _cursor.getLong(_cursorIndexOfChatId);
                    _item_1.lastEventId = _cursor.getLong(_cursorIndexOfLastEventId);
                    _item_1.numNewEvents = _cursor.getInt(_cursorIndexOfNumNewEvents);
                    _item_1.numTotalMembers = _cursor.getInt(_cursorIndexOfNumTotalMembers);
                    final int _tmp;
                    // Flags are stored as integers, and any non-zero value reads as true.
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
                    final Long _tmp_3;
                    // NULL is checked before getLong because getLong returns a primitive and
                    // cannot return null; without this check an unset date would come back as a
                    // number instead of null.
                    if (_cursor.isNull(_cursorIndexOfDateCreated)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfDateCreated);
                    }
                    _item_1.dateCreated = dateConverter.toDate(_tmp_3);
                    final Long _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfLastActiveDate)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfLastActiveDate);
                    }
                    _item_1.lastActiveDate = dateConverter.toDate(_tmp_4);
                    final Long _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfDateMuted)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getLong(_cursorIndexOfDateMuted);
                    }
                    _item_1.dateMuted = dateConverter.toDate(_tmp_5);
                    final Long _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfDateClearedContent)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getLong(_cursorIndexOfDateClearedContent);
                    }
                    _item_1.dateClearedContent = dateConverter.toDate(_tmp_6);
                    final Long _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfDateHidden)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getLong(_cursorIndexOfDateHidden);
                    }
                    _item_1.dateHidden = dateConverter.toDate(_tmp_7);
                    final Long _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfDateDeleted)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getLong(_cursorIndexOfDateDeleted);
                    }
                    _item_1.dateDeleted = dateConverter.toDate(_tmp_8);
                    final Long _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfNewestEventDate)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getLong(_cursorIndexOfNewestEventDate);
                    }
                    _item_1.newestEventDate = dateConverter.toDate(_tmp_9);
                    _result.add(_item_1);
                }
                // Marked successful only after every row is mapped; an exception while reading
                // skips this line, and the transaction ends without committing.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // Runs even when mapping fails. It closes the cursor and returns the statement to
                // Room's pool, so callers never release the statement themselves.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Ends the transaction begun above on every path.
            database.endTransaction();
        }
    }
}
