/*
 * Stores and loads Project rows, and builds project-with-billing, billing-with-expense and
 * billing-with-tax views over the RoomDatabase handed to the constructor. Writes go through
 * statements held in fields or compiled per call, and each runs inside its own transaction that is
 * marked successful only after the statement returns. Reads that attach child rows work in two
 * passes. First they collect the distinct parent keys into a key-to-list map, then a private
 * helper fills that map with one IN (...) query per batch of keys, and then the rewound parent
 * cursor is walked again to pair each parent with its list. Those reads hold one transaction
 * across the parent and child queries so both see the same database state. Each cursor is closed
 * in a finally block, and the public read methods release their pooled query objects there as
 * well.
 */
package app.billing.db;

import kotlin.Unit;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Tax;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.data.entity.ProjectEntity;

import app.telvaro.relation.BillingWithExpenses;
import app.telvaro.relation.BillingWithTaxes;
import app.telvaro.relation.ProjectWithBillings;

/**
 * Implements ProjectDao against one RoomDatabase. Its fields are final and hold only the database
 * and reusable statement helpers, so all persisted data lives in the database. Each public method
 * that touches the database first calls assertNotSuspendingTransaction, so these blocking calls
 * fail fast when made from inside a suspending transaction on the same thread.
 */
public final class TelvaRoDaoImpl implements ProjectDao {
  /**
   * Database that every query, statement and transaction in this class runs on. The private
   * relation helpers use it too, so their child queries run on the same thread inside the
   * transaction that the calling read method opened.
   */
  private final RoomDatabase __db;

  /**
   * Binds a ProjectEntity to the two-placeholder INSERT OR REPLACE below. It is created once and
   * reused by insertProject for each insert.
   */
  private final EntityInsertionAdapter<ProjectEntity> __insertionAdapterOfProjectEntity;

