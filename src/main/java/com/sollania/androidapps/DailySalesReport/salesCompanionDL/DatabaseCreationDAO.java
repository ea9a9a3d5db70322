/*
 * Creates the app's four SQLite tables, meeting, product, sale and currentlocation, in the
 * database named by DATABASENAME. createDbIfNotExists opens or creates that database, runs each
 * CREATE TABLE IF NOT EXISTS statement and closes it, so calling it again leaves existing tables
 * and their rows as they are.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseCreationDAO {
	
	static SQLiteDatabase db = null;
	public static final String DATABASENAME = "DailySalesReportAppDB";
	
	
	/**
	 * Only the meeting table keys rows on an autoincrement recid and keeps id as a unique text
	 * column, so a duplicate id is rejected here as it is by the primary-key id of the other
	 * tables.
	 */
	static final String meeting_dailySales = "CREATE TABLE IF NOT EXISTS meeting ( "
			+ "recid INTEGER PRIMARY KEY " + "AUTOINCREMENT, "
			+ " id TEXT UNIQUE, " + " empid TEXT, " + " clientname TEXT, "
			+ " meetingdate DATE, " + " meetingtime TEXT, "
			+ " meetingloc TEXT, " + " meetingdesc TEXT, "
			+ " meetingtitle TEXT, " + " clientinfo TEXT, "
			+ " interest TEXT, " + " meetingstatus TEXT, "
			+ " conclusion TEXT, " + " del TEXT, " + " created DATE, "
			+ " updated DATE " + " )";
	
	static final String product_dailySales = "CREATE TABLE IF NOT EXISTS product ("
			+ " id TEXT PRIMARY KEY, "
			+ " name TEXT, "
			+ " companyname TEXT, "
			+ " costprice TEXT, "
			+ " del TEXT, "
			+ " created DATETIME, " + " updated DATETIME " + " )";
	
	static final String sale_dailySales = "CREATE TABLE IF NOT EXISTS sale ("
			+ " id TEXT PRIMARY KEY, " + " meetingid TEXT, " + " empid TEXT, "
			+ " meetingdate DATE, " + " productid TEXT, "
			+ " quantity INTEGER, " + " saleprice TEXT, " + " total TEXT, "
			+ " del TEXT, " + " created DATETIME, " + " updated DATETIME "
			+ " )";
	//currentlocation table
	static final String currentlocation_dailySales = "CREATE TABLE IF NOT EXISTS currentlocation ("
			+ " id TEXT PRIMARY KEY, "
			+ " meetingid TEXT, "
			+ " empid TEXT, "
			+ " location TEXT, "
			+ " del TEXT, " + " created DATETIME, " + " updated DATETIME " + " )";
	
	
	
	public static void createDbIfNotExists(Context context) {

		db = context.openOrCreateDatabase(
				DATABASENAME,
				Context.MODE_PRIVATE, null);
			

		Log.i("meeting=======> ", meeting_dailySales);
		Log.i("product=======> ", product_dailySales);
		Log.i("sales=======> ", sale_dailySales);
		Log.i("currentloc=======> ", currentlocation_dailySales);
	
		
			// The statements don't reference each other, so their order doesn't matter. Editing a
			// statement has no effect on a device where that table already exists.
			db.execSQL(meeting_dailySales);
			db.execSQL(product_dailySales);
			db.execSQL(sale_dailySales);
			db.execSQL(currentlocation_dailySales);
	

		db.close();
	}


}
