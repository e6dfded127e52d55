/*
 * Binds the `event_files` table to a RoomDatabase. The constructor builds an insert adapter, a
 * delete-by-id adapter, an update adapter and a delete-all statement. upsertEventFiles runs the
 * inherited implementation inside one transaction. Each adapter binds its parameters in the same
 * column order as its SQL text, so a column change must be made in the query and the bind method
 * together.
 */
package app.chat.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlerel.office.chat.cache.StreamStatus;

import app.contacts.converters.StreamStatusConverter;
import app.cache.entity.EventFile;
import app.contacts.functional.ConflictResolver;

import java.util.List;

/**
 * Every field is public and final and is assigned once in the constructor.
 */
public final class EventFileDao2 extends EventFileDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<EventFile> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<EventFile> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<EventFile> updateAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public final StreamStatusConverter streamStatusConverter = new StreamStatusConverter();

    public EventFileDao2(RoomDatabase database) {
        
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<EventFile>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a localId of 0 into NULL, so an unsaved entity does not bind
                // id 0. OR IGNORE skips a row that would break a constraint instead of throwing.
                return "INSERT OR IGNORE INTO `event_files` (" +
                        "`id`,`event_id`,`file_id`,`is_removed`,`stream_status`,`access`" +
                        ") VALUES (" +
                        "nullif(?, 0),?,?,?,?,?" +
                        ")";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, EventFile entity) {
                statement.bindLong(1, entity.localId);
                statement.bindLong(2, entity.eventId);
                if (entity.fileId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.fileId);
                }
                statement.bindLong(4, entity.isRemoved ? 1L : 0L);
                // A missing status is stored as unknown
                StreamStatus status = entity.streamStatus;
                // The ordinal is stored, so reordering the StreamStatus constants would change the
                // meaning of rows already saved.
                statement.bindLong(5, (status == null ? StreamStatus.unknown : status).ordinal());
                if (entity.access == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.access);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<EventFile>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `event_files` WHERE `id` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, EventFile entity) {
                statement.bindLong(1, entity.localId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<EventFile>(database) {
            @Override
            public String createQuery() {
                // `id` is set to the same localId it is matched on, so the key never changes. OR
                // IGNORE leaves a conflicting row unchanged.
                return "UPDATE OR IGNORE `event_files` SET `id` = ?," +
                        "`event_id` = ?," +
                        "`file_id` = ?," +
                        "`is_removed` = ?," +
                        "`stream_status` = ?," +
                        "`access` = ? WHERE `id` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, EventFile entity) {
                statement.bindLong(1, entity.localId);
                statement.bindLong(2, entity.eventId);
                if (entity.fileId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.fileId);
                }
                statement.bindLong(4, entity.isRemoved ? 1L : 0L);
                // A missing status is stored as unknown
                StreamStatus status = entity.streamStatus;
                statement.bindLong(5, (status == null ? StreamStatus.unknown : status).ordinal());
                if (entity.access == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.access);
                }
                // Parameter 7 feeds the WHERE clause and must be the same localId as parameter 1.
                statement.bindLong(7, entity.localId);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM event_files";
                return query;
            }
        };
    }

    /**
     * Runs the superclass logic in one transaction so all its writes commit together. An exception
     * skips setTransactionSuccessful, so the transaction rolls back and the exception propagates.
     */
    @Override
    public boolean upsertEventFiles(long eventId, List<EventFile> eventFiles, ConflictResolver<EventFile> conflictResolver) {
        boolean result;
        this.database.beginTransaction();
        try {
            result = super.upsertEventFiles(eventId, eventFiles, conflictResolver);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return result;
    }
}
