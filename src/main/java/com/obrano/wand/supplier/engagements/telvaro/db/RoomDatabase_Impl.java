/*
 * Implements the app's Room database at schema version 2: seven tables, the code that creates,
 * drops, validates, opens and wipes them, and lazily created DAO instances. RoomOpenHelper drives
 * the delegate built in createOpenHelper. It calls createAllTables for a new file, dropAllTables
 * on a destructive migration, onValidateSchema after migrations, and onOpen each time the file
 * opens. Foreign keys link Billing and Attachment to Project, and Expense, Tax and CustomFields to
 * Billing, all deleting child rows on cascade; this works only because onOpen turns enforcement
 * on. Table names recur in the create, drop, validate, tracker and clear code, so a schema change
 * has to touch each of them. The DAO getters lock on this instance and cache each DAO in a
 * volatile field.
 */
package com.obrano.wand.supplier.engagements.telvaro.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.billing.db.AttachmentDao;
import app.billing.db.AttachmentDaoImpl;
import app.billing.db.BillingDao;
import app.billing.db.BillingDaoImpl;
import app.billing.db.CustomFieldsDao;
import app.billing.db.CustomFieldsDaoImpl;
import app.billing.db.ExpenseDao;
import app.billing.db.ExpenseDaoImpl;
import app.billing.db.ProjectDao;
import app.billing.db.TelvaRoDaoImpl;
import app.billing.db.SearchHistoryDao;
import app.billing.db.SearchHistoryDaoImpl;
import app.billing.db.TaxDao;
import app.billing.db.TaxDaoImpl;

@Instrumented
public final class RoomDatabase_Impl extends RoomDatabase {
    /**
     * Each DAO field starts null and is assigned at most once, inside a synchronized(this) block
     * in its getter. Being volatile, the field lets a getter's unlocked first read see a fully
     * built instance published by another thread. This one is filled by getBillingItemDao with a
     * TelvaRoDaoImpl.
     */
    private volatile ProjectDao _projectDao;

    /**
     * Set only by getCustomFieldsDao, with an ExpenseDaoImpl bound to this database.
     */
    private volatile ExpenseDao _expenseDao;

    /**
     * Set only by getExpenseDao, which stores a BillingDaoImpl here.
     */
    private volatile BillingDao _billingDao;

    /**
     * Set only by getBillingDao, which stores an AttachmentDaoImpl here.
     */
    private volatile AttachmentDao _attachmentDao;

    /**
     * Set only by getDraftDao, which stores a TaxDaoImpl here.
     */
    private volatile TaxDao _taxDao;

    /**
     * Set only by getTaxDao, which stores a CustomFieldsDaoImpl here.
     */
    private volatile CustomFieldsDao _customFieldsDao;

    /**
     * Set only by getBillingLineDao, which stores a SearchHistoryDaoImpl here.
     */
    private volatile SearchHistoryDao _searchHistoryDao;

