/*
 * Writes and removes custom-field rows that belong to a billing. Each call opens its own
 * transaction on the calling thread and commits only if the statement completes. The insert
 * adapter and the delete statement are built once and reused by every call.
 */
package app.billing.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields;
import com.obrano.wand.supplier.engagements.telvaro.db.typeconverter.CustomFieldsListConverter;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the CustomFields table, in the form of the other DAO implementations beside
 * it. The list column is stored as JSON through CustomFieldsListConverter.
 */
public final class CustomFieldsDaoImpl implements CustomFieldsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomFields> __insertionAdapterOfCustomFields;

  /**
   * One converter instance per DAO, created here, which is why getRequiredConverters can return an
   * empty list.
   */
  private final CustomFieldsListConverter __customFieldsListConverter = new CustomFieldsListConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomFieldsByBillingId;

  public CustomFieldsDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomFields = new EntityInsertionAdapter<CustomFields>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final CustomFields entity) {
        // Both ids are primitive longs, so they are bound directly with no null branch.
        statement.bindLong(1, entity.getCustomFiledId());
        // A null list binds SQL NULL. The converter is called only for a non-null list.
        if (entity.getCustomFieldsList() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, __customFieldsListConverter.toJson(entity.getCustomFieldsList()));
        }
        statement.bindLong(3, entity.getBillingId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a customFiledId of 0 (not yet stored) into NULL, so AUTOINCREMENT assigns it.
        return "INSERT OR REPLACE INTO `CustomFields` (`customFiledId`,`customFieldsList`,`billingId`) VALUES (nullif(?, 0),?,?)";
      }
    };
    this.__preparedStmtOfDeleteCustomFieldsByBillingId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM CustomFields WHERE billingId = ?";
      }
    };
  }

  @Override
  public void insertCustomFields(final CustomFields customFields) {
    // Room checks that this blocking call is not made from a coroutine context handed down by a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomFields.insert(customFields);
      // Without this mark, endTransaction in the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCustomFieldsByBillingId(final long billingId) {
    __db.assertNotSuspendingTransaction();
    // Shared compiled statement. It is bound before the transaction opens and released in the
    // outer finally, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomFieldsByBillingId.acquire();
    _stmt.bindLong(1, billingId);
    try {
      __db.beginTransaction();
      try {
        // Deletes every row for the billing id. A billing with no rows is a no-op, not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteCustomFieldsByBillingId.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
