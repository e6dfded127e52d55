/*
 * Brings the stored files of one event in line with an incoming list, matching them by fileId.
 * Each incoming file claims one stored row with the same fileId, and the resolver may turn a
 * claimed pair into an update. Stored rows left unclaimed are deleted, and incoming files that
 * claimed nothing are inserted. The private helpers cast this object to EventFileDao2 for its
 * database, adapters and delete statement. Deletes run first, then inserts, then updates; the
 * result tells whether any of them wrote something, and a count mismatch throws
 * ChatsDataModelException.
 */
package app.chat.cache.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.RoomSQLiteQuery;
import androidx.room.Transaction;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.cache.entity.EventFile;
import app.contacts.functional.ConflictResolver;
import com.fenlerel.office.chat.cache.room.exception.ChatsDataModelException;
import com.fenlerel.office.chat.cache.StreamStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Dao
public abstract class EventFileDao {

    @Transaction
    public boolean upsertEventFiles(final long eventId, @NonNull List<EventFile> newEventFiles, ConflictResolver<EventFile> conflictResolver) {
        List<EventFile> oldEventFiles = getFileIdsWithGivenEventId(eventId);
        // Matched files are removed from this copy, so the caller's list is never changed.
        List<EventFile> newEventFilesCopy = new ArrayList<>(newEventFiles);
        List<EventFile> updatedEventFileList = new ArrayList<>();
        List<EventFile> obsoleteEventFileList = new ArrayList<>();
        List<EventFile> ignoredEventFileList = new ArrayList<>();
        // Each list keeps duplicate rows of one fileId in the order they were read, so each can be
        // claimed separately.
        Map<String, List<EventFile>> oldEventFilesMap = new HashMap<>();

        for (EventFile oldEventFile : oldEventFiles) {
            List<EventFile> list = oldEventFilesMap.get(oldEventFile.fileId);
            if (list == null) {
                list = new ArrayList<>();
                oldEventFilesMap.put(oldEventFile.fileId, list);
            }
            list.add(oldEventFile);
        }

        // Example: with stored rows A, A and B and incoming files A and C, the first A is claimed,
        // the second A and B are deleted, and C is inserted.
        for (EventFile newEventFile : newEventFiles) {
            List<EventFile> oldEventFilesList = oldEventFilesMap.get(newEventFile.fileId);
            if (oldEventFilesList != null) {
                EventFile oldEventFile = oldEventFilesList.get(0);

                // With a null resolver a claimed file is neither updated nor inserted, and its
                // stored row is kept as it is.
                if (conflictResolver != null) {
                    EventFile resolvedEventFile = conflictResolver.resolve(oldEventFile, newEventFile);

                    if (resolvedEventFile != null) {
                        // The resolved file takes the stored row's local id.
                        resolvedEventFile.localId = oldEventFile.localId;
                        updatedEventFileList.add(resolvedEventFile);
                    }
                }

                // Removing the claimed row lets a second incoming copy of the same fileId claim
                // the next stored one.
                oldEventFilesList.remove(0);

                // Dropping empty keys leaves the map with only the rows that nothing claimed.
                if (oldEventFilesList.isEmpty()) {
                    oldEventFilesMap.remove(newEventFile.fileId);
                }

                // Files that already exist are not inserted again
                ignoredEventFileList.add(newEventFile);
            }
        }

        boolean hasDataSetChanged = false;

        // Every stored row left unclaimed is deleted, and the deleted count must equal the list
        // size.
        if (!oldEventFilesMap.isEmpty()) {
            for (List<EventFile> eventFiles : oldEventFilesMap.values()) {
                obsoleteEventFileList.addAll(eventFiles);
            }

            int obsoleteCount = deleteObsoleteEventFiles(obsoleteEventFileList);

            if (obsoleteCount != obsoleteEventFileList.size()) {
                throw new ChatsDataModelException();
            }

            hasDataSetChanged = true;
        }

        // Removal relies on EventFile equality; one copy is dropped per matched file so only
        // unmatched incoming ones get inserted.
        for (EventFile ignoredEventFile : ignoredEventFileList) {
            newEventFilesCopy.remove(ignoredEventFile);
        }

        // Only incoming files that matched no stored row remain here; a negative id means the
        // database did not store one.
        if (!newEventFilesCopy.isEmpty()) {
            long[] insertedIds = insertEventFiles(newEventFilesCopy);

            for (long insertedId : insertedIds) {
                if (insertedId < 0) {
                    throw new ChatsDataModelException();
                }
            }

            hasDataSetChanged = true;
        }

        // The updated count must equal the number of resolved files queued.
        if (!updatedEventFileList.isEmpty()) {
            int updatedCount = updateEventFiles(updatedEventFileList);

            if (updatedCount != updatedEventFileList.size()) {
                throw new ChatsDataModelException();
            }
            hasDataSetChanged = true;
        }

        // Stays false only when nothing was deleted, inserted or updated.
        return hasDataSetChanged;
    }