  /**
   * Reusable UPDATE on Project, used only by updateReference. One statement object is shared
   * between calls, so each caller must acquire it, bind both arguments, run it, and release it
   * before another caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatement;

  /**
   * Reusable DELETE on Project, used only by deleteProjectByEngagementId. It follows the same
   * acquire, bind, execute, release protocol as the update statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteStatement;

  /**
   * Builds the three write helpers when the DAO is created. Each createQuery only supplies SQL
   * text, and the helpers compile it when they are first acquired or first used for an insert.
   */
  public TelvaRoDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Maps entity getters to placeholders by position. Placeholder 1 is engagementId and
    // placeholder 2 is internalSupplierReference, matching the column list in createQuery.
    // Reordering either side without the other would write each value into the wrong column.
    this.__insertionAdapterOfProjectEntity = new EntityInsertionAdapter<ProjectEntity>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final ProjectEntity entity) {
        // bindString does not accept null, so a null getter result takes the bindNull branch and
        // is stored as SQL NULL. The same pattern is used for the second column.
        if (entity.getEngagementId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEngagementId());
        }
        if (entity.getInternalSupplierReference() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getInternalSupplierReference());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes insertProject an upsert. When the new row conflicts with an
        // existing row on a primary key or unique constraint, SQLite deletes the old row and
        // inserts this one instead of failing. For example, inserting a project whose key already
        // exists replaces its internalSupplierReference rather than raising a constraint error.
        return "INSERT OR REPLACE INTO `Project` (`engagementId`,`internalSupplierReference`) VALUES (?,?)";
      }
    };
    this.__preparedStmtOfUpdateStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The first placeholder is the new internalSupplierReference and the second is the
        // engagementId to match. updateReference therefore binds the reference at index 1 and the
        // id at index 2.
        final String _query = "UPDATE Project SET internalSupplierReference= ? WHERE engagementId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes each Project row whose engagementId equals the single bound argument. When no
        // row matches, nothing is deleted and no error is raised.
        final String _query = "DELETE FROM Project WHERE engagementId = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the insert inside its own transaction. setTransactionSuccessful is reached only if insert
   * returns, so an exception leaves endTransaction in the finally to roll back, and nothing is
   * written.
   */
  @Override
  public void insertProject(final ProjectEntity project) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProjectEntity.insert(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads the Project rows matching engagementId together with their Billing rows. The helper
   * fills one list per distinct non-null engagementId string, and each ProjectWithBillings is
   * built from one Project row plus the list for its key. The result has one entry per matching
   * Project row and is empty when no row matches.
   */
  @Override
  public List<ProjectWithBillings> findProjectWithDetails(final long engagementId) {
    final String _sql = "SELECT * FROM Project WHERE engagementId = ?";
    // Takes a query object from Room's pool with room for one argument. It goes back to the pool
    // in the inner finally, after the cursor is closed, and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engagementId);
    __db.assertNotSuspendingTransaction();
    // One transaction spans the Project query and the Billing query run by the helper, so billings
    // cannot change between reading the parents and reading their children.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column positions are looked up by name because SELECT * returns columns in table order.
        // getColumnIndexOrThrow throws if either column is missing from the result, before any row
        // is read.
        final int _cursorIndexOfEngagementId = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementId");
        final int _cursorIndexOfInternalSupplierReference = CursorUtil.getColumnIndexOrThrow(_cursor, "internalSupplierReference");
        // Key-to-list map shared with the relation helper. This method puts an empty list under
        // each key, and the helper appends Billing objects into those same lists, so the lists
        // placed here are the ones later handed to ProjectWithBillings.
        final ArrayMap<String, ArrayList<Billing>> _collectionBillings = new ArrayMap<String, ArrayList<Billing>>();
        // The first pass only gathers keys. No ProjectWithBillings is built yet, because the
        // billings must be loaded before any list can be attached.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfEngagementId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfEngagementId);
          }
          // Rows with a NULL engagementId add no key, so the IN (...) query never asks for them.
          // They receive an empty list in the second pass.
          if (_tmpKey != null) {
            // Duplicate engagementIds share one list. Two Project rows with "E1" create a single
            // entry, and both results later receive that same list object.
            if (!_collectionBillings.containsKey(_tmpKey)) {
              _collectionBillings.put(_tmpKey, new ArrayList<Billing>());
            }
          }
        }
        // Rewinds to before the first row so that the second loop's moveToNext starts at row 0.
        // Without it the cursor would already be past the end, and the result would be empty.
        _cursor.moveToPosition(-1);
        // Fills each list in the map with the Billing rows whose engagementId equals its key. Keys
        // with no billings keep their empty list.
        __fetchRelationshipBillingAsappTelvaroDbEntitiesBilling(_collectionBillings);
        // The row count sizes the list once. getCount does not move the cursor, so the loop below
        // still starts from before the first row.
        final List<ProjectWithBillings> _result = new ArrayList<ProjectWithBillings>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ProjectWithBillings _item;
          final ProjectEntity _tmpProject;
          final String _tmpEngagementId;
          if (_cursor.isNull(_cursorIndexOfEngagementId)) {
            _tmpEngagementId = null;
          } else {
            _tmpEngagementId = _cursor.getString(_cursorIndexOfEngagementId);
          }
          final String _tmpInternalSupplierReference;
          if (_cursor.isNull(_cursorIndexOfInternalSupplierReference)) {
            _tmpInternalSupplierReference = null;
          } else {
            _tmpInternalSupplierReference = _cursor.getString(_cursorIndexOfInternalSupplierReference);
          }
          // Rebuilds the parent entity from the same two columns the insertion adapter writes.
          // Either value may be null.
          _tmpProject = new ProjectEntity(_tmpEngagementId,_tmpInternalSupplierReference);
          final ArrayList<Billing> _tmpBillingsCollection;
          // The key is read from the cursor again rather than taken from _tmpEngagementId. It
          // gives the same value and decides which list belongs to this row.
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfEngagementId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfEngagementId);
          }
          // Each non-null key got a map entry in the first pass, so get returns its filled list. A
          // NULL key gets a fresh empty list, so no result receives a null list. Example: rows
          // "E1" and NULL yield one result holding E1's billings and one holding an empty list.
          if (_tmpKey_1 != null) {
            _tmpBillingsCollection = _collectionBillings.get(_tmpKey_1);
          } else {
            _tmpBillingsCollection = new ArrayList<Billing>();
          }
          _item = new ProjectWithBillings(_tmpProject,_tmpBillingsCollection);
          _result.add(_item);
        }
        // The transaction is marked successful only after every row is built. An exception
        // anywhere above skips this line, so endTransaction ends it without commit.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the pooled query is released, and both happen before
        // endTransaction runs in the outer finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first Project row matching engagementId, or null when none matches; any further
   * matching rows are ignored. It reads a single table, so unlike the relation reads it opens no
   * transaction.
   */
  @Override
  public ProjectEntity findProjectByEngagementId(final long engagementId) {
    final String _sql = "SELECT * FROM Project WHERE engagementId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engagementId);
    __db.assertNotSuspendingTransaction();
    // Unlike the relation reads, this passes false to DBUtil.query and reads the cursor only once,
    // from the first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEngagementId = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementId");
      final int _cursorIndexOfInternalSupplierReference = CursorUtil.getColumnIndexOrThrow(_cursor, "internalSupplierReference");
      final ProjectEntity _result;
      // moveToFirst returns false on an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        final String _tmpEngagementId;
        if (_cursor.isNull(_cursorIndexOfEngagementId)) {
          _tmpEngagementId = null;
        } else {
          _tmpEngagementId = _cursor.getString(_cursorIndexOfEngagementId);
        }
        final String _tmpInternalSupplierReference;
        if (_cursor.isNull(_cursorIndexOfInternalSupplierReference)) {
          _tmpInternalSupplierReference = null;
        } else {
          _tmpInternalSupplierReference = _cursor.getString(_cursorIndexOfInternalSupplierReference);
        }
        _result = new ProjectEntity(_tmpEngagementId,_tmpInternalSupplierReference);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object returned to the pool on both the found and the
      // not-found path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes matching Project rows through the shared delete statement. The transaction sits inside
   * a try whose finally releases the statement, so the statement goes back for reuse even when the
   * delete or the transaction throws.
   */
  @Override
  public void deleteProjectByEngagementId(final long engagementId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement. It must be matched by the release in the outer
    // finally below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, engagementId);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count returned here is discarded, so callers cannot tell whether any
        // row was deleted.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteStatement.release(_stmt);
    }
  }

  /**
   * Returns all Project rows in whatever order SQLite yields them, since the query has no ORDER
   * BY. An empty table gives an empty list.
   */
  @Override
  public List<ProjectEntity> findAllProjects() {
    // SQLite table names are case-insensitive, so PROJECT names the same table that the other
    // queries call Project.
    final String _sql = "SELECT * FROM PROJECT";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEngagementId = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementId");
      final int _cursorIndexOfInternalSupplierReference = CursorUtil.getColumnIndexOrThrow(_cursor, "internalSupplierReference");
      // The row count sizes the list up front. Each row becomes one ProjectEntity, with no
      // relation loading and no transaction.
      final List<ProjectEntity> _result = new ArrayList<ProjectEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProjectEntity _item;
        final String _tmpEngagementId;
        if (_cursor.isNull(_cursorIndexOfEngagementId)) {
          _tmpEngagementId = null;
        } else {
          _tmpEngagementId = _cursor.getString(_cursorIndexOfEngagementId);
        }
        final String _tmpInternalSupplierReference;
        if (_cursor.isNull(_cursorIndexOfInternalSupplierReference)) {
          _tmpInternalSupplierReference = null;
        } else {
          _tmpInternalSupplierReference = _cursor.getString(_cursorIndexOfInternalSupplierReference);
        }
        _item = new ProjectEntity(_tmpEngagementId,_tmpInternalSupplierReference);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets internalSupplierReference on the rows whose engagementId matches, through the shared
   * update statement. It uses the same acquire, transaction and release structure as the delete,
   * and discards the affected-row count.
   */
  @Override
  public void updateReference(final long engagementId, final String referenceStr) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatement.acquire();
    int _argIndex = 1;
    // A null reference is stored as SQL NULL and clears the column, because bindString does not
    // take null.
    if (referenceStr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, referenceStr);
    }
    // Index 2 is the WHERE placeholder. Swapping the two indexes would write the engagementId into
    // the reference column and match rows on the reference text.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, engagementId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in this finally returns the shared statement even when the update or the
      // transaction throws.
      __preparedStmtOfUpdateStatement.release(_stmt);
    }
  }

  /**
   * Fills each list in _map with the Billing rows whose engagementId equals that key, using one
   * SELECT ... WHERE engagementId IN (?, ...) with one placeholder per key. It opens no
   * transaction of its own and runs inside the caller's. Keys found in no Billing row keep their
   * lists unchanged, rows are appended in cursor order, and a key whose value is null receives
   * nothing.
   */
  private void __fetchRelationshipBillingAsappTelvaroDbEntitiesBilling(
      @NonNull final ArrayMap<String, ArrayList<Billing>> _map) {
      Set<String> _keySet = _map.keySet();
      // With no keys there is nothing to look up, so no query runs and the map is left unchanged.
      if (_keySet.isEmpty()) return;
    // Too many keys for one query: fetch in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Above the bind-parameter limit a single IN list cannot hold every key. RelationUtil splits
      // the map into smaller maps and calls this method again on each one, and each of those calls
      // stays within the limit and takes the single-query path below.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipBillingAsappTelvaroDbEntitiesBilling(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // The SQL is built per call because the number of placeholders depends on how many keys are in
    // this batch.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column list is explicit, and its order fixes the positional indexes 0 to 45 used when
    // reading rows below. Adding or moving a column here requires the same change to those
    // indexes.
    _stringBuilder.append("SELECT `billingId`,`engagementId`,`projectName`,`clientName`,`type`,`date`,`currency`,`enteredValue`,`quoteStartDate`,`workPeriodEndDate`,`availableAmount`,`materialId`,`selectedMaterialName`,`selectedBillMaterial`,`cost`,`qty`,`milestoneId`,`selectedMilestoneName`,`selectedBillMilestone`,`positionId`,`selectedPositionName`,`workerName`,`isWorkerNameChecked`,`selectedBillPosition`,`billRate`,`billRateUnits`,`totalUnits`,`balanceAmount`,`expenseAmount`,`displayWorkerNamePosition`,`showPositionTitle`,`positionWorkerId`,`hours`,`showCustomField`,`showCFRequiredMsg`,`customFieldSelected`,`isNotesToggleEnabled`,`isCommentsToggleEnabled`,`isExpenseToggleEnabled`,`isTaxToggleEnabled`,`notes`,`comments`,`totalExpense`,`billedAmount`,`quantityBalance`,`remainingBalance` FROM `Billing` WHERE `engagementId` IN (");
    final int _inputSize = _keySet.size();
    // Appends one ? per key, separated by commas. For three keys the finished SQL ends with IN
    // (?,?,?) once the closing parenthesis below is added.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one argument per placeholder. The query has no other parameters, so the count adds
    // nothing to the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in the order the key set iterates, starting at index 1. With two keys,
    // the first key the set yields goes to index 1 and the second to index 2. IN does not depend
    // on order, so only the number of bound arguments has to match the placeholders.
    for (String _item : _keySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // This query runs outside any transaction opened here. The public read methods in this class
    // open one before calling this helper.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name, while all other columns use fixed positions. If it is
      // absent the method returns, leaving every list as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "engagementId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions mirror the SELECT list above: 0 is billingId, 1 is engagementId, and so on
      // up to 45 for remainingBalance.
      final int _cursorIndexOfBillingId = 0;
      final int _cursorIndexOfEngagementId = 1;
      final int _cursorIndexOfProjectName = 2;
      final int _cursorIndexOfClientName = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfDate = 5;
      final int _cursorIndexOfCurrency = 6;
      final int _cursorIndexOfEnteredValue = 7;
      final int _cursorIndexOfQuoteStartDate = 8;
      final int _cursorIndexOfWorkPeriodEndDate = 9;
      final int _cursorIndexOfAvailableAmount = 10;
      final int _cursorIndexOfMaterialId = 11;
      final int _cursorIndexOfSelectedMaterialName = 12;
      final int _cursorIndexOfSelectedBillMaterial = 13;
      final int _cursorIndexOfCost = 14;
      final int _cursorIndexOfQty = 15;
      final int _cursorIndexOfMilestoneId = 16;
      final int _cursorIndexOfSelectedMilestoneName = 17;
      final int _cursorIndexOfSelectedBillMilestone = 18;
      final int _cursorIndexOfPositionId = 19;
      final int _cursorIndexOfSelectedPositionName = 20;
      final int _cursorIndexOfWorkerName = 21;
      final int _cursorIndexOfWorkerNameChecked = 22;
      final int _cursorIndexOfSelectedBillPosition = 23;
      final int _cursorIndexOfBillRate = 24;
      final int _cursorIndexOfBillRateUnits = 25;
      final int _cursorIndexOfTotalUnits = 26;
      final int _cursorIndexOfBalanceAmount = 27;
      final int _cursorIndexOfExpenseAmount = 28;
      final int _cursorIndexOfDisplayWorkerNamePosition = 29;
      final int _cursorIndexOfShowPositionTitle = 30;
      final int _cursorIndexOfPositionWorkerId = 31;
      final int _cursorIndexOfHours = 32;
      final int _cursorIndexOfShowCustomField = 33;
      final int _cursorIndexOfShowCFRequiredMsg = 34;
      final int _cursorIndexOfCustomFieldSelected = 35;
      final int _cursorIndexOfIsNotesToggleEnabled = 36;
      final int _cursorIndexOfIsCommentsToggleEnabled = 37;
      final int _cursorIndexOfIsExpenseToggleEnabled = 38;
      final int _cursorIndexOfIsTaxToggleEnabled = 39;
      final int _cursorIndexOfNotes = 40;
      final int _cursorIndexOfComments = 41;
      final int _cursorIndexOfTotalExpense = 42;
      final int _cursorIndexOfBilledAmount = 43;
      final int _cursorIndexOfQuantityBalance = 44;
      final int _cursorIndexOfRemainingBalance = 45;
      // Each Billing row is matched to its parent through engagementId. Keys in the map are
      // distinct, so a row lands in at most one list.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // A Billing row with a NULL engagementId belongs to no project and is skipped.
        if (_tmpKey == null) {
          continue;
        }
        // A key that is not in the map yields null and the row is dropped, so only rows whose
        // engagementId equals a requested key are kept.
        final ArrayList<Billing> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Billing _item_1;
          // Billing is filled through setters on a no-argument instance. Expense and Tax, by
          // contrast, are built through constructors.
          _item_1 = new Billing();
          final long _tmpBillingId;
          // billingId is read with getLong and no null check, so this code treats the column as
          // non-null.
          _tmpBillingId = _cursor.getLong(_cursorIndexOfBillingId);
          _item_1.setBillingId(_tmpBillingId);
          final String _tmpEngagementId;
          if (_cursor.isNull(_cursorIndexOfEngagementId)) {
            _tmpEngagementId = null;
          } else {
            _tmpEngagementId = _cursor.getString(_cursorIndexOfEngagementId);
          }
          _item_1.setEngagementId(_tmpEngagementId);
          final String _tmpProjectName;
          if (_cursor.isNull(_cursorIndexOfProjectName)) {
            _tmpProjectName = null;
          } else {
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
          }
          _item_1.setProjectName(_tmpProjectName);
          final String _tmpClientName;
          if (_cursor.isNull(_cursorIndexOfClientName)) {
            _tmpClientName = null;
          } else {
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
          }
          _item_1.setClientName(_tmpClientName);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item_1.setType(_tmpType);
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          _item_1.setDate(_tmpDate);
          final String _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          }
          _item_1.setCurrency(_tmpCurrency);
          // enteredValue is nullable. SQL NULL becomes a null Float, and any other value is read
          // with getFloat, so a stored 12.5 becomes 12.5f.
          final Float _tmpEnteredValue;
          if (_cursor.isNull(_cursorIndexOfEnteredValue)) {
            _tmpEnteredValue = null;
          } else {
            _tmpEnteredValue = _cursor.getFloat(_cursorIndexOfEnteredValue);
          }
          _item_1.setEnteredValue(_tmpEnteredValue);
          final String _tmpQuoteStartDate;
          if (_cursor.isNull(_cursorIndexOfQuoteStartDate)) {
            _tmpQuoteStartDate = null;
          } else {
            _tmpQuoteStartDate = _cursor.getString(_cursorIndexOfQuoteStartDate);
          }
          _item_1.setQuoteStartDate(_tmpQuoteStartDate);
          final String _tmpWorkPeriodEndDate;
          if (_cursor.isNull(_cursorIndexOfWorkPeriodEndDate)) {
            _tmpWorkPeriodEndDate = null;
          } else {
            _tmpWorkPeriodEndDate = _cursor.getString(_cursorIndexOfWorkPeriodEndDate);
          }
          _item_1.setWorkPeriodEndDate(_tmpWorkPeriodEndDate);
          final String _tmpAvailableAmount;
          if (_cursor.isNull(_cursorIndexOfAvailableAmount)) {
            _tmpAvailableAmount = null;
          } else {
            _tmpAvailableAmount = _cursor.getString(_cursorIndexOfAvailableAmount);
          }
          _item_1.setAvailableAmount(_tmpAvailableAmount);
          final String _tmpMaterialId;
          if (_cursor.isNull(_cursorIndexOfMaterialId)) {
            _tmpMaterialId = null;
          } else {
            _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
          }
          _item_1.setMaterialId(_tmpMaterialId);
          final String _tmpSelectedMaterialName;
          if (_cursor.isNull(_cursorIndexOfSelectedMaterialName)) {
            _tmpSelectedMaterialName = null;
          } else {
            _tmpSelectedMaterialName = _cursor.getString(_cursorIndexOfSelectedMaterialName);
          }
          _item_1.setSelectedMaterialName(_tmpSelectedMaterialName);
          final int _tmpSelectedBillMaterial;
          // selectedBillMaterial is read directly as a primitive int with no null check. The other
          // int and boolean columns further down are read the same way, so their setters always
          // receive a primitive value.
          _tmpSelectedBillMaterial = _cursor.getInt(_cursorIndexOfSelectedBillMaterial);
          _item_1.setSelectedBillMaterial(_tmpSelectedBillMaterial);
          final String _tmpCost;
          if (_cursor.isNull(_cursorIndexOfCost)) {
            _tmpCost = null;
          } else {
            _tmpCost = _cursor.getString(_cursorIndexOfCost);
          }
          _item_1.setCost(_tmpCost);
          final String _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getString(_cursorIndexOfQty);
          }
          _item_1.setQty(_tmpQty);
          final String _tmpMilestoneId;
          if (_cursor.isNull(_cursorIndexOfMilestoneId)) {
            _tmpMilestoneId = null;
          } else {
            _tmpMilestoneId = _cursor.getString(_cursorIndexOfMilestoneId);
          }
          _item_1.setMilestoneId(_tmpMilestoneId);
          final String _tmpSelectedMilestoneName;
          if (_cursor.isNull(_cursorIndexOfSelectedMilestoneName)) {
            _tmpSelectedMilestoneName = null;
          } else {
            _tmpSelectedMilestoneName = _cursor.getString(_cursorIndexOfSelectedMilestoneName);
          }
          _item_1.setSelectedMilestoneName(_tmpSelectedMilestoneName);
          final int _tmpSelectedBillMilestone;
          _tmpSelectedBillMilestone = _cursor.getInt(_cursorIndexOfSelectedBillMilestone);
          _item_1.setSelectedBillMilestone(_tmpSelectedBillMilestone);
          final String _tmpPositionId;
          if (_cursor.isNull(_cursorIndexOfPositionId)) {
            _tmpPositionId = null;
          } else {
            _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
          }
          _item_1.setPositionId(_tmpPositionId);
          final String _tmpSelectedPositionName;
          if (_cursor.isNull(_cursorIndexOfSelectedPositionName)) {
            _tmpSelectedPositionName = null;
          } else {
            _tmpSelectedPositionName = _cursor.getString(_cursorIndexOfSelectedPositionName);
          }
          _item_1.setSelectedPositionName(_tmpSelectedPositionName);
          final String _tmpWorkerName;
          if (_cursor.isNull(_cursorIndexOfWorkerName)) {
            _tmpWorkerName = null;
          } else {
            _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
          }
          _item_1.setWorkerName(_tmpWorkerName);
          // isWorkerNameChecked keeps three states. NULL maps to a null Boolean, 0 maps to false,
          // and any other stored integer, such as 1 or 2, maps to true.
          final Integer _tmpWorkerNameChecked;
          if (_cursor.isNull(_cursorIndexOfWorkerNameChecked)) {
            _tmpWorkerNameChecked = null;
          } else {
            _tmpWorkerNameChecked = _cursor.getInt(_cursorIndexOfWorkerNameChecked);
          }
          final Boolean _tmpWorkerNameChecked_1;
          if(_tmpWorkerNameChecked == null) {
            _tmpWorkerNameChecked_1 = null;
          } else {
            _tmpWorkerNameChecked_1 = _tmpWorkerNameChecked != 0;
          }
          _item_1.setWorkerNameChecked(_tmpWorkerNameChecked_1);
          final int _tmpSelectedBillPosition;
          _tmpSelectedBillPosition = _cursor.getInt(_cursorIndexOfSelectedBillPosition);
          _item_1.setSelectedBillPosition(_tmpSelectedBillPosition);
          final String _tmpBillRate;
          if (_cursor.isNull(_cursorIndexOfBillRate)) {
            _tmpBillRate = null;
          } else {
            _tmpBillRate = _cursor.getString(_cursorIndexOfBillRate);
          }
          _item_1.setBillRate(_tmpBillRate);
          final String _tmpBillRateUnits;
          if (_cursor.isNull(_cursorIndexOfBillRateUnits)) {
            _tmpBillRateUnits = null;
          } else {
            _tmpBillRateUnits = _cursor.getString(_cursorIndexOfBillRateUnits);
          }
          _item_1.setBillRateUnits(_tmpBillRateUnits);
          final String _tmpTotalUnits;
          if (_cursor.isNull(_cursorIndexOfTotalUnits)) {
            _tmpTotalUnits = null;
          } else {
            _tmpTotalUnits = _cursor.getString(_cursorIndexOfTotalUnits);
          }
          _item_1.setTotalUnits(_tmpTotalUnits);
          final String _tmpBalanceAmount;
          if (_cursor.isNull(_cursorIndexOfBalanceAmount)) {
            _tmpBalanceAmount = null;
          } else {
            _tmpBalanceAmount = _cursor.getString(_cursorIndexOfBalanceAmount);
          }
          _item_1.setBalanceAmount(_tmpBalanceAmount);
          final String _tmpExpenseAmount;
          if (_cursor.isNull(_cursorIndexOfExpenseAmount)) {
            _tmpExpenseAmount = null;
          } else {
            _tmpExpenseAmount = _cursor.getString(_cursorIndexOfExpenseAmount);
          }
          _item_1.setExpenseAmount(_tmpExpenseAmount);
          final boolean _tmpDisplayWorkerNamePosition;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDisplayWorkerNamePosition);
          // This flag is stored as an integer. Any nonzero value reads as true and 0 reads as
          // false, so a stored 2 becomes true; the other boolean flags below use the same rule.
          _tmpDisplayWorkerNamePosition = _tmp != 0;
          _item_1.setDisplayWorkerNamePosition(_tmpDisplayWorkerNamePosition);
          final boolean _tmpShowPositionTitle;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfShowPositionTitle);
          _tmpShowPositionTitle = _tmp_1 != 0;
          _item_1.setShowPositionTitle(_tmpShowPositionTitle);
          final String _tmpPositionWorkerId;
          if (_cursor.isNull(_cursorIndexOfPositionWorkerId)) {
            _tmpPositionWorkerId = null;
          } else {
            _tmpPositionWorkerId = _cursor.getString(_cursorIndexOfPositionWorkerId);
          }
          _item_1.setPositionWorkerId(_tmpPositionWorkerId);
          final String _tmpHours;
          if (_cursor.isNull(_cursorIndexOfHours)) {
            _tmpHours = null;
          } else {
            _tmpHours = _cursor.getString(_cursorIndexOfHours);
          }
          _item_1.setHours(_tmpHours);
          final boolean _tmpShowCustomField;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShowCustomField);
          _tmpShowCustomField = _tmp_2 != 0;
          _item_1.setShowCustomField(_tmpShowCustomField);
          final boolean _tmpShowCFRequiredMsg;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowCFRequiredMsg);
          _tmpShowCFRequiredMsg = _tmp_3 != 0;
          _item_1.setShowCFRequiredMsg(_tmpShowCFRequiredMsg);
          final boolean _tmpCustomFieldSelected;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfCustomFieldSelected);
          _tmpCustomFieldSelected = _tmp_4 != 0;
          _item_1.setCustomFieldSelected(_tmpCustomFieldSelected);
          final boolean _tmpNotesToggleEnabled;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsNotesToggleEnabled);
          _tmpNotesToggleEnabled = _tmp_5 != 0;
          _item_1.setNotesToggleEnabled(_tmpNotesToggleEnabled);
          final boolean _tmpCommentsToggleEnabled;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsCommentsToggleEnabled);
          _tmpCommentsToggleEnabled = _tmp_6 != 0;
          _item_1.setCommentsToggleEnabled(_tmpCommentsToggleEnabled);
          final boolean _tmpExpenseToggleEnabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsExpenseToggleEnabled);
          _tmpExpenseToggleEnabled = _tmp_7 != 0;
          _item_1.setExpenseToggleEnabled(_tmpExpenseToggleEnabled);
          final boolean _tmpTaxToggleEnabled;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsTaxToggleEnabled);
          _tmpTaxToggleEnabled = _tmp_8 != 0;
          _item_1.setTaxToggleEnabled(_tmpTaxToggleEnabled);
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          _item_1.setNotes(_tmpNotes);
          final String _tmpComments;
          if (_cursor.isNull(_cursorIndexOfComments)) {
            _tmpComments = null;
          } else {
            _tmpComments = _cursor.getString(_cursorIndexOfComments);
          }
          _item_1.setComments(_tmpComments);
          final String _tmpTotalExpense;
          if (_cursor.isNull(_cursorIndexOfTotalExpense)) {
            _tmpTotalExpense = null;
          } else {
            _tmpTotalExpense = _cursor.getString(_cursorIndexOfTotalExpense);
          }
          _item_1.setTotalExpense(_tmpTotalExpense);
          final String _tmpBilledAmount;
          if (_cursor.isNull(_cursorIndexOfBilledAmount)) {
            _tmpBilledAmount = null;
          } else {
            _tmpBilledAmount = _cursor.getString(_cursorIndexOfBilledAmount);
          }
          _item_1.setBilledAmount(_tmpBilledAmount);
          final String _tmpQuantityBalance;
          if (_cursor.isNull(_cursorIndexOfQuantityBalance)) {
            _tmpQuantityBalance = null;
          } else {
            _tmpQuantityBalance = _cursor.getString(_cursorIndexOfQuantityBalance);
          }
          _item_1.setQuantityBalance(_tmpQuantityBalance);
          final String _tmpRemainingBalance;
          if (_cursor.isNull(_cursorIndexOfRemainingBalance)) {
            _tmpRemainingBalance = null;
          } else {
            _tmpRemainingBalance = _cursor.getString(_cursorIndexOfRemainingBalance);
          }
          _item_1.setRemainingBalance(_tmpRemainingBalance);
          // The Billing is added to the list the caller created for this key, so the caller sees
          // it without any copy step.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even if a read above throws, and on the early return when the key
      // column is missing.
      _cursor.close();
    }
  }

  /**
   * Sets projectName on each Billing row with the given engagementId; it updates the Billing
   * table, not Project. The statement is compiled per call rather than kept in a field, and it is
   * closed in the finally after the transaction ends.
   */
  @Override
  public void updateProjectName(final long engagementId, final String projectName) {
    final String _sql = "UPDATE Billing SET projectName = ? WHERE engagementId = ?";
    __db.assertNotSuspendingTransaction();
    // compileStatement returns a statement for this call only. It is owned here and closed below,
    // not released to a shared slot.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // projectName goes to placeholder 1 and engagementId to placeholder 2, matching the SET then
    // WHERE order of the SQL.
    _stmt.bindString(1, projectName);
    _stmt.bindLong(2, engagementId);
    __db.beginTransaction();
    try {
      // The number of changed rows is discarded. Zero matching billings is not treated as an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // An IOException from close is caught and dropped. By this point endTransaction has already
      // committed or rolled back the update, so a close failure cannot change what was written.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Loads the Billing rows with the given billingId and attaches each one's Expense rows. It
   * follows the same two-pass shape as findProjectWithDetails, but its keys are the long billingId
   * and its map is a LongSparseArray. One result entry is produced per matching Billing row.
   */
  @Override
  public List<BillingWithExpenses> findBillingsWithDetails(final long billingId) {
    final String _sql = "SELECT * FROM Billing WHERE billingId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, billingId);
    __db.assertNotSuspendingTransaction();
    // As in findProjectWithDetails, one transaction covers this Billing query and the Expense
    // query the helper runs, so both see the same rows.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Each Billing column is looked up by name. A missing column throws here before any row is
        // read, so a schema mismatch surfaces as an exception rather than as misread data.
        final int _cursorIndexOfBillingId = CursorUtil.getColumnIndexOrThrow(_cursor, "billingId");
        final int _cursorIndexOfEngagementId = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementId");
        final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
        final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
        final int _cursorIndexOfEnteredValue = CursorUtil.getColumnIndexOrThrow(_cursor, "enteredValue");
        final int _cursorIndexOfQuoteStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteStartDate");
        final int _cursorIndexOfWorkPeriodEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "workPeriodEndDate");
        final int _cursorIndexOfAvailableAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAmount");
        final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
        final int _cursorIndexOfSelectedMaterialName = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedMaterialName");
        final int _cursorIndexOfSelectedBillMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedBillMaterial");
        final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfMilestoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "milestoneId");
        final int _cursorIndexOfSelectedMilestoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedMilestoneName");
        final int _cursorIndexOfSelectedBillMilestone = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedBillMilestone");
        final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
        final int _cursorIndexOfSelectedPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedPositionName");
        final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
        final int _cursorIndexOfWorkerNameChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isWorkerNameChecked");
        final int _cursorIndexOfSelectedBillPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedBillPosition");
        final int _cursorIndexOfBillRate = CursorUtil.getColumnIndexOrThrow(_cursor, "billRate");
        final int _cursorIndexOfBillRateUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "billRateUnits");
        final int _cursorIndexOfTotalUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnits");
        final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceAmount");
        final int _cursorIndexOfExpenseAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "expenseAmount");
        final int _cursorIndexOfDisplayWorkerNamePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "displayWorkerNamePosition");
        final int _cursorIndexOfShowPositionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showPositionTitle");
        final int _cursorIndexOfPositionWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionWorkerId");
        final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
        final int _cursorIndexOfShowCustomField = CursorUtil.getColumnIndexOrThrow(_cursor, "showCustomField");
        final int _cursorIndexOfShowCFRequiredMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "showCFRequiredMsg");
        final int _cursorIndexOfCustomFieldSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "customFieldSelected");
        final int _cursorIndexOfIsNotesToggleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotesToggleEnabled");
        final int _cursorIndexOfIsCommentsToggleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentsToggleEnabled");
        final int _cursorIndexOfIsExpenseToggleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpenseToggleEnabled");
        final int _cursorIndexOfIsTaxToggleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaxToggleEnabled");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
        final int _cursorIndexOfTotalExpense = CursorUtil.getColumnIndexOrThrow(_cursor, "totalExpense");
        final int _cursorIndexOfBilledAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "billedAmount");
        final int _cursorIndexOfQuantityBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityBalance");
        final int _cursorIndexOfRemainingBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingBalance");
        // Keyed by the primitive long billingId. The helper fills these same lists, and they are
        // then handed unchanged to BillingWithExpenses.
        final LongSparseArray<ArrayList<Expense>> _collectionExpenses = new LongSparseArray<ArrayList<Expense>>();
        // billingId is read with getLong and without a null check, so every row yields a key,
        // unlike the string keys in findProjectWithDetails that can be NULL.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfBillingId);
          // containsKey keeps an existing list when two rows share a billingId, so both results
          // later refer to the one list.
          if (!_collectionExpenses.containsKey(_tmpKey)) {
            _collectionExpenses.put(_tmpKey, new ArrayList<Expense>());
          }
        }
        // Rewinds before the building pass; otherwise moveToNext would find no more rows and the
        // result would be empty.
        _cursor.moveToPosition(-1);
        // Appends each billing's Expense rows to its list. Billings with no expenses keep their
        // empty list.
        __fetchRelationshipExpenseAsappTelvaroDbEntitiesExpense(_collectionExpenses);
        final List<BillingWithExpenses> _result = new ArrayList<BillingWithExpenses>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final BillingWithExpenses _item;
          final Billing _tmpBilling;
          // Same field-by-field mapping as the Billing helper, except that column positions come
          // from the name lookups above instead of fixed indexes.
          _tmpBilling = new Billing();
          final long _tmpBillingId;
          _tmpBillingId = _cursor.getLong(_cursorIndexOfBillingId);
          _tmpBilling.setBillingId(_tmpBillingId);
          final String _tmpEngagementId;
          if (_cursor.isNull(_cursorIndexOfEngagementId)) {
            _tmpEngagementId = null;
          } else {
            _tmpEngagementId = _cursor.getString(_cursorIndexOfEngagementId);
          }
          _tmpBilling.setEngagementId(_tmpEngagementId);
          final String _tmpProjectName;
          if (_cursor.isNull(_cursorIndexOfProjectName)) {
            _tmpProjectName = null;
          } else {
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
          }
          _tmpBilling.setProjectName(_tmpProjectName);
          final String _tmpClientName;
          if (_cursor.isNull(_cursorIndexOfClientName)) {
            _tmpClientName = null;
          } else {
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
          }
          _tmpBilling.setClientName(_tmpClientName);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _tmpBilling.setType(_tmpType);
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          _tmpBilling.setDate(_tmpDate);
          final String _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          }
          _tmpBilling.setCurrency(_tmpCurrency);
          final Float _tmpEnteredValue;
          if (_cursor.isNull(_cursorIndexOfEnteredValue)) {
            _tmpEnteredValue = null;
          } else {
            _tmpEnteredValue = _cursor.getFloat(_cursorIndexOfEnteredValue);
          }
          _tmpBilling.setEnteredValue(_tmpEnteredValue);
          final String _tmpQuoteStartDate;
          if (_cursor.isNull(_cursorIndexOfQuoteStartDate)) {
            _tmpQuoteStartDate = null;
          } else {
            _tmpQuoteStartDate = _cursor.getString(_cursorIndexOfQuoteStartDate);
          }
          _tmpBilling.setQuoteStartDate(_tmpQuoteStartDate);
          final String _tmpWorkPeriodEndDate;
          if (_cursor.isNull(_cursorIndexOfWorkPeriodEndDate)) {
            _tmpWorkPeriodEndDate = null;
          } else {
            _tmpWorkPeriodEndDate = _cursor.getString(_cursorIndexOfWorkPeriodEndDate);
          }
          _tmpBilling.setWorkPeriodEndDate(_tmpWorkPeriodEndDate);
          final String _tmpAvailableAmount;
          if (_cursor.isNull(_cursorIndexOfAvailableAmount)) {
            _tmpAvailableAmount = null;
          } else {
            _tmpAvailableAmount = _cursor.getString(_cursorIndexOfAvailableAmount);
          }
          _tmpBilling.setAvailableAmount(_tmpAvailableAmount);
          final String _tmpMaterialId;
          if (_cursor.isNull(_cursorIndexOfMaterialId)) {
            _tmpMaterialId = null;
          } else {
            _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
          }
          _tmpBilling.setMaterialId(_tmpMaterialId);
          final String _tmpSelectedMaterialName;
          if (_cursor.isNull(_cursorIndexOfSelectedMaterialName)) {
            _tmpSelectedMaterialName = null;
          } else {
            _tmpSelectedMaterialName = _cursor.getString(_cursorIndexOfSelectedMaterialName);
          }
          _tmpBilling.setSelectedMaterialName(_tmpSelectedMaterialName);
          final int _tmpSelectedBillMaterial;
          _tmpSelectedBillMaterial = _cursor.getInt(_cursorIndexOfSelectedBillMaterial);
          _tmpBilling.setSelectedBillMaterial(_tmpSelectedBillMaterial);
          final String _tmpCost;
          if (_cursor.isNull(_cursorIndexOfCost)) {
            _tmpCost = null;
          } else {
            _tmpCost = _cursor.getString(_cursorIndexOfCost);
          }
          _tmpBilling.setCost(_tmpCost);
          final String _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getString(_cursorIndexOfQty);
          }
          _tmpBilling.setQty(_tmpQty);
          final String _tmpMilestoneId;
          if (_cursor.isNull(_cursorIndexOfMilestoneId)) {
            _tmpMilestoneId = null;
          } else {
            _tmpMilestoneId = _cursor.getString(_cursorIndexOfMilestoneId);
          }
          _tmpBilling.setMilestoneId(_tmpMilestoneId);
          final String _tmpSelectedMilestoneName;
          if (_cursor.isNull(_cursorIndexOfSelectedMilestoneName)) {
            _tmpSelectedMilestoneName = null;
          } else {
            _tmpSelectedMilestoneName = _cursor.getString(_cursorIndexOfSelectedMilestoneName);
          }
          _tmpBilling.setSelectedMilestoneName(_tmpSelectedMilestoneName);
          final int _tmpSelectedBillMilestone;
          _tmpSelectedBillMilestone = _cursor.getInt(_cursorIndexOfSelectedBillMilestone);
          _tmpBilling.setSelectedBillMilestone(_tmpSelectedBillMilestone);
          final String _tmpPositionId;
          if (_cursor.isNull(_cursorIndexOfPositionId)) {
            _tmpPositionId = null;
          } else {
            _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
          }
          _tmpBilling.setPositionId(_tmpPositionId);
          final String _tmpSelectedPositionName;
          if (_cursor.isNull(_cursorIndexOfSelectedPositionName)) {
            _tmpSelectedPositionName = null;
          } else {
            _tmpSelectedPositionName = _cursor.getString(_cursorIndexOfSelectedPositionName);
          }
          _tmpBilling.setSelectedPositionName(_tmpSelectedPositionName);
          final String _tmpWorkerName;
          if (_cursor.isNull(_cursorIndexOfWorkerName)) {
            _tmpWorkerName = null;
          } else {
            _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
          }
          _tmpBilling.setWorkerName(_tmpWorkerName);
          // The same three-state rule applies here: NULL gives a null Boolean, 0 gives false, and
          // any other value gives true.
          final Integer _tmpWorkerNameChecked;
          if (_cursor.isNull(_cursorIndexOfWorkerNameChecked)) {
            _tmpWorkerNameChecked = null;
          } else {
            _tmpWorkerNameChecked = _cursor.getInt(_cursorIndexOfWorkerNameChecked);
          }
          final Boolean _tmpWorkerNameChecked_1;
          if(_tmpWorkerNameChecked == null) {
            _tmpWorkerNameChecked_1 = null;
          } else {
            _tmpWorkerNameChecked_1 = _tmpWorkerNameChecked != 0;
          }
          _tmpBilling.setWorkerNameChecked(_tmpWorkerNameChecked_1);
          final int _tmpSelectedBillPosition;
          _tmpSelectedBillPosition = _cursor.getInt(_cursorIndexOfSelectedBillPosition);
          _tmpBilling.setSelectedBillPosition(_tmpSelectedBillPosition);
          final String _tmpBillRate;
          if (_cursor.isNull(_cursorIndexOfBillRate)) {
            _tmpBillRate = null;
          } else {
            _tmpBillRate = _cursor.getString(_cursorIndexOfBillRate);
          }
          _tmpBilling.setBillRate(_tmpBillRate);
          final String _tmpBillRateUnits;
          if (_cursor.isNull(_cursorIndexOfBillRateUnits)) {
            _tmpBillRateUnits = null;
          } else {
            _tmpBillRateUnits = _cursor.getString(_cursorIndexOfBillRateUnits);
          }
          _tmpBilling.setBillRateUnits(_tmpBillRateUnits);
          final String _tmpTotalUnits;
          if (_cursor.isNull(_cursorIndexOfTotalUnits)) {
            _tmpTotalUnits = null;
          } else {
            _tmpTotalUnits = _cursor.getString(_cursorIndexOfTotalUnits);
          }
          _tmpBilling.setTotalUnits(_tmpTotalUnits);
          final String _tmpBalanceAmount;
          if (_cursor.isNull(_cursorIndexOfBalanceAmount)) {
            _tmpBalanceAmount = null;
          } else {
            _tmpBalanceAmount = _cursor.getString(_cursorIndexOfBalanceAmount);
          }
          _tmpBilling.setBalanceAmount(_tmpBalanceAmount);
          final String _tmpExpenseAmount;
          if (_cursor.isNull(_cursorIndexOfExpenseAmount)) {
            _tmpExpenseAmount = null;
          } else {
            _tmpExpenseAmount = _cursor.getString(_cursorIndexOfExpenseAmount);
          }
          _tmpBilling.setExpenseAmount(_tmpExpenseAmount);
          final boolean _tmpDisplayWorkerNamePosition;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDisplayWorkerNamePosition);
          _tmpDisplayWorkerNamePosition = _tmp != 0;
          _tmpBilling.setDisplayWorkerNamePosition(_tmpDisplayWorkerNamePosition);
          final boolean _tmpShowPositionTitle;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfShowPositionTitle);
          _tmpShowPositionTitle = _tmp_1 != 0;
          _tmpBilling.setShowPositionTitle(_tmpShowPositionTitle);
          final String _tmpPositionWorkerId;
          if (_cursor.isNull(_cursorIndexOfPositionWorkerId)) {
            _tmpPositionWorkerId = null;
          } else {
            _tmpPositionWorkerId = _cursor.getString(_cursorIndexOfPositionWorkerId);
          }
          _tmpBilling.setPositionWorkerId(_tmpPositionWorkerId);
          final String _tmpHours;
          if (_cursor.isNull(_cursorIndexOfHours)) {
            _tmpHours = null;
          } else {
            _tmpHours = _cursor.getString(_cursorIndexOfHours);
          }
          _tmpBilling.setHours(_tmpHours);
          final boolean _tmpShowCustomField;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShowCustomField);
          _tmpShowCustomField = _tmp_2 != 0;
          _tmpBilling.setShowCustomField(_tmpShowCustomField);
          final boolean _tmpShowCFRequiredMsg;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowCFRequiredMsg);
          _tmpShowCFRequiredMsg = _tmp_3 != 0;
          _tmpBilling.setShowCFRequiredMsg(_tmpShowCFRequiredMsg);
          final boolean _tmpCustomFieldSelected;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfCustomFieldSelected);
          _tmpCustomFieldSelected = _tmp_4 != 0;
          _tmpBilling.setCustomFieldSelected(_tmpCustomFieldSelected);
          final boolean _tmpNotesToggleEnabled;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsNotesToggleEnabled);
          _tmpNotesToggleEnabled = _tmp_5 != 0;
          _tmpBilling.setNotesToggleEnabled(_tmpNotesToggleEnabled);
          final boolean _tmpCommentsToggleEnabled;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsCommentsToggleEnabled);
          _tmpCommentsToggleEnabled = _tmp_6 != 0;
          _tmpBilling.setCommentsToggleEnabled(_tmpCommentsToggleEnabled);
          final boolean _tmpExpenseToggleEnabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsExpenseToggleEnabled);
          _tmpExpenseToggleEnabled = _tmp_7 != 0;
          _tmpBilling.setExpenseToggleEnabled(_tmpExpenseToggleEnabled);
          final boolean _tmpTaxToggleEnabled;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsTaxToggleEnabled);
          _tmpTaxToggleEnabled = _tmp_8 != 0;
          _tmpBilling.setTaxToggleEnabled(_tmpTaxToggleEnabled);
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          _tmpBilling.setNotes(_tmpNotes);
          final String _tmpComments;
          if (_cursor.isNull(_cursorIndexOfComments)) {
            _tmpComments = null;
          } else {
            _tmpComments = _cursor.getString(_cursorIndexOfComments);
          }
          _tmpBilling.setComments(_tmpComments);
          final String _tmpTotalExpense;
          if (_cursor.isNull(_cursorIndexOfTotalExpense)) {
            _tmpTotalExpense = null;
          } else {
            _tmpTotalExpense = _cursor.getString(_cursorIndexOfTotalExpense);
          }
          _tmpBilling.setTotalExpense(_tmpTotalExpense);
          final String _tmpBilledAmount;
          if (_cursor.isNull(_cursorIndexOfBilledAmount)) {
            _tmpBilledAmount = null;
          } else {
            _tmpBilledAmount = _cursor.getString(_cursorIndexOfBilledAmount);
          }
          _tmpBilling.setBilledAmount(_tmpBilledAmount);
          final String _tmpQuantityBalance;
          if (_cursor.isNull(_cursorIndexOfQuantityBalance)) {
            _tmpQuantityBalance = null;
          } else {
            _tmpQuantityBalance = _cursor.getString(_cursorIndexOfQuantityBalance);
          }
          _tmpBilling.setQuantityBalance(_tmpQuantityBalance);
          final String _tmpRemainingBalance;
          if (_cursor.isNull(_cursorIndexOfRemainingBalance)) {
            _tmpRemainingBalance = null;
          } else {
            _tmpRemainingBalance = _cursor.getString(_cursorIndexOfRemainingBalance);
          }
          _tmpBilling.setRemainingBalance(_tmpRemainingBalance);
          final ArrayList<Expense> _tmpExpensesCollection;
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfBillingId);
          // Every row's billingId was added to the map in the first pass, so get returns that
          // row's list, which may be empty.
          _tmpExpensesCollection = _collectionExpenses.get(_tmpKey);
          // BillingWithExpenses receives the same list object the helper filled, not a copy.
          _item = new BillingWithExpenses(_tmpBilling,_tmpExpensesCollection);
          _result.add(_item);
        }
        // The transaction is committed only after all results are built. The return value is
        // computed before the finally blocks close the cursor and end the transaction.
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
   * Fills each billingId's list in _map with its Expense rows, using one SELECT ... WHERE
   * billingId IN (...) per batch. The structure is the same as the Billing helper, but the keys
   * are longs. Expense rows whose billingId is not a key in _map are skipped.
   */
  private void __fetchRelationshipExpenseAsappTelvaroDbEntitiesExpense(
      @NonNull final LongSparseArray<ArrayList<Expense>> _map) {
    // With no keys there is nothing to fetch, so no SQL runs and the map is left untouched.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Same split as the Billing helper, using RelationUtil's LongSparseArray variant. Each
      // smaller map comes back into this method and stays under the bind limit.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipExpenseAsappTelvaroDbEntitiesExpense(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order here defines the fixed positions 0 to 6 below, with billingId last at 6.
    _stringBuilder.append("SELECT `expenseId`,`value`,`category`,`categoryId`,`description`,`currency`,`billingId` FROM `Expense` WHERE `billingId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, because the IN list is the only parameter in
    // the query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // keyAt walks the keys in index order, and LongSparseArray keeps its keys sorted ascending.
    // For keys 7 and 3, index 1 receives 3 and index 2 receives 7.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // billingId is found by name to read each row's key. The Expense's own billingId field is
      // read through fixed index 6, which is the same column.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "billingId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfExpenseId = 0;
      final int _cursorIndexOfValue = 1;
      final int _cursorIndexOfCategory = 2;
      final int _cursorIndexOfCategoryId = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfCurrency = 5;
      final int _cursorIndexOfBillingId = 6;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // get returns null for a billingId that is not in the map, and that row is dropped.
        final ArrayList<Expense> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Expense _item_1;
          final long _tmpExpenseId;
          _tmpExpenseId = _cursor.getLong(_cursorIndexOfExpenseId);
          // value is nullable: SQL NULL becomes a null Float, and otherwise the stored number is
          // read with getFloat.
          final Float _tmpValue;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
          }
          final String _tmpCategory;
          if (_cursor.isNull(_cursorIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          }
          final String _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          }
          final long _tmpBillingId;
          _tmpBillingId = _cursor.getLong(_cursorIndexOfBillingId);
          // Expense is built through its constructor, so the argument order must match it:
          // expenseId, value, category, categoryId, description, currency, billingId.
          _item_1 = new Expense(_tmpExpenseId,_tmpValue,_tmpCategory,_tmpCategoryId,_tmpDescription,_tmpCurrency,_tmpBillingId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed whether the loop completes, throws, or the method returned early
      // because the key column was missing.
      _cursor.close();
    }
  }

  /**
   * Loads the Billing rows with the given billingId and attaches to each one the Tax rows carrying
   * the same billingId, returning BillingWithTaxes entries. It repeats the two-pass,
   * single-transaction structure of findBillingsWithDetails, with Tax in place of Expense.
   */
  @Override
  public List<BillingWithTaxes> findBillingsWithExpenses(final long billingId) {
    final String _sql = "SELECT * FROM Billing WHERE billingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, billingId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfBillingId = CursorUtil.getColumnIndexOrThrow(_cursor, "billingId");
        final int _cursorIndexOfEngagementId = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementId");
        final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
        final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
        final int _cursorIndexOfEnteredValue = CursorUtil.getColumnIndexOrThrow(_cursor, "enteredValue");
        final int _cursorIndexOfQuoteStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteStartDate");
        final int _cursorIndexOfWorkPeriodEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "workPeriodEndDate");
        final int _cursorIndexOfAvailableAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAmount");
        final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
        final int _cursorIndexOfSelectedMaterialName = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedMaterialName");
        final int _cursorIndexOfSelectedBillMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedBillMaterial");
        final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfMilestoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "milestoneId");
        final int _cursorIndexOfSelectedMilestoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedMilestoneName");
        final int _cursorIndexOfSelectedBillMilestone = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedBillMilestone");
        final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
        final int _cursorIndexOfSelectedPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedPositionName");
        final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "workerName");
        final int _cursorIndexOfWorkerNameChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isWorkerNameChecked");
        final int _cursorIndexOfSelectedBillPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedBillPosition");
        final int _cursorIndexOfBillRate = CursorUtil.getColumnIndexOrThrow(_cursor, "billRate");
        final int _cursorIndexOfBillRateUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "billRateUnits");
        final int _cursorIndexOfTotalUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnits");
        final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceAmount");
        final int _cursorIndexOfExpenseAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "expenseAmount");
        final int _cursorIndexOfDisplayWorkerNamePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "displayWorkerNamePosition");
        final int _cursorIndexOfShowPositionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showPositionTitle");
        final int _cursorIndexOfPositionWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionWorkerId");
        final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
        final int _cursorIndexOfShowCustomField = CursorUtil.getColumnIndexOrThrow(_cursor, "showCustomField");
        final int _cursorIndexOfShowCFRequiredMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "showCFRequiredMsg");
        final int _cursorIndexOfCustomFieldSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "customFieldSelected");
        final int _cursorIndexOfIsNotesToggleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotesToggleEnabled");
        final int _cursorIndexOfIsCommentsToggleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentsToggleEnabled");
        final int _cursorIndexOfIsExpenseToggleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpenseToggleEnabled");
        final int _cursorIndexOfIsTaxToggleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaxToggleEnabled");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
        final int _cursorIndexOfTotalExpense = CursorUtil.getColumnIndexOrThrow(_cursor, "totalExpense");
        final int _cursorIndexOfBilledAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "billedAmount");
        final int _cursorIndexOfQuantityBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityBalance");
        final int _cursorIndexOfRemainingBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingBalance");
        // One list of Tax per distinct billingId, shared with the Tax helper and then passed
        // unchanged into each BillingWithTaxes.
        final LongSparseArray<ArrayList<Tax>> _collectionTaxes = new LongSparseArray<ArrayList<Tax>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfBillingId);
          // Rows that repeat a billingId keep the list created first, so duplicates share it.
          if (!_collectionTaxes.containsKey(_tmpKey)) {
            _collectionTaxes.put(_tmpKey, new ArrayList<Tax>());
          }
        }
        // Rewind so the building loop below starts again from the first Billing row.
        _cursor.moveToPosition(-1);
        // Appends each billing's Tax rows to its list. Billings with no taxes keep an empty list.
        __fetchRelationshipTaxAsappTelvaroDbEntitiesTax(_collectionTaxes);
        final List<BillingWithTaxes> _result = new ArrayList<BillingWithTaxes>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final BillingWithTaxes _item;
          final Billing _tmpBilling;
          _tmpBilling = new Billing();
          final long _tmpBillingId;
          _tmpBillingId = _cursor.getLong(_cursorIndexOfBillingId);
          _tmpBilling.setBillingId(_tmpBillingId);
          final String _tmpEngagementId;
          if (_cursor.isNull(_cursorIndexOfEngagementId)) {
            _tmpEngagementId = null;
          } else {
            _tmpEngagementId = _cursor.getString(_cursorIndexOfEngagementId);
          }
          _tmpBilling.setEngagementId(_tmpEngagementId);
          final String _tmpProjectName;
          if (_cursor.isNull(_cursorIndexOfProjectName)) {
            _tmpProjectName = null;
          } else {
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
          }
          _tmpBilling.setProjectName(_tmpProjectName);
          final String _tmpClientName;
          if (_cursor.isNull(_cursorIndexOfClientName)) {
            _tmpClientName = null;
          } else {
            _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
          }
          _tmpBilling.setClientName(_tmpClientName);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _tmpBilling.setType(_tmpType);
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          _tmpBilling.setDate(_tmpDate);
          final String _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          }
          _tmpBilling.setCurrency(_tmpCurrency);
          final Float _tmpEnteredValue;
          if (_cursor.isNull(_cursorIndexOfEnteredValue)) {
            _tmpEnteredValue = null;
          } else {
            _tmpEnteredValue = _cursor.getFloat(_cursorIndexOfEnteredValue);
          }
          _tmpBilling.setEnteredValue(_tmpEnteredValue);
          final String _tmpQuoteStartDate;
          if (_cursor.isNull(_cursorIndexOfQuoteStartDate)) {
            _tmpQuoteStartDate = null;
          } else {
            _tmpQuoteStartDate = _cursor.getString(_cursorIndexOfQuoteStartDate);
          }
          _tmpBilling.setQuoteStartDate(_tmpQuoteStartDate);
          final String _tmpWorkPeriodEndDate;
          if (_cursor.isNull(_cursorIndexOfWorkPeriodEndDate)) {
            _tmpWorkPeriodEndDate = null;
          } else {
            _tmpWorkPeriodEndDate = _cursor.getString(_cursorIndexOfWorkPeriodEndDate);
          }
          _tmpBilling.setWorkPeriodEndDate(_tmpWorkPeriodEndDate);
          final String _tmpAvailableAmount;
          if (_cursor.isNull(_cursorIndexOfAvailableAmount)) {
            _tmpAvailableAmount = null;
          } else {
            _tmpAvailableAmount = _cursor.getString(_cursorIndexOfAvailableAmount);
          }
          _tmpBilling.setAvailableAmount(_tmpAvailableAmount);
          final String _tmpMaterialId;
          if (_cursor.isNull(_cursorIndexOfMaterialId)) {
            _tmpMaterialId = null;
          } else {
            _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
          }
          _tmpBilling.setMaterialId(_tmpMaterialId);
          final String _tmpSelectedMaterialName;
          if (_cursor.isNull(_cursorIndexOfSelectedMaterialName)) {
            _tmpSelectedMaterialName = null;
          } else {
            _tmpSelectedMaterialName = _cursor.getString(_cursorIndexOfSelectedMaterialName);
          }
          _tmpBilling.setSelectedMaterialName(_tmpSelectedMaterialName);
          final int _tmpSelectedBillMaterial;
          _tmpSelectedBillMaterial = _cursor.getInt(_cursorIndexOfSelectedBillMaterial);
          _tmpBilling.setSelectedBillMaterial(_tmpSelectedBillMaterial);
          final String _tmpCost;
          if (_cursor.isNull(_cursorIndexOfCost)) {
            _tmpCost = null;
          } else {
            _tmpCost = _cursor.getString(_cursorIndexOfCost);
          }
          _tmpBilling.setCost(_tmpCost);
          final String _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getString(_cursorIndexOfQty);
          }
          _tmpBilling.setQty(_tmpQty);
          final String _tmpMilestoneId;
          if (_cursor.isNull(_cursorIndexOfMilestoneId)) {
            _tmpMilestoneId = null;
          } else {
            _tmpMilestoneId = _cursor.getString(_cursorIndexOfMilestoneId);
          }
          _tmpBilling.setMilestoneId(_tmpMilestoneId);
          final String _tmpSelectedMilestoneName;
          if (_cursor.isNull(_cursorIndexOfSelectedMilestoneName)) {
            _tmpSelectedMilestoneName = null;
          } else {
            _tmpSelectedMilestoneName = _cursor.getString(_cursorIndexOfSelectedMilestoneName);
          }
          _tmpBilling.setSelectedMilestoneName(_tmpSelectedMilestoneName);
          final int _tmpSelectedBillMilestone;
          _tmpSelectedBillMilestone = _cursor.getInt(_cursorIndexOfSelectedBillMilestone);
          _tmpBilling.setSelectedBillMilestone(_tmpSelectedBillMilestone);
          final String _tmpPositionId;
          if (_cursor.isNull(_cursorIndexOfPositionId)) {
            _tmpPositionId = null;
          } else {
            _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
          }
          _tmpBilling.setPositionId(_tmpPositionId);
          final String _tmpSelectedPositionName;
          if (_cursor.isNull(_cursorIndexOfSelectedPositionName)) {
            _tmpSelectedPositionName = null;
          } else {
            _tmpSelectedPositionName = _cursor.getString(_cursorIndexOfSelectedPositionName);
          }
          _tmpBilling.setSelectedPositionName(_tmpSelectedPositionName);
          final String _tmpWorkerName;
          if (_cursor.isNull(_cursorIndexOfWorkerName)) {
            _tmpWorkerName = null;
          } else {
            _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
          }
          _tmpBilling.setWorkerName(_tmpWorkerName);
          final Integer _tmpWorkerNameChecked;
          if (_cursor.isNull(_cursorIndexOfWorkerNameChecked)) {
            _tmpWorkerNameChecked = null;
          } else {
            _tmpWorkerNameChecked = _cursor.getInt(_cursorIndexOfWorkerNameChecked);
          }
          final Boolean _tmpWorkerNameChecked_1;
          if(_tmpWorkerNameChecked == null) {
            _tmpWorkerNameChecked_1 = null;
          } else {
            _tmpWorkerNameChecked_1 = _tmpWorkerNameChecked != 0;
          }
          _tmpBilling.setWorkerNameChecked(_tmpWorkerNameChecked_1);
          final int _tmpSelectedBillPosition;
          _tmpSelectedBillPosition = _cursor.getInt(_cursorIndexOfSelectedBillPosition);
          _tmpBilling.setSelectedBillPosition(_tmpSelectedBillPosition);
          final String _tmpBillRate;
          if (_cursor.isNull(_cursorIndexOfBillRate)) {
            _tmpBillRate = null;
          } else {
            _tmpBillRate = _cursor.getString(_cursorIndexOfBillRate);
          }
          _tmpBilling.setBillRate(_tmpBillRate);
          final String _tmpBillRateUnits;
          if (_cursor.isNull(_cursorIndexOfBillRateUnits)) {
            _tmpBillRateUnits = null;
          } else {
            _tmpBillRateUnits = _cursor.getString(_cursorIndexOfBillRateUnits);
          }
          _tmpBilling.setBillRateUnits(_tmpBillRateUnits);
          final String _tmpTotalUnits;
          if (_cursor.isNull(_cursorIndexOfTotalUnits)) {
            _tmpTotalUnits = null;
          } else {
            _tmpTotalUnits = _cursor.getString(_cursorIndexOfTotalUnits);
          }
          _tmpBilling.setTotalUnits(_tmpTotalUnits);
          final String _tmpBalanceAmount;
          if (_cursor.isNull(_cursorIndexOfBalanceAmount)) {
            _tmpBalanceAmount = null;
          } else {
            _tmpBalanceAmount = _cursor.getString(_cursorIndexOfBalanceAmount);
          }
          _tmpBilling.setBalanceAmount(_tmpBalanceAmount);
          final String _tmpExpenseAmount;
          if (_cursor.isNull(_cursorIndexOfExpenseAmount)) {
            _tmpExpenseAmount = null;
          } else {
            _tmpExpenseAmount = _cursor.getString(_cursorIndexOfExpenseAmount);
          }
          _tmpBilling.setExpenseAmount(_tmpExpenseAmount);
          final boolean _tmpDisplayWorkerNamePosition;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDisplayWorkerNamePosition);
          _tmpDisplayWorkerNamePosition = _tmp != 0;
          _tmpBilling.setDisplayWorkerNamePosition(_tmpDisplayWorkerNamePosition);
          final boolean _tmpShowPositionTitle;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfShowPositionTitle);
          _tmpShowPositionTitle = _tmp_1 != 0;
          _tmpBilling.setShowPositionTitle(_tmpShowPositionTitle);
          final String _tmpPositionWorkerId;
          if (_cursor.isNull(_cursorIndexOfPositionWorkerId)) {
            _tmpPositionWorkerId = null;
          } else {
            _tmpPositionWorkerId = _cursor.getString(_cursorIndexOfPositionWorkerId);
          }
          _tmpBilling.setPositionWorkerId(_tmpPositionWorkerId);
          final String _tmpHours;
          if (_cursor.isNull(_cursorIndexOfHours)) {
            _tmpHours = null;
          } else {
            _tmpHours = _cursor.getString(_cursorIndexOfHours);
          }
          _tmpBilling.setHours(_tmpHours);
          final boolean _tmpShowCustomField;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShowCustomField);
          _tmpShowCustomField = _tmp_2 != 0;
          _tmpBilling.setShowCustomField(_tmpShowCustomField);
          final boolean _tmpShowCFRequiredMsg;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowCFRequiredMsg);
          _tmpShowCFRequiredMsg = _tmp_3 != 0;
          _tmpBilling.setShowCFRequiredMsg(_tmpShowCFRequiredMsg);
          final boolean _tmpCustomFieldSelected;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfCustomFieldSelected);
          _tmpCustomFieldSelected = _tmp_4 != 0;
          _tmpBilling.setCustomFieldSelected(_tmpCustomFieldSelected);
          final boolean _tmpNotesToggleEnabled;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsNotesToggleEnabled);
          _tmpNotesToggleEnabled = _tmp_5 != 0;
          _tmpBilling.setNotesToggleEnabled(_tmpNotesToggleEnabled);
          final boolean _tmpCommentsToggleEnabled;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsCommentsToggleEnabled);
          _tmpCommentsToggleEnabled = _tmp_6 != 0;
          _tmpBilling.setCommentsToggleEnabled(_tmpCommentsToggleEnabled);
          final boolean _tmpExpenseToggleEnabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsExpenseToggleEnabled);
          _tmpExpenseToggleEnabled = _tmp_7 != 0;
          _tmpBilling.setExpenseToggleEnabled(_tmpExpenseToggleEnabled);
          final boolean _tmpTaxToggleEnabled;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsTaxToggleEnabled);
          _tmpTaxToggleEnabled = _tmp_8 != 0;
          _tmpBilling.setTaxToggleEnabled(_tmpTaxToggleEnabled);
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          _tmpBilling.setNotes(_tmpNotes);
          final String _tmpComments;
          if (_cursor.isNull(_cursorIndexOfComments)) {
            _tmpComments = null;
          } else {
            _tmpComments = _cursor.getString(_cursorIndexOfComments);
          }
          _tmpBilling.setComments(_tmpComments);
          final String _tmpTotalExpense;
          if (_cursor.isNull(_cursorIndexOfTotalExpense)) {
            _tmpTotalExpense = null;
          } else {
            _tmpTotalExpense = _cursor.getString(_cursorIndexOfTotalExpense);
          }
          _tmpBilling.setTotalExpense(_tmpTotalExpense);
          final String _tmpBilledAmount;
          if (_cursor.isNull(_cursorIndexOfBilledAmount)) {
            _tmpBilledAmount = null;
          } else {
            _tmpBilledAmount = _cursor.getString(_cursorIndexOfBilledAmount);
          }
          _tmpBilling.setBilledAmount(_tmpBilledAmount);
          final String _tmpQuantityBalance;
          if (_cursor.isNull(_cursorIndexOfQuantityBalance)) {
            _tmpQuantityBalance = null;
          } else {
            _tmpQuantityBalance = _cursor.getString(_cursorIndexOfQuantityBalance);
          }
          _tmpBilling.setQuantityBalance(_tmpQuantityBalance);
          final String _tmpRemainingBalance;
          if (_cursor.isNull(_cursorIndexOfRemainingBalance)) {
            _tmpRemainingBalance = null;
          } else {
            _tmpRemainingBalance = _cursor.getString(_cursorIndexOfRemainingBalance);
          }
          _tmpBilling.setRemainingBalance(_tmpRemainingBalance);
          final ArrayList<Tax> _tmpTaxesCollection;
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfBillingId);
          // The first pass put every billingId from this cursor into the map, so this lookup
          // returns that billing's list of taxes.
          _tmpTaxesCollection = _collectionTaxes.get(_tmpKey);
          _item = new BillingWithTaxes(_tmpBilling,_tmpTaxesCollection);
          _result.add(_item);
        }
        // The transaction is marked successful only after every BillingWithTaxes is built; any
        // earlier exception ends it without commit.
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
   * Fills each billingId's list in _map with its Tax rows, using one SELECT ... WHERE billingId IN
   * (...) per batch. It has the same empty-map return, chunking and key-matching rules as the
   * Expense helper.
   */
  private void __fetchRelationshipTaxAsappTelvaroDbEntitiesTax(
      @NonNull final LongSparseArray<ArrayList<Tax>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipTaxAsappTelvaroDbEntitiesTax(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order fixes positions 0 to 5 below, from taxId first to billingId last.
    _stringBuilder.append("SELECT `taxId`,`value`,`type`,`taxPercentage`,`selectedTaxAmountType`,`billingId` FROM `Tax` WHERE `billingId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in LongSparseArray's ascending order, one per placeholder, starting at index
    // 1.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If billingId is missing from the result the method returns early, and every tax list stays
      // empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "billingId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTaxId = 0;
      final int _cursorIndexOfValue = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfTaxPercentage = 3;
      final int _cursorIndexOfSelectedTaxAmountType = 4;
      final int _cursorIndexOfBillingId = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A Tax whose billingId was not requested yields null here and is not kept.
        final ArrayList<Tax> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Tax _item_1;
          final long _tmpTaxId;
          _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
          final Float _tmpValue;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          // taxPercentage is nullable like value: SQL NULL becomes a null Float, and any stored
          // number is read as a float.
          final Float _tmpTaxPercentage;
          if (_cursor.isNull(_cursorIndexOfTaxPercentage)) {
            _tmpTaxPercentage = null;
          } else {
            _tmpTaxPercentage = _cursor.getFloat(_cursorIndexOfTaxPercentage);
          }
          final int _tmpSelectedTaxAmountType;
          // selectedTaxAmountType is read directly as a primitive int with no null check.
          _tmpSelectedTaxAmountType = _cursor.getInt(_cursorIndexOfSelectedTaxAmountType);
          final long _tmpBillingId;
          _tmpBillingId = _cursor.getLong(_cursorIndexOfBillingId);
          // Tax is built through its constructor, so the argument order must match it: taxId,
          // value, type, taxPercentage, selectedTaxAmountType, billingId.
          _item_1 = new Tax(_tmpTaxId,_tmpValue,_tmpType,_tmpTaxPercentage,_tmpSelectedTaxAmountType,_tmpBillingId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * This DAO declares no type converters, so the list of required converter classes is empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
