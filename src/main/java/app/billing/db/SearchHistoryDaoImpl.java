/*
 * Saves, lists, trims and deletes search-history rows for coroutine callers. Each write method
 * hands a Callable to CoroutinesRoom with the transaction flag set, and that Callable opens,
 * commits and ends its own transaction before returning Unit. The read passes the flag as false
 * together with a cancellation signal, so cancelling the calling coroutine can stop the query.
 * Seen from Java, each suspend method takes a trailing Continuation and returns Object, which is
 * why none of them has a plain return type.
 */
package app.billing.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.entity.SearchHistoryEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the search_history table, in the form of the other DAO implementations
 * beside it. Every method suspends; the work runs on Room's executors.
 */
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  /**
   * Binds all seventeen columns in the order listed in the INSERT text. A row that conflicts on a
   * unique constraint is replaced, not kept alongside the new one.
   */
  private final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;

  public SearchHistoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final SearchHistoryEntity entity) {
        // uniqueKey goes through bindString directly rather than bindNullable, so it must not be
        // null. time is a primitive long and is always bound.
        statement.bindString(1, entity.getUniqueKey());
        statement.bindLong(2, entity.getTime());
        ExpenseDaoImpl.bindNullable(statement, 3, entity.getMatchingCriteria());
        // id and every optional field after it are strings and use the shared null-aware helper.
        ExpenseDaoImpl.bindNullable(statement, 4, entity.getId());
        ExpenseDaoImpl.bindNullable(statement, 5, entity.getWorkerId());
        ExpenseDaoImpl.bindNullable(statement, 6, entity.getCandidateId());
        ExpenseDaoImpl.bindNullable(statement, 7, entity.getType());
        ExpenseDaoImpl.bindNullable(statement, 8, entity.getFirstName());
        ExpenseDaoImpl.bindNullable(statement, 9, entity.getLastName());
        ExpenseDaoImpl.bindNullable(statement, 10, entity.getJobTitle());
        ExpenseDaoImpl.bindNullable(statement, 11, entity.getDisplayText());
        ExpenseDaoImpl.bindNullable(statement, 12, entity.getEngStatus());
        ExpenseDaoImpl.bindNullable(statement, 13, entity.getReqType());
        ExpenseDaoImpl.bindNullable(statement, 14, entity.getParentEngagementId());
        ExpenseDaoImpl.bindNullable(statement, 15, entity.getSearchText());
        ExpenseDaoImpl.bindNullable(statement, 16, entity.getTitle());
        ExpenseDaoImpl.bindNullable(statement, 17, entity.getDescription());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `search_history` (`uniqueKey`,`time`,`matchingCriteria`,`id`,`workerId`,`candidateId`,`type`,`firstName`,`lastName`,`jobTitle`,`displayText`,`engStatus`,`reqType`,`parentEngagementId`,`searchText`,`title`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertSearch(final SearchHistoryEntity search, final Continuation<? super Unit> cont) {
    // The true flag makes Room run the Callable on its transaction dispatcher and resume the
    // coroutine with the Callable's result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction is still needed, because the flag only picks where the work
        // runs and does not begin or commit anything itself.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSearchHistoryEntity.insert(search);
          __db.setTransactionSuccessful();
          // Unit is returned only after setTransactionSuccessful. A failure in insert therefore
          // reaches the coroutine as an exception, and the finally rolls the insert back.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object trimSearchHistory(final int limit, final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Compiled fresh for each call instead of shared, and closed in the finally once the
        // transaction has ended.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM search_history WHERE uniqueKey NOT IN (SELECT uniqueKey FROM search_history ORDER BY time DESC LIMIT ?)");
        // Worked example: rows at times 50, 40, 30, 20 and 10 with a limit of 3 keep 50, 40 and 30
        // and delete 20 and 10. A limit of 0 empties the table, while SQLite treats a negative
        // LIMIT as no limit, so nothing is deleted. Rows tied on time at the cut have no set
        // order, so which of them survive is not fixed.
        _stmt.bindLong(1, limit);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          _stmt.close();
        }
      }
    }, cont);
  }

  @Override
  public Object clearSearchHistory(final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Deletes every row; the table itself stays.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM search_history");
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          _stmt.close();
        }
      }
    }, cont);
  }

  @Override
  public Object deleteSearchByTime(final long time, final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A time with no matching rows leaves the table unchanged and still returns Unit.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM search_history WHERE time = ?");
        _stmt.bindLong(1, time);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          _stmt.close();
        }
      }
    }, cont);
  }

  @Override
  public Object findRecentSearches(final Continuation<? super List<SearchHistoryEntity>> cont) {
    // Acquired from Room's pool before the coroutine starts. It is released in the Callable's
    // finally, after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_history ORDER BY time DESC", 0);
    // Passed to execute so that cancelling the coroutine can cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read on Room's query dispatcher without a transaction. It is a
    // single SELECT, so there is no second query to keep consistent with.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SearchHistoryEntity>>() {
      @Override
      @NonNull
      public List<SearchHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All seventeen column indexes are looked up by name once, before the loop. A missing
          // column throws rather than being misread.
          final int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueKey");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfMatchingCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "matchingCriteria");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
          final int _cursorIndexOfCandidateId = CursorUtil.getColumnIndexOrThrow(_cursor, "candidateId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "displayText");
          final int _cursorIndexOfEngStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "engStatus");
          final int _cursorIndexOfReqType = CursorUtil.getColumnIndexOrThrow(_cursor, "reqType");
          final int _cursorIndexOfParentEngagementId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEngagementId");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Presized to the row count; an empty table yields an empty list.
          final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The constructor arguments follow the table's column order. uniqueKey and time are
            // read with no null check, while every other column maps SQL NULL to a null string.
            _result.add(new SearchHistoryEntity(
              _cursor.getString(_cursorIndexOfUniqueKey),
              _cursor.getLong(_cursorIndexOfTime),
              _cursor.isNull(_cursorIndexOfMatchingCriteria) ? null : _cursor.getString(_cursorIndexOfMatchingCriteria),
              _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId),
              _cursor.isNull(_cursorIndexOfWorkerId) ? null : _cursor.getString(_cursorIndexOfWorkerId),
              _cursor.isNull(_cursorIndexOfCandidateId) ? null : _cursor.getString(_cursorIndexOfCandidateId),
              _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType),
              _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName),
              _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName),
              _cursor.isNull(_cursorIndexOfJobTitle) ? null : _cursor.getString(_cursorIndexOfJobTitle),
              _cursor.isNull(_cursorIndexOfDisplayText) ? null : _cursor.getString(_cursorIndexOfDisplayText),
              _cursor.isNull(_cursorIndexOfEngStatus) ? null : _cursor.getString(_cursorIndexOfEngStatus),
              _cursor.isNull(_cursorIndexOfReqType) ? null : _cursor.getString(_cursorIndexOfReqType),
              _cursor.isNull(_cursorIndexOfParentEngagementId) ? null : _cursor.getString(_cursorIndexOfParentEngagementId),
              _cursor.isNull(_cursorIndexOfSearchText) ? null : _cursor.getString(_cursorIndexOfSearchText),
              _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
              _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  /**
   * Empty: this DAO needs no converters supplied through the database builder.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
