/*
 * Opens a local SQLite database through one shared helper and creates its two tables for expense
 * details and talent-network job invitations. Both creation and upgrade run the same CREATE TABLE
 * IF NOT EXISTS statements.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class WandDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "wand.db";

	private static final int DATABASE_VERSION = 2;

	private static WandDatabaseHelper instance;

	/**
	 * Synchronized lazy singleton: the context from the first call is used, and contexts passed on
	 * later calls are ignored.
	 */
	public static synchronized WandDatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new WandDatabaseHelper(context);
		return instance;
	}

	private WandDatabaseHelper(Context context) {
		// A null cursor factory makes SQLite use its default cursors; raising DATABASE_VERSION
		// triggers onUpgrade on existing installs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		//We can have creation of more tables here
		String expenseDetails = "CREATE TABLE IF NOT EXISTS expense_details(primary_key integer primary key autoincrement, user_id LONG, status INTEGER, destination TEXT, purpose TEXT, engagement_id INTEGER, expense_start_dt TEXT, currency_symbole TEXT, travel_type TEXT, travel_duration INTEGER, bill_id INTEGER, resubmitted_bill_id INTEGER, eligiblity_for_history_badge INTEGER, expense_items BLOB);";
		// IF NOT EXISTS lets this statement run again from onUpgrade without touching existing
		// tables or rows.
		db.execSQL(expenseDetails);

		//creating table to store job invitation id
		String talentNetworkDetailTable = "CREATE TABLE IF NOT EXISTS talent_network_details(primary_key integer primary key autoincrement, user_id LONG, job_invitation_id LONG, is_job_invitation_read INT);";
		db.execSQL(talentNetworkDetailTable);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVer,
			final int newVer) {
		// An upgrade only adds tables that are missing; columns of tables that already exist stay
		// as they are.
		onCreate(db);
	}

}
