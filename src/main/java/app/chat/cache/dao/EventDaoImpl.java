/*
 * Supplies the database, compiled statements and converters that the EventDao helpers reach by
 * casting. Two adapters bind the thirteen Event fields in the same column order: one for INSERT OR
 * IGNORE and one for UPDATE OR IGNORE keyed by id. Both turn nulls into SQL NULL, the event type
 * into its persistence value, the maps into blobs and the dates into timestamps. The upsertEvents
 * override runs the inherited merge in one transaction, so an exception part way through undoes
 * every insert and update it made.
 */
package app.chat.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.contacts.converters.DateConverter;
import app.contacts.converters.EventTypeConverter;
import app.contacts.converters.PayloadConverter;
import app.cache.entity.Event;
import app.contacts.functional.ConflictResolver;
import app.contacts.store.EventChanges;
import com.fenlerel.office.chat.cache.room.model.EventType;

import java.util.List;

public final class EventDaoImpl extends EventDao {
  /**
   * Every statement here and every EventDao helper uses this database, and the helpers open nested
   * transactions on it.
   */
  public final RoomDatabase __db;

  /**
   * insertAndReturnIdsArray reuses one compiled statement and binds each event in turn.
   */
  public final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  public final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  public final EventTypeConverter __eventTypeConverter = new EventTypeConverter();

  /**
   * Payload and metadata both pass through this converter on write, and the read path in EventDao
   * uses it too.
   */
  public final PayloadConverter __payloadConverter = new PayloadConverter();

  public final DateConverter __dateConverter = new DateConverter();

  /**
   * Compiled once and reused by each deleteAllEvents call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public EventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds a local id of 0 as NULL, so a new event does not claim id 0. OR
        // IGNORE skips a row that breaks a constraint, and the returned id for that row is -1.
        return "INSERT OR IGNORE INTO `events` (`id`,`event_id`,`server_id`,`chat_id`,`server_id_string`,`message`,`account_id_string`,`account_id`,`event_type`,`payload`,`metadata`,`date_removed`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Positions 1 to 13 must follow the column list in createQuery exactly; moving one field
        // shifts every value after it into the wrong column.
        stmt.bindLong(1, value.localId);
        stmt.bindLong(2, value.eventId);
        stmt.bindLong(3, value.serverId);
        stmt.bindLong(4, value.chatId);
        if (value.serverIdString == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.serverIdString);
        }
        if (value.message == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.message);
        }
        if (value.accountIdString == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.accountIdString);
        }
        if (value.accountId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.accountId);
        }
        final EventType _tmp;
        _tmp = value.eventType;
        // A null type is stored as the value of unknown, and it reads back as unknown.
        stmt.bindLong(9, (_tmp == null ? EventType.unknown : _tmp)._persistenceValue);
        final byte[] _tmp_1;
        // A null byte array from the converter is stored as NULL rather than as an empty blob.
        _tmp_1 = __payloadConverter.toBytes(value.payload);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, _tmp_1);
        }
        final byte[] _tmp_2;
        _tmp_2 = __payloadConverter.toBytes(value.metadata);
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindBlob(11, _tmp_2);
        }
        final Long _tmp_3;
        // Dates are stored as the converter's Long timestamps, and a null date stays NULL.
        _tmp_3 = __dateConverter.toTimestamp(value.dateRemoved);
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __dateConverter.toTimestamp(value.date);
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, the id itself included, on the row whose id matches. With OR
        // IGNORE, a row that breaks a constraint counts as zero rows updated.
        return "UPDATE OR IGNORE `events` SET `id` = ?,`event_id` = ?,`server_id` = ?,`chat_id` = ?,`server_id_string` = ?,`message` = ?,`account_id_string` = ?,`account_id` = ?,`event_type` = ?,`payload` = ?,`metadata` = ?,`date_removed` = ?,`date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        stmt.bindLong(1, value.localId);
        stmt.bindLong(2, value.eventId);
        stmt.bindLong(3, value.serverId);
        stmt.bindLong(4, value.chatId);
        if (value.serverIdString == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.serverIdString);
        }
        if (value.message == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.message);
        }
        if (value.accountIdString == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.accountIdString);
        }
        if (value.accountId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.accountId);
        }
        final EventType _tmp;
        _tmp = value.eventType;
        stmt.bindLong(9, (_tmp == null ? EventType.unknown : _tmp)._persistenceValue);
        final byte[] _tmp_1;
        _tmp_1 = __payloadConverter.toBytes(value.payload);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, _tmp_1);
        }
        final byte[] _tmp_2;
        _tmp_2 = __payloadConverter.toBytes(value.metadata);
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindBlob(11, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __dateConverter.toTimestamp(value.dateRemoved);
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __dateConverter.toTimestamp(value.date);
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        // The 14th parameter fills WHERE id, so localId must already hold the stored row's id;
        // upsertEvents copies it in before queueing an update.
        stmt.bindLong(14, value.localId);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events";
        return _query;
      }
    };
  }

  /**
   * The transaction is marked successful only after super returns. If super throws, endTransaction
   * rolls back everything written in between.
   */
  @Override
  public EventChanges<Event> upsertEvents(List<Event> __event,
      ConflictResolver<Event> conflictResolver) {
    __db.beginTransaction();
    try {
      EventChanges<Event> _result = super.upsertEvents(__event,conflictResolver);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
