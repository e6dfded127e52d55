/*
 * Stores ChatEntity rows in the chats table through Room statement adapters, and runs the merge
 * inherited from ChatDao inside one database transaction. The constructor builds three statements
 * on the same RoomDatabase: an insert adapter, an update adapter and a shared delete-all
 * statement. Both adapters write the same 21 columns in the same order, and the update binds the
 * local id once more for its WHERE clause. Dates pass through one DateConverter and booleans are
 * stored as 1 or 0. mergeChats commits only if the inherited merge returns without throwing.
 */
package app.chat.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.contacts.converters.DateConverter;
import app.cache.entity.ChatEntity;
import app.contacts.store.EventChanges;
import app.contacts.functional.ConflictResolver;

import java.util.List;

/**
 * All fields are public and final and are set once when the DAO is built, so every statement here
 * shares the same database.
 */
public final class ChatDaoImpl extends ChatDao {

    public final RoomDatabase database;
    /**
     * Writes chats with INSERT OR IGNORE, so a row whose key already exists is skipped instead of
     * raising an error.
     */
    public final EntityInsertionAdapter<ChatEntity> insertAdapter;
    /**
     * Rewrites every column of the row whose id equals the entity's localId.
     */
    public final EntityDeletionOrUpdateAdapter<ChatEntity> updateAdapter;
    /**
     * One compiled statement, reused for every call that clears the whole chats table.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    /**
     * Turns Date fields into nullable Long timestamps for binding; one instance serves both
     * adapters.
     */
    public final DateConverter dateConverter = new DateConverter();

