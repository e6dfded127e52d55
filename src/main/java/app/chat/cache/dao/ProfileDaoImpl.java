/*
 * Supplies the database side of ProfileDao: it holds the Room database and builds the statement
 * adapters that the delete, insert and update methods run. Each of those methods, and
 * mergeProfiles, wraps its work in begin, success mark and end calls, so a throw before the
 * success mark rolls the work back. ProfileDao's concrete methods cast to this class and read the
 * public database handle and the delete-all statement directly.
 */
package app.chat.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.ProfileEntity;
import app.contacts.functional.ConflictResolver;
import app.contacts.store.EventChanges;

import java.util.List;

@SuppressWarnings("all")
public final class ProfileDaoImpl extends ProfileDao {
    /**
     * Shared with ProfileDao, whose lookup queries open their transactions on this same database.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ProfileEntity> __insertionAdapterOfProfileEntity;

    public final EntityDeletionOrUpdateAdapter<ProfileEntity> __deletionAdapterOfProfileEntity;

    public final EntityDeletionOrUpdateAdapter<ProfileEntity> __updateAdapterOfProfileEntity;

    /**
     * Reusable statement that deletes every profile row; ProfileDao.deleteAllProfiles runs it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ProfileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProfileEntity = new EntityInsertionAdapter<ProfileEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL instead of id 0, so an entity whose localId is still 0
                // is never stored with id 0; the other placeholders follow the column list in
                // order.
                return "INSERT OR IGNORE INTO `profiles` (`id`,`server_id`,`email`,`phone`,`name`,`local_name`,`photo_url`,`native_id`,`is_same_subscription`,`has_os_with_chats`,`has_fc_with_chats`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProfileEntity value) {
                // Index 1 is the value fed to nullif above.
                stmt.bindLong(1, value.localId);
                if (value.serverId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.serverId);
                }
                if (value.email == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.email);
                }
                if (value.phone == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.phone);
                }
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                if (value.localName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.localName);
                }
                if (value.photoUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.photoUrl);
                }
                if (value.nativeId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.nativeId);
                }
                // Booleans are written as 1 or 0, matching the non-zero reads in ProfileDao.
                final int _tmp;
                _tmp = value.isSameSubscription ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final int _tmp_1;
                _tmp_1 = value.hasOsWithChats ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.hasFcWithChats ? 1 : 0;
                stmt.bindLong(11, _tmp_2);
            }
        };
        this.__deletionAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
            @Override
            public String createQuery() {
                // Only localId identifies the row; every other field of the entity is ignored.
                return "DELETE FROM `profiles` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProfileEntity value) {
                stmt.bindLong(1, value.localId);
            }
        };
        this.__updateAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
            @Override
            public String createQuery() {
                // The id is set to itself and is also used in the WHERE clause, so the row keeps
                // its id while every other column is overwritten, nulls included.
                return "UPDATE OR IGNORE `profiles` SET `id` = ?,`server_id` = ?,`email` = ?,`phone` = ?,`name` = ?,`local_name` = ?,`photo_url` = ?,`native_id` = ?,`is_same_subscription` = ?,`has_os_with_chats` = ?,`has_fc_with_chats` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProfileEntity value) {
                stmt.bindLong(1, value.localId);
                if (value.serverId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.serverId);
                }
                if (value.email == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.email);
                }
                if (value.phone == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.phone);
                }
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                if (value.localName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.localName);
                }
                if (value.photoUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.photoUrl);
                }
                if (value.nativeId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.nativeId);
                }
                final int _tmp;
                _tmp = value.isSameSubscription ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final int _tmp_1;
                _tmp_1 = value.hasOsWithChats ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.hasFcWithChats ? 1 : 0;
                stmt.bindLong(11, _tmp_2);
                // The WHERE binding: an entity whose localId matches no row updates nothing and
                // counts zero.
                stmt.bindLong(12, value.localId);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM profiles";
                return _query;
            }
        };
    }

    @Override
    public int delete(final List<ProfileEntity> entities) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        // A failure partway through the batch rolls back the rows already handled, together with
        // the enclosing merge when nested.
        __db.beginTransaction();
        try {
            // handleMultiple runs the statement once per entity and returns the summed count of
            // changed rows.
            _total +=__deletionAdapterOfProfileEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insert(final List<ProfileEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Ids are returned in the order of the entities.
            long[] _result = __insertionAdapterOfProfileEntity.insertAndReturnIdsArray(entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final List<ProfileEntity> entities) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _total +=__updateAdapterOfProfileEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public EventChanges<ProfileEntity> mergeProfiles(final List<ProfileEntity> search,
            final ConflictResolver<ProfileEntity> overrideResolver) {
        // Opens the outer transaction that the merge's nested reads and writes join; an exception
        // from super skips the success mark, so endTransaction rolls back every delete, insert and
        // update of this merge.
        __db.beginTransaction();
        try {
            EventChanges<ProfileEntity> _result = super.mergeProfiles(search, overrideResolver);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