    /**
     * Builds the SupportSQLiteOpenHelper that opens the database file. It wraps a RoomOpenHelper
     * callback, whose delegate holds all knowledge of the schema, into a helper configuration,
     * then asks the factory taken from the Room configuration to create the helper.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(2) sets the schema version to 2. The two strings passed after the delegate are
        // the identity hash and the legacy hash. RoomOpenHelper compares the stored hash with them
        // on open, so the first must stay equal to the value createAllTables writes into
        // room_master_table, or an existing file is judged to hold a different schema and the open
        // fails.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // Runs on a new, empty database file and builds the whole version-2 schema: each table
            // followed by its index, Project and Billing before the tables whose foreign keys name
            // them, and Room's bookkeeping table last. IF NOT EXISTS makes a rerun skip objects
            // already present instead of failing.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every statement in this class uses the same two-way dispatch. A handle that is
                // an android.database.sqlite.SQLiteDatabase is cast and passed to
                // SQLiteInstrumentation.execSQL; any other handle runs its own execSQL. The SQL
                // text in both branches is identical, so an edit to a statement must be made in
                // both.
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Project is keyed by the text engagementId, which is NOT NULL;
                    // internalSupplierReference may be null.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `Project` (`engagementId` TEXT NOT NULL, `internalSupplierReference` TEXT, PRIMARY KEY(`engagementId`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `Project` (`engagementId` TEXT NOT NULL, `internalSupplierReference` TEXT, PRIMARY KEY(`engagementId`))");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Unique index on engagementId, the same column as the primary key;
                    // onValidateSchema expects an index with exactly this name and with its unique
                    // flag set.
                    _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Project_engagementId` ON `Project` (`engagementId`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_Project_engagementId` ON `Project` (`engagementId`)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Billing has 46 columns keyed by billingId. While foreign keys are enforced,
                    // engagementId must name an existing Project row, and deleting that row
                    // deletes its Billing rows through ON DELETE CASCADE. Columns created INTEGER
                    // NOT NULL, such as selectedBillMaterial, must always receive a value;
                    // isWorkerNameChecked is plain INTEGER and may hold null.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `Billing` (`billingId` INTEGER NOT NULL, `engagementId` TEXT NOT NULL, `projectName` TEXT, `clientName` TEXT, `type` TEXT, `date` TEXT, `currency` TEXT, `enteredValue` REAL, `quoteStartDate` TEXT, `workPeriodEndDate` TEXT, `availableAmount` TEXT, `materialId` TEXT, `selectedMaterialName` TEXT, `selectedBillMaterial` INTEGER NOT NULL, `cost` TEXT, `qty` TEXT, `milestoneId` TEXT, `selectedMilestoneName` TEXT, `selectedBillMilestone` INTEGER NOT NULL, `positionId` TEXT, `selectedPositionName` TEXT, `workerName` TEXT, `isWorkerNameChecked` INTEGER, `selectedBillPosition` INTEGER NOT NULL, `billRate` TEXT, `billRateUnits` TEXT, `totalUnits` TEXT, `balanceAmount` TEXT, `expenseAmount` TEXT, `displayWorkerNamePosition` INTEGER NOT NULL, `showPositionTitle` INTEGER NOT NULL, `positionWorkerId` TEXT, `hours` TEXT, `showCustomField` INTEGER NOT NULL, `showCFRequiredMsg` INTEGER NOT NULL, `customFieldSelected` INTEGER NOT NULL, `isNotesToggleEnabled` INTEGER NOT NULL, `isCommentsToggleEnabled` INTEGER NOT NULL, `isExpenseToggleEnabled` INTEGER NOT NULL, `isTaxToggleEnabled` INTEGER NOT NULL, `notes` TEXT, `comments` TEXT, `totalExpense` TEXT, `billedAmount` TEXT, `quantityBalance` TEXT, `remainingBalance` TEXT, PRIMARY KEY(`billingId`), FOREIGN KEY(`engagementId`) REFERENCES `Project`(`engagementId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `Billing` (`billingId` INTEGER NOT NULL, `engagementId` TEXT NOT NULL, `projectName` TEXT, `clientName` TEXT, `type` TEXT, `date` TEXT, `currency` TEXT, `enteredValue` REAL, `quoteStartDate` TEXT, `workPeriodEndDate` TEXT, `availableAmount` TEXT, `materialId` TEXT, `selectedMaterialName` TEXT, `selectedBillMaterial` INTEGER NOT NULL, `cost` TEXT, `qty` TEXT, `milestoneId` TEXT, `selectedMilestoneName` TEXT, `selectedBillMilestone` INTEGER NOT NULL, `positionId` TEXT, `selectedPositionName` TEXT, `workerName` TEXT, `isWorkerNameChecked` INTEGER, `selectedBillPosition` INTEGER NOT NULL, `billRate` TEXT, `billRateUnits` TEXT, `totalUnits` TEXT, `balanceAmount` TEXT, `expenseAmount` TEXT, `displayWorkerNamePosition` INTEGER NOT NULL, `showPositionTitle` INTEGER NOT NULL, `positionWorkerId` TEXT, `hours` TEXT, `showCustomField` INTEGER NOT NULL, `showCFRequiredMsg` INTEGER NOT NULL, `customFieldSelected` INTEGER NOT NULL, `isNotesToggleEnabled` INTEGER NOT NULL, `isCommentsToggleEnabled` INTEGER NOT NULL, `isExpenseToggleEnabled` INTEGER NOT NULL, `isTaxToggleEnabled` INTEGER NOT NULL, `notes` TEXT, `comments` TEXT, `totalExpense` TEXT, `billedAmount` TEXT, `quantityBalance` TEXT, `remainingBalance` TEXT, PRIMARY KEY(`billingId`), FOREIGN KEY(`engagementId`) REFERENCES `Project`(`engagementId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Non-unique index on Billing.engagementId, which serves lookups by project
                    // and the cascading deletes from Project on that column.
                    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Billing_engagementId` ON `Billing` (`engagementId`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE INDEX IF NOT EXISTS `index_Billing_engagementId` ON `Billing` (`engagementId`)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Expense ids use AUTOINCREMENT, so SQLite never hands out the id of a deleted
                    // row again and keeps the running maximum in sqlite_sequence. Each expense
                    // belongs to one Billing row through the NOT NULL billingId and is deleted
                    // along with it.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `Expense` (`expenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` REAL, `category` TEXT, `categoryId` TEXT, `description` TEXT, `currency` TEXT, `billingId` INTEGER NOT NULL, FOREIGN KEY(`billingId`) REFERENCES `Billing`(`billingId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `Expense` (`expenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` REAL, `category` TEXT, `categoryId` TEXT, `description` TEXT, `currency` TEXT, `billingId` INTEGER NOT NULL, FOREIGN KEY(`billingId`) REFERENCES `Billing`(`billingId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Indexes Expense.billingId so that finding or cascading the expenses of one
                    // billing row needs no full table scan.
                    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Expense_billingId` ON `Expense` (`billingId`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE INDEX IF NOT EXISTS `index_Expense_billingId` ON `Expense` (`billingId`)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Every Attachment column is nullable, including engagementId, and SQLite does
                    // not check a null foreign key, so an attachment row can exist with no Project
                    // link. attachmentId is an AUTOINCREMENT key declared without NOT NULL, and
                    // the row is removed by cascade when its Project row is deleted.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `Attachment` (`attachmentName` TEXT, `filePath` TEXT, `engagementId` INTEGER, `attachmentId` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`engagementId`) REFERENCES `Project`(`engagementId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `Attachment` (`attachmentName` TEXT, `filePath` TEXT, `engagementId` INTEGER, `attachmentId` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`engagementId`) REFERENCES `Project`(`engagementId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Index on Attachment.engagementId; the validator expects it to be non-unique
                    // and ascending.
                    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Attachment_engagementId` ON `Attachment` (`engagementId`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE INDEX IF NOT EXISTS `index_Attachment_engagementId` ON `Attachment` (`engagementId`)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Tax rows hang off Billing the way Expense rows do: an AUTOINCREMENT taxId, a
                    // required billingId and deletion on cascade with the parent billing row.
                    // Apart from these, selectedTaxAmountType is the only NOT NULL column.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `Tax` (`taxId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` REAL, `type` TEXT, `taxPercentage` REAL, `selectedTaxAmountType` INTEGER NOT NULL, `billingId` INTEGER NOT NULL, FOREIGN KEY(`billingId`) REFERENCES `Billing`(`billingId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `Tax` (`taxId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` REAL, `type` TEXT, `taxPercentage` REAL, `selectedTaxAmountType` INTEGER NOT NULL, `billingId` INTEGER NOT NULL, FOREIGN KEY(`billingId`) REFERENCES `Billing`(`billingId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Index on Tax.billingId, matched by name in onValidateSchema.
                    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tax_billingId` ON `Tax` (`billingId`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE INDEX IF NOT EXISTS `index_Tax_billingId` ON `Tax` (`billingId`)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // CustomFields keeps its data in the single text column customFieldsList,
                    // linked to one Billing row by a required billingId and removed by cascade
                    // with it.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomFields` (`customFiledId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customFieldsList` TEXT, `billingId` INTEGER NOT NULL, FOREIGN KEY(`billingId`) REFERENCES `Billing`(`billingId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `CustomFields` (`customFiledId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customFieldsList` TEXT, `billingId` INTEGER NOT NULL, FOREIGN KEY(`billingId`) REFERENCES `Billing`(`billingId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Non-unique, so the schema allows any number of CustomFields rows for the
                    // same billingId.
                    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomFields_billingId` ON `CustomFields` (`billingId`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE INDEX IF NOT EXISTS `index_CustomFields_billingId` ON `CustomFields` (`billingId`)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // search_history stands apart, with no foreign keys and no indexes. It is
                    // keyed by the text uniqueKey, and time is its only other required column. A
                    // second insert with an existing uniqueKey breaks the primary key unless the
                    // inserting DAO resolves the conflict.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`uniqueKey` TEXT NOT NULL, `time` INTEGER NOT NULL, `matchingCriteria` TEXT, `id` TEXT, `workerId` TEXT, `candidateId` TEXT, `type` TEXT, `firstName` TEXT, `lastName` TEXT, `jobTitle` TEXT, `displayText` TEXT, `engStatus` TEXT, `reqType` TEXT, `parentEngagementId` TEXT, `searchText` TEXT, `title` TEXT, `description` TEXT, PRIMARY KEY(`uniqueKey`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `search_history` (`uniqueKey` TEXT NOT NULL, `time` INTEGER NOT NULL, `matchingCriteria` TEXT, `id` TEXT, `workerId` TEXT, `candidateId` TEXT, `type` TEXT, `firstName` TEXT, `lastName` TEXT, `jobTitle` TEXT, `displayText` TEXT, `engStatus` TEXT, `reqType` TEXT, `parentEngagementId` TEXT, `searchText` TEXT, `title` TEXT, `description` TEXT, PRIMARY KEY(`uniqueKey`))");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // room_master_table holds Room's schema fingerprint. It backs no entity and is
                    // left out of dropAllTables, clearAllTables and the invalidation tracker, so
                    // it survives both drops and wipes.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // INSERT OR REPLACE on a fixed id keeps a single row for that id and
                    // overwrites any earlier hash. The hash text must equal the identity hash
                    // passed to RoomOpenHelper below.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bba04eef87a60cd1b91f0ef1e146296f')");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bba04eef87a60cd1b91f0ef1e146296f')");
                }
            }

            // Used by Room for a destructive migration. It drops every entity table, keeps
            // room_master_table, then notifies each registered callback. RoomOpenHelper calls
            // createAllTables right after, so the schema comes back empty and all stored rows are
            // lost.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Project is dropped first. When the connection enforces foreign keys, SQLite
                // deletes a table's rows before dropping it, so the cascades reach Billing and
                // Attachment before those tables go. IF EXISTS lets each step pass when the table
                // is already gone.
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `Project`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `Project`");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `Billing`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `Billing`");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `Expense`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `Expense`");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `Attachment`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `Attachment`");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `Tax`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `Tax`");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `CustomFields`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `CustomFields`");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `search_history`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `search_history`");
                }
                // mCallbacks is inherited and may be null when no callbacks were registered. Each
                // callback's onDestructiveMigration runs in list order, after all the drops, on
                // the same handle.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new file and only forwards the event to the
            // registered callbacks; no rows are seeded here.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any creation or migration. It records the handle, turns on
            // foreign key enforcement and starts invalidation tracking, and only then hands the
            // database to callbacks, so callback code already runs with cascades in force.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the handle in the inherited mDatabase before any statement runs on it.
                mDatabase = _db;
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("PRAGMA foreign_keys = ON");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "PRAGMA foreign_keys = ON");
                }
                // Hands this connection to the invalidation tracker that createInvalidationTracker
                // configured, before any callback can write through it.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Before migration steps run, drops the FTS content-sync triggers Room installs for
            // full-text tables, so migration SQL does not fire them.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing happens after migrations; RoomOpenHelper has already run onValidateSchema by
            // the time this is called.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks a migrated database against the expected schema one table at a time, in the
            // same order as createAllTables. It returns on the first mismatch with a message
            // holding the expected and the found TableInfo, and returns success only after all
            // seven tables match. Any change to a CREATE TABLE statement needs the matching change
            // here, or migrated databases are rejected.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map's capacity matches the column count. Each TableInfo.Column takes the
                // name, SQL type, notNull flag, primary key position (1 for the first key column,
                // 0 for columns outside the key), default value (null for every column here) and
                // its origin.
                final HashMap<String, TableInfo.Column> _columnsProject = new HashMap<String, TableInfo.Column>(2);
                _columnsProject.put("engagementId", new TableInfo.Column("engagementId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("internalSupplierReference", new TableInfo.Column("internalSupplierReference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Project references no other table, so its expected foreign key set is empty; a
                // foreign key found in the file would fail the match.
                final HashSet<TableInfo.ForeignKey> _foreignKeysProject = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProject = new HashSet<TableInfo.Index>(1);
                // true marks the index unique, and the single ASC entry is the sort order for
                // engagementId; a non-unique or renamed index in the file fails the comparison.
                _indicesProject.add(new TableInfo.Index("index_Project_engagementId", true, Arrays.asList("engagementId"), Arrays.asList("ASC")));
                final TableInfo _infoProject = new TableInfo("Project", _columnsProject, _foreignKeysProject, _indicesProject);
                // TableInfo.read pulls the table's actual columns, foreign keys and indexes from
                // the open file, and equals compares the two descriptions; a missing table reads
                // back with no columns and so also fails the match.
                final TableInfo _existingProject = TableInfo.read(_db, "Project");
                if (!_infoProject.equals(_existingProject)) {
                    // The message names the table, then the entity class, followed by both
                    // descriptions, so the resulting error shows which part differs.
                    return new RoomOpenHelper.ValidationResult(false, "Project(com.obrano.wand.supplier.engagements.telvaro.db.entities.Project).\n"
                            + " Expected:\n" + _infoProject + "\n"
                            + " Found:\n" + _existingProject);
                }
                // 46 is both the column count and the map's initial capacity. HashMap rounds it up
                // to a 64-slot table with a resize threshold of 48, so all 46 puts fit without
                // rehashing.
                final HashMap<String, TableInfo.Column> _columnsBilling = new HashMap<String, TableInfo.Column>(46);
                // billingId is the only key column, at position 1, and notNull is true, in line
                // with INTEGER NOT NULL in the CREATE statement.
                _columnsBilling.put("billingId", new TableInfo.Column("billingId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("engagementId", new TableInfo.Column("engagementId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("clientName", new TableInfo.Column("clientName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("enteredValue", new TableInfo.Column("enteredValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("quoteStartDate", new TableInfo.Column("quoteStartDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("workPeriodEndDate", new TableInfo.Column("workPeriodEndDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("availableAmount", new TableInfo.Column("availableAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("materialId", new TableInfo.Column("materialId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("selectedMaterialName", new TableInfo.Column("selectedMaterialName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Columns created INTEGER NOT NULL, here and at the other flag-like columns, are
                // expected with notNull true. Dropping NOT NULL in the SQL without changing the
                // flag here breaks validation.
                _columnsBilling.put("selectedBillMaterial", new TableInfo.Column("selectedBillMaterial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("cost", new TableInfo.Column("cost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("qty", new TableInfo.Column("qty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("milestoneId", new TableInfo.Column("milestoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("selectedMilestoneName", new TableInfo.Column("selectedMilestoneName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("selectedBillMilestone", new TableInfo.Column("selectedBillMilestone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("positionId", new TableInfo.Column("positionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("selectedPositionName", new TableInfo.Column("selectedPositionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("workerName", new TableInfo.Column("workerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // isWorkerNameChecked is the one INTEGER column in Billing that may be null, so
                // its notNull flag is false.
                _columnsBilling.put("isWorkerNameChecked", new TableInfo.Column("isWorkerNameChecked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("selectedBillPosition", new TableInfo.Column("selectedBillPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("billRate", new TableInfo.Column("billRate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("billRateUnits", new TableInfo.Column("billRateUnits", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("totalUnits", new TableInfo.Column("totalUnits", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("balanceAmount", new TableInfo.Column("balanceAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("expenseAmount", new TableInfo.Column("expenseAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("displayWorkerNamePosition", new TableInfo.Column("displayWorkerNamePosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("showPositionTitle", new TableInfo.Column("showPositionTitle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("positionWorkerId", new TableInfo.Column("positionWorkerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("hours", new TableInfo.Column("hours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("showCustomField", new TableInfo.Column("showCustomField", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("showCFRequiredMsg", new TableInfo.Column("showCFRequiredMsg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("customFieldSelected", new TableInfo.Column("customFieldSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("isNotesToggleEnabled", new TableInfo.Column("isNotesToggleEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("isCommentsToggleEnabled", new TableInfo.Column("isCommentsToggleEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("isExpenseToggleEnabled", new TableInfo.Column("isExpenseToggleEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("isTaxToggleEnabled", new TableInfo.Column("isTaxToggleEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("totalExpense", new TableInfo.Column("totalExpense", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("billedAmount", new TableInfo.Column("billedAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("quantityBalance", new TableInfo.Column("quantityBalance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("remainingBalance", new TableInfo.Column("remainingBalance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBilling = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are the parent table, the ON DELETE action, the ON UPDATE action,
                // then the child and the parent column lists. CASCADE and NO ACTION must match the
                // REFERENCES clause in createAllTables.
                _foreignKeysBilling.add(new TableInfo.ForeignKey("Project", "CASCADE", "NO ACTION", Arrays.asList("engagementId"), Arrays.asList("engagementId")));
                final HashSet<TableInfo.Index> _indicesBilling = new HashSet<TableInfo.Index>(1);
                // false: Billing's engagementId index is not unique, so one project can own many
                // billing rows.
                _indicesBilling.add(new TableInfo.Index("index_Billing_engagementId", false, Arrays.asList("engagementId"), Arrays.asList("ASC")));
                final TableInfo _infoBilling = new TableInfo("Billing", _columnsBilling, _foreignKeysBilling, _indicesBilling);
                final TableInfo _existingBilling = TableInfo.read(_db, "Billing");
                if (!_infoBilling.equals(_existingBilling)) {
                    return new RoomOpenHelper.ValidationResult(false, "Billing(com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing).\n"
                            + " Expected:\n" + _infoBilling + "\n"
                            + " Found:\n" + _existingBilling);
                }
                // Seven Expense columns; only expenseId and billingId are marked notNull.
                final HashMap<String, TableInfo.Column> _columnsExpense = new HashMap<String, TableInfo.Column>(7);
                _columnsExpense.put("expenseId", new TableInfo.Column("expenseId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExpense.put("value", new TableInfo.Column("value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExpense.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExpense.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExpense.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExpense.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExpense.put("billingId", new TableInfo.Column("billingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysExpense = new HashSet<TableInfo.ForeignKey>(1);
                // Expense rows depend on Billing.billingId, with deletion on cascade and no action
                // on update.
                _foreignKeysExpense.add(new TableInfo.ForeignKey("Billing", "CASCADE", "NO ACTION", Arrays.asList("billingId"), Arrays.asList("billingId")));
                final HashSet<TableInfo.Index> _indicesExpense = new HashSet<TableInfo.Index>(1);
                _indicesExpense.add(new TableInfo.Index("index_Expense_billingId", false, Arrays.asList("billingId"), Arrays.asList("ASC")));
                final TableInfo _infoExpense = new TableInfo("Expense", _columnsExpense, _foreignKeysExpense, _indicesExpense);
                final TableInfo _existingExpense = TableInfo.read(_db, "Expense");
                if (!_infoExpense.equals(_existingExpense)) {
                    return new RoomOpenHelper.ValidationResult(false, "Expense(com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense).\n"
                            + " Expected:\n" + _infoExpense + "\n"
                            + " Found:\n" + _existingExpense);
                }
                // All four Attachment columns are expected nullable, including the key column
                // attachmentId, matching its CREATE statement, which lacks NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(4);
                _columnsAttachment.put("attachmentName", new TableInfo.Column("attachmentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAttachment.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAttachment.put("engagementId", new TableInfo.Column("engagementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAttachment.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(1);
                // Attachment, like Billing, points at Project, and its rows go when their Project
                // row is deleted.
                _foreignKeysAttachment.add(new TableInfo.ForeignKey("Project", "CASCADE", "NO ACTION", Arrays.asList("engagementId"), Arrays.asList("engagementId")));
                final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(1);
                _indicesAttachment.add(new TableInfo.Index("index_Attachment_engagementId", false, Arrays.asList("engagementId"), Arrays.asList("ASC")));
                final TableInfo _infoAttachment = new TableInfo("Attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
                final TableInfo _existingAttachment = TableInfo.read(_db, "Attachment");
                if (!_infoAttachment.equals(_existingAttachment)) {
                    return new RoomOpenHelper.ValidationResult(false, "Attachment(com.obrano.wand.supplier.engagements.telvaro.db.entities.Attachment).\n"
                            + " Expected:\n" + _infoAttachment + "\n"
                            + " Found:\n" + _existingAttachment);
                }
                // Tax mirrors Expense: a notNull key, a notNull billingId and one cascading
                // foreign key to Billing.
                final HashMap<String, TableInfo.Column> _columnsTax = new HashMap<String, TableInfo.Column>(6);
                _columnsTax.put("taxId", new TableInfo.Column("taxId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTax.put("value", new TableInfo.Column("value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTax.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTax.put("taxPercentage", new TableInfo.Column("taxPercentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // selectedTaxAmountType is expected as INTEGER and notNull, matching its NOT NULL
                // in the CREATE statement.
                _columnsTax.put("selectedTaxAmountType", new TableInfo.Column("selectedTaxAmountType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTax.put("billingId", new TableInfo.Column("billingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTax = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysTax.add(new TableInfo.ForeignKey("Billing", "CASCADE", "NO ACTION", Arrays.asList("billingId"), Arrays.asList("billingId")));
                final HashSet<TableInfo.Index> _indicesTax = new HashSet<TableInfo.Index>(1);
                _indicesTax.add(new TableInfo.Index("index_Tax_billingId", false, Arrays.asList("billingId"), Arrays.asList("ASC")));
                final TableInfo _infoTax = new TableInfo("Tax", _columnsTax, _foreignKeysTax, _indicesTax);
                final TableInfo _existingTax = TableInfo.read(_db, "Tax");
                if (!_infoTax.equals(_existingTax)) {
                    return new RoomOpenHelper.ValidationResult(false, "Tax(com.obrano.wand.supplier.engagements.telvaro.db.entities.Tax).\n"
                            + " Expected:\n" + _infoTax + "\n"
                            + " Found:\n" + _existingTax);
                }
                // Three CustomFields columns. The map is keyed by column name, so every name here
                // must equal the one in createAllTables letter for letter.
                final HashMap<String, TableInfo.Column> _columnsCustomFields = new HashMap<String, TableInfo.Column>(3);
                _columnsCustomFields.put("customFiledId", new TableInfo.Column("customFiledId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomFields.put("customFieldsList", new TableInfo.Column("customFieldsList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomFields.put("billingId", new TableInfo.Column("billingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCustomFields = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCustomFields.add(new TableInfo.ForeignKey("Billing", "CASCADE", "NO ACTION", Arrays.asList("billingId"), Arrays.asList("billingId")));
                final HashSet<TableInfo.Index> _indicesCustomFields = new HashSet<TableInfo.Index>(1);
                _indicesCustomFields.add(new TableInfo.Index("index_CustomFields_billingId", false, Arrays.asList("billingId"), Arrays.asList("ASC")));
                final TableInfo _infoCustomFields = new TableInfo("CustomFields", _columnsCustomFields, _foreignKeysCustomFields, _indicesCustomFields);
                final TableInfo _existingCustomFields = TableInfo.read(_db, "CustomFields");
                if (!_infoCustomFields.equals(_existingCustomFields)) {
                    return new RoomOpenHelper.ValidationResult(false, "CustomFields(com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields).\n"
                            + " Expected:\n" + _infoCustomFields + "\n"
                            + " Found:\n" + _existingCustomFields);
                }
                // 17 columns; HashMap(17) gets a 32-slot table with a threshold of 24, so no
                // resize happens while it is filled.
                final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(17);
                // uniqueKey is the text primary key at position 1, and time is the only other
                // notNull column.
                _columnsSearchHistory.put("uniqueKey", new TableInfo.Column("uniqueKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("matchingCriteria", new TableInfo.Column("matchingCriteria", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("workerId", new TableInfo.Column("workerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("candidateId", new TableInfo.Column("candidateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("displayText", new TableInfo.Column("displayText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("engStatus", new TableInfo.Column("engStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("reqType", new TableInfo.Column("reqType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("parentEngagementId", new TableInfo.Column("parentEngagementId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("searchText", new TableInfo.Column("searchText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty: search_history has no foreign keys and no indexes, so an
                // index added to the file alone would fail validation.
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
                if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_history(com.obrano.wand.supplier.engagements.telvaro.db.entities.SearchHistoryEntity).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }
                // All seven tables matched, so no message is needed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bba04eef87a60cd1b91f0ef1e146296f", "599bd6b26e595be92f25135e98096982");
        // Only the context, the file name from configuration.name and the RoomOpenHelper callback
        // go into the helper configuration; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the Room configuration, so which helper type opens the file is
        // decided there and not in this method.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Names the tables whose writes the tracker watches to notify observers. No shadow tables and
     * no views are declared, so both maps stay empty. The seven names must match the tables in
     * createAllTables, and room_master_table is left out.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Project","Billing","Expense","Attachment","Tax","CustomFields","search_history");
    }

    /**
     * Empties every entity table in one transaction and then reclaims file space.
     * assertNotMainThread rejects calls from the main thread. Tables, indexes and
     * room_master_table stay; only entity rows go.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All the deletes share one transaction. If any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls everything back, so
            // either all seven tables are emptied or none are.
            super.beginTransaction();
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "PRAGMA defer_foreign_keys = TRUE");
            }
            if (!((Object) _db instanceof SQLiteDatabase)) {
                // Because onOpen enabled foreign keys, deleting Project already cascades into
                // Billing and Attachment, and from Billing into Expense, Tax and CustomFields. The
                // later DELETEs clear rows not reached that way, such as attachments with a null
                // engagementId.
                _db.execSQL("DELETE FROM `Project`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `Project`");
            }
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `Billing`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `Billing`");
            }
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `Expense`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `Expense`");
            }
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `Attachment`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `Attachment`");
            }
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `Tax`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `Tax`");
            }
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `CustomFields`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `CustomFields`");
            }
            if (!((Object) _db instanceof SQLiteDatabase)) {
                // search_history has no links to other tables and is emptied on its own.
                _db.execSQL("DELETE FROM `search_history`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `search_history`");
            }
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits or rolls back. It runs even when a DELETE fails, and so do
            // the two cleanup steps after it.
            super.endTransaction();
            // Forces a full WAL checkpoint so the deletions are copied out of the write-ahead log
            // into the main file before VACUUM; the returned cursor is closed without being read.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If this method was called within a caller's
            // outer transaction, inTransaction stays true and the file is not compacted; the
            // deletions then take effect when that outer transaction commits.
            if (!_db.inTransaction()) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("VACUUM");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
                }
            }
        }
    }

    /**
     * Maps each DAO interface to the type converter classes its implementation reports, so Room
     * can check at build time that every required converter was supplied. BillingDao's list comes
     * from BillingDaoImpl.getDependencies; the other six come from getRequiredConverters.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ProjectDao.class, TelvaRoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ExpenseDao.class, ExpenseDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BillingDao.class, BillingDaoImpl.getDependencies());
        _typeConvertersMap.put(AttachmentDao.class, AttachmentDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TaxDao.class, TaxDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CustomFieldsDao.class, CustomFieldsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Returns a new, empty set: no auto-migration spec classes are required, so Room has no specs
     * to create.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Returns an empty list whatever specs are passed, so no auto-migrations exist. A version
     * change has to go through migrations in the Room configuration or through the destructive
     * path in dropAllTables.
     */
    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    /**
     * Returns the single TelvaRoDaoImpl for this database, typed as ProjectDao. The unlocked read
     * serves every call after the first, and the re-check under synchronized(this) prevents a
     * second build. Example: threads A and B both see null; A takes the lock and builds; B then
     * takes it, finds the field set and returns A's instance.
     */
    @Override
    public ProjectDao getBillingItemDao() {
        if (_projectDao != null) {
            return _projectDao;
        } else {
            synchronized(this) {
                if(_projectDao == null) {
                    _projectDao = new TelvaRoDaoImpl(this);
                }
                return _projectDao;
            }
        }
    }

