/*
 * Keeps the event_accounts rows of one event equal to a given list of account ids, and can clear
 * the whole table. syncEventAccounts reads the stored rows through EventAccountDaoImpl's database
 * and compares them with the list. It deletes stored accounts that are no longer listed and
 * inserts listed ones not yet stored. It throws ChatsDataModelException when a delete or insert
 * does not take effect, and returns whether anything was written.
 */
package app.chat.cache.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.RoomSQLiteQuery;
import androidx.room.Transaction;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.cache.entity.EventAccountEntity;

import com.fenlerel.office.chat.cache.room.exception.ChatsDataModelException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@Dao
public abstract class EventAccountDao {

    /** Makes the database match exactly the contents of an event */
    @Transaction
    public boolean syncEventAccounts(long eventId, @NonNull List<String> accountIdList) {

        // A set drops duplicate ids, so each account is inserted at most once; by the end it holds
        // only the ids still to insert.
        Set<String> remoteAccountIds = new HashSet<>(accountIdList);

        Map<String, EventAccountEntity> cachedEventAccounts = new HashMap<>();
        // The method takes its database and adapters from EventAccountDaoImpl, so this cast fails
        // for any other subclass.
        EventAccountDaoImpl dao = (EventAccountDaoImpl) this;

        // load the cached accounts of the event
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM event_accounts WHERE event_id = ?", 1);
        _statement.bindLong(1, eventId);
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        final List<EventAccountEntity> localEventAccounts;
        try {
            final Cursor _cursor = DBUtil.query(dao.database, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
                final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
                localEventAccounts = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final EventAccountEntity _item = new EventAccountEntity();
                    _item.localId = _cursor.getLong(_cursorIndexOfId);
                    _item.eventId = _cursor.getLong(_cursorIndexOfEventId);
                    // A NULL account_id throws here and never enters the map.
                    _item.accountId = Objects.requireNonNull(_cursor.getString(_cursorIndexOfAccountId));
                    localEventAccounts.add(_item);
                }
                dao.database.setTransactionSuccessful();
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            dao.database.endTransaction();
        }
        for (EventAccountEntity localEventAccount : localEventAccounts) {
            cachedEventAccounts.put(localEventAccount.accountId, localEventAccount);
        }

        // Each listed id found in the map is removed from both collections. Example: stored {a, b}
        // and listed [b, c] leave a to delete and c to insert, and the method returns true.
        // Identical contents leave both collections empty, and the method returns false with no
        // writes.
        for (String accountId : accountIdList) {
            // already contained, nothing to do for it
            if (cachedEventAccounts.remove(accountId) != null) {
                remoteAccountIds.remove(accountId);
            }
        }

        boolean changed = false;

        // what's left cached, we need to delete
        if (!cachedEventAccounts.isEmpty()) {
            changed = true;
            List<EventAccountEntity> list = new ArrayList<>(cachedEventAccounts.values());
            dao.database.assertNotSuspendingTransaction();
            dao.database.beginTransaction();
            int count;
            try {
                count = dao.deleteAdapter.handleMultiple(list);
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
            // A count below the list size means some rows were not removed. The exception skips
            // the outer commit in EventAccountDaoImpl, so the whole sync rolls back.
            if (count != list.size()) {
                throw new ChatsDataModelException("Not all event accounts were deleted!");
            }
        }

        // what's left from the remote, we need to insert
        if (!remoteAccountIds.isEmpty()) {
            changed = true;

            List<EventAccountEntity> addedList = new ArrayList<>();
            for (String remoteAccountId : remoteAccountIds) {
                addedList.add(new EventAccountEntity(eventId, remoteAccountId));
            }
            dao.database.assertNotSuspendingTransaction();
            dao.database.beginTransaction();
            long[] ids;
            try {
                ids = dao.insertAdapter.insertAndReturnIdsArray(addedList);
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
            for (long id : ids) {
                // INSERT OR IGNORE returns -1 for a row it skipped, so any negative id means an
                // account was not stored.
                if (id < 0) {
                    throw new ChatsDataModelException();
                }
            }
        }

        return changed;
    }

    public void deleteAllEventAccounts() {
        // Hands EventAccountDaoImpl's shared delete-all statement to ChatDao.runDelete.
        ChatDao.runDelete(((EventAccountDaoImpl) this).deleteAllStatement);
    }
}
