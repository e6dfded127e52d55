/*
 * Implements MemberDao on one RoomDatabase and exposes its insert adapter, delete adapter and
 * delete-all statement as public fields for MemberDao's own methods. insertAll, findByChatId and
 * syncAccounts each begin a transaction, mark it successful only after their work completes, and
 * end it in a finally block. An exception therefore rolls that work back.
 */
package app.chat.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.ChatMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MemberDaoImpl extends MemberDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChatMember> __insertionAdapterOfChatMember;

  public final EntityDeletionOrUpdateAdapter<ChatMember> __deletionAdapterOfChatMember;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MemberDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds localId, chatId and accountId in column order. nullif sends a localId of 0 as NULL
    // rather than 0, and OR IGNORE skips conflicting rows instead of failing.
    this.__insertionAdapterOfChatMember = new EntityInsertionAdapter<ChatMember>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `members` (`id`,`chat_id`,`account_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMember value) {
        stmt.bindLong(1, value.localId);
        stmt.bindLong(2, value.chatId);
        String accountId = value.accountId;
        if (accountId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, accountId);
        }
      }
    };
    // Only localId is bound, so a member is deleted by the id it was read with, whatever its other
    // fields hold.
    this.__deletionAdapterOfChatMember = new EntityDeletionOrUpdateAdapter<ChatMember>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `members` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMember value) {
        stmt.bindLong(1, value.localId);
      }
    };
    // The database compiles this statement once and reuses it for each delete-all.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM members";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(List<ChatMember> chatMembers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per member, in list order.
      long[] _result = __insertionAdapterOfChatMember.insertAndReturnIdsArray(chatMembers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatMember> findByChatId(long chatId) {
    final String _sql = "SELECT * FROM members WHERE chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
        final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
        final List<ChatMember> _result = new ArrayList<ChatMember>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ChatMember _item;
          _item = new ChatMember();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.localId = _tmpId;
          final long _tmpChatId;
          _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
          _item.chatId = _tmpChatId;
          final String _tmpAccountId;
          // A NULL account_id throws here before setTransactionSuccessful, so the transaction ends
          // without committing.
          _tmpAccountId = Objects.requireNonNull(_cursor.getString(_cursorIndexOfAccountId));
          _item.accountId = _tmpAccountId;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The read, deletes and inserts done by MemberDao.syncAccounts commit together. An exception
   * from super skips setTransactionSuccessful, and endTransaction then rolls all of them back,
   * including inner transactions already marked successful.
   */
  @Override
  public boolean syncAccounts(final long chatId, final List<String> accounts) {
    __db.beginTransaction();
    try {
      boolean _result = super.syncAccounts(chatId, accounts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