    /**
     * Lazily builds an ExpenseDaoImpl and caches it in _expenseDao. Every getter locks on this
     * database object, so first calls to different getters briefly wait on one another.
     */
    @Override
    public ExpenseDao getCustomFieldsDao() {
        if (_expenseDao != null) {
            return _expenseDao;
        } else {
            synchronized(this) {
                if(_expenseDao == null) {
                    _expenseDao = new ExpenseDaoImpl(this);
                }
                return _expenseDao;
            }
        }
    }

    /**
     * Returns the cached BillingDaoImpl, typed as BillingDao; it is constructed with this database
     * instance, the same one every other DAO receives.
     */
    @Override
    public BillingDao getExpenseDao() {
        if (_billingDao != null) {
            return _billingDao;
        } else {
            synchronized(this) {
                if(_billingDao == null) {
                    _billingDao = new BillingDaoImpl(this);
                }
                return _billingDao;
            }
        }
    }

    /**
     * Returns the cached AttachmentDaoImpl, typed as AttachmentDao; once the field is set, the
     * null test returns at once without taking the lock.
     */
    @Override
    public AttachmentDao getBillingDao() {
        if (_attachmentDao != null) {
            return _attachmentDao;
        } else {
            synchronized(this) {
                if(_attachmentDao == null) {
                    _attachmentDao = new AttachmentDaoImpl(this);
                }
                return _attachmentDao;
            }
        }
    }

