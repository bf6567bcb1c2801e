/*
 * Declares the Room database over seven entity tables and four converter classes, and exposes one
 * abstract getter per DAO, each implemented by Room.
 */
package com.obrano.wand.supplier.engagements.telvaro.db;

import androidx.room.Database;
import androidx.room.TypeConverters;

import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Tax;
import com.obrano.wand.supplier.engagements.telvaro.db.typeconverter.StringConverters;
import com.obrano.wand.supplier.engagements.telvaro.db.typeconverter.CustomFieldsListConverter;
import com.obrano.wand.supplier.engagements.telvaro.db.typeconverter.BillingConverters;

import app.billing.db.AttachmentDao;
import app.billing.db.BillingDao;
import app.billing.db.CustomFieldsDao;
import app.billing.db.ExpenseDao;
import app.billing.db.ProjectDao;
import app.billing.db.SearchHistoryDao;
import app.billing.db.TaxDao;

import app.data.entity.AttachmentEntity;
import app.data.entity.ProjectEntity;
import app.data.entity.SearchHistoryEntity;

/**
 * At version 2, an existing version-1 database file opens only with a migration or a destructive
 * fallback set on the builder; exportSchema writes the schema as JSON when a schema location is
 * configured.
 */
@Database(entities = {ProjectEntity.class, Billing.class, Expense.class, AttachmentEntity.class, Tax.class, CustomFields.class, SearchHistoryEntity.class}, exportSchema = true, version = 2)
@TypeConverters({CustomFieldsListConverter.class, com.obrano.wand.supplier.engagements.telvaro.db.typeconverter.CustomFieldConverters.class, BillingConverters.class, StringConverters.class})
public abstract class RoomDatabase extends androidx.room.RoomDatabase {
    // Callers get the DAO named by each getter's declared return type, for example AttachmentDao
    // here and TaxDao from getDraftDao.
    public abstract AttachmentDao getBillingDao();

    public abstract BillingDao getExpenseDao();

    public abstract CustomFieldsDao getTaxDao();

    public abstract ExpenseDao getCustomFieldsDao();

    public abstract ProjectDao getBillingItemDao();

    public abstract SearchHistoryDao getBillingLineDao();

    public abstract TaxDao getDraftDao();
}
