/*
 * Reads, inserts and deletes rows of the currentlocation table in the app's SQLite database. Each
 * method opens the database by name, does its one operation and closes it again, using the shared
 * static db field only for the length of that call. The column names here must match the
 * currentlocation table created by DatabaseCreationDAO.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CurrentLocationDAO {

	protected static final String TABLE = "currentlocation";
	public static final String LOCATIONID = "id";

	public static final String MEETINGID = "meetingid";
	public static final String EMPID = "empid";
	public static final String LOCATION = "location";
	public static final String DEL = "del";
	public static final String CREATED = "created";
	public static final String UPDATED = "updated";

	/**
	 * Reassigned by each method before use and closed before a normal return, so no open database
	 * is held between calls.
	 */
	static SQLiteDatabase db = null;

	public static List<CurrentLocation> getLocationList_Server(Context context) {

		db = context.openOrCreateDatabase(
				DatabaseCreationDAO.DATABASENAME, Context.MODE_PRIVATE,
				null);
		// Rows go into a new list in cursor order. If any step throws, the error is logged and the
		// rows collected so far are returned, so an empty list can mean either no rows or a failed
		// query.
		List<CurrentLocation> locAList = new ArrayList<CurrentLocation>();
		String selectQuery = "select * from " + TABLE;
		try {
			Log.i("Query ====> ", selectQuery);
			Cursor c = db.rawQuery(selectQuery, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				CurrentLocation tmpLocA = new CurrentLocation();
				tmpLocA.setId(c.getString(c.getColumnIndex(LOCATIONID)));
				tmpLocA.setMeetingid(c.getString(c.getColumnIndex(MEETINGID)));
				tmpLocA.setEmpid(c.getString(c.getColumnIndex(EMPID)));
				tmpLocA.setLocation(c.getString(c.getColumnIndex(LOCATION)));
				tmpLocA.setDel(c.getString(c.getColumnIndex(DEL)));
				tmpLocA.setCreated(c.getString(c.getColumnIndex(CREATED)));
				tmpLocA.setUpdated(c.getString(c.getColumnIndex(UPDATED)));
				locAList.add(tmpLocA);
				c.moveToNext();
			}
			c.close();
		} catch (Exception e) {
			Log.e("==============>", e.toString());
			e.printStackTrace();
		}
		db.close();
		return locAList;
	}

	public static long insert(Context context, CurrentLocation currentLocation) {

		db = context.openOrCreateDatabase(
				DatabaseCreationDAO.DATABASENAME, Context.MODE_PRIVATE,
				null);
		ContentValues initialValues = new ContentValues();
		initialValues.put(LOCATIONID, currentLocation.getId());
		initialValues.put(MEETINGID, currentLocation.getMeetingid());
		initialValues.put(EMPID, currentLocation.getEmpid());
		initialValues.put(LOCATION, currentLocation.getLocation());
		initialValues.put(DEL, currentLocation.getDel());
		initialValues.put(CREATED, currentLocation.getCreated());
		initialValues.put(UPDATED, currentLocation.getUpdated());
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, for example a second row
		// with an id already present, which the primary key forbids.
		long l = db.insert(TABLE, null, initialValues);
		db.close();

		return l;
	}

	public static void deleteMeetingInfo(Context context, String meetingId) {

		db = context.openOrCreateDatabase(
				DatabaseCreationDAO.DATABASENAME, Context.MODE_PRIVATE,
				null);
		// Removes every row with that meeting id; a meeting id with no rows leaves the table
		// unchanged.
		db.delete(TABLE, "meetingid= ?", new String[] { String.valueOf(meetingId) });
		db.close();
	}

}