    /**
     * Returns the cached SearchHistoryDaoImpl, typed as SearchHistoryDao; nothing in this class
     * clears the field, so the instance lives as long as this database object.
     */
    @Override
    public SearchHistoryDao getBillingLineDao() {
        if (_searchHistoryDao != null) {
            return _searchHistoryDao;
        } else {
            synchronized(this) {
                if(_searchHistoryDao == null) {
                    _searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return _searchHistoryDao;
            }
        }
    }

    /**
     * Returns the cached CustomFieldsDaoImpl, typed as CustomFieldsDao; the return inside the
     * synchronized block reads the field again, which by then holds whichever instance was stored
     * first.
     */
    @Override
    public CustomFieldsDao getTaxDao() {
        if (_customFieldsDao != null) {
            return _customFieldsDao;
        } else {
            synchronized(this) {
                if(_customFieldsDao == null) {
                    _customFieldsDao = new CustomFieldsDaoImpl(this);
                }
                return _customFieldsDao;
            }
        }
    }

    /**
     * Returns the cached TaxDaoImpl, typed as TaxDao, built on first use by the same locked null
     * check as the other getters.
     */
    @Override
    public TaxDao getDraftDao() {
        if (_taxDao != null) {
            return _taxDao;
        } else {
            synchronized(this) {
                if(_taxDao == null) {
                    _taxDao = new TaxDaoImpl(this);
                }
                return _taxDao;
            }
        }
    }
}
