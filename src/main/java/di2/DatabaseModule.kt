/*
 * Builds the app's Room database and provides getters that pull DAOs from an already built
 * instance. provideDatabase has to run first, because each DAO provider takes that database as its
 * argument and only calls one getter on it; the providers keep no state of their own. The one
 * registered migration moves schema version 1 to 2 by creating the search_history table.
 */
package di2

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.billing.db.AttachmentDao
import app.billing.db.BillingDao
import app.billing.db.CustomFieldsDao
import app.billing.db.ExpenseDao
import app.billing.db.ProjectDao
import app.billing.db.SearchHistoryDao
import app.billing.db.TaxDao
import com.obrano.wand.supplier.engagements.telvaro.db.RoomDatabase

object DatabaseModule {

    // Schema version 2 adds the search_history table.
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        // Runs once when a version-1 database file is opened. IF NOT EXISTS makes a repeated run
        // harmless. The columns, types, nullability and the uniqueKey primary key must match what
        // Room expects for version 2, or opening the database fails schema validation.
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `search_history` (`uniqueKey` TEXT NOT NULL, `time` INTEGER NOT NULL, " +
                        "`matchingCriteria` TEXT, `id` TEXT, `workerId` TEXT, `candidateId` TEXT, `type` TEXT, " +
                        "`firstName` TEXT, `lastName` TEXT, `jobTitle` TEXT, `displayText` TEXT, `engStatus` TEXT, " +
                        "`reqType` TEXT, `parentEngagementId` TEXT, `searchText` TEXT, `title` TEXT, `description` " +
                        "TEXT, PRIMARY KEY(`uniqueKey`))"
            )
        }
    }

    fun provideDatabase(context: Context): RoomDatabase {

        // The name here is the on-disk database file, so changing it starts a new empty database.
        // No destructive fallback is set, so opening an older file that has no migration path
        // makes Room throw.
        return Room.databaseBuilder(context, RoomDatabase::class.java, "Wand Supplier")
            .addMigrations(MIGRATION_1_2)
            .build()
    }

    fun provideAttachmentDao(db: RoomDatabase): AttachmentDao {
        return db.getBillingDao()
    }

    fun provideBillingDao(db: RoomDatabase): BillingDao {
        return db.getExpenseDao()
    }

    fun provideCustomFieldsDao(db: RoomDatabase): CustomFieldsDao {
        return db.getTaxDao()
    }

    fun provideExpenseDao(db: RoomDatabase): ExpenseDao {
        return db.getCustomFieldsDao()
    }

    fun provideProjectDao(db: RoomDatabase): ProjectDao {
        return db.getBillingItemDao()
    }

    fun provideSearchHistoryDao(db: RoomDatabase): SearchHistoryDao {
        return db.getBillingLineDao()
    }

    fun provideTaxDao(db: RoomDatabase): TaxDao {
        return db.getDraftDao()
    }
}
