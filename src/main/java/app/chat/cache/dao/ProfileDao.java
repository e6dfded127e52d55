/*
 * Reads, writes and merges rows of the profiles table through Room, casting itself to
 * ProfileDaoImpl to reach the database handle and prepared statements. The lookup methods split
 * their input list into chunks, bind each chunk into an IN query and map every cursor row to a
 * ProfileEntity. mergeProfiles uses two of those lookups to find stored rows by server id and
 * local-only rows by native id. It then plans deletions, inserts and updates in maps keyed by id
 * and runs them in that order. Each batch write is checked against the rows it should affect and
 * throws ChatsDataModelException on a mismatch, which rolls back the transaction the subclass
 * opens around the merge.
 */
package app.chat.cache.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.RoomSQLiteQuery;
import androidx.room.Transaction;
import androidx.room.Update;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.cache.entity.ProfileEntity;
import app.contacts.functional.ConflictResolver;
import app.contacts.store.EventChanges;
import app.serial.util.StringUtils;

import com.fenlerel.office.chat.cache.room.exception.ChatsDataModelException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract so the subclass supplies delete, insert and update; the concrete methods here cast this
 * to ProfileDaoImpl, which throws ClassCastException for any other subclass.
 */
@Dao
public abstract class ProfileDao {

    /**
     * Deletes by each entity's localId alone and returns how many rows went away, which
     * mergeProfiles compares against the list size.
     */
    @Delete
    public abstract int delete(List<ProfileEntity> entities);

