/*
 * Stores Billing rows in a Room database and reads them back, either alone or together with
 * related Project, Expense, Tax or CustomFields rows. Writes use two reusable statement holders
 * built in the constructor: an insert-or-replace and an update keyed by billingId. Deletes use a
 * shared statement run from a coroutine. Plain reads copy each cursor row, column by column, into
 * a new Billing. Relation reads run in one transaction: a first pass over the cursor collects
 * keys, a private load method fills a map with IN queries, and then the cursor is rewound so each
 * Billing can be paired with its map entry.
 */
package app.billing.db;

import kotlin.Unit;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFieldsList;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Tax;
import com.obrano.wand.supplier.engagements.telvaro.db.typeconverter.CustomFieldsListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.data.entity.ProjectEntity;

import app.telvaro.relation.BillingAndProject;
import app.telvaro.relation.BillingWithCustomFields;
import app.telvaro.relation.BillingWithExpenses;
import app.telvaro.relation.BillingWithTaxes;

import kotlin.coroutines.Continuation;

/**
 * One instance serves many calls. The three statement holders are created once and reused on every
 * write, while each read takes a pooled RoomSQLiteQuery and gives it back in a finally block.
 * Every member reaches SQLite only through __db. The insert/update binders and the four row
 * readers each list the Billing columns in the same fixed order, so a schema change must touch all
 * of them together. The suppressed warnings do not change behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingDaoImpl implements BillingDao {
  // This is the database behind every statement, query and transaction in this class. The adapters
  // and the shared delete statement built in the constructor are bound to it, so they compile
  // against this database only. Transactions opened on it by one method nest with any transaction
  // the calling thread already holds.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement for Billing. EntityInsertionAdapter compiles the SQL
  // from createQuery when it is first needed and then reuses that compiled statement, filling it
  // through the bind override below for each Billing passed to insert.
  private final EntityInsertionAdapter<Billing> __insertionAdapterOfBilling;

  // Turns the text stored in the CustomFields.customFieldsList column into a List of
  // CustomFieldsList. Only loadCustomFields calls it. It is created together with the DAO, so
  // every relation read shares this one instance.
  private final CustomFieldsListConverter __customFieldsListConverter = new CustomFieldsListConverter();

  // Holds the UPDATE OR ABORT statement for Billing. handle binds all columns plus the key and
  // returns the number of rows it changed. updateBilling ignores that number.
  private final EntityDeletionOrUpdateAdapter<Billing> __updateAdapterOfBilling;

  // Holds the single compiled DELETE used by deleteBilling. acquire hands out the compiled
  // statement and release returns it for reuse, so every acquire must be paired with a release,
  // even when the delete throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBilling;

  // Stores the database and builds the three statement holders, and runs no SQL here. Each holder
  // calls its createQuery only when a statement is first compiled. So a column name that does not
  // match the table shows up on the first write, not when the DAO is constructed.
  public BillingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // bind must fill positions in the same order as the 46 columns listed in createQuery: position
    // 1 is billingId and position 46 is remainingBalance. Adding a Billing field means extending
    // this SQL and bind, the update adapter, and all four row readers in the same order, or values
    // land in the wrong columns.
    this.__insertionAdapterOfBilling = new EntityInsertionAdapter<Billing>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that when a value for a unique column such as the key already exists,
        // SQLite deletes the old row and writes this one, so insertBilling also acts as an
        // overwrite. The 46 question marks are filled one-to-one by bind.
        return "INSERT OR REPLACE INTO `Billing` (`billingId`,`engagementId`,`projectName`,`clientName`,`type`,`date`,`currency`,`enteredValue`,`quoteStartDate`,`workPeriodEndDate`,`availableAmount`,`materialId`,`selectedMaterialName`,`selectedBillMaterial`,`cost`,`qty`,`milestoneId`,`selectedMilestoneName`,`selectedBillMilestone`,`positionId`,`selectedPositionName`,`workerName`,`isWorkerNameChecked`,`selectedBillPosition`,`billRate`,`billRateUnits`,`totalUnits`,`balanceAmount`,`expenseAmount`,`displayWorkerNamePosition`,`showPositionTitle`,`positionWorkerId`,`hours`,`showCustomField`,`showCFRequiredMsg`,`customFieldSelected`,`isNotesToggleEnabled`,`isCommentsToggleEnabled`,`isExpenseToggleEnabled`,`isTaxToggleEnabled`,`notes`,`comments`,`totalExpense`,`billedAmount`,`quantityBalance`,`remainingBalance`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // value is used without a null check, so passing a null Billing to insertBilling throws
      // NullPointerException while binding, before anything is written. Each nullable object field
      // binds SQL NULL when its getter returns null, and a value otherwise.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final Billing value) {
        // billingId is a primitive long, so it always binds a number at position 1. With OR
        // REPLACE, an existing row that already holds this id is replaced, not duplicated.
        stmt.bindLong(1, value.getBillingId());
        // Each nullable String follows the same two-way branch: null becomes SQL NULL, anything
        // else is bound as text. An empty string is still bound as text, so it stays distinct from
        // NULL when read back.
        if (value.getEngagementId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEngagementId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getClientName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClientName());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrency());
        }
        // enteredValue is a Float object, widened to double for binding. For example, 0.1f is
        // stored as 0.10000000149011612. The readers below use getFloat, which narrows that stored
        // value back to 0.1f.
        if (value.getEnteredValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getEnteredValue());
        }
        if (value.getQuoteStartDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuoteStartDate());
        }
        if (value.getWorkPeriodEndDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWorkPeriodEndDate());
        }
        if (value.getAvailableAmount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAvailableAmount());
        }
        if (value.getMaterialId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMaterialId());
        }
        if (value.getSelectedMaterialName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSelectedMaterialName());
        }
        // selectedBillMaterial is a primitive int, so it has no null branch. bindLong widens it
        // unchanged, for example 3 becomes 3L, and the same holds for selectedBillMilestone and
        // selectedBillPosition below.
        stmt.bindLong(14, value.getSelectedBillMaterial());
        if (value.getCost() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCost());
        }
        if (value.getQty() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getQty());
        }
        if (value.getMilestoneId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMilestoneId());
        }
        if (value.getSelectedMilestoneName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSelectedMilestoneName());
        }
        stmt.bindLong(19, value.getSelectedBillMilestone());
        if (value.getPositionId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPositionId());
        }
        if (value.getSelectedPositionName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSelectedPositionName());
        }
        if (value.getWorkerName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWorkerName());
        }
        // isWorkerNameChecked is the only Boolean object among the flags. It goes through a
        // nullable Integer so that null stays SQL NULL while true becomes 1 and false becomes 0.
        // The readers undo this, so all three states survive a write and a read.
        final Integer _tmp;
        if (value.isWorkerNameChecked() == null) {
          _tmp = null;
        } else {
          _tmp = value.isWorkerNameChecked() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp);
        }
        stmt.bindLong(24, value.getSelectedBillPosition());
        if (value.getBillRate() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBillRate());
        }
        if (value.getBillRateUnits() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBillRateUnits());
        }
        if (value.getTotalUnits() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTotalUnits());
        }
        if (value.getBalanceAmount() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getBalanceAmount());
        }
        if (value.getExpenseAmount() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getExpenseAmount());
        }
        // From here on the flags are primitive booleans, so each one always binds 1 or 0 and this
        // adapter never writes NULL into those columns.
        final int _tmp_1;
        _tmp_1 = value.getDisplayWorkerNamePosition() ? 1 : 0;
        stmt.bindLong(30, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getShowPositionTitle() ? 1 : 0;
        stmt.bindLong(31, _tmp_2);
        if (value.getPositionWorkerId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getPositionWorkerId());
        }
        if (value.getHours() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getHours());
        }
        final int _tmp_3;
        _tmp_3 = value.getShowCustomField() ? 1 : 0;
        stmt.bindLong(34, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getShowCFRequiredMsg() ? 1 : 0;
        stmt.bindLong(35, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getCustomFieldSelected() ? 1 : 0;
        stmt.bindLong(36, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isNotesToggleEnabled() ? 1 : 0;
        stmt.bindLong(37, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isCommentsToggleEnabled() ? 1 : 0;
        stmt.bindLong(38, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isExpenseToggleEnabled() ? 1 : 0;
        stmt.bindLong(39, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isTaxToggleEnabled() ? 1 : 0;
        stmt.bindLong(40, _tmp_9);
        // The free-text notes and comments bind exactly as given. Text may contain quotes or any
        // other characters because it is passed as a parameter, not spliced into the SQL.
        if (value.getNotes() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getNotes());
        }
        if (value.getComments() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getComments());
        }
        if (value.getTotalExpense() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getTotalExpense());
        }
        if (value.getBilledAmount() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getBilledAmount());
        }
        if (value.getQuantityBalance() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getQuantityBalance());
        }
        // remainingBalance is the 46th and last placeholder of the insert. The insert has no WHERE
        // clause, so nothing follows it.
        if (value.getRemainingBalance() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getRemainingBalance());
        }
      }
    };
    // Binds the same 46 columns in the same order as the insertion adapter, then binds the key
    // once more at position 47 for the WHERE clause. Both bind bodies must be kept in step
    // whenever a column changes.
    this.__updateAdapterOfBilling = new EntityDeletionOrUpdateAdapter<Billing>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement only. If no row has
        // the given billingId, nothing changes and nothing is thrown. The SET list also assigns
        // billingId, which gets the same value used in the WHERE clause, so the row keeps its id.
        return "UPDATE OR ABORT `Billing` SET `billingId` = ?,`engagementId` = ?,`projectName` = ?,`clientName` = ?,`type` = ?,`date` = ?,`currency` = ?,`enteredValue` = ?,`quoteStartDate` = ?,`workPeriodEndDate` = ?,`availableAmount` = ?,`materialId` = ?,`selectedMaterialName` = ?,`selectedBillMaterial` = ?,`cost` = ?,`qty` = ?,`milestoneId` = ?,`selectedMilestoneName` = ?,`selectedBillMilestone` = ?,`positionId` = ?,`selectedPositionName` = ?,`workerName` = ?,`isWorkerNameChecked` = ?,`selectedBillPosition` = ?,`billRate` = ?,`billRateUnits` = ?,`totalUnits` = ?,`balanceAmount` = ?,`expenseAmount` = ?,`displayWorkerNamePosition` = ?,`showPositionTitle` = ?,`positionWorkerId` = ?,`hours` = ?,`showCustomField` = ?,`showCFRequiredMsg` = ?,`customFieldSelected` = ?,`isNotesToggleEnabled` = ?,`isCommentsToggleEnabled` = ?,`isExpenseToggleEnabled` = ?,`isTaxToggleEnabled` = ?,`notes` = ?,`comments` = ?,`totalExpense` = ?,`billedAmount` = ?,`quantityBalance` = ?,`remainingBalance` = ? WHERE `billingId` = ?";
      }

      // As in the insert binder, value is used without a null check. A null Billing throws before
      // the statement runs, and the surrounding transaction in updateBilling is then rolled back.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final Billing value) {
        // Position 1 assigns billingId within SET. The same id is bound again at 47 to choose the
        // row, so the new values and the matching row always share one key.
        stmt.bindLong(1, value.getBillingId());
        if (value.getEngagementId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEngagementId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getClientName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClientName());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrency());
        }
        // The update writes enteredValue through bindDouble, just like the insert, so a row gives
        // the same stored number whichever of the two statements wrote it last.
        if (value.getEnteredValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getEnteredValue());
        }
        if (value.getQuoteStartDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuoteStartDate());
        }
        if (value.getWorkPeriodEndDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWorkPeriodEndDate());
        }
        if (value.getAvailableAmount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAvailableAmount());
        }
        if (value.getMaterialId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMaterialId());
        }
        if (value.getSelectedMaterialName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSelectedMaterialName());
        }
        stmt.bindLong(14, value.getSelectedBillMaterial());
        if (value.getCost() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCost());
        }
        if (value.getQty() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getQty());
        }
        if (value.getMilestoneId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMilestoneId());
        }
        if (value.getSelectedMilestoneName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSelectedMilestoneName());
        }
        stmt.bindLong(19, value.getSelectedBillMilestone());
        if (value.getPositionId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPositionId());
        }
        if (value.getSelectedPositionName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSelectedPositionName());
        }
        if (value.getWorkerName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWorkerName());
        }
        // The same nullable-Integer staging as in the insert adapter keeps a null
        // isWorkerNameChecked as SQL NULL when updating, instead of forcing it to 0.
        final Integer _tmp;
        if (value.isWorkerNameChecked() == null) {
          _tmp = null;
        } else {
          _tmp = value.isWorkerNameChecked() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp);
        }
        stmt.bindLong(24, value.getSelectedBillPosition());
        if (value.getBillRate() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBillRate());
        }
        if (value.getBillRateUnits() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBillRateUnits());
        }
        if (value.getTotalUnits() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTotalUnits());
        }
        if (value.getBalanceAmount() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getBalanceAmount());
        }
        if (value.getExpenseAmount() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getExpenseAmount());
        }
        // Every primitive flag is overwritten on update, since SET lists all columns. An update
        // therefore cannot leave one flag unchanged; the whole row takes the Billing's current
        // values.
        final int _tmp_1;
        _tmp_1 = value.getDisplayWorkerNamePosition() ? 1 : 0;
        stmt.bindLong(30, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getShowPositionTitle() ? 1 : 0;
        stmt.bindLong(31, _tmp_2);
        if (value.getPositionWorkerId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getPositionWorkerId());
        }
        if (value.getHours() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getHours());
        }
        final int _tmp_3;
        _tmp_3 = value.getShowCustomField() ? 1 : 0;
        stmt.bindLong(34, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getShowCFRequiredMsg() ? 1 : 0;
        stmt.bindLong(35, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getCustomFieldSelected() ? 1 : 0;
        stmt.bindLong(36, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isNotesToggleEnabled() ? 1 : 0;
        stmt.bindLong(37, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isCommentsToggleEnabled() ? 1 : 0;
        stmt.bindLong(38, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isExpenseToggleEnabled() ? 1 : 0;
        stmt.bindLong(39, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isTaxToggleEnabled() ? 1 : 0;
        stmt.bindLong(40, _tmp_9);
        if (value.getNotes() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getNotes());
        }
        if (value.getComments() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getComments());
        }
        if (value.getTotalExpense() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getTotalExpense());
        }
        if (value.getBilledAmount() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getBilledAmount());
        }
        if (value.getQuantityBalance() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getQuantityBalance());
        }
        if (value.getRemainingBalance() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getRemainingBalance());
        }
        // This must stay the final bind and match the WHERE placeholder. The row to change is
        // chosen only by this value, and all 46 SET values come from the same Billing.
        stmt.bindLong(47, value.getBillingId());
      }
    };
    // The query takes a single argument. deleteBilling binds it at position 1 each time it
    // acquires the statement, so no value from an earlier call is reused.
    this.__preparedStmtOfDeleteBilling = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The table name is lowercase here, while the other statements write `Billing`. SQLite
        // table names are case-insensitive, so this targets the same table.
        final String _query = "DELETE FROM billing WHERE billingId = ?";
        return _query;
      }
    };
  }

  // Blocking insert of one Billing in its own transaction. If the insert throws,
  // setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches the
  // caller. Nothing is returned, so callers do not learn the rowid.
  @Override
  public void insertBilling(final Billing billing) {
    // Room throws here when the calling thread is inside a suspending Room transaction, because a
    // blocking DAO call is not allowed there. The check runs before any transaction begins.
    __db.assertNotSuspendingTransaction();
    // If the caller already holds a transaction, this one nests inside it, and the insert becomes
    // permanent only when the outer transaction commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBilling.insert(billing);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking update inside its own transaction, shaped like insertBilling. handle returns how many
  // rows changed, and that count is dropped. A billingId with no stored row leaves the table as it
  // was, and the call returns normally.
  @Override
  public void updateBilling(final Billing billing) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update adapter acquires its compiled statement, binds all 47 positions, executes it
      // and releases it within this call. An exception from the update skips the commit below.
      __updateAdapterOfBilling.handle(billing);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending delete as seen from Java: it takes the Continuation and returns whatever
  // CoroutinesRoom.execute returns, which may be the suspension marker and not Unit. With the
  // transaction flag set, Room runs the Callable on its transaction dispatcher, away from the
  // caller's thread.
  @Override
  public Object deleteBilling(final long billingId, final Continuation<? super Unit> cont) {
    // The true argument tells Room this work needs a transaction. The Callable still opens its own
    // beginTransaction, which nests inside whatever Room has already set up.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // returns it to the shared holder even if executing or committing throws, so later deletes
        // can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBilling.acquire();
        int _argIndex = 1;
        // billingId is a primitive long, so there is no null branch. An id with no stored row
        // makes the delete affect 0 rows, which is not treated as an error.
        _stmt.bindLong(_argIndex, billingId);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count returned here is discarded, so callers see the same Unit
            // result whether or not a row was removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // Returning from inside the inner try still runs endTransaction first and then the
            // release in the outer finally, in that order.
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteBilling.release(_stmt);
        }
      }
    }, cont);
  }

  // Blocking read of every Billing whose engagementId and type equal the arguments, with each row
  // copied into a new Billing. It runs without a transaction. No match gives an empty list, never
  // null. A null argument binds SQL NULL, and engagementId = NULL is never true, so null for
  // either argument also gives an empty list.
  @Override
  public List<Billing> findByEngagementAndType(final String engagementId, final String type) {
    final String _sql = "SELECT * FROM Billing WHERE engagementId = ? AND type = ?";
    // Takes a pooled query with room for two arguments. The finally block at the end releases it
    // back to the pool only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (engagementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, engagementId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // false means no in-memory copy of the cursor and no cancellation signal. A single forward
    // pass over the rows is all this method needs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException when the result lacks a name, so a renamed column fails the whole
      // read, not a single row.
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
      // getCount only sizes the backing array. For an empty result the loop never runs and the
      // empty list is returned as it is.
      final List<Billing> _result = new ArrayList<Billing>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Billing _item;
        _item = new Billing();
        // billingId is read as a primitive long with no null branch, matching the adapters, which
        // always bind it as a number.
        _item.setBillingId(_cursor.getLong(_cursorIndexOfBillingId));
        final String _tmpEngagementId;
        // A nullable column is checked with isNull before it is read, so SQL NULL becomes Java
        // null. getString alone could not reliably tell NULL apart from a value.
        if (_cursor.isNull(_cursorIndexOfEngagementId)) {
          _tmpEngagementId = null;
        } else {
          _tmpEngagementId = _cursor.getString(_cursorIndexOfEngagementId);
        }
        _item.setEngagementId(_tmpEngagementId);
        final String _tmpProjectName;
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _tmpProjectName = null;
        } else {
          _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        _item.setProjectName(_tmpProjectName);
        final String _tmpClientName;
        if (_cursor.isNull(_cursorIndexOfClientName)) {
          _tmpClientName = null;
        } else {
          _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        }
        _item.setClientName(_tmpClientName);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        _item.setCurrency(_tmpCurrency);
        // A Float object, not float, so a NULL enteredValue stays null and is not turned into
        // 0.0f. A stored value is narrowed to float by getFloat.
        final Float _tmpEnteredValue;
        if (_cursor.isNull(_cursorIndexOfEnteredValue)) {
          _tmpEnteredValue = null;
        } else {
          _tmpEnteredValue = _cursor.getFloat(_cursorIndexOfEnteredValue);
        }
        _item.setEnteredValue(_tmpEnteredValue);
        final String _tmpQuoteStartDate;
        if (_cursor.isNull(_cursorIndexOfQuoteStartDate)) {
          _tmpQuoteStartDate = null;
        } else {
          _tmpQuoteStartDate = _cursor.getString(_cursorIndexOfQuoteStartDate);
        }
        _item.setQuoteStartDate(_tmpQuoteStartDate);
        final String _tmpWorkPeriodEndDate;
        if (_cursor.isNull(_cursorIndexOfWorkPeriodEndDate)) {
          _tmpWorkPeriodEndDate = null;
        } else {
          _tmpWorkPeriodEndDate = _cursor.getString(_cursorIndexOfWorkPeriodEndDate);
        }
        _item.setWorkPeriodEndDate(_tmpWorkPeriodEndDate);
        final String _tmpAvailableAmount;
        if (_cursor.isNull(_cursorIndexOfAvailableAmount)) {
          _tmpAvailableAmount = null;
        } else {
          _tmpAvailableAmount = _cursor.getString(_cursorIndexOfAvailableAmount);
        }
        _item.setAvailableAmount(_tmpAvailableAmount);
        final String _tmpMaterialId;
        if (_cursor.isNull(_cursorIndexOfMaterialId)) {
          _tmpMaterialId = null;
        } else {
          _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
        }
        _item.setMaterialId(_tmpMaterialId);
        final String _tmpSelectedMaterialName;
        if (_cursor.isNull(_cursorIndexOfSelectedMaterialName)) {
          _tmpSelectedMaterialName = null;
        } else {
          _tmpSelectedMaterialName = _cursor.getString(_cursorIndexOfSelectedMaterialName);
        }
        _item.setSelectedMaterialName(_tmpSelectedMaterialName);
        // The selectedBill columns are primitive ints read with getInt and no null check, matching
        // the adapters, which never bind NULL for them.
        _item.setSelectedBillMaterial(_cursor.getInt(_cursorIndexOfSelectedBillMaterial));
        final String _tmpCost;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmpCost = null;
        } else {
          _tmpCost = _cursor.getString(_cursorIndexOfCost);
        }
        _item.setCost(_tmpCost);
        final String _tmpQty;
        if (_cursor.isNull(_cursorIndexOfQty)) {
          _tmpQty = null;
        } else {
          _tmpQty = _cursor.getString(_cursorIndexOfQty);
        }
        _item.setQty(_tmpQty);
        final String _tmpMilestoneId;
        if (_cursor.isNull(_cursorIndexOfMilestoneId)) {
          _tmpMilestoneId = null;
        } else {
          _tmpMilestoneId = _cursor.getString(_cursorIndexOfMilestoneId);
        }
        _item.setMilestoneId(_tmpMilestoneId);
        final String _tmpSelectedMilestoneName;
        if (_cursor.isNull(_cursorIndexOfSelectedMilestoneName)) {
          _tmpSelectedMilestoneName = null;
        } else {
          _tmpSelectedMilestoneName = _cursor.getString(_cursorIndexOfSelectedMilestoneName);
        }
        _item.setSelectedMilestoneName(_tmpSelectedMilestoneName);
        _item.setSelectedBillMilestone(_cursor.getInt(_cursorIndexOfSelectedBillMilestone));
        final String _tmpPositionId;
        if (_cursor.isNull(_cursorIndexOfPositionId)) {
          _tmpPositionId = null;
        } else {
          _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        }
        _item.setPositionId(_tmpPositionId);
        final String _tmpSelectedPositionName;
        if (_cursor.isNull(_cursorIndexOfSelectedPositionName)) {
          _tmpSelectedPositionName = null;
        } else {
          _tmpSelectedPositionName = _cursor.getString(_cursorIndexOfSelectedPositionName);
        }
        _item.setSelectedPositionName(_tmpSelectedPositionName);
        final String _tmpWorkerName;
        if (_cursor.isNull(_cursorIndexOfWorkerName)) {
          _tmpWorkerName = null;
        } else {
          _tmpWorkerName = _cursor.getString(_cursorIndexOfWorkerName);
        }
        _item.setWorkerName(_tmpWorkerName);
        // isWorkerNameChecked is decoded in two steps. NULL becomes null; any other integer
        // becomes true unless it is 0. So a stored 1 gives true, 0 gives false, and a stored 2
        // would also give true.
        final Boolean _tmpWorkerNameChecked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkerNameChecked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkerNameChecked);
        }
        if (_tmp == null) {
          _tmpWorkerNameChecked = null;
        } else {
          _tmpWorkerNameChecked = _tmp != 0;
        }
        _item.setWorkerNameChecked(_tmpWorkerNameChecked);
        _item.setSelectedBillPosition(_cursor.getInt(_cursorIndexOfSelectedBillPosition));
        final String _tmpBillRate;
        if (_cursor.isNull(_cursorIndexOfBillRate)) {
          _tmpBillRate = null;
        } else {
          _tmpBillRate = _cursor.getString(_cursorIndexOfBillRate);
        }
        _item.setBillRate(_tmpBillRate);
        final String _tmpBillRateUnits;
        if (_cursor.isNull(_cursorIndexOfBillRateUnits)) {
          _tmpBillRateUnits = null;
        } else {
          _tmpBillRateUnits = _cursor.getString(_cursorIndexOfBillRateUnits);
        }
        _item.setBillRateUnits(_tmpBillRateUnits);
        final String _tmpTotalUnits;
        if (_cursor.isNull(_cursorIndexOfTotalUnits)) {
          _tmpTotalUnits = null;
        } else {
          _tmpTotalUnits = _cursor.getString(_cursorIndexOfTotalUnits);
        }
        _item.setTotalUnits(_tmpTotalUnits);
        final String _tmpBalanceAmount;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount)) {
          _tmpBalanceAmount = null;
        } else {
          _tmpBalanceAmount = _cursor.getString(_cursorIndexOfBalanceAmount);
        }
        _item.setBalanceAmount(_tmpBalanceAmount);
        final String _tmpExpenseAmount;
        if (_cursor.isNull(_cursorIndexOfExpenseAmount)) {
          _tmpExpenseAmount = null;
        } else {
          _tmpExpenseAmount = _cursor.getString(_cursorIndexOfExpenseAmount);
        }
        _item.setExpenseAmount(_tmpExpenseAmount);
        // Each primitive flag is read with getInt and compared with 0, with no null branch, so it
        // always yields true or false on the Billing.
        final boolean _tmpDisplayWorkerNamePosition;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayWorkerNamePosition);
        _tmpDisplayWorkerNamePosition = _tmp_1 != 0;
        _item.setDisplayWorkerNamePosition(_tmpDisplayWorkerNamePosition);
        final boolean _tmpShowPositionTitle;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowPositionTitle);
        _tmpShowPositionTitle = _tmp_2 != 0;
        _item.setShowPositionTitle(_tmpShowPositionTitle);
        final String _tmpPositionWorkerId;
        if (_cursor.isNull(_cursorIndexOfPositionWorkerId)) {
          _tmpPositionWorkerId = null;
        } else {
          _tmpPositionWorkerId = _cursor.getString(_cursorIndexOfPositionWorkerId);
        }
        _item.setPositionWorkerId(_tmpPositionWorkerId);
        final String _tmpHours;
        if (_cursor.isNull(_cursorIndexOfHours)) {
          _tmpHours = null;
        } else {
          _tmpHours = _cursor.getString(_cursorIndexOfHours);
        }
        _item.setHours(_tmpHours);
        final boolean _tmpShowCustomField;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowCustomField);
        _tmpShowCustomField = _tmp_3 != 0;
        _item.setShowCustomField(_tmpShowCustomField);
        final boolean _tmpShowCFRequiredMsg;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowCFRequiredMsg);
        _tmpShowCFRequiredMsg = _tmp_4 != 0;
        _item.setShowCFRequiredMsg(_tmpShowCFRequiredMsg);
        final boolean _tmpCustomFieldSelected;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCustomFieldSelected);
        _tmpCustomFieldSelected = _tmp_5 != 0;
        _item.setCustomFieldSelected(_tmpCustomFieldSelected);
        final boolean _tmpIsNotesToggleEnabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsNotesToggleEnabled);
        _tmpIsNotesToggleEnabled = _tmp_6 != 0;
        _item.setNotesToggleEnabled(_tmpIsNotesToggleEnabled);
        final boolean _tmpIsCommentsToggleEnabled;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsCommentsToggleEnabled);
        _tmpIsCommentsToggleEnabled = _tmp_7 != 0;
        _item.setCommentsToggleEnabled(_tmpIsCommentsToggleEnabled);
        final boolean _tmpIsExpenseToggleEnabled;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsExpenseToggleEnabled);
        _tmpIsExpenseToggleEnabled = _tmp_8 != 0;
        _item.setExpenseToggleEnabled(_tmpIsExpenseToggleEnabled);
        final boolean _tmpIsTaxToggleEnabled;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsTaxToggleEnabled);
        _tmpIsTaxToggleEnabled = _tmp_9 != 0;
        _item.setTaxToggleEnabled(_tmpIsTaxToggleEnabled);
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        _item.setNotes(_tmpNotes);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(_tmpComments);
        final String _tmpTotalExpense;
        if (_cursor.isNull(_cursorIndexOfTotalExpense)) {
          _tmpTotalExpense = null;
        } else {
          _tmpTotalExpense = _cursor.getString(_cursorIndexOfTotalExpense);
        }
        _item.setTotalExpense(_tmpTotalExpense);
        final String _tmpBilledAmount;
        if (_cursor.isNull(_cursorIndexOfBilledAmount)) {
          _tmpBilledAmount = null;
        } else {
          _tmpBilledAmount = _cursor.getString(_cursorIndexOfBilledAmount);
        }
        _item.setBilledAmount(_tmpBilledAmount);
        final String _tmpQuantityBalance;
        if (_cursor.isNull(_cursorIndexOfQuantityBalance)) {
          _tmpQuantityBalance = null;
        } else {
          _tmpQuantityBalance = _cursor.getString(_cursorIndexOfQuantityBalance);
        }
        _item.setQuantityBalance(_tmpQuantityBalance);
        final String _tmpRemainingBalance;
        if (_cursor.isNull(_cursorIndexOfRemainingBalance)) {
          _tmpRemainingBalance = null;
        } else {
          _tmpRemainingBalance = _cursor.getString(_cursorIndexOfRemainingBalance);
        }
        _item.setRemainingBalance(_tmpRemainingBalance);
        // Rows are appended in cursor order. The query has no ORDER BY, so the list order is
        // whatever order SQLite returns the matching rows in.
        _result.add(_item);
      }
      // Both the close and the release in finally run even if a column lookup or a setter throws,
      // so neither the cursor nor the pooled query is left open.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts Billing rows that match both values. The parameters arrive as type then engagementId,
  // but the SQL wants engagementId first, so engagementId binds to placeholder 1 and type to 2. A
  // call site that swaps the two arguments would compare each value against the wrong column.
  @Override
  public int countByEngagementAndType(final String type, final String engagementId) {
    // COUNT(billingId) counts only rows whose billingId is not NULL. With a NULL argument no row
    // matches the WHERE clause, so the result is 0.
    final String _sql = "SELECT COUNT(billingId) FROM Billing WHERE engagementId =? AND type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (engagementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, engagementId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Like the list query, this count runs without a transaction, so a write from another thread
    // may land between two calls and change the count.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY returns exactly one row, so moveToFirst succeeds and column
      // 0 holds the count. The fallback of 0 covers a cursor with no rows anyway.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns each Billing whose engagementId equals the given number, paired with the Project row
  // whose engagementId equals that Billing's engagementId text. The argument is bound with
  // bindLong. The Billing read and the Project lookup share one transaction, so both see the same
  // data. Nothing is written, so committing only ends the read.
  @Override
  public List<BillingAndProject> findProjectBillings(final long engagementId) {
    final String _sql = "SELECT * FROM Billing WHERE engagementId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engagementId);
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the main query so that both the Billing query and loadProjects
    // run inside it. setTransactionSuccessful is reached only after the whole result list has been
    // built.
    __db.beginTransaction();
    try {
      // true lets DBUtil swap in an in-memory copy of the cursor when it sees fit. This cursor is
      // walked twice, once to gather keys and once to build rows.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // The same name lookups as in findByEngagementAndType, resolved once per call. The
        // relation pass below reads only the engagementId position; the second pass uses all of
        // them.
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
        // The keys are the distinct engagementIds, and each value starts as null until
        // loadProjects replaces it. For example, rows with engagementIds A, A and B give two keys,
        // and both A billings later get the same ProjectEntity instance.
        final ArrayMap<String, ProjectEntity> _collectionProject = new ArrayMap<String, ProjectEntity>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfEngagementId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfEngagementId);
          }
          // A row with a NULL engagementId adds no key, but it is still returned below, paired
          // with a null ProjectEntity.
          if (_tmpKey != null) {
            _collectionProject.put(_tmpKey, null);
          }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts at row 0. Without
        // it the second loop would find the cursor already past the end and return an empty list.
        _cursor.moveToPosition(-1);
        // Fills _collectionProject in place. An engagementId that has no Project row keeps its
        // null value.
        loadProjects(_collectionProject);
        // Exactly one BillingAndProject is added per cursor row, including rows whose project
        // could not be found.
        final List<BillingAndProject> _result = new ArrayList<BillingAndProject>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final BillingAndProject _item;
          final Billing _tmpBilling;
          _tmpBilling = new Billing();
          // The Billing fields are read exactly as in findByEngagementAndType. Only the pairing
          // step at the end of each row differs.
          _tmpBilling.setBillingId(_cursor.getLong(_cursorIndexOfBillingId));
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
          _tmpBilling.setSelectedBillMaterial(_cursor.getInt(_cursorIndexOfSelectedBillMaterial));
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
          _tmpBilling.setSelectedBillMilestone(_cursor.getInt(_cursorIndexOfSelectedBillMilestone));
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
          final Boolean _tmpWorkerNameChecked;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfWorkerNameChecked)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfWorkerNameChecked);
          }
          if (_tmp == null) {
            _tmpWorkerNameChecked = null;
          } else {
            _tmpWorkerNameChecked = _tmp != 0;
          }
          _tmpBilling.setWorkerNameChecked(_tmpWorkerNameChecked);
          _tmpBilling.setSelectedBillPosition(_cursor.getInt(_cursorIndexOfSelectedBillPosition));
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
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayWorkerNamePosition);
          _tmpDisplayWorkerNamePosition = _tmp_1 != 0;
          _tmpBilling.setDisplayWorkerNamePosition(_tmpDisplayWorkerNamePosition);
          final boolean _tmpShowPositionTitle;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShowPositionTitle);
          _tmpShowPositionTitle = _tmp_2 != 0;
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
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowCustomField);
          _tmpShowCustomField = _tmp_3 != 0;
          _tmpBilling.setShowCustomField(_tmpShowCustomField);
          final boolean _tmpShowCFRequiredMsg;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfShowCFRequiredMsg);
          _tmpShowCFRequiredMsg = _tmp_4 != 0;
          _tmpBilling.setShowCFRequiredMsg(_tmpShowCFRequiredMsg);
          final boolean _tmpCustomFieldSelected;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfCustomFieldSelected);
          _tmpCustomFieldSelected = _tmp_5 != 0;
          _tmpBilling.setCustomFieldSelected(_tmpCustomFieldSelected);
          final boolean _tmpIsNotesToggleEnabled;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsNotesToggleEnabled);
          _tmpIsNotesToggleEnabled = _tmp_6 != 0;
          _tmpBilling.setNotesToggleEnabled(_tmpIsNotesToggleEnabled);
          final boolean _tmpIsCommentsToggleEnabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsCommentsToggleEnabled);
          _tmpIsCommentsToggleEnabled = _tmp_7 != 0;
          _tmpBilling.setCommentsToggleEnabled(_tmpIsCommentsToggleEnabled);
          final boolean _tmpIsExpenseToggleEnabled;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsExpenseToggleEnabled);
          _tmpIsExpenseToggleEnabled = _tmp_8 != 0;
          _tmpBilling.setExpenseToggleEnabled(_tmpIsExpenseToggleEnabled);
          final boolean _tmpIsTaxToggleEnabled;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsTaxToggleEnabled);
          _tmpIsTaxToggleEnabled = _tmp_9 != 0;
          _tmpBilling.setTaxToggleEnabled(_tmpIsTaxToggleEnabled);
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
          // The key is read again from the current row. A NULL engagementId, or one that has no
          // Project row, both lead to a null ProjectEntity in the pair.
          final ProjectEntity _tmpProjectEntity;
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfEngagementId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfEngagementId);
          }
          if (_tmpKey_1 != null) {
            _tmpProjectEntity = _collectionProject.get(_tmpKey_1);
          } else {
            _tmpProjectEntity = null;
          }
          // The pair holds the same ProjectEntity reference stored in the map, so billings that
          // share an engagementId share one ProjectEntity object.
          _item = new BillingAndProject(_tmpBilling,_tmpProjectEntity);
          _result.add(_item);
        }
        // This marks the read-only transaction as successful, so the endTransaction in the outer
        // finally commits it. An exception thrown before this point makes endTransaction roll
        // back.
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

  // Returns BillingWithExpenses: each Billing row with this billingId, together with the Expense
  // rows whose billingId matches it. The query and the expense lookup share one transaction. An id
  // with no Billing row gives an empty list, and the expense query is then skipped.
  @Override
  public List<BillingWithExpenses> findCustomFieldsWithBilling(final long billingId) {
    final String _sql = "SELECT * FROM Billing WHERE billingId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, billingId);
    // This check runs before beginTransaction, so an illegal call from a suspending transaction
    // throws without ever opening a nested transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Columns are located by name once. The key pass below reads only billingId; the second
        // pass uses every index.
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
        // Every billingId gets its own empty list before loading. A Billing with no expenses is
        // therefore paired with an empty list, not null. The containsKey check stops a second row
        // with the same id from replacing a list already placed in the map.
        final androidx.collection.LongSparseArray<ArrayList<Expense>> _collectionExpenses = new androidx.collection.LongSparseArray<ArrayList<Expense>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfBillingId);
          if (!_collectionExpenses.containsKey(_tmpKey)) {
            _collectionExpenses.put(_tmpKey, new ArrayList<Expense>());
          }
        }
        _cursor.moveToPosition(-1);
        // Appends each Expense to the list for its billingId. The IN query has no ORDER BY, so the
        // order of expenses inside a list is the order in which SQLite returns them.
        loadExpenses(_collectionExpenses);
        // The result holds one entry per Billing row found, which the WHERE clause limits to rows
        // carrying the requested id.
        final List<BillingWithExpenses> _result = new ArrayList<BillingWithExpenses>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final BillingWithExpenses _item;
          final Billing _tmpBilling;
          _tmpBilling = new Billing();
          _tmpBilling.setBillingId(_cursor.getLong(_cursorIndexOfBillingId));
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
          _tmpBilling.setSelectedBillMaterial(_cursor.getInt(_cursorIndexOfSelectedBillMaterial));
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
          _tmpBilling.setSelectedBillMilestone(_cursor.getInt(_cursorIndexOfSelectedBillMilestone));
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
          final Boolean _tmpWorkerNameChecked;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfWorkerNameChecked)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfWorkerNameChecked);
          }
          if (_tmp == null) {
            _tmpWorkerNameChecked = null;
          } else {
            _tmpWorkerNameChecked = _tmp != 0;
          }
          _tmpBilling.setWorkerNameChecked(_tmpWorkerNameChecked);
          _tmpBilling.setSelectedBillPosition(_cursor.getInt(_cursorIndexOfSelectedBillPosition));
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
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayWorkerNamePosition);
          _tmpDisplayWorkerNamePosition = _tmp_1 != 0;
          _tmpBilling.setDisplayWorkerNamePosition(_tmpDisplayWorkerNamePosition);
          final boolean _tmpShowPositionTitle;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShowPositionTitle);
          _tmpShowPositionTitle = _tmp_2 != 0;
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
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowCustomField);
          _tmpShowCustomField = _tmp_3 != 0;
          _tmpBilling.setShowCustomField(_tmpShowCustomField);
          final boolean _tmpShowCFRequiredMsg;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfShowCFRequiredMsg);
          _tmpShowCFRequiredMsg = _tmp_4 != 0;
          _tmpBilling.setShowCFRequiredMsg(_tmpShowCFRequiredMsg);
          final boolean _tmpCustomFieldSelected;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfCustomFieldSelected);
          _tmpCustomFieldSelected = _tmp_5 != 0;
          _tmpBilling.setCustomFieldSelected(_tmpCustomFieldSelected);
          final boolean _tmpIsNotesToggleEnabled;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsNotesToggleEnabled);
          _tmpIsNotesToggleEnabled = _tmp_6 != 0;
          _tmpBilling.setNotesToggleEnabled(_tmpIsNotesToggleEnabled);
          final boolean _tmpIsCommentsToggleEnabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsCommentsToggleEnabled);
          _tmpIsCommentsToggleEnabled = _tmp_7 != 0;
          _tmpBilling.setCommentsToggleEnabled(_tmpIsCommentsToggleEnabled);
          final boolean _tmpIsExpenseToggleEnabled;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsExpenseToggleEnabled);
          _tmpIsExpenseToggleEnabled = _tmp_8 != 0;
          _tmpBilling.setExpenseToggleEnabled(_tmpIsExpenseToggleEnabled);
          final boolean _tmpIsTaxToggleEnabled;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsTaxToggleEnabled);
          _tmpIsTaxToggleEnabled = _tmp_9 != 0;
          _tmpBilling.setTaxToggleEnabled(_tmpIsTaxToggleEnabled);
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
          // The list fetched here is the same object that loadExpenses filled, so it goes straight
          // into BillingWithExpenses without being copied.
          final ArrayList<Expense> _tmpExpensesCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfBillingId);
          _tmpExpensesCollection = _collectionExpenses.get(_tmpKey_1);
          _item = new BillingWithExpenses(_tmpBilling,_tmpExpensesCollection);
          _result.add(_item);
        }
        // The commit is reached only after every Billing has been paired with its expense list. A
        // throw in either pass ends the transaction without marking it successful.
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

  // Returns BillingWithTaxes: each Billing row with this billingId, together with the Tax rows
  // whose billingId matches it. It follows the expense method step for step, except that the
  // relation map, the loader and the wrapper type hold Tax.
  @Override
  public List<BillingWithTaxes> findBillingWithExpenses(final long billingId) {
    final String _sql = "SELECT * FROM Billing WHERE billingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, billingId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cursor may be replaced by an in-memory copy, because the key pass and the build pass
      // both walk it from the start.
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
        // Like the expense map, each id is given an empty list before loading, so a Billing
        // without taxes still gets a non-null, empty list.
        final androidx.collection.LongSparseArray<ArrayList<Tax>> _collectionTaxes = new androidx.collection.LongSparseArray<ArrayList<Tax>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfBillingId);
          if (!_collectionTaxes.containsKey(_tmpKey)) {
            _collectionTaxes.put(_tmpKey, new ArrayList<Tax>());
          }
        }
        // Rewinding here is what lets the build loop see the same rows the key loop saw; loadTaxes
        // does not move this cursor.
        _cursor.moveToPosition(-1);
        // Fills the per-billingId lists in place. Nothing is returned, and a billingId with no Tax
        // rows keeps its empty list.
        loadTaxes(_collectionTaxes);
        final List<BillingWithTaxes> _result = new ArrayList<BillingWithTaxes>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final BillingWithTaxes _item;
          final Billing _tmpBilling;
          _tmpBilling = new Billing();
          _tmpBilling.setBillingId(_cursor.getLong(_cursorIndexOfBillingId));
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
          _tmpBilling.setSelectedBillMaterial(_cursor.getInt(_cursorIndexOfSelectedBillMaterial));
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
          _tmpBilling.setSelectedBillMilestone(_cursor.getInt(_cursorIndexOfSelectedBillMilestone));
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
          final Boolean _tmpWorkerNameChecked;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfWorkerNameChecked)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfWorkerNameChecked);
          }
          if (_tmp == null) {
            _tmpWorkerNameChecked = null;
          } else {
            _tmpWorkerNameChecked = _tmp != 0;
          }
          _tmpBilling.setWorkerNameChecked(_tmpWorkerNameChecked);
          _tmpBilling.setSelectedBillPosition(_cursor.getInt(_cursorIndexOfSelectedBillPosition));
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
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayWorkerNamePosition);
          _tmpDisplayWorkerNamePosition = _tmp_1 != 0;
          _tmpBilling.setDisplayWorkerNamePosition(_tmpDisplayWorkerNamePosition);
          final boolean _tmpShowPositionTitle;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShowPositionTitle);
          _tmpShowPositionTitle = _tmp_2 != 0;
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
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowCustomField);
          _tmpShowCustomField = _tmp_3 != 0;
          _tmpBilling.setShowCustomField(_tmpShowCustomField);
          final boolean _tmpShowCFRequiredMsg;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfShowCFRequiredMsg);
          _tmpShowCFRequiredMsg = _tmp_4 != 0;
          _tmpBilling.setShowCFRequiredMsg(_tmpShowCFRequiredMsg);
          final boolean _tmpCustomFieldSelected;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfCustomFieldSelected);
          _tmpCustomFieldSelected = _tmp_5 != 0;
          _tmpBilling.setCustomFieldSelected(_tmpCustomFieldSelected);
          final boolean _tmpIsNotesToggleEnabled;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsNotesToggleEnabled);
          _tmpIsNotesToggleEnabled = _tmp_6 != 0;
          _tmpBilling.setNotesToggleEnabled(_tmpIsNotesToggleEnabled);
          final boolean _tmpIsCommentsToggleEnabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsCommentsToggleEnabled);
          _tmpIsCommentsToggleEnabled = _tmp_7 != 0;
          _tmpBilling.setCommentsToggleEnabled(_tmpIsCommentsToggleEnabled);
          final boolean _tmpIsExpenseToggleEnabled;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsExpenseToggleEnabled);
          _tmpIsExpenseToggleEnabled = _tmp_8 != 0;
          _tmpBilling.setExpenseToggleEnabled(_tmpIsExpenseToggleEnabled);
          final boolean _tmpIsTaxToggleEnabled;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsTaxToggleEnabled);
          _tmpIsTaxToggleEnabled = _tmp_9 != 0;
          _tmpBilling.setTaxToggleEnabled(_tmpIsTaxToggleEnabled);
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
          // The list comes from the map by the row's billingId. It is the same list object
          // loadTaxes filled and is passed on without copying.
          final ArrayList<Tax> _tmpTaxesCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfBillingId);
          _tmpTaxesCollection = _collectionTaxes.get(_tmpKey_1);
          _item = new BillingWithTaxes(_tmpBilling,_tmpTaxesCollection);
          _result.add(_item);
        }
        // This commit covers both the Billing query and the Tax lookup. The transaction wrote
        // nothing, so it only releases the read.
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

  // Returns BillingWithCustomFields: each Billing row with this billingId, together with at most
  // one CustomFields row whose billingId matches. If there is no such row, the CustomFields in the
  // pair is null.
  @Override
  public List<BillingWithCustomFields> findBillingWithDetails(final long billingId) {
    final String _sql = "SELECT * FROM Billing where billingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, billingId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is the fourth relation read to use the copyable cursor, since here too the rows are
      // walked once for keys and once for results.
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
        // Unlike the expense and tax maps, the values start as null. A billingId with no
        // CustomFields row stays null in the result.
        final androidx.collection.LongSparseArray<CustomFields> _collectionCustomFields = new androidx.collection.LongSparseArray<CustomFields>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfBillingId);
          // put overwrites, so repeated rows with the same billingId leave a single key and no
          // containsKey check is needed.
          _collectionCustomFields.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        // Replaces each null value with the CustomFields row found for that billingId. The
        // CustomFields text is converted by __customFieldsListConverter inside this call.
        loadCustomFields(_collectionCustomFields);
        final List<BillingWithCustomFields> _result = new ArrayList<BillingWithCustomFields>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final BillingWithCustomFields _item;
          final Billing _tmpBilling;
          _tmpBilling = new Billing();
          _tmpBilling.setBillingId(_cursor.getLong(_cursorIndexOfBillingId));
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
          _tmpBilling.setSelectedBillMaterial(_cursor.getInt(_cursorIndexOfSelectedBillMaterial));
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
          _tmpBilling.setSelectedBillMilestone(_cursor.getInt(_cursorIndexOfSelectedBillMilestone));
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
          final Boolean _tmpWorkerNameChecked;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfWorkerNameChecked)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfWorkerNameChecked);
          }
          if (_tmp == null) {
            _tmpWorkerNameChecked = null;
          } else {
            _tmpWorkerNameChecked = _tmp != 0;
          }
          _tmpBilling.setWorkerNameChecked(_tmpWorkerNameChecked);
          _tmpBilling.setSelectedBillPosition(_cursor.getInt(_cursorIndexOfSelectedBillPosition));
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
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayWorkerNamePosition);
          _tmpDisplayWorkerNamePosition = _tmp_1 != 0;
          _tmpBilling.setDisplayWorkerNamePosition(_tmpDisplayWorkerNamePosition);
          final boolean _tmpShowPositionTitle;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShowPositionTitle);
          _tmpShowPositionTitle = _tmp_2 != 0;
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
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowCustomField);
          _tmpShowCustomField = _tmp_3 != 0;
          _tmpBilling.setShowCustomField(_tmpShowCustomField);
          final boolean _tmpShowCFRequiredMsg;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfShowCFRequiredMsg);
          _tmpShowCFRequiredMsg = _tmp_4 != 0;
          _tmpBilling.setShowCFRequiredMsg(_tmpShowCFRequiredMsg);
          final boolean _tmpCustomFieldSelected;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfCustomFieldSelected);
          _tmpCustomFieldSelected = _tmp_5 != 0;
          _tmpBilling.setCustomFieldSelected(_tmpCustomFieldSelected);
          final boolean _tmpIsNotesToggleEnabled;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsNotesToggleEnabled);
          _tmpIsNotesToggleEnabled = _tmp_6 != 0;
          _tmpBilling.setNotesToggleEnabled(_tmpIsNotesToggleEnabled);
          final boolean _tmpIsCommentsToggleEnabled;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsCommentsToggleEnabled);
          _tmpIsCommentsToggleEnabled = _tmp_7 != 0;
          _tmpBilling.setCommentsToggleEnabled(_tmpIsCommentsToggleEnabled);
          final boolean _tmpIsExpenseToggleEnabled;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsExpenseToggleEnabled);
          _tmpIsExpenseToggleEnabled = _tmp_8 != 0;
          _tmpBilling.setExpenseToggleEnabled(_tmpIsExpenseToggleEnabled);
          final boolean _tmpIsTaxToggleEnabled;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsTaxToggleEnabled);
          _tmpIsTaxToggleEnabled = _tmp_9 != 0;
          _tmpBilling.setTaxToggleEnabled(_tmpIsTaxToggleEnabled);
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
          final CustomFields _tmpCustomFields;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfBillingId);
          // get returns the CustomFields stored by loadCustomFields, or null when none matched.
          // Both cases go straight into the wrapper.
          _tmpCustomFields = _collectionCustomFields.get(_tmpKey_1);
          _item = new BillingWithCustomFields(_tmpBilling,_tmpCustomFields);
          _result.add(_item);
        }
        // The commit waits until every wrapper is built. If converting a customFieldsList throws,
        // this is skipped and the transaction ends without success.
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

  // Fills each key of _map with the ProjectEntity whose engagementId equals it, using one IN query
  // per chunk of keys. Only keys already present are written, and matching is exact string
  // equality on engagementId. The caller owns the map and reads the results from it afterwards.
  private void loadProjects(@NonNull final ArrayMap<String, ProjectEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, so no query is built or run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More keys than SQLite bind parameters allow: load in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // RelationUtil copies up to MAX_BIND_PARAMETER_CNT keys at a time into a temporary map,
      // calls this method on it, and, because the flag is false, copies the filled values back
      // into _map. With Room's limit of 999, 1500 keys run as chunks of 999 and 501.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        loadProjects(map);
        return Unit.INSTANCE;
      });
      // The chunked path has already filled _map, so returning here skips the single-query path
      // below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the two Project columns that ProjectEntity needs are selected. Their order fixes the
    // positions read below: engagementId at 0 and internalSupplierReference at 1.
    _stringBuilder.append("SELECT `engagementId`,`internalSupplierReference` FROM `Project` WHERE `engagementId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key. For three keys the finished SQL ends with IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count because the statement has no other placeholders,
    // hence the leading 0.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound from position 1 in the key set's iteration order. The order does not affect
    // which rows an IN list matches.
    for (String _item : __mapKeySet) {
      // A null key would bind NULL, and NULL never matches inside IN, so such a key would simply
      // keep its null value.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // This opens no transaction of its own. Called from findProjectBillings, it runs inside that
    // method's transaction and sees the same data.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name, while the value columns use fixed positions. If
      // engagementId is missing from the result, the method returns early and every key keeps
      // null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "engagementId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfEngagementId = 0;
      final int _cursorIndexOfInternalSupplierReference = 1;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A Project row updates only a key that was asked for. If two Project rows share an
          // engagementId, the one read later replaces the earlier one.
          if (_map.containsKey(_tmpKey)) {
            final ProjectEntity _item_1;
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
            // Builds a new ProjectEntity per matching row from just the two selected columns. Any
            // other Project columns are not read at all.
            _item_1 = new ProjectEntity(_tmpEngagementId,_tmpInternalSupplierReference);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with the CustomFields row for each billingId key. Keys with no row keep their null
  // value. The text column is decoded through __customFieldsListConverter while reading.
  private void loadCustomFields(@NonNull final androidx.collection.LongSparseArray<CustomFields> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // More keys than SQLite bind parameters allow: load in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The same chunking as loadProjects but over a LongSparseArray. The false flag again makes
      // the helper copy each chunk's filled values back into _map.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        loadCustomFields(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `customFiledId`,`customFieldsList`,`billingId` FROM `CustomFields` WHERE `billingId` IN (");
    // The placeholder count comes from the map size. Keys in a LongSparseArray are unique, so no
    // id is bound twice.
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys sorted, so keyAt walks them in ascending order. For example,
    // keys 42 and 7 bind 7 to position 1 and 42 to position 2.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If billingId is absent from the result, the method returns and nothing is filled. The
      // finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "billingId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the SELECT list: customFiledId at 0, customFieldsList at 1 and
      // billingId at 2. Both _itemKeyIndex and index 2 point at the same billingId column.
      final int _cursorIndexOfCustomFiledId = 0;
      final int _cursorIndexOfCustomFieldsList = 1;
      final int _cursorIndexOfBillingId = 2;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows for billingIds outside this map are skipped. put replaces, so when several
        // CustomFields rows share a billingId, the last one read is kept.
        if (_map.containsKey(_tmpKey)) {
          final CustomFields _item_1;
          final long _tmpCustomFiledId;
          _tmpCustomFiledId = _cursor.getLong(_cursorIndexOfCustomFiledId);
          final List<CustomFieldsList> _tmpCustomFieldsList;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfCustomFieldsList)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfCustomFieldsList);
          }
          // When the column is NULL, the converter receives null. Whatever fromJson returns for
          // that is passed unchanged into CustomFields.
          _tmpCustomFieldsList = __customFieldsListConverter.fromJson(_tmp);
          final long _tmpBillingId;
          _tmpBillingId = _cursor.getLong(_cursorIndexOfBillingId);
          // Builds the CustomFields from id, converted list and billingId, in that constructor
          // order. The stored billingId equals the map key for this row.
          _item_1 = new CustomFields(_tmpCustomFiledId,_tmpCustomFieldsList,_tmpBillingId);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends the Expense rows of each billingId to the list already stored under that key. It never
  // creates or replaces lists, so every key must hold a list before the call, which
  // findCustomFieldsWithBilling arranges.
  private void loadExpenses(@NonNull final androidx.collection.LongSparseArray<ArrayList<Expense>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // More keys than SQLite bind parameters allow: load in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true tells the helper that the values are lists shared by reference. Each chunk reuses the
      // caller's list objects, so appends reach _map without a copy-back step.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        loadExpenses(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seven columns are selected, and the loop below reads them by fixed positions 0 to 6 in this
    // same order. Reordering this list means renumbering those positions.
    _stringBuilder.append("SELECT `expenseId`,`value`,`category`,`categoryId`,`description`,`currency`,`billingId` FROM `Expense` WHERE `billingId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind in ascending key order. Each chunk passed in by the recursive path holds at most
    // MAX_BIND_PARAMETER_CNT keys, so the statement stays within SQLite's limit.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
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
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // get returns null for an id that has no list. Such rows are skipped, and no list is
        // created for them.
        final ArrayList<Expense> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Expense _item_1;
          final long _tmpExpenseId;
          _tmpExpenseId = _cursor.getLong(_cursorIndexOfExpenseId);
          // value is a nullable Float, so a NULL amount stays null, and a stored number is
          // narrowed to float by getFloat.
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
          // Arguments follow Expense's constructor order: id, value, category, categoryId,
          // description, currency and billingId. Swapping two String arguments would compile and
          // still store the values in the wrong fields.
          _item_1 = new Expense(_tmpExpenseId,_tmpValue,_tmpCategory,_tmpCategoryId,_tmpDescription,_tmpCurrency,_tmpBillingId);
          // Adding to _tmpRelation changes the caller's list directly. That is how the expenses
          // reach the BillingWithExpenses objects built after this method returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends the Tax rows of each billingId to the list stored under that key. Like loadExpenses,
  // it relies on the caller having placed a list for every key, and it leaves a key with no taxes
  // holding its empty list.
  private void loadTaxes(@NonNull final androidx.collection.LongSparseArray<ArrayList<Tax>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // More keys than SQLite bind parameters allow: load in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks the keys with the collection flag set, so each chunk's map holds the caller's own
      // list objects and the taxes appended there need no copying back.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        loadTaxes(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six Tax columns are selected, read below by fixed positions 0 to 5, with billingId last.
    _stringBuilder.append("SELECT `taxId`,`value`,`type`,`taxPercentage`,`selectedTaxAmountType`,`billingId` FROM `Tax` WHERE `billingId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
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
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose billingId has no list in _map are ignored and never create one.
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
          // taxPercentage is nullable, so NULL stays null. selectedTaxAmountType below is a
          // primitive int read without a null check.
          final Float _tmpTaxPercentage;
          if (_cursor.isNull(_cursorIndexOfTaxPercentage)) {
            _tmpTaxPercentage = null;
          } else {
            _tmpTaxPercentage = _cursor.getFloat(_cursorIndexOfTaxPercentage);
          }
          final int _tmpSelectedTaxAmountType;
          _tmpSelectedTaxAmountType = _cursor.getInt(_cursorIndexOfSelectedTaxAmountType);
          final long _tmpBillingId;
          _tmpBillingId = _cursor.getLong(_cursorIndexOfBillingId);
          // Arguments follow Tax's constructor order: id, value, type, percentage, amount type and
          // billingId. The new Tax is appended to the list that the calling method hands on
          // unchanged.
          _item_1 = new Tax(_tmpTaxId,_tmpValue,_tmpType,_tmpTaxPercentage,_tmpSelectedTaxAmountType,_tmpBillingId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Reports no extra classes this DAO depends on. Collections.emptyList returns an immutable list,
  // so callers cannot add entries to it.
  @NonNull
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
