/*
 * Reconciles a batch of received file records with the `files` table and reports what changed.
 * syncFiles first loads the stored rows whose file_id matches a received one, querying in chunks
 * of at most NUM_PARAMETERS_LIMIT ids. It then sorts each received record into an insert or an
 * update, optionally passes it through a ConflictResolver, and writes inserts before updates. The
 * method casts itself to FileDao to reach the database, adapters and date converter, so it only
 * runs on a FileDao instance. FileDao.syncFiles wraps it in an outer transaction, so every nested
 * write commits or rolls back as one.
 */
package app.chat.cache.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.RoomSQLiteQuery;
import androidx.room.Transaction;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fenlerel.office.chat.cache.room.exception.ChatsDataModelException;

import app.serial.util.StringUtils;
import app.contacts.store.EventChanges;
import app.cache.entity.FileEntity;
import app.contacts.functional.ConflictResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base for FileDao; its one method depends on fields that only FileDao declares.
 */
@Dao
public abstract class AbstractFileDao {

    /**
     * Returns the inserted and updated entities, plus a third list that is always empty.
     * receivedFiles must not be null. conflictResolver may be null, in which case each received
     * record replaces the stored one unchanged, and for a repeated id the last copy wins. Throws
     * ChatsDataModelException when an insert is ignored, when an update total differs from the
     * list size, or when no base record can be found for a received file.
     */
    @NonNull
    @Transaction
    public EventChanges<FileEntity> syncFiles(
            @NonNull List<FileEntity> receivedFiles,
            ConflictResolver<FileEntity> conflictResolver) throws ChatsDataModelException {

        //Retrieve existing files
        List<String> fileIds = new ArrayList<>();
        // Ids keep the received order and any duplicates, so an id sent twice is bound twice; the
        // IN clause still matches its row once.
        for (FileEntity file : receivedFiles) {
            fileIds.add(file.fileId);
        }
        Map<String, FileEntity> existingMap = new HashMap<>();
        List<FileEntity> existingFiles = new ArrayList<>();

        // Runs up to size/999 + 1 passes. For 1000 ids, i=0 reads [0, 999) and i=1 reads [999,
        // 1000). For exactly 999 ids, the second pass has start 999 equal to end and stops at the
        // break. An empty list stops on the first pass without running any query.
        for (int i = 0; i <= fileIds.size() / NUM_PARAMETERS_LIMIT; i++) {
            int start = i * NUM_PARAMETERS_LIMIT;
            int end = start + NUM_PARAMETERS_LIMIT;
            if (end > fileIds.size()) {
                end = fileIds.size();
            }
            if (start >= end) {
                break;
            }
            // subList is a view on fileIds, which is not changed while the chunk is in use.
            List<String> fileIdsPart = fileIds.subList(start, end);

            final FileDao _this = (FileDao) this;
            final StringBuilder _stringBuilder = StringUtils.startQuery("SELECT ", "*", " FROM files " + "WHERE file_id IN (");
            // The returned count becomes the bind argument count, so it must equal the chunk size
            // for the loop below to fill every placeholder.
            final int _inputSize = StringUtils.appendPlaceholders(fileIdsPart, _stringBuilder, ")");
            final String _sql = _stringBuilder.toString();
            final int _argCount = _inputSize + 0;
            // The query object comes from Room's pool, and release() in the finally block hands it
            // back.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
            int _argIndex = 1;
            for (String item : fileIdsPart) {
                // A null id binds NULL, which an SQL IN comparison never matches, so it finds no
                // row.
                if (item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, item);
                }
                _argIndex++;
            }
            _this.database.assertNotSuspendingTransaction();
            // This transaction nests inside the one opened by FileDao.syncFiles. If it ends
            // without setTransactionSuccessful, Android marks the outer transaction as failed too.
            _this.database.beginTransaction();
            final List<FileEntity> _result;
            try {
                final Cursor _cursor = DBUtil.query(_this.database, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per chunk; a missing column throws
                    // before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfNumRevisions = CursorUtil.getColumnIndexOrThrow(_cursor, "num_revisions");
                    final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
                    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
                    final int _cursorIndexOfAccessOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "access_own");
                    final int _cursorIndexOfAccessParent = CursorUtil.getColumnIndexOrThrow(_cursor, "access_parent");
                    final int _cursorIndexOfHeadRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "head_revision");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
                    final int _cursorIndexOfIsShareInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share_inherited");
                    final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dir");
                    final int _cursorIndexOfIsPubliclyShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_publicly_shared");
                    final int _cursorIndexOfHasThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "has_thumbnail");
                    final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
                    final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
                    _result = new ArrayList<FileEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FileEntity _item;
                        _item = new FileEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.localId = _tmpId;
                        final long _tmpSize;
                        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                        _item.size = _tmpSize;
                        final int _tmpNumRevisions;
                        _tmpNumRevisions = _cursor.getInt(_cursorIndexOfNumRevisions);
                        _item.numRevisions = _tmpNumRevisions;
                        final String _tmpFileId;
                        // file_id is required. A NULL value throws NullPointerException here,
                        // which also skips setTransactionSuccessful.
                        _tmpFileId = Objects.requireNonNull(_cursor.getString(_cursorIndexOfFileId));
                        _item.fileId = _tmpFileId;
                        final String _tmpAccountId;
                        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                        _item.accountId = _tmpAccountId;
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        _item.key = _tmpKey;
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.name = _tmpName;
                        final String _tmpContentType;
                        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        _item.contentType = _tmpContentType;
                        final String _tmpAccessOwn;
                        _tmpAccessOwn = _cursor.getString(_cursorIndexOfAccessOwn);
                        _item.accessOwn = _tmpAccessOwn;
                        final String _tmpAccessParent;
                        _tmpAccessParent = _cursor.getString(_cursorIndexOfAccessParent);
                        _item.accessParent = _tmpAccessParent;
                        final String _tmpHeadRevision;
                        _tmpHeadRevision = _cursor.getString(_cursorIndexOfHeadRevision);
                        _item.headRevision = _tmpHeadRevision;
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        _item.description = _tmpDescription;
                        final boolean _tmpIsShared;
                        final int _isSharedValue;
                        _isSharedValue = _cursor.getInt(_cursorIndexOfIsShared);
                        // Booleans are stored as integers, and any non-zero value reads as true.
                        _tmpIsShared = _isSharedValue != 0;
                        _item.isShared = _tmpIsShared;
                        final boolean _tmpIsShareInherited;
                        final int _isShareInheritedValue;
                        _isShareInheritedValue = _cursor.getInt(_cursorIndexOfIsShareInherited);
                        _tmpIsShareInherited = _isShareInheritedValue != 0;
                        _item.isShareInherited = _tmpIsShareInherited;
                        final boolean _tmpIsDir;
                        final int _isDirValue;
                        _isDirValue = _cursor.getInt(_cursorIndexOfIsDir);
                        _tmpIsDir = _isDirValue != 0;
                        _item.isDir = _tmpIsDir;
                        final boolean _tmpIsPubliclyShared;
                        final int _isPubliclySharedValue;
                        _isPubliclySharedValue = _cursor.getInt(_cursorIndexOfIsPubliclyShared);
                        _tmpIsPubliclyShared = _isPubliclySharedValue != 0;
                        _item.isPubliclyShared = _tmpIsPubliclyShared;
                        final boolean _tmpHasThumbnail;
                        final int _hasThumbnailValue;
                        _hasThumbnailValue = _cursor.getInt(_cursorIndexOfHasThumbnail);
                        _tmpHasThumbnail = _hasThumbnailValue != 0;
                        _item.hasThumbnail = _tmpHasThumbnail;
                        final Long _dateCreatedValue;
                        // The NULL check keeps a missing date as null, not a number, before
                        // dateConverter turns it into a date.
                        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
                            _dateCreatedValue = null;
                        } else {
                            _dateCreatedValue = _cursor.getLong(_cursorIndexOfDateCreated);
                        }
                        _item.dateCreated = _this.dateConverter.toDate(_dateCreatedValue);
                        final Long _dateModifiedValue;
                        if (_cursor.isNull(_cursorIndexOfDateModified)) {
                            _dateModifiedValue = null;
                        } else {
                            _dateModifiedValue = _cursor.getLong(_cursorIndexOfDateModified);
                        }
                        _item.dateModified = _this.dateConverter.toDate(_dateModifiedValue);
                        _result.add(_item);
                    }
                    // Reached only after every row of the chunk has been mapped.
                    _this.database.setTransactionSuccessful();

                } finally {
                    // The cursor is closed before the pooled statement is released, and both
                    // happen even when mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            } finally {
                _this.database.endTransaction();
            }
            existingFiles.addAll(_result);
        }
        // Keyed by fileId. If several stored rows share one file_id, the one read last wins.
        for (FileEntity existingFile : existingFiles) {
            existingMap.put(existingFile.fileId, existingFile);
        }

        // Temporary data containers
        Map<String, FileEntity> insertMap = new HashMap<>();
        Map<String, FileEntity> updateMap = new HashMap<>();

        // Insert those that do not exist and were not already added to the insert map
        for (FileEntity file : receivedFiles) {
            // Only the first received copy of each unknown id is kept here. It is the base that
            // later copies of the same id are resolved against.
            if (existingMap.get(file.fileId) == null && insertMap.get(file.fileId) == null) {
                insertMap.put(file.fileId, file);
            }
        }
        // Picks a base for each received record: the stored row, or else the insert placeholder. A
        // pending update left by an earlier duplicate takes precedence, so repeated ids are
        // resolved in sequence. Example: with a stored row A (localId 7) and received A1 then A2,
        // A1 is resolved against the stored row and A2 against the result for A1.
        for (FileEntity file : receivedFiles) {
            FileEntity existingFile = existingMap.get(file.fileId);
            boolean didExist = existingFile != null;
            if (existingFile == null) {
                   existingFile = insertMap.get(file.fileId);
            }
            FileEntity pendingUpdate = updateMap.get(file.fileId);
            if (pendingUpdate != null) {
                // A pending update can only come from a stored row, so an id that was not stored
                // must never have one.
                if (!didExist) {
                    throw new ChatsDataModelException();
                }
                existingFile = pendingUpdate;
            }
            if (existingFile == null) {
                throw new ChatsDataModelException();
            }
            // The resolver may return the incoming record, a merged one, or null to drop it. For a
            // new id, the first copy is resolved against itself.
            if (conflictResolver != null) {
                file = conflictResolver.resolve(existingFile, file);
            }
            // Dropping keeps whatever the maps already hold. A new id's placeholder from the first
            // pass stays, so that file is still inserted. Example: for one new file B and a
            // resolver that returns null, insertMap remains {B: B} and B is inserted.
            if (file == null) {
                continue;
            }
            // The stored localId is copied into the record so the update's WHERE `id` = ? targets
            // the existing row. A later duplicate overwrites the pending entry.
            if (didExist) {
                //Update
                file.localId = existingFile.localId;
                updateMap.put(file.fileId, file);
            } else {
                //Do insert
                insertMap.put(file.fileId, file);
            }
        }
        //Insert
        List<FileEntity> insertList = new ArrayList<>(insertMap.values());
        // insertList follows HashMap iteration order, not the received order.
        if (!insertMap.isEmpty()) {
            final FileDao fileDao = (FileDao) this;
            fileDao.database.assertNotSuspendingTransaction();
            fileDao.database.beginTransaction();
            final long[] _result;
            try {
                // INSERT OR IGNORE yields -1 for a row it skipped. A negative id throws below,
                // after this inner transaction has ended; FileDao's outer transaction is then
                // never marked successful, so it rolls back. The new ids are checked but not
                // copied back into the entities.
                _result = fileDao.insertionAdapter.insertAndReturnIdsArray(insertList);
                fileDao.database.setTransactionSuccessful();
            } finally {
                fileDao.database.endTransaction();
            }
            for (int k = 0; k < _result.length; k++) {
                if (_result[k] < 0) {
                    throw new ChatsDataModelException();
                }
            }
        }

        //Update
        List<FileEntity> updateList = new ArrayList<>();
        // Each update is resolved once more, this time against the stored row rather than the
        // pending one. Only a non-null answer keeps it, and the record written is updateFile
        // itself, not the resolver's return value.
        for (FileEntity updateFile : updateMap.values()) {
            if (conflictResolver != null) {
                if (conflictResolver.resolve(existingMap.get(updateFile.fileId), updateFile) != null) {
                    updateList.add(updateFile);
                }
            } else {
                updateList.add(updateFile);
            }
        }
        if (!updateList.isEmpty()) {
            final FileDao fileDao = (FileDao) this;
            fileDao.database.assertNotSuspendingTransaction();
            fileDao.database.beginTransaction();
            final int _total;
            try {
                int _sum;
                // The adapter returns the sum of affected rows. UPDATE OR IGNORE reports 0 for a
                // skipped row, so a short total throws once this inner transaction ends.
                _sum = fileDao.updateAdapter.handleMultiple(updateList);
                fileDao.database.setTransactionSuccessful();
                _total = _sum;
            } finally {
                fileDao.database.endTransaction();
            }
            if (_total != updateList.size()) {
                throw new ChatsDataModelException();
            }
        }
        // No deletions are computed here, so the removed list is always empty.
        return new EventChanges<>(insertList, updateList, new ArrayList<FileEntity>());
    }

    /**
     * Caps the ids per IN query at 999, which matches SQLite's long-standing default limit on
     * bound parameters in one statement.
     */
    private static final int NUM_PARAMETERS_LIMIT = 999;

}
