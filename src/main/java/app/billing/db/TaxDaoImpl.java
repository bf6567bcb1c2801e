/*
 * Writes and removes tax rows for a billing, each call in its own blocking transaction on the
 * calling thread. The insert adapter and the delete statement are built once in the constructor
 * and shared by every call. Optional text goes through the bindNullable helper of ExpenseDaoImpl.
 */
package app.billing.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrano.wand.supplier.engagements.telvaro.db.entities.Tax;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the Tax table, in the form of the other DAO implementations beside it.
 */
public final class TaxDaoImpl implements TaxDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Tax> __insertionAdapterOfTax;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBillingId;

  public TaxDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTax = new EntityInsertionAdapter<Tax>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final Tax entity) {
        // taxId, selectedTaxAmountType and billingId are primitive longs and are always bound.
        // Only a taxId of 0 becomes NULL in the query.
        statement.bindLong(1, entity.getTaxId());
        // value and taxPercentage are boxed Doubles, and each binds SQL NULL when null. A tax row
        // can therefore carry an amount, a percentage, both or neither.
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, entity.getValue());
        }
        ExpenseDaoImpl.bindNullable(statement, 3, entity.getType());
        if (entity.getTaxPercentage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getTaxPercentage());
        }
        statement.bindLong(5, entity.getSelectedTaxAmountType());
        statement.bindLong(6, entity.getBillingId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a taxId of 0 (not yet stored) into NULL, so AUTOINCREMENT assigns it.
        return "INSERT OR REPLACE INTO `Tax` (`taxId`,`value`,`type`,`taxPercentage`,`selectedTaxAmountType`,`billingId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteByBillingId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM Tax WHERE billingId = ?";
      }
    };
  }

  @Override
  public void insert(final Tax tax) {
    // Room checks that this blocking call is not made from a coroutine context handed down by a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTax.insert(tax);
      // Without this mark, endTransaction in the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByBillingId(final long billingId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, after the transaction ends, so the
    // next delete can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBillingId.acquire();
    _stmt.bindLong(1, billingId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByBillingId.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