    /**
     * It runs nested inside the caller's transaction, as do the update and delete helpers, so its
     * commit waits for the outer transaction to end.
     */
    private long[] insertEventFiles(List<EventFile> eventFiles) {
        EventFileDao2 impl = (EventFileDao2) this;
        impl.database.assertNotSuspendingTransaction();
        impl.database.beginTransaction();
        try {
            long[] insertedIds = impl.insertionAdapter.insertAndReturnIdsArray(eventFiles);
            impl.database.setTransactionSuccessful();
            return insertedIds;
        } finally {
            impl.database.endTransaction();
        }
    }

    private int updateEventFiles(List<EventFile> eventFiles) {
        EventFileDao2 impl = (EventFileDao2) this;
        impl.database.assertNotSuspendingTransaction();
        impl.database.beginTransaction();
        try {
            int updatedCount = impl.updateAdapter.handleMultiple(eventFiles) + 0;
            impl.database.setTransactionSuccessful();
            return updatedCount;
        } finally {
            impl.database.endTransaction();
        }
    }

    private int deleteObsoleteEventFiles(List<EventFile> obsoleteEventFiles) {
        EventFileDao2 impl = (EventFileDao2) this;
        impl.database.assertNotSuspendingTransaction();
        impl.database.beginTransaction();
        try {
            int deletedCount = impl.deletionAdapter.handleMultiple(obsoleteEventFiles) + 0;
            impl.database.setTransactionSuccessful();
            return deletedCount;
        } finally {
            impl.database.endTransaction();
        }
    }

    /**
     * Reads every column of each row, not only the file ids, so matched rows can be handed to the
     * resolver whole.
     */
    private List<EventFile> getFileIdsWithGivenEventId(long eventId) {
        // The database lives in the generated implementation
        EventFileDao2 impl = (EventFileDao2) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM event_files WHERE event_id = ?", 1);
        query.bindLong(1, eventId);
        impl.database.assertNotSuspendingTransaction();
        impl.database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(impl.database, query, false, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
                int fileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
                int isRemovedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_removed");
                int streamStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_status");
                int accessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "access");
                List<EventFile> eventFiles = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EventFile eventFile = new EventFile();
                    eventFile.localId = cursor.getLong(idIndex);
                    eventFile.eventId = cursor.getLong(eventIdIndex);
                    // Throws NullPointerException if a stored file_id is NULL.
                    eventFile.fileId = Objects.requireNonNull(cursor.getString(fileIdIndex));
                    // The stored int 0 reads as false, and any other value reads as true.
                    eventFile.isRemoved = cursor.getInt(isRemovedIndex) != 0;
                    // The stored int is compared with each constant's ordinal, so reordering
                    // StreamStatus constants changes what stored values mean; a value matching no
                    // constant becomes unknown.
                    int streamStatusValue = cursor.getInt(streamStatusIndex);
                    StreamStatus streamStatus = StreamStatus.unknown;
                    for (StreamStatus status : StreamStatus.values()) {
                        if (status.ordinal() == streamStatusValue) {
                            streamStatus = status;
                            break;
                        }
                    }
                    eventFile.streamStatus = streamStatus;
                    eventFile.access = cursor.getString(accessIndex);
                    eventFiles.add(eventFile);
                }
                // An exception while reading skips this line, so endTransaction rolls the
                // transaction back.
                impl.database.setTransactionSuccessful();
                return eventFiles;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            impl.database.endTransaction();
        }
    }

    /**
     * Clears the table through the delete statement held by EventFileDao2.
     */
    public void deleteAllEventFiles() {
        ChatDao.runDelete(((EventFileDao2) this).deleteAllStatement);
    }
}
