/*
 * Stores worker expense drafts in the SQLite table expense_details and reads them back as
 * ExpenseDetails objects. Writes turn an object into ContentValues through toContentValues, and
 * reads rebuild objects from SELECT * rows through cursorToDetails, so the two helpers must agree
 * with the table's column layout. insert records the new row ID in the object's primaryKey, and
 * delete, update and findByPrimaryKey then use that key to find the row. For any non-null handle
 * the instanceof test is true, so each call goes through New Relic's SQLiteInstrumentation.
 */
package com.obrano.wand.worker.expense;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import app.util.SerializationUtils;
import app.util.WandDatabaseHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;

import java.util.LinkedList;
import java.util.List;

@Instrumented
public class ExpenseDataSource {
    private final WandDatabaseHelper databaseHelper;

    public ExpenseDataSource(Context context) {
        databaseHelper = WandDatabaseHelper.getInstance(context);
    }

    /**
     * Reads columns by position, not by name. It assumes column 0 is the primary key and columns 1
     * to 13 follow the order of the fields written by toContentValues. The key is read as text and
     * parsed, so a non-numeric value throws NumberFormatException. Column 12 gives true only when
     * it is exactly 1.
     */
    private static ExpenseDetails cursorToDetails(Cursor cursor) {
        ExpenseDetails details = new ExpenseDetails();
        details.primaryKey = Long.parseLong(cursor.getString(0));
        details.userId = cursor.getLong(1);
        details.status = cursor.getInt(2);
        details.dest = cursor.getString(3);
        details.purpose = cursor.getString(4);
        details.reqId = cursor.getInt(5);
        details.date = cursor.getString(6);
        details.currency = cursor.getString(7);
        details.travType = cursor.getString(8);
        details.duration = cursor.getInt(9);
        details.id = cursor.getInt(10);
        details.resubmittedExpenseBillId = cursor.getInt(11);
        details.eligibleForHistoryBadgeCount = cursor.getInt(12) == 1;
        // Reverses the SerializationUtils.serialize call in toContentValues. The result is cast to
        // a raw List with no check on its element types.
        details.draftExpenses = (List) SerializationUtils.deserialize(cursor.getBlob(13));

        return details;
    }

    /**
     * Maps every field except primaryKey to its column. Because of this, insert does not set the
     * key and update never changes it.
     */
    private static ContentValues toContentValues(ExpenseDetails details) {
        ContentValues values = new ContentValues();
        values.put("user_id", details.userId);
        values.put("status", details.status);
        values.put("destination", details.dest);
        values.put("purpose", details.purpose);
        values.put("engagement_id", details.reqId);
        values.put("expense_start_dt", details.date);
        values.put("currency_symbole", details.currency);
        values.put("travel_type", details.travType);
        values.put("travel_duration", details.duration);
        values.put("bill_id", details.id);
        values.put("resubmitted_bill_id", details.resubmittedExpenseBillId);
        // The flag is stored as 1 or 0, matching the == 1 test in cursorToDetails.
        values.put("eligiblity_for_history_badge", details.eligibleForHistoryBadgeCount ? 1 : 0);
        values.put("expense_items", SerializationUtils.serialize(details.draftExpenses));

        return values;
    }

    /**
     * SQLiteDatabase.insert returns the new row ID, or -1 on error. Only a positive ID is copied
     * into primaryKey, so after a failed insert the object keeps its previous key.
     */
    public void insert(ExpenseDetails expenseDetails) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = toContentValues(expenseDetails);
        long primaryKey = !(db instanceof SQLiteDatabase)?db.insert("expense_details", null, values):SQLiteInstrumentation.insert(db, "expense_details", null, values);
        if (primaryKey > 0)
            expenseDetails.primaryKey = primaryKey;
    }

    public void close() {
        databaseHelper.close();
    }

    /**
     * Removes the row whose primary_key equals the object's key. The key is passed as a bound
     * argument, and if no row has that key nothing is removed.
     */
    public void delete(ExpenseDetails expenseDetails) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String primaryKeyStr = String.valueOf(expenseDetails.primaryKey);
        if(!(db instanceof SQLiteDatabase)){
            db.delete("expense_details", "primary_key = ?", new String[]{primaryKeyStr});
        }else {
            SQLiteInstrumentation.delete(db, "expense_details", "primary_key = ?", new String[]{primaryKeyStr});
        }
        db.close();
    }

    /**
     * Returns every row for this user and status. With no match the list is empty, not null. Both
     * numbers are bound as text, so userId 42 and status 1 are passed as "42" and "1".
     */
    public List<ExpenseDetails> findByUserAndStatus(long userId, int status) {
        List<ExpenseDetails> details = new LinkedList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = !(db instanceof SQLiteDatabase)?db.rawQuery("SELECT * FROM expense_details WHERE user_id = ? AND status=?", new String[]{String.valueOf(userId), String.valueOf(status)}):
                SQLiteInstrumentation.rawQuery(db, "SELECT * FROM expense_details WHERE user_id = ? AND status=?", new String[]{String.valueOf(userId), String.valueOf(status)});

        // On an empty result moveToFirst returns false and the loop is skipped. Otherwise the
        // do-while reads the first row before it advances.
        if (cursor.moveToFirst()) {
            do {
                ExpenseDetails ed = cursorToDetails(cursor);
                details.add(ed);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return details;
    }

    @Nullable
    public ExpenseDetails findByUserBillAndStatus(long userId, long billId, int status) {
        ExpenseDetails details = null;

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = !(db instanceof SQLiteDatabase)?db.rawQuery("SELECT * FROM expense_details WHERE user_id = ? AND bill_id=? AND status=?", new String[]{String.valueOf(userId), String.valueOf(billId), String.valueOf(status)}):
        SQLiteInstrumentation.rawQuery(db, "SELECT * FROM expense_details WHERE user_id = ? AND bill_id=? AND status=?", new String[]{String.valueOf(userId), String.valueOf(billId), String.valueOf(status)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                details = cursorToDetails(cursor);
            }

            cursor.close();
        }

        return details;
    }

    @Nullable
    public ExpenseDetails findByPrimaryKey(long pkey) {
        ExpenseDetails details = null;

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        if (pkey > 0) {
            Cursor cursor = !(db instanceof SQLiteDatabase)?db.rawQuery("SELECT * FROM expense_details WHERE primary_key=?",
                    new String[]{Long.toString(pkey)}):
                    SQLiteInstrumentation.rawQuery(db, "SELECT * FROM expense_details WHERE primary_key=?",
                            new String[]{Long.toString(pkey)});

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    details = cursorToDetails(cursor);
                }

                cursor.close();
            }
        }

        return details;
    }

    /**
     * Overwrites every column of the row with this primaryKey using the object's current values,
     * including a freshly serialized draftExpenses blob.
     */
    public void update(ExpenseDetails details) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = toContentValues(details);
        String pkey = String.valueOf(details.primaryKey);
        if(!(db instanceof SQLiteDatabase)){
            db.update("expense_details", values, "primary_key = ?",
                    new String[]{pkey});
        }else {
            SQLiteInstrumentation.update(db, "expense_details", values, "primary_key = ?",
                    new String[]{pkey});
        }

    }
}
