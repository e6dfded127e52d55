/*
 * Reads and rewrites chat member rows in the members table. insertAll and findByChatId are
 * abstract and implemented by MemberDaoImpl. findByChatIds, syncAccounts and deleteAllMembers cast
 * this to MemberDaoImpl to reach its database, adapters and shared statement, so they work only on
 * a MemberDaoImpl instance. syncAccounts reads a chat's members, deletes the unwanted ones and
 * inserts the missing ones inside the transaction MemberDaoImpl opens around it.
 */
package app.chat.cache.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomSQLiteQuery;
import androidx.room.Transaction;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.cache.entity.ChatMember;

import com.fenlerel.office.chat.cache.room.exception.ChatsDataModelException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@Dao
public abstract class MemberDao {

    /**
     * A conflicting row is skipped rather than failing the batch, and its id in the returned array
     * is negative.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long[] insertAll(List<ChatMember> chatMembers);

    @Query("SELECT * FROM members WHERE chat_id = :chatId")
    @Transaction
    public abstract List<ChatMember> findByChatId(long chatId);

    /**
     * Runs one IN query per chunk and concatenates the rows in chunk order. An empty list returns
     * an empty result without touching the database. Each chunk commits its own transaction, so
     * chunks are not read atomically together.
     */
    public List<ChatMember> findByChatIds(List<Long> chatIds) {
        // ids are queried in chunks of 999
        int queryLimit = 999;
        List<ChatMember> result = new ArrayList<>();
        // The bound allows one pass past the last full chunk. For 2000 ids the chunks are 0–999,
        // 999–1998 and 1998–2000. For 999 ids the second pass has start 999 equal to end and
        // breaks.
        for (int i = 0; i <= chatIds.size() / queryLimit; i++) {
            int start = i * queryLimit;
            int end = start + queryLimit > chatIds.size() ? chatIds.size() : start + queryLimit;
            if (start >= end) break;
            List<Long> chunk = chatIds.subList(start, end);
            // the query runs on the generated implementation's database
            MemberDaoImpl daoImpl = (MemberDaoImpl) this;
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT ");
            builder.append("*");
            builder.append(" FROM members WHERE chat_id IN (");
            int inputSize = chunk.size();
            StringUtil.appendPlaceholders(builder, inputSize);
            builder.append(")");
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize);
            int argIndex = 1;
            for (Long chatId : chunk) {
                // A null id binds as SQL NULL, which matches no row in an IN comparison.
                if (chatId == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindLong(argIndex, chatId);
                }
                argIndex++;
            }
            daoImpl.__db.assertNotSuspendingTransaction();
            daoImpl.__db.beginTransaction();
            List<ChatMember> foundMembers;
            try {
                Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
                try {
                    int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indexOfChatId = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
                    int indexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
                    foundMembers = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ChatMember member = new ChatMember();
                        member.localId = cursor.getLong(indexOfId);
                        member.chatId = cursor.getLong(indexOfChatId);
                        // A NULL account_id throws NullPointerException. The finally blocks still
                        // close the cursor, release the query and end the transaction unmarked.
                        member.accountId = Objects.requireNonNull(cursor.getString(indexOfAccountId));
                        foundMembers.add(member);
                    }
                    daoImpl.__db.setTransactionSuccessful();
                } finally {
                    cursor.close();
                    query.release();
                }
            } finally {
                daoImpl.__db.endTransaction();
            }
            result.addAll(foundMembers);
        }
        return result;
    }

    /**
     * Returns true if anything was deleted or inserted. With stored {a, b} and accounts [b, c], a
     * is deleted, c is inserted and the result is true. With stored {a} and [a], nothing runs and
     * the result is false.
     */
    @Transaction
    public boolean syncAccounts(long chatId, @NonNull List<String> accounts) {
        Set<String> accountsToAdd = new HashSet<>(accounts);
        List<ChatMember> chatMembers = findByChatId(chatId);
        // If two stored rows share an account id, only the last one read stays in this map.
        Map<String, ChatMember> accountsToDeleteMap = new HashMap<>();
        for (ChatMember eventAccount : chatMembers) {
            accountsToDeleteMap.put(eventAccount.accountId, eventAccount);
        }
        // Each requested account that is already stored is removed from both collections. The map
        // then holds the rows to delete and the set the accounts to add. A repeated account's
        // second lookup returns null and changes nothing.
        for (String accountId : accounts) {
            ChatMember foundAccount = accountsToDeleteMap.remove(accountId);
            if (foundAccount != null) {
                accountsToAdd.remove(accountId);
            }
        }

        boolean somethingChanged = false;
        List<ChatMember> toDelete = new ArrayList<>(accountsToDeleteMap.values());
        if (!accountsToDeleteMap.isEmpty()) {
            // the deletion runs on the generated implementation's database
            MemberDaoImpl daoImpl = (MemberDaoImpl) this;
            daoImpl.__db.assertNotSuspendingTransaction();
            daoImpl.__db.beginTransaction();
            int deletedCount;
            try {
                deletedCount = daoImpl.__deletionAdapterOfChatMember.handleMultiple(toDelete);
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
            }
            // Deletion matches by localId, so fewer rows are affected if a row is already gone.
            // The exception leaves the enclosing transaction unmarked.
            if (deletedCount != toDelete.size()) {
                throw new ChatsDataModelException("Not all event accounts were deleted!");
            }
            somethingChanged = true;
        }

        if (!accountsToAdd.isEmpty()) {
            List<ChatMember> toAdd = new ArrayList<>();
            for (String accountId : accountsToAdd) {
                ChatMember eventAccount = new ChatMember(chatId, accountId);
                toAdd.add(eventAccount);
            }
            long[] ids = insertAll(toAdd);
            for (int i = 0; i < ids.length; i++) {
                // A negative id means the IGNORE rule skipped the row. Throwing keeps the outer
                // transaction from committing, so the deletions above are undone too.
                if (ids[i] < 0) {
                    throw new ChatsDataModelException();
                }
            }
            somethingChanged = true;
        }

        return somethingChanged;
    }

    /**
     * Passes the shared DELETE FROM members statement to ChatDao.runDelete, which clears the
     * members of every chat.
     */
    public void deleteAllMembers() {
        ChatDao.runDelete(((MemberDaoImpl) this).__preparedStmtOfDeleteAll);
    }
}