    /**
     * Returns stored profiles whose native_id is in nativeIds, chunk by chunk in input order; an
     * empty list runs no query and gives an empty result. Duplicate ids within one chunk yield the
     * row once, but the same row comes back twice if its id appears in two different chunks.
     */
    public List<ProfileEntity> getByNativeIds(List<String> nativeIds) {
        ArrayList<ProfileEntity> result = new ArrayList<>();
        // The ids are queried in chunks of 999 to stay within SQLite's bound argument limit.
        for (int chunk = 0; chunk <= nativeIds.size() / 999; chunk++) {
            // Example: for 1000 ids, chunk 0 covers 0..999 and chunk 1 covers 999..1000; for
            // exactly 999 ids, chunk 1 starts at 999, its end is clamped to 999, and the break
            // below ends the loop.
            int from = chunk * 999;
            int to = from + 999;
            if (to > nativeIds.size()) {
                to = nativeIds.size();
            }
            // Reached when the size is a multiple of 999, including 0, because the loop condition
            // allows one pass past the last full chunk.
            if (from >= to) {
                break;
            }
            // subList is a view of the caller's list, so that list must not change structurally
            // while this method runs.
            List<String> ids = nativeIds.subList(from, to);
            ProfileDaoImpl impl = (ProfileDaoImpl) this;
            StringBuilder builder = StringUtils.concatToBuilder("SELECT ", "*", " FROM profiles WHERE native_id IN (");
            int count = StringUtils.appendPlaceholders(ids, builder, ")");
            // The pooled query from acquire is sized by the argument count from appendPlaceholders
            // and goes back to the pool through release() below.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
            // SQLite argument indexes start at 1.
            int argIndex = 1;
            for (String id : ids) {
                // A null id is bound as NULL, which an IN list never matches, so it adds no row.
                if (id == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, id);
                }
                argIndex++;
            }
            impl.__db.assertNotSuspendingTransaction();
            // Each chunk is read inside its own transaction; when called from mergeProfiles this
            // nests inside the merge's transaction.
            impl.__db.beginTransaction();
            ArrayList<ProfileEntity> rows;
            try {
                Cursor cursor = DBUtil.query(impl.__db, query, false, null);
                try {
                    // Columns are looked up by name, so a missing column throws before any row is
                    // mapped and the transaction ends without the success mark.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int localNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_name");
                    int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_url");
                    int nativeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "native_id");
                    int isSameSubscriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_same_subscription");
                    int hasOsWithChatsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_os_with_chats");
                    int hasFcWithChatsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_fc_with_chats");
                    rows = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ProfileEntity entity = new ProfileEntity();
                        entity.localId = cursor.getLong(idIndex);
                        entity.serverId = cursor.getString(serverIdIndex);
                        entity.email = cursor.getString(emailIndex);
                        entity.phone = cursor.getString(phoneIndex);
                        entity.name = cursor.getString(nameIndex);
                        entity.localName = cursor.getString(localNameIndex);
                        entity.photoUrl = cursor.getString(photoUrlIndex);
                        entity.nativeId = cursor.getString(nativeIdIndex);
                        // Boolean columns are stored as integers; any non-zero value reads as
                        // true.
                        entity.isSameSubscription = cursor.getInt(isSameSubscriptionIndex) != 0;
                        entity.hasOsWithChats = cursor.getInt(hasOsWithChatsIndex) != 0;
                        entity.hasFcWithChats = cursor.getInt(hasFcWithChatsIndex) != 0;
                        rows.add(entity);
                    }
                    // Marked successful only after every row of the chunk was mapped.
                    impl.__db.setTransactionSuccessful();
                } finally {
                    // Closing the cursor and releasing the query happen even when mapping throws,
                    // so the pooled query is always handed back.
                    cursor.close();
                    query.release();
                }
            } finally {
                impl.__db.endTransaction();
            }
            // A chunk's rows join the result only after its transaction has ended.
            result.addAll(rows);
        }
        return result;
    }

    /** The profiles with one of these e-mail addresses (chunked like getByNativeIds). */
    public List<ProfileEntity> getByEmails(List<String> emails) {
        return getByColumn("email", emails);
    }

    /** The profiles with one of these phone numbers (chunked like getByNativeIds). */
    public List<ProfileEntity> getByPhones(List<String> phones) {
        return getByColumn("phone", phones);
    }

    /**
     * getByNativeIds for another text column of the profiles table (the column name is one of
     * this class's constants; the values are bound as arguments).
     */
    private List<ProfileEntity> getByColumn(String column, List<String> values) {
        ArrayList<ProfileEntity> result = new ArrayList<>();
        // The ids are queried in chunks of 999 to stay within SQLite's bound argument limit.
        for (int chunk = 0; chunk <= values.size() / 999; chunk++) {
            int from = chunk * 999;
            int to = from + 999;
            if (to > values.size()) {
                to = values.size();
            }
            if (from >= to) {
                break;
            }
            List<String> ids = values.subList(from, to);
            ProfileDaoImpl impl = (ProfileDaoImpl) this;
            // Only the column name is spliced into the SQL text; the values themselves stay bound
            // arguments.
            StringBuilder builder = StringUtils.concatToBuilder("SELECT ", "*", " FROM profiles WHERE " + column + " IN (");
            int count = StringUtils.appendPlaceholders(ids, builder, ")");
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
            int argIndex = 1;
            for (String id : ids) {
                // As in getByNativeIds, a null value never matches the IN list.
                if (id == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, id);
                }
                argIndex++;
            }
            impl.__db.assertNotSuspendingTransaction();
            impl.__db.beginTransaction();
            ArrayList<ProfileEntity> rows;
            try {
                Cursor cursor = DBUtil.query(impl.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int localNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_name");
                    int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_url");
                    int nativeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "native_id");
                    int isSameSubscriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_same_subscription");
                    int hasOsWithChatsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_os_with_chats");
                    int hasFcWithChatsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_fc_with_chats");
                    rows = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ProfileEntity entity = new ProfileEntity();
                        entity.localId = cursor.getLong(idIndex);
                        entity.serverId = cursor.getString(serverIdIndex);
                        entity.email = cursor.getString(emailIndex);
                        entity.phone = cursor.getString(phoneIndex);
                        entity.name = cursor.getString(nameIndex);
                        entity.localName = cursor.getString(localNameIndex);
                        entity.photoUrl = cursor.getString(photoUrlIndex);
                        entity.nativeId = cursor.getString(nativeIdIndex);
                        entity.isSameSubscription = cursor.getInt(isSameSubscriptionIndex) != 0;
                        entity.hasOsWithChats = cursor.getInt(hasOsWithChatsIndex) != 0;
                        entity.hasFcWithChats = cursor.getInt(hasFcWithChatsIndex) != 0;
                        rows.add(entity);
                    }
                    impl.__db.setTransactionSuccessful();
                } finally {
                    cursor.close();
                    query.release();
                }
            } finally {
                impl.__db.endTransaction();
            }
            // Results keep chunk order; within a chunk the order is whatever SQLite returns.
            result.addAll(rows);
        }
        return result;
    }

    /**
     * Returns stored profiles whose server_id is in serverIds; mergeProfiles uses it to find the
     * rows that events update, and its cast relies on the returned list being an ArrayList.
     */
    public List<ProfileEntity> getByServerIds(List<String> serverIds) {
        ArrayList<ProfileEntity> result = new ArrayList<>();
        // The ids are queried in chunks of 999 to stay within SQLite's bound argument limit.
        for (int chunk = 0; chunk <= serverIds.size() / 999; chunk++) {
            int from = chunk * 999;
            int to = from + 999;
            if (to > serverIds.size()) {
                to = serverIds.size();
            }
            if (from >= to) {
                break;
            }
            List<String> ids = serverIds.subList(from, to);
            ProfileDaoImpl impl = (ProfileDaoImpl) this;
            StringBuilder builder = StringUtils.concatToBuilder("SELECT ", "*", " FROM profiles WHERE server_id IN (");
            int count = StringUtils.appendPlaceholders(ids, builder, ")");
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
            int argIndex = 1;
            for (String id : ids) {
                if (id == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, id);
                }
                argIndex++;
            }
            // Same per-chunk transaction and cursor handling as getByNativeIds.
            impl.__db.assertNotSuspendingTransaction();
            impl.__db.beginTransaction();
            ArrayList<ProfileEntity> rows;
            try {
                Cursor cursor = DBUtil.query(impl.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int localNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_name");
                    int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_url");
                    int nativeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "native_id");
                    int isSameSubscriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_same_subscription");
                    int hasOsWithChatsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_os_with_chats");
                    int hasFcWithChatsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_fc_with_chats");
                    rows = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ProfileEntity entity = new ProfileEntity();
                        entity.localId = cursor.getLong(idIndex);
                        entity.serverId = cursor.getString(serverIdIndex);
                        entity.email = cursor.getString(emailIndex);
                        entity.phone = cursor.getString(phoneIndex);
                        entity.name = cursor.getString(nameIndex);
                        entity.localName = cursor.getString(localNameIndex);
                        entity.photoUrl = cursor.getString(photoUrlIndex);
                        entity.nativeId = cursor.getString(nativeIdIndex);
                        entity.isSameSubscription = cursor.getInt(isSameSubscriptionIndex) != 0;
                        entity.hasOsWithChats = cursor.getInt(hasOsWithChatsIndex) != 0;
                        entity.hasFcWithChats = cursor.getInt(hasFcWithChatsIndex) != 0;
                        rows.add(entity);
                    }
                    impl.__db.setTransactionSuccessful();
                } finally {
                    cursor.close();
                    query.release();
                }
            } finally {
                impl.__db.endTransaction();
            }
            result.addAll(rows);
        }
        return result;
    }

    /**
     * Entities are inserted in list order; mergeProfiles treats any negative entry in the returned
     * id array as a failed insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long[] insert(List<ProfileEntity> entities);

    /**
     * Rows are matched by localId; a row skipped by a conflict, or with no matching id, adds
     * nothing to the returned count.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    public abstract int update(List<ProfileEntity> entities);

    /**
     * Merges the given profiles into the stored ones; throws {@link ChatsDataModelException}
     * when the data is inconsistent or a database operation does not affect the expected rows.
     */
    @NonNull
    @Transaction
    public EventChanges<ProfileEntity> mergeProfiles(@NonNull List<ProfileEntity> events,
                                                     ConflictResolver<ProfileEntity> overrideResolver) {
        // The insert and update plans are keyed by server id and the delete plan by native id;
        // putting the same key again replaces the earlier plan, so each key is written at most
        // once.
        final HashMap<String, ProfileEntity> insert = new HashMap<>();
        final HashMap<String, ProfileEntity> update = new HashMap<>();
        final HashMap<String, ProfileEntity> delete = new HashMap<>();
        final ArrayList<String> serverIds = new ArrayList<>();
        final ArrayList<String> nativeIds = new ArrayList<>();
        for (ProfileEntity eventEntity : events) {
            // One event without a server id aborts the merge before anything is read or written.
            if (eventEntity.serverId == null)
                throw new ChatsDataModelException();
            serverIds.add(eventEntity.serverId);
            // An event without a native id can never replace a local-only profile.
            if (eventEntity.nativeId != null)
                nativeIds.add(eventEntity.nativeId);
        }
        // Stored rows keyed by server id; if two stored rows shared a server id, the later one in
        // the result would win.
        final ArrayList<ProfileEntity> existingProfilesByServerIds = (ArrayList<ProfileEntity>) getByServerIds(serverIds);
        final HashMap<String, ProfileEntity> serverProfiles = new HashMap<>();
        final HashMap<String, ProfileEntity> nativeProfiles = new HashMap<>();
        for (ProfileEntity profile : existingProfilesByServerIds) {
            serverProfiles.put(profile.serverId, profile);
        }
        final ArrayList<ProfileEntity> existingProfilesByNativeIds = (ArrayList<ProfileEntity>) getByNativeIds(nativeIds);
        for (ProfileEntity profile : existingProfilesByNativeIds) {
            // Only rows with no server id count as local-only profiles that an incoming event may
            // replace; rows already linked to a server account are left alone here.
            if (profile.serverId == null)
                nativeProfiles.put(profile.nativeId, profile);
        }
        // Prepare profiles inserting.
        for (ProfileEntity profile : events) {
            // First pass: each server id that is neither stored nor already queued gets one
            // insert, taken from its first event; repeated events with that id are handled by the
            // second pass.
            boolean notInsertedYet = insert.get(profile.serverId) == null;
            boolean notLinkedYet = serverProfiles.get(profile.serverId) == null;
            if (notInsertedYet && notLinkedYet) {
                ProfileEntity candidateToInsert = profile;
                // The lookup finds nothing for an event without a native id. A local-only profile
                // with the same native id is replaced: the resolver may fold its data into the new
                // row, a null merge keeps the event as it is, and the old row is queued for
                // deletion.
                ProfileEntity nativeCandidateToDelete = nativeProfiles.get(profile.nativeId);
                if (nativeCandidateToDelete != null) {
                    if (overrideResolver != null) {
                        ProfileEntity mergedResult = overrideResolver.merge(nativeCandidateToDelete, candidateToInsert);
                        if (mergedResult != null)
                            candidateToInsert = mergedResult;
                    }
                    delete.put(nativeCandidateToDelete.nativeId, nativeCandidateToDelete);
                }
                insert.put(profile.serverId, candidateToInsert);
            }
        }
        // Prepare profiles updating.
        for (ProfileEntity profile : events) {
            // Second pass, over every event: the merge base is the stored row, or else the insert
            // queued in the first pass, or an update already queued by an earlier event with the
            // same server id.
            ProfileEntity candidateToInsert = profile;
            ProfileEntity candidateToDelete = serverProfiles.get(profile.serverId);
            boolean isInsertOperation = candidateToDelete == null;
            if (candidateToDelete == null)
                candidateToDelete = insert.get(profile.serverId);
            ProfileEntity candidateToUpdate = update.get(profile.serverId);
            if (candidateToUpdate != null) {
                // A pending update for a server id with no stored row is treated as inconsistent
                // and aborts the merge.
                if (isInsertOperation)
                    throw new ChatsDataModelException();
                candidateToDelete = candidateToUpdate;
            }
            // An event that is neither stored nor queued aborts the merge.
            if (candidateToDelete == null)
                throw new ChatsDataModelException();
            // The native merge runs again, here against the raw event; because the delete plan is
            // keyed by native id, queuing the same local-only row twice still deletes it once.
            ProfileEntity nativeCandidateToDelete = nativeProfiles.get(profile.nativeId);
            if (nativeCandidateToDelete != null) {
                if (overrideResolver != null) {
                    ProfileEntity mergedResult = overrideResolver.merge(nativeCandidateToDelete, candidateToInsert);
                    if (mergedResult != null)
                        candidateToInsert = mergedResult;
                }
                delete.put(nativeCandidateToDelete.nativeId, nativeCandidateToDelete);
            }
            if (overrideResolver != null) {
                // The resolver merges the base into the candidate; a null result leaves any insert
                // or update already queued for this id unchanged.
                candidateToInsert = overrideResolver.merge(candidateToDelete, candidateToInsert);
            }
            if (candidateToInsert != null) {
                if (isInsertOperation) {
                    insert.put(candidateToInsert.serverId, candidateToInsert);
                } else {
                    // Reusing the stored localId makes the update's WHERE id = ? hit that row;
                    // example: stored row 7 with server id s1 and an event for s1 carrying localId
                    // 0 becomes an update of row 7.
                    candidateToInsert.localId = candidateToDelete.localId;
                    update.put(candidateToInsert.serverId, candidateToInsert);
                }
            }
        }
        // Deletes run first, then inserts, then updates; any mismatch throws, and the exception
        // rolls back everything done in the transaction ProfileDaoImpl.mergeProfiles opened.
        List<ProfileEntity> deleteData = new ArrayList<>();
        if (!delete.isEmpty()) {
            deleteData.addAll(delete.values());
            // Each queued row came from the database, so it carries a real localId; deleting fewer
            // rows than queued aborts the merge.
            int affectedRows = delete(deleteData);
            if (affectedRows != deleteData.size())
                throw new ChatsDataModelException();
        }
        List<ProfileEntity> insertData = new ArrayList<>(insert.values());
        if (!insertData.isEmpty()) {
            long[] resultIds = insert(insertData);
            for (long resultId : resultIds) {
                // A -1 id means the database skipped the insert, and any such id aborts the merge.
                if (resultId >= 0)
                    continue;
                throw new ChatsDataModelException();
            }
        }
        List<ProfileEntity> updateData = new ArrayList<>();
        // With a resolver, an update is kept only when merging the stored row with it gives
        // non-null; the row written is still updateItem itself, not the merge result.
        for (ProfileEntity updateItem : update.values()) {
            if (overrideResolver != null) {
                ProfileEntity entity = overrideResolver.merge(serverProfiles.get(
                        updateItem.serverId), updateItem);
                if (entity != null)
                    updateData.add(updateItem);
            } else {
                updateData.add(updateItem);
            }
        }
        if (!updateData.isEmpty()) {
            int affectedRows = update(updateData);
            // Every queued update must change exactly one row.
            if (affectedRows != updateData.size())
                throw new ChatsDataModelException();
        }
        // Reports what was written: inserts and updates as sent to the database and deletes as the
        // removed stored rows, each list empty when nothing of that kind happened.
        return new EventChanges<>(insertData, updateData, deleteData);
    }

    public void deleteAllProfiles() {
        // Runs ProfileDaoImpl's shared delete-all statement through ChatDao.runDelete.
        ChatDao.runDelete(((ProfileDaoImpl) this).__preparedStmtOfDeleteAll);
    }

    public List<ProfileEntity> getAllProfiles() {
        // Reads the whole table in one query, without chunking or filtering.
        return ProfileSearchDao.query(((ProfileDaoImpl) this).__db, "SELECT * FROM profiles");
    }

    /**
     * The profiles of a chat's members.
     */
    public List<ProfileEntity> getProfilesOfChat(long chatId) {
        // Inner join on members.account_id = profiles.server_id: local-only profiles with a null
        // server id never match, and a profile appears once for each matching member row of the
        // chat.
        return ProfileSearchDao.query(((ProfileDaoImpl) this).__db,
                "SELECT profiles.* FROM profiles JOIN members ON members.account_id = profiles.server_id WHERE members.chat_id = ?", chatId);
    }
}
