/*
 * Replaces the contents of the enabled table in two steps, each in its own transaction: a shared
 * statement deletes every row, then the list is batch-inserted. It casts the DAO to BackupDaoImpl
 * to reach its fields, so passing any other BackupDao throws ClassCastException.
 */
package app.backup.db;

import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class BackupDaoTransactions {

    @Transaction
    public static void replaceAll(BackupDao dao, List<EnabledDir> list) {
        BackupDaoImpl daoImpl = (BackupDaoImpl) dao;
        daoImpl.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = daoImpl.deleteEnabledStatement.acquire();
        daoImpl.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
            // The statement is released after endTransaction, in the finally block, so it goes
            // back to the shared slot even if the delete throws.
            daoImpl.deleteEnabledStatement.release(_stmt);
        }
        daoImpl.__db.assertNotSuspendingTransaction();
        daoImpl.__db.beginTransaction();
        try {
            daoImpl.__insertionAdapterOfEnabledDir.insert(list);
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
        }
    }

}
