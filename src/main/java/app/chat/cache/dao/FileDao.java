/*
 * Binds the `files` table to a RoomDatabase and supplies what AbstractFileDao.syncFiles reaches by
 * casting: the database, an insert adapter, an update adapter and a shared DateConverter.
 * syncFiles wraps the inherited logic in an outer transaction, and deleteAllFiles clears the table
 * through a shared statement. The insert and update bind methods use the same 19-column parameter
 * order, from id to date_modified. The columns AbstractFileDao reads by name must stay in step
 * with them.
 */
package app.chat.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlerel.office.chat.cache.room.exception.ChatsDataModelException;

import app.contacts.store.EventChanges;
import app.contacts.converters.DateConverter;
import app.cache.entity.FileEntity;
import app.contacts.functional.ConflictResolver;

import java.util.List;

public final class FileDao extends AbstractFileDao {

    /**
     * Read directly by AbstractFileDao, which opens its nested transactions on it.
     */
    public final RoomDatabase database;

    /**
     * Used by syncFiles for new files; it returns one row id per entity, in list order.
     */
    public final EntityInsertionAdapter<FileEntity>
            insertionAdapter;

    /**
     * Used by syncFiles for stored files; its affected-row total is checked against the list size.
     */
    public final EntityDeletionOrUpdateAdapter<FileEntity>
            updateAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Converts dates to timestamps here and back with toDate in AbstractFileDao, so both
     * directions go through this one instance.
     */
    public final DateConverter dateConverter = new DateConverter();

    public FileDao(RoomDatabase database) {
        
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FileEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) makes a localId of 0 bind as NULL, so an entity without a local key
                // does not bind id 0. OR IGNORE turns a conflicting row into a -1 id, which
                // syncFiles rejects.
                return "INSERT OR IGNORE INTO `files` (`id`,`size`,`num_revisions`,`file_id`,`account_id`,`key`,`name`,`content_type`,`access_own`,`access_parent`,`head_revision`,`description`,`is_shared`,`is_share_inherited`,`is_dir`,`is_publicly_shared`,`has_thumbnail`,`date_created`,`date_modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, FileEntity entity) {
                // Parameters 1 to 19 follow the column list above in order.
                statement.bindLong(1, entity.localId);
                statement.bindLong(2, entity.size);
                statement.bindLong(3, entity.numRevisions);
                // A null fileId binds NULL here, but reading the row back in AbstractFileDao
                // requires file_id to be non-null.
                if (entity.fileId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.fileId);
                }
                if (entity.accountId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.accountId);
                }
                if (entity.key == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.key);
                }
                if (entity.name == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.name);
                }
                if (entity.contentType == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.contentType);
                }
                if (entity.accessOwn == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.accessOwn);
                }
                if (entity.accessParent == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.accessParent);
                }
                if (entity.headRevision == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.headRevision);
                }
                if (entity.description == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.description);
                }
                // Booleans are written as 1 or 0, which AbstractFileDao reads back with a non-zero
                // test.
                statement.bindLong(13, entity.isShared ? 1L : 0L);
                statement.bindLong(14, entity.isShareInherited ? 1L : 0L);
                statement.bindLong(15, entity.isDir ? 1L : 0L);
                statement.bindLong(16, entity.isPubliclyShared ? 1L : 0L);
                statement.bindLong(17, entity.hasThumbnail ? 1L : 0L);
                // When the converter returns null, NULL is bound. The read side's isNull check
                // maps it back to a null Long before toDate.
                final Long _dateCreated = dateConverter.toTimestamp(entity.dateCreated);
                if (_dateCreated == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, _dateCreated);
                }
                final Long _dateModified = dateConverter.toTimestamp(entity.dateModified);
                if (_dateModified == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, _dateModified);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FileEntity>(database) {
            @Override
            public String createQuery() {
                // Every column is overwritten from the entity, so whatever a received record holds
                // in a field replaces the stored value.
                return "UPDATE OR IGNORE `files` SET `id` = ?,`size` = ?,`num_revisions` = ?,`file_id` = ?,`account_id` = ?,`key` = ?,`name` = ?,`content_type` = ?,`access_own` = ?,`access_parent` = ?,`head_revision` = ?,`description` = ?,`is_shared` = ?,`is_share_inherited` = ?,`is_dir` = ?,`is_publicly_shared` = ?,`has_thumbnail` = ?,`date_created` = ?,`date_modified` = ? WHERE `id` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, FileEntity entity) {
                // Parameters 1 and 20 both take localId, so the row keeps its key and is matched
                // by it. AbstractFileDao copies the stored localId in before updating.
                statement.bindLong(1, entity.localId);
                statement.bindLong(2, entity.size);
                statement.bindLong(3, entity.numRevisions);
                if (entity.fileId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.fileId);
                }
                if (entity.accountId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.accountId);
                }
                if (entity.key == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.key);
                }
                if (entity.name == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.name);
                }
                if (entity.contentType == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.contentType);
                }
                if (entity.accessOwn == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.accessOwn);
                }
                if (entity.accessParent == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.accessParent);
                }
                if (entity.headRevision == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.headRevision);
                }
                if (entity.description == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.description);
                }
                statement.bindLong(13, entity.isShared ? 1L : 0L);
                statement.bindLong(14, entity.isShareInherited ? 1L : 0L);
                statement.bindLong(15, entity.isDir ? 1L : 0L);
                statement.bindLong(16, entity.isPubliclyShared ? 1L : 0L);
                statement.bindLong(17, entity.hasThumbnail ? 1L : 0L);
                final Long _dateCreated = dateConverter.toTimestamp(entity.dateCreated);
                if (_dateCreated == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, _dateCreated);
                }
                final Long _dateModified = dateConverter.toTimestamp(entity.dateModified);
                if (_dateModified == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, _dateModified);
                }
                statement.bindLong(20, entity.localId);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row of `files` in one statement.
                final String query = "DELETE FROM files";
                return query;
            }
        };
    }

    /**
     * Opens the outer transaction, and the begin/end pairs inside the base method nest in it. A
     * ChatsDataModelException thrown after inserts have run still rolls them back, because
     * setTransactionSuccessful is never reached here.
     */
    @Override
    public EventChanges<FileEntity> syncFiles(List<FileEntity> receivedFiles, ConflictResolver<FileEntity> conflictResolver) throws ChatsDataModelException {
        final EventChanges<FileEntity> _result;
        this.database.beginTransaction();
        try {
            _result = super.syncFiles(receivedFiles, conflictResolver);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    /**
     * Hands the shared delete-all statement to ChatDao.runDelete.
     */
    public void deleteAllFiles() {
        ChatDao.runDelete(deleteAllStatement);
    }
}
