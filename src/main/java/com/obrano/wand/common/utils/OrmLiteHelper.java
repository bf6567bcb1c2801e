/*
 * Opens an on-device SQLite database through OrmLite with eight tables, one for each Notification
 * nested type used here, each keyed by a String id. onCreate builds the eight tables when the
 * database file is first made. onUpgrade drops them all and calls onCreate again, so a version
 * change discards every stored row. Each getter creates its RuntimeExceptionDao on the first call
 * and returns the same instance afterwards, so callers share one DAO per table for the life of
 * this helper.
 */
package com.obrano.wand.common.utils;

import com.obrano.wand.R;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obrano.wand.common.notification.dto.Notification;

import java.sql.SQLException;

public class OrmLiteHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Each DAO field starts null and is filled by its matching getter. RuntimeExceptionDao wraps
     * SQLException in unchecked exceptions, so callers need no checked-exception handling.
     */
    private RuntimeExceptionDao<Notification.RejectedExpense, String> rejectedExpenseDao;
    private RuntimeExceptionDao<Notification.RejectedTimeCards, String> rejectedTimeCardsDao;
    private RuntimeExceptionDao<Notification.EngagementStart, String> engagementStartDao;
    private RuntimeExceptionDao<Notification.UpcomingInterview, String> upcomingInterviewDao;
    private RuntimeExceptionDao<Notification.ProgramOffice, String> programOfficeDao;
    private RuntimeExceptionDao<Notification.CancelledInterview, String> cancelledInterviewDao;
    private RuntimeExceptionDao<Notification.RequestedInterView, String> requestedInterviewDao;
    private RuntimeExceptionDao<Notification.EngagementEnd, String> engagementEndDao;


    public OrmLiteHelper(Context context) {
        // The arguments are the database file name, the default cursor factory (null), schema
        // version 1, and a raw resource holding OrmLite's precomputed table configuration. Raising
        // the version above 1 makes existing installs run onUpgrade.
        super(
                context,
                "wand_cleared_notifications.db",
                null,
                1,
                R.raw.ormlite_config
        );
        // The explicit nulls match the field defaults and mark each DAO as not yet created.
        rejectedExpenseDao = null;
        rejectedTimeCardsDao = null;
        engagementStartDao = null;
        upcomingInterviewDao = null;
        programOfficeDao = null;
        cancelledInterviewDao = null;
        requestedInterviewDao = null;
        engagementEndDao = null;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // All eight creates share one try block. An SQLException from any of them stops the
        // creates that follow and is only printed, not passed to the caller.
        try {
            TableUtils.createTable(connectionSource, Notification.RejectedExpense.class);
            TableUtils.createTable(connectionSource, Notification.RejectedTimeCards.class);
            TableUtils.createTable(connectionSource, Notification.EngagementStart.class);
            TableUtils.createTable(connectionSource, Notification.UpcomingInterview.class);
            TableUtils.createTable(connectionSource, Notification.ProgramOffice.class);
            TableUtils.createTable(connectionSource, Notification.CancelledInterview.class);
            TableUtils.createTable(connectionSource, Notification.RequestedInterView.class);
            TableUtils.createTable(connectionSource, Notification.EngagementEnd.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument tells OrmLite to ignore errors such as a missing table, so the
            // remaining drops still run.
            TableUtils.dropTable(connectionSource, Notification.RejectedExpense.class, true);
            TableUtils.dropTable(connectionSource, Notification.RejectedTimeCards.class, true);
            TableUtils.dropTable(connectionSource, Notification.EngagementStart.class, true);
            TableUtils.dropTable(connectionSource, Notification.UpcomingInterview.class, true);
            TableUtils.dropTable(connectionSource, Notification.ProgramOffice.class, true);
            TableUtils.dropTable(connectionSource, Notification.CancelledInterview.class, true);
            TableUtils.dropTable(connectionSource, Notification.RequestedInterView.class, true);
            TableUtils.dropTable(connectionSource, Notification.EngagementEnd.class, true);

            // Rebuilds empty tables from the current classes' schema. Rows stored before the
            // version change are not migrated.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public RuntimeExceptionDao<Notification.RejectedExpense, String> getRejectedExpenseDao() {
        // The same lazy pattern is used in every getter below: the first call asks the base helper
        // for the DAO, and later calls return the cached one.
        if (rejectedExpenseDao == null) {
            rejectedExpenseDao = getRuntimeExceptionDao(Notification.RejectedExpense.class);
        }
        return rejectedExpenseDao;
    }

    public RuntimeExceptionDao<Notification.RejectedTimeCards, String> getRejectedTimeCardsDao() {
        if (rejectedTimeCardsDao == null) {
            rejectedTimeCardsDao = getRuntimeExceptionDao(Notification.RejectedTimeCards.class);
        }
        return rejectedTimeCardsDao;
    }

    public RuntimeExceptionDao<Notification.EngagementStart, String> getEngagementStartDao() {
        if (engagementStartDao == null) {
            engagementStartDao = getRuntimeExceptionDao(Notification.EngagementStart.class);
        }
        return engagementStartDao;
    }

    public RuntimeExceptionDao<Notification.UpcomingInterview, String> getUpcomingInterviewDao() {
        if (upcomingInterviewDao == null) {
            upcomingInterviewDao = getRuntimeExceptionDao(Notification.UpcomingInterview.class);
        }
        return upcomingInterviewDao;
    }

    public RuntimeExceptionDao<Notification.ProgramOffice, String> getProgramOfficeDao() {
        if (programOfficeDao == null) {
            programOfficeDao = getRuntimeExceptionDao(Notification.ProgramOffice.class);
        }
        return programOfficeDao;
    }

    public RuntimeExceptionDao<Notification.CancelledInterview, String> getCancelledInterviewDao() {
        if (cancelledInterviewDao == null) {
            cancelledInterviewDao = getRuntimeExceptionDao(Notification.CancelledInterview.class);
        }
        return cancelledInterviewDao;
    }

    public RuntimeExceptionDao<Notification.RequestedInterView, String> getRequestedInterviewDao() {
        if (requestedInterviewDao == null) {
            requestedInterviewDao = getRuntimeExceptionDao(Notification.RequestedInterView.class);
        }
        return requestedInterviewDao;
    }

    public RuntimeExceptionDao<Notification.EngagementEnd, String> getEngagementEndDao() {
        if (engagementEndDao == null) {
            engagementEndDao = getRuntimeExceptionDao(Notification.EngagementEnd.class);
        }
        return engagementEndDao;
    }
}
