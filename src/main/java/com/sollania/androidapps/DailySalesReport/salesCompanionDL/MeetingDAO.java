/*
 * Moves Meeting objects to and from the meeting table of the app's private SQLite database, and
 * also touches the sale and currentlocation tables where a meeting's data reaches into them. Every
 * public method opens the database by name, stores the handle in the shared static db field, does
 * its work and closes it, so no connection outlives a call and each call assumes no other call is
 * using the field at the same time. Reads walk a cursor row by row and copy each column into a new
 * Meeting through its setters; writes build ContentValues from the getters. Insert first runs a
 * purge that can empty all three tables.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MeetingDAO
{
    /**
     * Same names as the constants in Meeting; the SQL here uses only this copy, so a column
     * renamed in one class must be renamed in the other too.
     */
    protected static final String TABLE = "meeting";
    public static final String MEETINGID = "id";
    public static final String EMPID = "empid";
    public static final String CLIENTNAME = "clientname";
    public static final String MEETINGDATE = "meetingdate";
    public static final String MEETINGTIME= "meetingtime";
    public static final String MEETINGLOC = "meetingloc";
    public static final String MEETINGDESC = "meetingdesc";
    public static final String MEETINGSTATUS = "meetingstatus";
    public static final String CONCLUSION = "conclusion";
    public static final String DEL = "del";
    public static final String CREATED = "created";
    public static final String UPDATED = "updated";
    public static final String CLIENTINFO = "clientinfo";
    public static final String INTEREST = "interest";
    public static final String MEETINGTITLE = "meetingtitle";
    /**
     * Meeting count above which purgeDatabase empties the tables: 300 rows are kept, while 301
     * trigger the wipe on the next insert.
     */
    public static final int DATABASELIMIT = 300;

    /**
     * Reassigned by every method on entry and closed on exit; it is null until the first call and
     * refers to a closed database between calls.
     */
    static SQLiteDatabase db = null ;


    /**
     * Purges first, then writes every field of the meeting, including its caller-supplied id, as a
     * new row. The count is taken before this row is added, so the table can hold 301 meetings:
     * inserting when 300 exist gives 301, and the next insert sees 301 > 300, clears everything
     * and then stores its meeting as the only row.
     */
    public static long insert(Meeting meet, Context context)
    {
        // Clear the tables once the meeting count exceeds the limit
        purgeDatabase(context);
        // Get a writable database
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        // Create a content values object with the values
        ContentValues values = new ContentValues();
        // Null fields are stored as SQL NULL, so a meeting inserted with no id gets a NULL id
        // rather than the text "null".
        values.put(MeetingDAO.MEETINGID, meet.getId());
        values.put(MeetingDAO.EMPID, meet.getEmpid());
        values.put(MeetingDAO.CLIENTNAME, meet.getClientname());
        values.put(MeetingDAO.CLIENTINFO, meet.getClientinfo());
        values.put(MeetingDAO.MEETINGDATE, meet.getMeetingDate());
        values.put(MeetingDAO.MEETINGTIME, meet.getMeetingTime());
        values.put(MeetingDAO.MEETINGTITLE, meet.getMeetingtitle());
        values.put(MeetingDAO.MEETINGLOC, meet.getMeetingLoc());
        values.put(MeetingDAO.MEETINGDESC, meet.getMeetingDesc());
        values.put(MeetingDAO.MEETINGSTATUS, meet.getMeetingStatus());
        values.put(MeetingDAO.INTEREST, meet.getInterest());
        values.put(MeetingDAO.CONCLUSION, meet.getConclusion());
        values.put(MeetingDAO.DEL, meet.getDel());
        values.put(MeetingDAO.CREATED, meet.getCreated());
        values.put(MeetingDAO.UPDATED, meet.getUpdated());

        // Perform the insertion
        long num = db.insert(MeetingDAO.TABLE, null, values);

        // Close the database
        db.close();

        // Return the row ID of the new row, or -1 on error
        return num;
    }
    
    /**
     * Opens and closes the database on its own, so insert must reopen it afterwards.
     */
    private static void purgeDatabase(Context context)
    {
        // Clear the meeting, sale and location tables once there are more meetings than the limit
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        // count(id) skips rows whose id is NULL, so such rows do not count toward the limit.
        String query = "select count(id) as totalmeets from "+TABLE;

        Log.i("Query==========>", query);

        Cursor cu = db.rawQuery(query, null);

        // An aggregate query without GROUP BY returns exactly one row, so reading the first row
        // needs no check.
        cu.moveToFirst();

        Log.i("Query=======Enter===>", "");
        int recCount = cu.getInt(cu.getColumnIndex("totalmeets"));
        cu.close();

        Log.i("Query==========>", recCount+"");

        // Strictly greater, so exactly 300 meetings leave everything in place. The wipe ignores
        // del and dates and removes the sales and locations of every meeting.
        if(DATABASELIMIT < recCount)
        {
            db.delete(MeetingDAO.TABLE, null, null);
            db.delete("sale", null, null);
            db.delete("currentlocation", null, null);
        }
        // Close db
        db.close();
    }

    /**
     * Returns the meetings with del = '0' on the given date, ordered by meetingtime. The date must
     * match the stored text exactly, so a different date format finds nothing. On any exception
     * the error is logged and the meetings read so far are returned, so an empty list can mean
     * either no meetings or a failure.
     */
    public static List<Meeting> getMeetingList(Context context, String meetingDate)
    {
        // Open database
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<Meeting> meetList = new ArrayList<>();
        try
        {
            String query = "select * from "+TABLE+" where "+DEL+" = '0' AND "+MEETINGDATE+" = ? order by "+MEETINGTIME;
            // Logging only: this copy pastes the date into the SQL for readability, while the real
            // query binds it as a parameter.
            Log.i("Query ====> ", "select * from "+TABLE+" where "+DEL+" = '0' AND "+MEETINGDATE+" = '"+meetingDate+"' order by "+MEETINGTIME);
            // String.valueOf turns a null date into the text "null", so a null date matches only
            // rows whose date is literally that text.
            Cursor cu = db.rawQuery(query, new String[]{String.valueOf(meetingDate)});
            // On an empty result the cursor is already after the last row, so the loop body never
            // runs.
            cu.moveToFirst();
            while(!cu.isAfterLast())
            {
                Meeting meeting = new Meeting();
                meeting.setId(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGID)));
                meeting.setEmpid(cu.getString(cu.getColumnIndex(MeetingDAO.EMPID)));
                meeting.setClientname(cu.getString(cu.getColumnIndex(MeetingDAO.CLIENTNAME)));
                meeting.setClientinfo(cu.getString(cu.getColumnIndex(MeetingDAO.CLIENTINFO)));
                meeting.setMeetingDate(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGDATE)));
                meeting.setMeetingTime(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGTIME)));
                meeting.setMeetingStatus(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGSTATUS)));
                meeting.setMeetingLoc(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGLOC)));
                meeting.setMeetingtitle(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGTITLE)));
                meeting.setMeetingDesc(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGDESC)));
                meeting.setInterest(cu.getString(cu.getColumnIndex(MeetingDAO.INTEREST)));
                meeting.setConclusion(cu.getString(cu.getColumnIndex(MeetingDAO.CONCLUSION)));
                meeting.setDel(cu.getString(cu.getColumnIndex(MeetingDAO.DEL)));
                meeting.setCreated(cu.getString(cu.getColumnIndex(MeetingDAO.CREATED)));
                meeting.setUpdated(cu.getString(cu.getColumnIndex(MeetingDAO.UPDATED)));
                meetList.add(meeting);
                cu.moveToNext();
            }
            cu.close();
        }
        catch(Exception e)
        {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }
        // Close db
        db.close();

        return meetList;
    }

    /**
     * Never returns null: if no row with del = '0' has this id, every field is null except del,
     * which keeps its default "0". If several rows share the id, each pass overwrites the same
     * object, so the last row's values win. Errors are logged and whatever was copied so far is
     * returned.
     */
    public static Meeting getMeetingDetails(Context context, String meetingId)
    {
        // Open database
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        Meeting meeting = new Meeting();
        try
        {
            String query = "select * from "+TABLE+" where "+DEL+" = '0' AND "+MEETINGID+" = ?";
            Log.i("Query ====> ", "select * from "+TABLE+" where "+DEL+" = '0' AND "+MEETINGID+" = '"+meetingId+"'");
            Cursor cu = db.rawQuery(query, new String[]{String.valueOf(meetingId)});
            cu.moveToFirst();
            while(!cu.isAfterLast())
            {
                meeting.setId(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGID)));
                meeting.setEmpid(cu.getString(cu.getColumnIndex(MeetingDAO.EMPID)));
                meeting.setClientname(cu.getString(cu.getColumnIndex(MeetingDAO.CLIENTNAME)));
                meeting.setClientinfo(cu.getString(cu.getColumnIndex(MeetingDAO.CLIENTINFO)));
                meeting.setMeetingDate(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGDATE)));
                meeting.setMeetingTime(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGTIME)));
                meeting.setMeetingStatus(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGSTATUS)));
                meeting.setMeetingtitle(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGTITLE)));
                meeting.setMeetingLoc(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGLOC)));
                meeting.setMeetingDesc(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGDESC)));
                meeting.setInterest(cu.getString(cu.getColumnIndex(MeetingDAO.INTEREST)));
                meeting.setConclusion(cu.getString(cu.getColumnIndex(MeetingDAO.CONCLUSION)));
                meeting.setDel(cu.getString(cu.getColumnIndex(MeetingDAO.DEL)));
                meeting.setCreated(cu.getString(cu.getColumnIndex(MeetingDAO.CREATED)));
                meeting.setUpdated(cu.getString(cu.getColumnIndex(MeetingDAO.UPDATED)));
                cu.moveToNext();
            }
            cu.close();
        }
        catch(Exception e)
        {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }
        // Close db
        db.close();

        return meeting;
    }
    
    /**
     * Updates every column except id and empid on the row with the meeting's id, stamping updated
     * with the helper's current date-time instead of the object's value. Only when that changes a
     * row does it rewrite meetingdate on the matching sale rows, and the sale count replaces the
     * result. A meeting with two sales returns 2; one with no sales returns 0, the same as when no
     * meeting had that id.
     */
    public static long editMeeting(Context context, Meeting meet)
    {
        // Update the meeting and copy its date to the meeting's sales
        // Open database
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        ContentValues values = new ContentValues();
        values.put(MeetingDAO.CLIENTNAME, meet.getClientname());
        values.put(MeetingDAO.CLIENTINFO, meet.getClientinfo());
        values.put(MeetingDAO.MEETINGDATE, meet.getMeetingDate());
        values.put(MeetingDAO.MEETINGTIME, meet.getMeetingTime());
        values.put(MeetingDAO.MEETINGLOC, meet.getMeetingLoc());
        values.put(MeetingDAO.MEETINGTITLE, meet.getMeetingtitle());
        values.put(MeetingDAO.MEETINGDESC, meet.getMeetingDesc());
        values.put(MeetingDAO.MEETINGSTATUS, meet.getMeetingStatus());
        values.put(MeetingDAO.INTEREST, meet.getInterest());
        values.put(MeetingDAO.CONCLUSION, meet.getConclusion());
        values.put(MeetingDAO.DEL, meet.getDel());
        values.put(MeetingDAO.CREATED, meet.getCreated());
        values.put(MeetingDAO.UPDATED, AndroidDbHelper.getCurrentDateTime());

        // The id filter ignores del, so a meeting marked deleted is still updated.
        int res = db.update(MeetingDAO.TABLE, values, MeetingDAO.MEETINGID + " = ?", new String[]{String.valueOf(meet.getId())});


        if(res != 0)
        {
            ContentValues sale = new ContentValues();
            sale.put("meetingdate", meet.getMeetingDate());

            // The number of updated sales becomes the result
            res = db.update("sale", sale, "meetingid = ?", new String[]{String.valueOf(meet.getId())});
        }

        // Close db
        db.close();

        return res;
    }

    /**
     * Removes the meeting's sale and currentlocation rows first, then the meeting row itself, all
     * matched by the meeting's id regardless of del. The returned count covers only meeting rows:
     * 1 for one match and 0 for an unknown id, even when sales were removed.
     */
    public static int deleteMeeting(Context context, Meeting meet)
    {
        // Open database
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        ContentValues muv = new ContentValues();
        muv.put("del", "1");
        muv.put("updated", AndroidDbHelper.getCurrentDateTime());

        db.delete("sale", "meetingid = ?", new String[]{String.valueOf(meet.getId())});
        db.delete("currentlocation", "meetingid = ?", new String[]{String.valueOf(meet.getId())});

        // Permanently delete the meeting
        int res = db.delete(MeetingDAO.TABLE, MeetingDAO.MEETINGID + " = ?", new String[]{String.valueOf(meet.getId())});
        // Close db
        db.close();

        return res;
    }

    /**
     * Sets the status to the given text and stamps updated, leaving other columns as they are. The
     * status text is not checked, and the row changes whether or not it is marked deleted. Returns
     * the number of rows matched, which is 0 when the id is unknown.
     */
    public static int changeMeetingStatus(Context context, Meeting meet, String status)
    {
        // Open database
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        int res = 0;

        ContentValues muv = new ContentValues();
        muv.put("meetingstatus", status);
        muv.put("updated", AndroidDbHelper.getCurrentDateTime());

        res = db.update(MeetingDAO.TABLE, muv, MeetingDAO.MEETINGID + " = ?", new String[]{String.valueOf(meet.getId())});

        Log.i("Updated Rows ====> ", res+"");

        // Close db
        db.close();

        return res;
    }


    /**
     * Lists the date of each meeting with del = '0', one entry per meeting, neither sorted nor
     * de-duplicated: three meetings on the same day give that date three times. Errors leave the
     * list as read so far.
     */
    public static List<String> getMeetingDateList(Context context)
    {
        // Open database
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<String> meetingDateList = new ArrayList<>();
        try
        {
            String query = "select "+MEETINGDATE+" from "+TABLE+" where "+DEL+" = '0'";
            Log.i("Query ====> ", query);
            Cursor cu = db.rawQuery(query, null);
            cu.moveToFirst();
            while(!cu.isAfterLast())
            {
                meetingDateList.add(cu.getString(cu.getColumnIndex(MEETINGDATE)));
                cu.moveToNext();
            }
            cu.close();
        }
        catch(Exception e)
        {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }
        // Close db
        db.close();

        return meetingDateList;
    }

    /**
     * Reads every row, including those whose del is not "0", into Meetings with the same column
     * mapping as getMeetingList. On error the rows read so far are returned.
     */
    public static List<Meeting> getMeetingList_Server(Context context)
    {
        // Open database
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<Meeting> meetList = new ArrayList<>();
        try
        {
            String query = "select * from "+TABLE;
            Log.i("Query ====> ", query);
            Cursor cu = db.rawQuery(query, null);
            cu.moveToFirst();
            while(!cu.isAfterLast())
            {
                Meeting meeting = new Meeting();
                meeting.setId(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGID)));
                meeting.setEmpid(cu.getString(cu.getColumnIndex(MeetingDAO.EMPID)));
                meeting.setClientname(cu.getString(cu.getColumnIndex(MeetingDAO.CLIENTNAME)));
                meeting.setClientinfo(cu.getString(cu.getColumnIndex(MeetingDAO.CLIENTINFO)));
                meeting.setMeetingDate(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGDATE)));
                meeting.setMeetingTime(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGTIME)));
                meeting.setMeetingStatus(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGSTATUS)));
                meeting.setMeetingLoc(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGLOC)));
                meeting.setMeetingtitle(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGTITLE)));
                meeting.setMeetingDesc(cu.getString(cu.getColumnIndex(MeetingDAO.MEETINGDESC)));
                meeting.setInterest(cu.getString(cu.getColumnIndex(MeetingDAO.INTEREST)));
                meeting.setConclusion(cu.getString(cu.getColumnIndex(MeetingDAO.CONCLUSION)));
                meeting.setDel(cu.getString(cu.getColumnIndex(MeetingDAO.DEL)));
                meeting.setCreated(cu.getString(cu.getColumnIndex(MeetingDAO.CREATED)));
                meeting.setUpdated(cu.getString(cu.getColumnIndex(MeetingDAO.UPDATED)));
                meetList.add(meeting);
                cu.moveToNext();
            }
            cu.close();
        }
        catch(Exception e)
        {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }
        // Close db
        db.close();

        return meetList;
    }

    /**
     * Reads the recid column of the row with this id, a column that none of the constants or
     * Meeting fields name. Returns 0 when no row matches or the query fails, the same value as a
     * stored recid of 0.
     */
    public static int getMeetingRowId(Context context, String meetId)
    {
        // Open database
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        int rowId = 0;
        try
        {
            String query = "select recid from "+TABLE+" where "+MEETINGID+" = ?";
            Log.i("Query ====> ", "select recid from "+TABLE+" where "+MEETINGID+" = '"+meetId+"'");
            Cursor cu = db.rawQuery(query, new String[]{String.valueOf(meetId)});
            if(cu.moveToFirst())
            {
                rowId = cu.getInt(cu.getColumnIndex("recid"));
            }
            cu.close();
        }
        catch(Exception e)
        {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }
        // Close db
        db.close();

        return rowId;
    }

    /**
     * Counts meetings on the given date without filtering on del, so meetings marked deleted still
     * count and the result can exceed the size of getMeetingList for that date. Returns 0 when
     * nothing matches or on error.
     */
    public static int getMeetingCount(Context context, String meetingDate)
    {
        // Open database
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        int meetingCount = 0;
        try
        {
            String query = "select count("+MEETINGID+") as cnt from "+TABLE+" where "+MEETINGDATE+" = ?";
            Log.i("Query ====> ", "select count("+MEETINGID+") as cnt from "+TABLE+" where "+MEETINGDATE+" = '"+meetingDate+"'");
            Cursor cu = db.rawQuery(query, new String[]{String.valueOf(meetingDate)});
            if(cu.moveToFirst())
            {
                meetingCount = cu.getInt(cu.getColumnIndex("cnt"));
            }
            cu.close();
        }
        catch(Exception e)
        {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }
        // Close db
        db.close();

        return meetingCount;
    }
}
