/*
 * Writes and removes expense rows, each call in its own transaction on the calling thread. It also
 * holds bindNullable, the string-binding helper that the neighbouring DAO implementations call for
 * their optional text columns. The insert adapter and the delete statement are built once in the
 * constructor and reused.
 */
package app.billing.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the Expense table, in the form of the other DAO implementations beside it.
 */
public final class ExpenseDaoImpl implements ExpenseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Expense> __insertionAdapterOfExpense;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpensesByBillingId;

  public ExpenseDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExpense = new EntityInsertionAdapter<Expense>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final Expense entity) {
        // Worked example of the key: an expenseId of 0 inserts a new row. An id of 7 is kept as it
        // is, and INSERT OR REPLACE overwrites the stored row with id 7.
        statement.bindLong(1, entity.getExpenseId());
        // value is a boxed Double. Null binds SQL NULL, and any other value binds as a real.
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, entity.getValue());
        }
        bindNullable(statement, 3, entity.getCategory());
        // categoryId is bound as text, like the other optional strings.
        bindNullable(statement, 4, entity.getCategoryId());
        bindNullable(statement, 5, entity.getDescription());
        bindNullable(statement, 6, entity.getCurrency());
        statement.bindLong(7, entity.getBillingId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an expenseId of 0 (not yet stored) into NULL, so AUTOINCREMENT assigns it.
        return "INSERT OR REPLACE INTO `Expense` (`expenseId`,`value`,`category`,`categoryId`,`description`,`currency`,`billingId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteExpensesByBillingId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM Expense WHERE billingId = ?";
      }
    };
  }

  /**
   * Binds SQL NULL for a null string and the string itself otherwise, so a null never reaches
   * bindString. It is package-private and static so the other DAO classes in this package can
   * share it.
   */
  static void bindNullable(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insertExpenses(final Expense expense) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExpense.insert(expense);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExpensesByBillingId(final long billingId) {
    __db.assertNotSuspendingTransaction();
    // Taken from the shared holder and returned in the outer finally, so a failing delete still
    // frees it for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpensesByBillingId.acquire();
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
      __preparedStmtOfDeleteExpensesByBillingId.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
