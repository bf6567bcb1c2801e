/*
 * Stores per-user read flags for job invitations in the talent_network_details table, using
 * handles from the helper returned by WandDatabaseHelper.getInstance. Each public method asks the
 * helper for a database handle, builds either the values or a user_id/job_invitation_id filter,
 * and runs one insert, delete or query through New Relic's SQLiteInstrumentation. insertDetail and
 * deleteDetail close the handle they opened, while the two query methods close only their cursor.
 */
package com.obrano.wand.worker.talentnetwork;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.WandDatabaseHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
class TalentNetworkDataSource {

    // Database fields
    private final WandDatabaseHelper dbHelper;

    public TalentNetworkDataSource(Context context) {
        // The helper is kept for the object's whole life, and each method asks it for a fresh
        // database handle.
        dbHelper = WandDatabaseHelper.getInstance(context);
    }

    public void insertDetail(final long userId, final long jobInvitationId, int isInvRead) {
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("job_invitation_id", jobInvitationId);
        // The flag is stored as an int, and isInvitationRead treats any value above 0 as read, so
        // 1 reads back as true and 0 as false.
        values.put("is_job_invitation_read", isInvRead);
        // The declared type is already SQLiteDatabase, so this test holds for every non-null
        // handle and the instrumented call is the one that runs; it wraps the same insert so the
        // monitoring agent can time it.
        if (!(database instanceof SQLiteDatabase)) {
            database.insert("talent_network_details", null, values);
        } else {
            SQLiteInstrumentation.insert(database, "talent_network_details", null, values);
        }
        database.close();
    }

    public void close() {
        dbHelper.close();
    }

    public void deleteDetail(final long userId, final long jobInvitationId) {
        final SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Both ids are bound as ? arguments after conversion to strings, so the delete removes
        // every row with this user and invitation pair.
        final String sql = "user_id = ? AND job_invitation_id = ? ";
        final String[] args = new String[]{String.valueOf(userId), String.valueOf(jobInvitationId)};

        if (!(database instanceof SQLiteDatabase)) {
            database.delete("talent_network_details", sql, args);
        } else {
            SQLiteInstrumentation.delete(database, "talent_network_details", sql, args);
        }

        database.close();
    }

    public boolean isInvitationRead(final long userId, final long jobInvitationId) {
        Cursor cursor = null;
        final SQLiteDatabase database = dbHelper.getReadableDatabase();
        final String sql = "user_id = ? AND job_invitation_id = ? ";
        final String[] args = new String[]{String.valueOf(userId), String.valueOf(jobInvitationId)};
        final String[] columns = new String[]{"is_job_invitation_read"};
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("talent_network_details", columns, sql, args, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(database, "talent_network_details", columns, sql, args, null, null, null);
        }
        boolean isRead = false;
        // Only the first matching row is read; when there is no row or the stored value is 0 the
        // result stays false.
        if (cursor != null && cursor.moveToFirst()) {
            isRead = cursor.getInt(cursor.getColumnIndex("is_job_invitation_read")) > 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isRead;
    }

    public int countByUserId(final long userId) {
        Cursor cursor = null;
        final SQLiteDatabase database = dbHelper.getReadableDatabase();
        final String sql = "user_id = ? ";
        final String[] args = new String[]{String.valueOf(userId)};
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("talent_network_details", null, sql, args, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(database, "talent_network_details", null, sql, args, null, null, null);
        }
        int count = 0;
        // getCount gives the number of rows for the user; with no rows moveToFirst fails and count
        // stays 0, which equals what getCount would report.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getCount();
        }
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }
}