    public ChatDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ChatEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatEntity value) {
                // Positions 1 to 21 must follow the column order in createQuery exactly; moving a
                // column in one place but not the other writes values into the wrong columns.
                statement.bindLong(1, value.localId);
                statement.bindLong(2, value.serverId);
                statement.bindLong(3, value.chatId);
                statement.bindLong(4, value.lastEventId);
                statement.bindLong(5, value.numNewEvents);
                statement.bindLong(6, value.numTotalMembers);
                // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for
                // false.
                final int _tmp;
                _tmp = value.isDirty ? 1 : 0;
                statement.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isPersonal ? 1 : 0;
                statement.bindLong(8, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isFirstTimeOpen ? 1 : 0;
                statement.bindLong(9, _tmp_2);
                // Nullable text fields bind SQL NULL explicitly, because bindString does not
                // accept a null value.
                if (value.lastEventIdString == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.lastEventIdString);
                }
                if (value.creatorId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.creatorId);
                }
                if (value.name == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.name);
                }
                if (value.photoUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.photoUrl);
                }
                if (value.addedByUnknownId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.addedByUnknownId);
                }
                // Each date goes through the converter first; when it yields null the column gets
                // NULL, otherwise it gets the Long timestamp.
                final Long _tmp_3 = dateConverter.toTimestamp(value.dateCreated);
                if (_tmp_3 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_3);
                }
                final Long _tmp_4 = dateConverter.toTimestamp(value.lastActiveDate);
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp_4);
                }
                final Long _tmp_5 = dateConverter.toTimestamp(value.dateMuted);
                if (_tmp_5 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, _tmp_5);
                }
                final Long _tmp_6 = dateConverter.toTimestamp(value.dateClearedContent);
                if (_tmp_6 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, _tmp_6);
                }
                final Long _tmp_7 = dateConverter.toTimestamp(value.dateHidden);
                if (_tmp_7 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, _tmp_7);
                }
                final Long _tmp_8 = dateConverter.toTimestamp(value.dateDeleted);
                if (_tmp_8 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, _tmp_8);
                }
                final Long _tmp_9 = dateConverter.toTimestamp(value.newestEventDate);
                if (_tmp_9 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, _tmp_9);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a localId of 0 into NULL, so an entity not yet stored does
                // not claim id 0 and the id is left to the table's key; any other localId is
                // inserted as given.
                return "INSERT OR IGNORE INTO `chats` (`id`,`server_id`,`chat_id`,`last_event_id`,`num_new_events`,`num_total_members`,`is_dirty`,`is_personal`,`is_first_time_open`,`last_event_id_string`,`creator_id`,`name`,`photo_url`,`added_by_unknown_id`,`date_created`,`last_active_date`,`date_muted`,`date_cleared_content`,`date_hidden`,`date_deleted`,`newest_event_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the same 21 values as the insert adapter and then, last, the localId for the WHERE
        // clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatEntity value) {
                statement.bindLong(1, value.localId);
                statement.bindLong(2, value.serverId);
                statement.bindLong(3, value.chatId);
                statement.bindLong(4, value.lastEventId);
                statement.bindLong(5, value.numNewEvents);
                statement.bindLong(6, value.numTotalMembers);
                final int _tmp;
                _tmp = value.isDirty ? 1 : 0;
                statement.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isPersonal ? 1 : 0;
                statement.bindLong(8, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isFirstTimeOpen ? 1 : 0;
                statement.bindLong(9, _tmp_2);
                if (value.lastEventIdString == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.lastEventIdString);
                }
                if (value.creatorId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.creatorId);
                }
                if (value.name == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.name);
                }
                if (value.photoUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.photoUrl);
                }
                if (value.addedByUnknownId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.addedByUnknownId);
                }
                final Long _tmp_3 = dateConverter.toTimestamp(value.dateCreated);
                if (_tmp_3 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_3);
                }
                final Long _tmp_4 = dateConverter.toTimestamp(value.lastActiveDate);
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp_4);
                }
                final Long _tmp_5 = dateConverter.toTimestamp(value.dateMuted);
                if (_tmp_5 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, _tmp_5);
                }
                final Long _tmp_6 = dateConverter.toTimestamp(value.dateClearedContent);
                if (_tmp_6 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, _tmp_6);
                }
                final Long _tmp_7 = dateConverter.toTimestamp(value.dateHidden);
                if (_tmp_7 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, _tmp_7);
                }
                final Long _tmp_8 = dateConverter.toTimestamp(value.dateDeleted);
                if (_tmp_8 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, _tmp_8);
                }
                final Long _tmp_9 = dateConverter.toTimestamp(value.newestEventDate);
                if (_tmp_9 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, _tmp_9);
                }
                // Position 22 is the value for WHERE id = ?. Position 1 sets id to the same
                // localId, so the row keeps its id. Example: localId 7 updates only the row with
                // id 7, and that row still has id 7.
                statement.bindLong(22, value.localId);
            }

            @Override
            public String createQuery() {
                // With UPDATE OR IGNORE, a row whose new values break a constraint is left
                // unchanged instead of failing the call; a localId that matches no row also
                // changes nothing.
                return "UPDATE OR IGNORE `chats` SET `id` = ?,`server_id` = ?,`chat_id` = ?,`last_event_id` = ?,`num_new_events` = ?,`num_total_members` = ?,`is_dirty` = ?,`is_personal` = ?,`is_first_time_open` = ?,`last_event_id_string` = ?,`creator_id` = ?,`name` = ?,`photo_url` = ?,`added_by_unknown_id` = ?,`date_created` = ?,`last_active_date` = ?,`date_muted` = ?,`date_cleared_content` = ?,`date_hidden` = ?,`date_deleted` = ?,`newest_event_date` = ? WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it removes every chat row.
                final String _query = "DELETE FROM chats";
                return _query;
            }
        };
    }

    /**
     * Runs ChatDao's mergeChats inside one transaction, so the merge's reads and writes commit
     * together or not at all.
     */
    @Override
    public EventChanges<ChatEntity> mergeChats(
            List<ChatEntity> remoteChats, ConflictResolver<ChatEntity> conflictResolver) {
        database.beginTransaction();
        try {
            EventChanges<ChatEntity> _result = super.mergeChats(remoteChats, conflictResolver);
            // Reached only when the merge returns normally; if it throws, the transaction is never
            // marked successful and endTransaction rolls it back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every path to close the transaction begun above, whether it commits or rolls
            // back.
            database.endTransaction();
        }
    }
}
