/*
 * Supplies the Room statements that EventAccountDao uses on the event_accounts table, and runs its
 * sync inside one outer transaction. The insert adapter adds one row per account, the delete
 * adapter removes a row by its local id, and the shared statement clears the table.
 */
package app.chat.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.EventAccountEntity;

import java.util.List;

public final class EventAccountDaoImpl extends EventAccountDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<EventAccountEntity> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<EventAccountEntity> deleteAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public EventAccountDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<EventAccountEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, EventAccountEntity value) {
                statement.bindLong(1, value.localId);
                statement.bindLong(2, value.eventId);
                if (value.accountId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.accountId);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores a localId of 0 as NULL, so new rows take their id from the
                // table. OR IGNORE skips a conflicting row, and the sync reports that as an error
                // through the returned id.
                return "INSERT OR IGNORE INTO `event_accounts` (`id`,`event_id`,`account_id`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<EventAccountEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, EventAccountEntity value) {
                // Only the local id is bound, matching the single ? in the DELETE.
                statement.bindLong(1, value.localId);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `event_accounts` WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM event_accounts";
                return _query;
            }
        };
    }

    /**
     * The outer transaction groups the sync's read, deletes and inserts, each of which begins its
     * own nested transaction, so an exception from any step rolls back all of them.
     */
    @Override
    public boolean syncEventAccounts(long eventId, List<String> accountIdList) {
        database.beginTransaction();
        try {
            boolean _result = super.syncEventAccounts(eventId, accountIdList);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }
}
