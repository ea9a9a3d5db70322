/*
 * Reads and writes the sale table in the app's private SQLite database and builds revenue,
 * meeting-count and per-product reports from it, joining the meeting, product and currentlocation
 * tables where a report needs them. Every method is static, opens the database by name, stores the
 * handle in the shared db field, runs its statements and closes the handle before it returns on
 * the normal path, so no call depends on another having run first. Writers replace or remove a
 * meeting's sale rows. Readers either map rows onto Sale or RevenueReportPOJO objects or flatten
 * each result row into a "column:value,column:value" string that callers split apart again. Date
 * windows are mostly computed inside SQL with SQLite's date('now', ...) modifiers, which work from
 * the current time in UTC unless told otherwise.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sollania.androidapps.DailySalesReport.ui.Validator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SalesDAO {

    /**
     * Table name used by the delete and select calls that build their SQL from it; many report
     * queries below spell out "sale" literally, so renaming the table means editing those strings
     * as well.
     */
    protected static final String TABLE = "sale";

    private static String[] months = { "Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept",
            "Oct", "Nov", "Dec" };

    /**
     * Column names of the sale table. They are the keys for the ContentValues written by insert
     * and the names passed to getColumnIndex when rows are read back, so each must match the
     * schema exactly or getColumnIndex finds no column.
     */
    public static final String SALEID             = "id";
    public static final String MEETINGID          = "meetingid";
    public static final String EMPID              = "empid";
    public static final String MEETINGDATE        = "meetingdate";
    public static final String PRODUCTID          = "productid";
    public static final String QUANTITY           = "quantity";
    public static final String SALEPRICE          = "saleprice";
    public static final String TOTAL              = "total";
    public static final String DEL                = "del";
    public static final String CREATED            = "created";
    public static final String UPDATED            = "updated";
    public static final String REVENUE            = "revenue";
    public static final String PRODUCTNAME        = "name";
    public static final String COMPANYNAME        = "companyname";

    /**
     * Shared, mutable calendar used only by getMonthRevenueReport, which resets it to the current
     * time at the start of each call.
     */
    private static GregorianCalendar calendar = new GregorianCalendar();
    /**
     * Handle shared by every method: each one reassigns it on entry and closes it before
     * returning, so a handle is never carried from one call into the next.
     */
    static SQLiteDatabase db = null;

    private static Calendar calendar1;

    /**
     * Insert Sales data into Sales Table
     *
     * @param context Context
     * @param data orders List
     * @param meetingid meetingID
     */
    public static void insert(Context context, List<Sale> data,String meetingid) {

        // Opens the database, or creates an empty one under this name if none exists yet, in
        // private mode so only this app can read it.
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        // Removes every existing row for the meeting before inserting, so saving a meeting's order
        // again replaces its lines instead of adding duplicates. For example, 3 stored rows
        // followed by a call with 2 sales leaves exactly 2 rows, and an empty list simply clears
        // the meeting. Rows are deleted by the meetingid argument but inserted with each Sale's
        // own meeting id, so the replacement only lines up when the two are the same.
        int rowsaffected = db.delete(TABLE, MEETINGID + " = ?", new String[] { String.valueOf(meetingid) });
        Log.i("Rows affected ========> ", rowsaffected + "");

        for(Sale sale:data)
        {
            ContentValues values = new ContentValues();
            // The primary key is taken from the Sale object rather than generated by the database,
            // so the caller supplies the id for each row.
            values.put(SALEID, sale.getId());
            values.put(MEETINGID, sale.getMeetingid());
            values.put(EMPID, sale.getEmpid());
            values.put(MEETINGDATE, sale.getMeetingdate());
            values.put(PRODUCTID, sale.getProductid());
            values.put(QUANTITY,sale.getQuantity());
            values.put(SALEPRICE, sale.getSaleprice());
            values.put(TOTAL, sale.getTotal());
            values.put(DEL, sale.getDel());
            values.put(CREATED,sale.getCreated());
            values.put(UPDATED, sale.getUpdated());

            Log.i("DB Insert Sale values ========> ", values + "");

            // Each row is inserted on its own, with no surrounding transaction.
            // SQLiteDatabase.insert reports most failures by returning -1 instead of throwing, so
            // a failed row is skipped, the loop carries on, and the earlier delete stays in
            // effect.
            try {
                db.insert(TABLE, null, values);
            } catch (Exception e) {
                Log.i("DB Insert exception", e + "");
            }
        }


        db.close();
    }

    public static List<Sale> getOrderListforMeeting(Context context,String meetingId) {

        // Opens a fresh handle because the previous method call closed the shared one.
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        Sale sale   = null;
        Cursor cursor = null;
        List<Sale> OrderList = new ArrayList<Sale>();

        try {
            // The logged text shows the meeting id pasted into the SQL for reading, while the
            // query actually run binds it as a parameter.
            Log.i("Query ====> ", "select * from "+TABLE+" where "+DEL+" = '0' AND "+MEETINGID+" = '"+meetingId+"'");
            // Only rows whose del column is the text '0' are returned, so rows flagged as deleted
            // stay in the table but drop out of the order list.
            cursor = db.rawQuery("select * from "+TABLE+" where "+DEL+" = '0' AND "+MEETINGID+" = ?",
                    new String[] { String.valueOf(meetingId) });

            // On an empty result moveToFirst leaves the cursor after the last row, so the while
            // loop is skipped and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                sale= new Sale();
                // Every column, numbers included, is read as a String, so Sale carries quantity,
                // price and total as text.
                sale.setId(cursor.getString(cursor.getColumnIndex(SALEID)));
                sale.setMeetingid(cursor.getString(cursor.getColumnIndex(MEETINGID)));
                sale.setEmpid(cursor.getString(cursor.getColumnIndex(EMPID)));
                sale.setMeetingdate(cursor.getString(cursor.getColumnIndex(MEETINGDATE)));
                sale.setProductid(cursor.getString(cursor.getColumnIndex(PRODUCTID)));
                sale.setSaleprice(cursor.getString(cursor.getColumnIndex(SALEPRICE)));
                sale.setTotal(cursor.getString(cursor.getColumnIndex(TOTAL)));
                sale.setQuantity(cursor.getString(cursor.getColumnIndex(QUANTITY)));
                sale.setDel(cursor.getString(cursor.getColumnIndex(DEL)));
                sale.setCreated(cursor.getString(cursor.getColumnIndex(CREATED)));
                sale.setUpdated(cursor.getString(cursor.getColumnIndex(UPDATED)));

                OrderList.add(sale);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }
        db.close();
        return OrderList;
    }


    /**
     * Builds revenue for the three full calendar months before the current one, oldest first. Each
     * entry has the form "month:MM,revenue:X", and a month without sales gives no entry, so the
     * array holds between 0 and 3 strings.
     */
    public static String[] getQuaterlyRevenueReport(Context context) {

        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<String> result = new ArrayList<String>();

        // Pass i covers [start of this month minus (3-i) months, start of this month minus (2-i)
        // months). In May, for instance, i=0 is February, i=1 March and i=2 April; the current
        // month itself is never included.
        for(int i=0;i<3;i++) {

            // With no GROUP BY, the aggregate returns exactly one row per pass. The month column
            // takes its value from a row inside the window, so every row it could come from shares
            // the same month.
            String query = "select strftime('%m', sale.meetingdate) as month, sum(sale.total)  AS revenue from sale " +
                    "WHERE  (meetingdate  >= date('now' ,'start of month','-" + (3 - i) + " month') and " +
                    "meetingdate < date('now','start of month','-" + (3-(i+1)) + " month'))";
            Log.i("Query=======> ", query);
            Cursor c = db.rawQuery(query, null);

            int count = c.getColumnCount();

            // The loop runs once per pass because of the single aggregate row.
            while (c.moveToNext()) {
                StringBuilder sbBuilder = new StringBuilder();
                for (int k = 0; k < count; k++) {
                    // When a month has no sales, both month and sum are NULL, every column is
                    // skipped, and the builder stays empty.
                    if (c.getString(k) != null) {

                        sbBuilder.append(c.getColumnName(k) + ":");
                        sbBuilder.append(c.getString(k));

                        Log.i("data from db=====> ", sbBuilder.toString());

                        if (k != count - 1) {
                            sbBuilder.append(",");
                        }
                    }
                }

                // This check is what drops months without sales from the result.
                if (!sbBuilder.toString().isEmpty()) {
                    result.add(sbBuilder.toString());
                }
            }
            c.close();
        }

        // The array is sized to the list, so toArray fills it in place and returns it.
        String[] retRes = new String[result.size()];
        Log.i("data retRes db out=====> ",retRes.length+" === "+result.size());
        db.close();
        return result.toArray(retRes);
    }


    /**
     * Builds one entry per day for the seven days before today, oldest first. Each entry has the
     * form "meetingdate:yyyy-MM-dd,revenue:X".
     */
    public static String[] getLast7DaysRevenueReport(Context context) {
        Log.d("***","getLast7DaysRevenueReport");
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<String> result = new ArrayList<String>();

        // Pass i covers [now minus (7-i) days, now minus (6-i) days), so i=0 is seven days ago and
        // i=6 is yesterday; today is not part of any window.
        for(int i=0;i<7;i++) {
            // The bare meetingdate next to sum() takes its value from a row in the window. With no
            // GROUP BY there is always one row per pass, so the result always has seven entries.
            String query = "select sale.meetingdate, sum(sale.total)  AS revenue from sale WHERE  (meetingdate  >= date('now' ," +
                    "'-" + (7-i) + " day') " +
                    "and meetingdate < date('now','-" + (7-(i+1)) + " day'))";
            Log.i("Query=======> ", query);
            Cursor c = db.rawQuery(query, null);

            int count = c.getColumnCount();

            while (c.moveToNext()) {
                StringBuilder sbBuilder = new StringBuilder();
                for (int k = 0; k < count; k++) {

                    // A NULL column means the day had no sales. The revenue is then written as
                    // "0", and the missing date is rebuilt on the Java side so the entry still
                    // carries a label.
                    if(c.getString(k) == null) {

                        sbBuilder.append(c.getColumnName(k) + ":");

                        if (!(c.getColumnName(k).equalsIgnoreCase("meetingdate"))) {
                            // Any NULL column other than meetingdate, which in this query is only
                            // revenue, is reported as zero.
                            sbBuilder.append("0");
                        } else {
                            // No sales that day: build the day's date from today's date
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            // Calendar.MONTH counts from 0, so 1 is added to get the month number
                            // that is written into the date string.
                            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            // The day's date is found by subtracting the same offset the SQL
                            // window uses. With day-of-month 20, i=0 gives 13 and i=6 gives 19.
                            int recordDate = day-(7-i);

                            // Parsing and then formatting again turns an unpadded string such as
                            // "…-5-13" into the zero-padded yyyy-MM-dd form that SQLite dates use.
                            // If parsing fails, the entry holds "meetingdate:" with no value.
                            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                            String sysDate = year + "-" + month + "-" + recordDate;
                            Date dateObj;
                            try {
                                dateObj = dateformat.parse(sysDate);
                                sbBuilder.append(dateformat.format(dateObj));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {

                        sbBuilder.append(c.getColumnName(k) + ":");
                        sbBuilder.append(c.getString(k));
                    }

                    // A separator is added after every column except the last, including columns
                    // filled with substitute values.
                    if (k != count - 1) {
                        sbBuilder.append(",");
                    }
                }

                if (!sbBuilder.toString().isEmpty()) {
                    result.add(sbBuilder.toString());
                }
            }
            c.close();
        }

        String[] retRes = new String[result.size()];
        db.close();
        return result.toArray(retRes);
    }

    public static String[] getMonthRevenueReport(Context context) {
        Log.d("***","getMonthRevenueReport");
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<String> result = new ArrayList<String>();

        int maxdate=0;
        // This static calendar is changed by this method. Each call first sets it to today, moves
        // it back to the 1st of the current month, and then the first pass moves it to a Saturday.
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The number of passes is the number of calendar weeks the current month spans under the
        // device locale's week rules. This is read before the calendar is moved to the 1st, but it
        // is the same for any day of the month.
        int maxWeekNo = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        // Day of month 1 minus 1 is 0, so the first window starts at offset 0 from the start of
        // the month.
        int initDate = calendar.get(Calendar.DAY_OF_MONTH)-1;

        // Base label for weeks that have no sales: today's week of the year minus its week of the
        // month, taken from a fresh Calendar and not from the shared one. It goes up by one after
        // each pass, so substituted labels follow the windows.
        int recordWeek = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) -
                Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);


        for(int i=0;i<maxWeekNo;i++) {

            // Passes after the first slide the window on by seven days. The previous end offset
            // becomes the new start, and the end is capped at the month's last day.
            if (maxdate != 0) {

                initDate = maxdate;
                maxdate = maxdate + 7;

                if (maxdate > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    maxdate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                }
            }
            else if (maxdate == 0) {
                // On the first pass the calendar jumps to the Saturday of the week that holds the
                // 1st, and that day-of-month becomes the first window's end. In a locale whose
                // weeks start on Sunday, a month beginning on a Wednesday gives maxdate 4. The
                // windows are then days 1–4, 5–11, 12–18, 19–25 and 26–31 for a 31-day month, five
                // passes in total.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                maxdate = calendar.get(Calendar.DAY_OF_MONTH);
            }


            // Both the sale sum and the meeting count use the inclusive range [start of month +
            // initDate days, start of month + (maxdate-1) days]. With initDate 4 and maxdate 11,
            // that is days 5 to 11. The count is a scalar subquery, so it is filled even when the
            // sum is NULL.
            String query="select strftime('%W', sale.meetingdate) as week, sum(sale.total)  AS revenue, "+
                    "(select  count(meetingdate)  AS cnt from meeting WHERE  (meetingdate  >= date('now' ,'start of month','+" + initDate + " day') "+
                    "and meetingdate <= date('now','start of month','+"+(maxdate-1)+" day'))) as cnt "+
                    " from sale WHERE  (meetingdate  >= date('now' ," +
                    "'start of month','+" + initDate + " day') " +
                    "and meetingdate <= date('now','start of month','+"+(maxdate-1)+" day'))";
            Log.i("Query=======> ", query);
            Cursor c = db.rawQuery(query, null);

            int count = c.getColumnCount();

            while (c.moveToNext()) {
                StringBuilder sbBuilder = new StringBuilder();
                for (int k = 0; k < count; k++) {

                    // A NULL or literal "0" value is replaced: week with the running recordWeek
                    // label, and any other column with "0". The aggregate always returns one row,
                    // so every pass adds one entry.
                    if(c.getString(k) == null || c.getString(k).equalsIgnoreCase("0")) {
                        sbBuilder.append(c.getColumnName(k) + ":");
                        if (c.getColumnName(k).equalsIgnoreCase("week")) {
                            sbBuilder.append(recordWeek);
                        } else {
                            sbBuilder.append("0");
                        }
                    }
                    else if(c.getString(k) != null || !c.getString(k).equalsIgnoreCase("0")) {

                        sbBuilder.append(c.getColumnName(k) + ":");
                        sbBuilder.append(c.getString(k));
                    }

                    if (k != count - 1) {
                        sbBuilder.append(",");
                    }
                }

                if (!sbBuilder.toString().isEmpty()) {
                    result.add(sbBuilder.toString());
                }
            }
            c.close();
            // Increments the fallback label per pass, whether or not it was used, so it stays
            // aligned with the window index.
            recordWeek++;
        }

        String[] retRes = new String[result.size()];
        db.close();
        return result.toArray(retRes);
    }

    /**
     * Lists today's meetings, each with the total of its sales and its recorded location. Each
     * entry reads "meetingdate:…,meetingid:…,revenue:…,currentlocation:…", and any column that is
     * NULL is left out.
     */
    public static String[] getDailyRevenueReport(Context context) {
        Log.d("***","getDailyRevenueReport");
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<String> result = new ArrayList<String>();

        // The inner LEFT JOIN keeps meetings that have no sales, with revenue NULL, and the outer
        // LEFT JOIN keeps meetings that have no location. A meeting with several currentlocation
        // rows appears once for each of them. The filter compares against date('now'), so
        // meetingdate must be stored as yyyy-MM-dd text.
        String query="select meetingdate, jointTbl.meetingid as meetingid, revenue, location as currentlocation "+
                "from " +
                "(select meeting.[meetingdate], meeting.[id] as meetingid,  revenue from meeting "+
                "LEFT JOIN " +
                "(Select meetingid, sum(sale.total) as revenue from sale group by meetingid) as salesTbl "+
                "on salesTbl.meetingid = meeting.id) as jointTbl "+
                "LEFT JOIN currentlocation on " +
                "jointTbl.meetingid = currentlocation.meetingid where meetingdate = date('now')";
        Log.i("Query=======> ", query);
        Cursor c = db.rawQuery(query, null);

        int count = c.getColumnCount();

        while (c.moveToNext()) {
            StringBuilder sbBuilder = new StringBuilder();
            for (int k = 0; k < count; k++) {

                // NULL columns are skipped entirely, key included, so callers must handle a
                // missing revenue or location key rather than an empty value.
                if(c.getString(k) != null) {
                    sbBuilder.append(c.getColumnName(k) + ":");

                    if(c.getColumnName(k).equalsIgnoreCase("currentlocation")) {
                        // Commas inside the location are turned into spaces because the comma
                        // separates fields in the output string; "Main St, Pune" becomes "Main St
                        // Pune".
                        sbBuilder.append(c.getString(k).replace(",", " "));
                    }
                    else if(Validator.isEmpty(c.getString(k)))
                    {
                        sbBuilder.append("-");
                    }
                    else
                    {
                        sbBuilder.append(c.getString(k));
                    }

                    if (k != count - 1) {
                        sbBuilder.append(",");
                    }
                }
            }

            if (!sbBuilder.toString().isEmpty()) {
                result.add(sbBuilder.toString());
            }
        }

        String[] retRes = new String[result.size()];
        c.close();
        db.close();
        return result.toArray(retRes);
    }
    /**
     * Builds a one-line summary for today: meeting counts per status, a client-name count and
     * total revenue. The result holds at most one entry, because the date window covers a single
     * day and the query groups by meetingdate.
     */
    public static String[] getDailyRevenueReport1(Context context) {
        Log.d("***","In getDailyRevenueReport1");
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<String> result = new ArrayList<String>();

        // Each correlated subquery counts meeting rows whose date equals the grouped sale date,
        // and they differ only in the status they match. COUNT(clientname) counts meetings whose
        // clientname is not NULL. Since the rows come from sale, a day with meetings but no sales
        // produces no row at all.
        String query="select meetingdate, (select COUNT (clientname) from meeting where [meetingdate]=[sale].[meetingdate]) as Clientname," +
                "(select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Pending') as Pending," +
                " (select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Sales Done') as SaleDone," +
                " (select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Projected') as Projected," +
                "(select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Postponed') as Postponed," +
                "(select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Cancelled') as Cancelled," +
                "(select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Customer not interested') as Customernotinterested," +
                " sum(sale.total) as revenue"+
                " from sale"

                +" where" +
                " (meetingdate  >= date('now' ,'-0 day') and meetingdate < date('now','+1 day'))" +
                " group by meetingdate";

                Log.i("Query=======> ", query);
        Cursor c = db.rawQuery(query, null);

        int count = c.getColumnCount();

        while (c.moveToNext()) {
            StringBuilder sbBuilder = new StringBuilder();
            for (int k = 0; k < count; k++) {

                // The same key:value flattening as the other report methods: NULL columns are
                // omitted and values are copied as they are.
                if(c.getString(k) != null) {
                    sbBuilder.append(c.getColumnName(k) + ":");

                    if(c.getColumnName(k).equalsIgnoreCase("currentlocation")) {
                        sbBuilder.append(c.getString(k).replace(",", " "));
                    }
                    else {
                        sbBuilder.append(c.getString(k));
                    }

                    if (k != count - 1) {
                        sbBuilder.append(",");
                    }
                }
            }

            if (!sbBuilder.toString().isEmpty()) {
                result.add(sbBuilder.toString());
            }
        }

        String[] retRes = new String[result.size()];
        c.close();
        db.close();
        return result.toArray(retRes);
    }
    /**
     * Does the same per-meeting listing as getDailyRevenueReport for a caller-supplied date, but
     * without the "-" placeholder for empty values.
     */
    public static String[] getDayRevenueReport1(Context context,String date) {
        Log.d("***","In getDayRevenueReport1");
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<String> result = new ArrayList<String>();

        String query="select meetingdate, jointTbl.meetingid as meetingid, revenue, location as currentlocation "+
                "from " +
                "(select meeting.[meetingdate], meeting.[id] as meetingid,  revenue from meeting "+
                "LEFT JOIN " +
                "(Select meetingid, sum(sale.total) as revenue from sale group by meetingid) as salesTbl "+
                "on salesTbl.meetingid = meeting.id) as jointTbl "+
                "LEFT JOIN currentlocation on " +
                "jointTbl.meetingid = currentlocation.meetingid where meetingdate = date(?)";
        Log.i("Query=======> ", query);
        Cursor c = db.rawQuery(query, new String[] { String.valueOf(date) });

        int count = c.getColumnCount();

        while (c.moveToNext()) {
            StringBuilder sbBuilder = new StringBuilder();
            for (int k = 0; k < count; k++) {

                if(c.getString(k) != null) {
                    sbBuilder.append(c.getColumnName(k) + ":");

                    if(c.getColumnName(k).equalsIgnoreCase("currentlocation")) {
                        sbBuilder.append(c.getString(k).replace(",", " "));
                    }
                    else {
                        sbBuilder.append(c.getString(k));
                    }

                    if (k != count - 1) {
                        sbBuilder.append(",");
                    }
                }
            }

            if (!sbBuilder.toString().isEmpty()) {
                result.add(sbBuilder.toString());
            }
        }

        String[] retRes = new String[result.size()];
        c.close();
        db.close();
        return result.toArray(retRes);
    }
    /**
     * Builds the same status-count and revenue summary as getDailyRevenueReport1 for a
     * caller-supplied day. It returns at most one entry, and none if that day has no sales.
     */
    public static String[] getDayRevenueReport(Context context,String date) {
        Log.d("***","In getDayRevenueReport");
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<String> result = new ArrayList<String>();

        String query="select meetingdate, (select COUNT (clientname) from meeting where [meetingdate]=[sale].[meetingdate]) as Clientname," +
                "(select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Pending') as Pending," +
                " (select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Sales Done') as SaleDone," +
                " (select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Projected') as Projected," +
                "(select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Postponed') as Postponed," +
                "(select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Cancelled') as Cancelled," +
                "(select COUNT ([meeting].[meetingstatus]) from meeting where [meetingdate]=[sale].[meetingdate] and [meeting].[meetingstatus]='Customer not interested') as Customernotinterested," +
                " sum(sale.total) as revenue"+
                " from sale"

                +" where" +
                " meetingdate = ? " +
                "group by meetingdate";

        Log.i("Query=======> ", query);
        Cursor c = db.rawQuery(query, new String[] { String.valueOf(date) });

        int count = c.getColumnCount();

        while (c.moveToNext()) {
            StringBuilder sbBuilder = new StringBuilder();
            for (int k = 0; k < count; k++) {

                if(c.getString(k) != null) {
                    sbBuilder.append(c.getColumnName(k) + ":");

                    if(c.getColumnName(k).equalsIgnoreCase("currentlocation")) {
                        sbBuilder.append(c.getString(k).replace(",", " "));
                    }
                    else {
                        sbBuilder.append(c.getString(k));
                    }

                    if (k != count - 1) {
                        sbBuilder.append(",");
                    }
                }
            }

            if (!sbBuilder.toString().isEmpty()) {
                result.add(sbBuilder.toString());
            }
        }

        String[] retRes = new String[result.size()];
        c.close();
        db.close();
        return result.toArray(retRes);
    }

    public static String[] getMonthlyRevenueReport1(Context context) {
        Log.d("***","In getMonthlyRevenueReport1");
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        // Each entry reads "month:MM-YYYY,revenue:X".
        List<String> result = new ArrayList<String>();

        // The range is 1 January up to and including 31 December of the current year. Months
        // with no sales give no row. Each month key has the form "MM-YYYY".
        String query="select strftime('%m-%Y',s.meetingdate) AS `month`, sum(s.total) as revenue from sale s" +
                " where (s.meetingdate >= date('now', 'start of year','-0 day') and" +
                " s.meetingdate <= date('now', 'start of year', '+12 months','-1 day')) group by month";

        Log.i("Query=======> ", query);
        Cursor c = db.rawQuery(query, null);

        int count = c.getColumnCount();

        while (c.moveToNext()) {
            StringBuilder sbBuilder = new StringBuilder();
            for (int k = 0; k < count; k++) {

                if(c.getString(k) != null) {
                    sbBuilder.append(c.getColumnName(k) + ":");

                    if(c.getColumnName(k).equalsIgnoreCase("currentlocation")) {
                        sbBuilder.append(c.getString(k).replace(",", " "));
                    }
                    else {
                        sbBuilder.append(c.getString(k));
                    }

                    if (k != count - 1) {
                        sbBuilder.append(",");
                    }
                }
            }

            if (!sbBuilder.toString().isEmpty()) {
                result.add(sbBuilder.toString());
            }
        }

        String[] retRes = new String[result.size()];
        c.close();
        db.close();
        return result.toArray(retRes);
    }

    /**
     * Runs the same yearly per-month query as getMonthlyRevenueReport1, but returns objects
     * instead of strings. The "MM-YYYY" key goes into the meetdate field and the summed revenue
     * into revenue, one object per month that has sales.
     */
    public static List<RevenueReportPOJO> newGetMonthlyRevenueReport1(Context context) {
        Log.d("***","In getMonthlyRevenueReport1");
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<RevenueReportPOJO> result = new ArrayList<RevenueReportPOJO>();

        String query="select strftime('%m-%Y',s.meetingdate) AS `month`, sum(s.total) as revenue from sale s" +
                " where (s.meetingdate >= date('now', 'start of year','-0 day') and" +
                " s.meetingdate <= date('now', 'start of year', '+12 months','-1 day')) group by month";

        Log.i("Query=======> ", query);
        Cursor c = db.rawQuery(query, null);

        // On an empty result the cursor is already after the last row, so the loop is skipped and
        // an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            RevenueReportPOJO  data = new RevenueReportPOJO();
            data.setMeetdate(c.getString(c.getColumnIndex("month")));
            data.setRevenue(c.getString(c.getColumnIndex("revenue")));
            result.add(data);
            c.moveToNext();
        }
        c.close();

        db.close();
        return result;
    }


    /**
     * Returns every sale row, including those with del set, and maps each one onto a Sale in the
     * same way as getOrderListforMeeting.
     */
    public static List<Sale> getSalesList_Server(Context context) {
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        Sale sale   = null;
        Cursor cursor = null;
        List<Sale> salesList = new ArrayList<Sale>();

        try {
            Log.i("Query ====> ", "select * from "+TABLE);
            cursor = db.rawQuery("select * from "+TABLE, null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                sale= new Sale();
                sale.setId(cursor.getString(cursor.getColumnIndex(SALEID)));
                sale.setMeetingid(cursor.getString(cursor.getColumnIndex(MEETINGID)));
                sale.setEmpid(cursor.getString(cursor.getColumnIndex(EMPID)));
                sale.setMeetingdate(cursor.getString(cursor.getColumnIndex(MEETINGDATE)));
                sale.setProductid(cursor.getString(cursor.getColumnIndex(PRODUCTID)));
                sale.setSaleprice(cursor.getString(cursor.getColumnIndex(SALEPRICE)));
                sale.setTotal(cursor.getString(cursor.getColumnIndex(TOTAL)));
                sale.setQuantity(cursor.getString(cursor.getColumnIndex(QUANTITY)));
                sale.setDel(cursor.getString(cursor.getColumnIndex(DEL)));
                sale.setCreated(cursor.getString(cursor.getColumnIndex(CREATED)));
                sale.setUpdated(cursor.getString(cursor.getColumnIndex(UPDATED)));

                salesList.add(sale);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }
        db.close();
        return salesList;
    }

    /**
     * Returns the first sale row for the given meeting and product pair. The Sale is created
     * before the query, so the method returns a non-null object even when nothing matches.
     */
    public static Sale getSalesDetail(Context context,String meetingId,String productId) {

        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        Sale sale   = null;
        Cursor cursor = null;

        try
        {
            sale= new Sale();
            Log.i("Query ====> ", "select * from "+TABLE+" where "+MEETINGID+"= '"+meetingId+"' and "+PRODUCTID+"= '"+productId+"'");

            cursor = db.rawQuery("select * from "+TABLE+" where "+MEETINGID+"= ? and "+PRODUCTID+"= ?",
                    new String[] { String.valueOf(meetingId), String.valueOf(productId) });

            // On an empty result the cursor has no current row, and the first getString throws.
            // The catch below logs it and the still-blank Sale is returned.
            cursor.moveToFirst();

            sale.setId(cursor.getString(cursor.getColumnIndex(SALEID)));
            sale.setMeetingid(cursor.getString(cursor.getColumnIndex(MEETINGID)));
            sale.setEmpid(cursor.getString(cursor.getColumnIndex(EMPID)));
            sale.setMeetingdate(cursor.getString(cursor.getColumnIndex(MEETINGDATE)));
            sale.setProductid(cursor.getString(cursor.getColumnIndex(PRODUCTID)));
            sale.setSaleprice(cursor.getString(cursor.getColumnIndex(SALEPRICE)));
            sale.setTotal(cursor.getString(cursor.getColumnIndex(TOTAL)));
            sale.setQuantity(cursor.getString(cursor.getColumnIndex(QUANTITY)));
            sale.setDel(cursor.getString(cursor.getColumnIndex(DEL)));
            sale.setCreated(cursor.getString(cursor.getColumnIndex(CREATED)));
            sale.setUpdated(cursor.getString(cursor.getColumnIndex(UPDATED)));

        } catch (Exception e) {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }
        // The cursor is closed here, outside the try, so it is also closed after a read failure;
        // the null check covers a failure in rawQuery itself.
        if (cursor != null) cursor.close();
        db.close();
        return sale;
    }

    /**
     * Deletes all of the meeting's sale rows, whatever their del value, and does not report how
     * many rows went.
     */
    public static void deleteSalesForMeetingId(Context context,String meetingID) {
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);
        db.delete(TABLE, MEETINGID+ "=?" , new String[] { String.valueOf(meetingID) });
        db.close();
    }

    /**
     * Returns the total of sale.total for the current calendar month, over the half-open range
     * [1st of this month, 1st of next month). With no sales SUM yields NULL, so the method returns
     * null rather than "0".
     */
    public static String getMonthlyRevenue(Context context){
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);
        String query = "select sum(sale.total) as revenue from sale where meetingdate >= date('now','start of month') " +
                "and  meetingdate < date('now','start of month', '+1 month')";
        Cursor cursor = db.rawQuery(query,null);
        cursor.moveToFirst();
        String revenue = cursor.getString(cursor.getColumnIndex("revenue"));
        cursor.close();
        db.close();
        return revenue;
    }

    /**
     * Counts meeting rows dated in the current calendar month. COUNT always produces one row, so
     * the result is "0", not null, when there are none.
     */
    public static String getMonthlyMeetingCount(Context context) {

        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        String query = "select count (id) as counts from meeting where meetingdate >= date('now','start of month') " +
                "and  meetingdate < date('now','start of month', '+1 month')";

        Cursor cursor =  db.rawQuery(query,null);

        cursor.moveToFirst();
        String count = cursor.getString(cursor.getColumnIndex("counts"));

        cursor.close();
        db.close();
        return count;
    }

    /**
     * Like getMonthlyMeetingCount, but only meetings whose meetingstatus equals the given text
     * exactly, case included in SQLite's default comparison.
     */
    public static String getMonthlyStatusCount(Context context,String status) {

        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        String query = "select count (id) as counts from meeting where meetingdate >= date('now','start of month') " +
                "and  meetingdate < date('now','start of month', '+1 month') and meetingstatus = ?";

        Cursor cursor =  db.rawQuery(query, new String[] { String.valueOf(status) });
        cursor.moveToFirst();
        String count = cursor.getString(cursor.getColumnIndex("counts"));

        cursor.close();
        db.close();
        return count;
    }

    /**
     * Counts the meetings on one exact date string that have the given status; it returns "0" when
     * none match.
     */
    public static String getDayStatusCount(Context context,String status,String date) {

        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        String query = "select count (id) as counts from meeting where meetingdate = ? " +
                " and meetingstatus = ?";

        Cursor cursor =  db.rawQuery(query, new String[] { String.valueOf(date), String.valueOf(status) });
        cursor.moveToFirst();
        String count = cursor.getString(cursor.getColumnIndex("counts"));

        cursor.close();
        db.close();
        return count;
    }

    /**
     * Counts every meeting whose meetingdate text equals the given date; it returns "0" when there
     * are none.
     */
    public static String getDayMeetingCount(Context context,String date) {

        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        String query = "select count (id) as counts from meeting where meetingdate = ?";

        Cursor cursor =  db.rawQuery(query, new String[] { String.valueOf(date) });
        cursor.moveToFirst();
        String count = cursor.getString(cursor.getColumnIndex("counts"));

        cursor.close();
        db.close();
        return count;
    }

    /**
     * Sums the sale totals for one exact date string. It returns null, not "0", when that date has
     * no sales.
     */
    public static String getDayRevenue(Context context,String date) {
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);
        String query = "select sum(sale.total) as revenue from sale" +
                " where meetingdate = ?";
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(date) });
        cursor.moveToFirst();
        String revenue = cursor.getString(cursor.getColumnIndex("revenue"));
        cursor.close();
        db.close();
        return(revenue);
    }



    /**
     * Lists every meeting in the current calendar month in date order, with its sales total and
     * location. It uses the same joins, NULL skipping and comma replacement as the daily
     * per-meeting report.
     */
    public static String[] getMonthRevenueReport1(Context context) {

        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        List<String> result = new ArrayList<String>();

        String query="select meetingdate, jointTbl.meetingid as meetingid, revenue, location as currentlocation "+
                "from " +
                "(select meeting.[meetingdate], meeting.[id] as meetingid,  revenue from meeting "+
                "LEFT JOIN " +
                "(Select meetingid, sum(sale.total) as revenue from sale group by meetingid) as salesTbl "+
                "on salesTbl.meetingid = meeting.id) as jointTbl "+
                "LEFT JOIN currentlocation on " +
                "jointTbl.meetingid = currentlocation.meetingid where meetingdate >= date('now','start of month') and  " +
                "meetingdate < date('now','start of month', '+1 month') order by meetingdate";
        Log.i("Query=======> ", query);
        Cursor c = db.rawQuery(query, null);

        int count = c.getColumnCount();

        while (c.moveToNext()) {
            StringBuilder sbBuilder = new StringBuilder();
            for (int k = 0; k < count; k++) {

                // NULL columns are left out here too, so the number of fields in an entry can vary
                // from one meeting to the next.
                if(c.getString(k) != null) {
                    sbBuilder.append(c.getColumnName(k) + ":");

                    if(c.getColumnName(k).equalsIgnoreCase("currentlocation")) {
                        sbBuilder.append(c.getString(k).replace(",", " "));
                    }
                    else {
                        sbBuilder.append(c.getString(k));
                    }

                    Log.i("data from db=====> ", sbBuilder.toString());

                    if (k != count - 1) {
                        sbBuilder.append(",");
                    }
                }
            }

            if (!sbBuilder.toString().isEmpty()) {
                result.add(sbBuilder.toString());
            }
        }

        String[] retRes = new String[result.size()];
        Log.i("data retRes db out=====> ",retRes.length+" === "+result.size());
        c.close();
        db.close();
        return result.toArray(retRes);
    }


    /**
     * Returns today's sales grouped by product, with the product's name and company name. Only
     * sales whose meeting has status 'Sales Done' are counted.
     */
    public static List<RevenueReportPOJO> getDailyPerformanceReport(Context context) {
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        Cursor cursor = null;
        List<RevenueReportPOJO> result = new ArrayList<>();

        try {
            // The inner query sums quantity and total for each productid, and the comma join keeps
            // only products found in the product table. There, id resolves to product.id because
            // the derived table p has no id column, so sales for an unknown productid are dropped.
            String query = "select p.productid,p.quantity,p.total as revenue, name, companyname from " +
                    "(select productid, sum(quantity) as quantity, sum(total) as total from sale  where meetingid " +
                    "in(select meet.id from meeting " +
                    "meet where meet.meetingstatus = 'Sales Done') and "+
                    "meetingdate = date('now') group by productid) p,product where id =  p.productid";
            Log.i("Performance Query=======> ", query);
            cursor = db.rawQuery(query, null);

            // An empty result gives an empty list; any exception is logged and the rows read so
            // far are returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RevenueReportPOJO data = new RevenueReportPOJO();
                data.setPname(cursor.getString(cursor.getColumnIndex("name")));
                data.setCname(cursor.getString(cursor.getColumnIndex("companyname")));
                data.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                data.setRevenue(cursor.getString(cursor.getColumnIndex("revenue")));
                result.add(data);
                cursor.moveToNext();
            }

            cursor.close();
        }
        catch (Exception e) {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }

        db.close();
        return result;
    }

    /**
     * Does the same per-product summary as getDailyPerformanceReport, over the current calendar
     * month instead of today.
     */
    public static List<RevenueReportPOJO> getMonthlyPerformanceReport(Context context) {
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);

        Cursor cursor = null;
        List<RevenueReportPOJO> result = new ArrayList<>();

        try {
            String query = "select p.productid,p.quantity,p.total as revenue, name, companyname from " +
                    "(select productid, sum(quantity) as quantity, sum(total) as total from sale  where meetingid " +
                    "in(select meet.id from meeting " +
                    "meet where meet.meetingstatus = 'Sales Done') and "+
                    "meetingdate >= date('now','start of month') and meetingdate < date('now','start of month', '+1 month')  group by productid) p,product where id =  p.productid";
            Log.i("Performance Query=======> ", query);
            cursor = db.rawQuery(query, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RevenueReportPOJO data = new RevenueReportPOJO();
                data.setPname(cursor.getString(cursor.getColumnIndex("name")));
                data.setCname(cursor.getString(cursor.getColumnIndex("companyname")));
                data.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                data.setRevenue(cursor.getString(cursor.getColumnIndex("revenue")));
                result.add(data);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception e) {
            Log.e("==============>", e.toString());
            e.printStackTrace();
        }

        db.close();
        return result;
    }


    /**
     * Returns seven objects, one for each of the seven days before today, oldest first. Only
     * revenue is set, so a caller tells the days apart by position: index 0 is seven days ago and
     * index 6 is yesterday.
     */
    public static List<RevenueReportPOJO> getWeeklySale(Context context) {
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);
        List<RevenueReportPOJO> result = new ArrayList<>();
        Cursor cursor = null;
        // Uses the same day windows as getLast7DaysRevenueReport, [now-(7-i) days, now-(6-i)
        // days). Each query is an aggregate without GROUP BY, so every pass adds exactly one
        // object, whose revenue is null on days without sales.
        for(int i = 0; i < 7; i ++){
            String query= "select sum(sale.total) AS revenue from sale WHERE  (meetingdate  >= date('now' ," +
                    "'-" + (7-i) + " day') " +
                    "and meetingdate < date('now','-" + (7-(i+1)) + " day'))";

            Log.i("Query=======> ", query);
            cursor = db.rawQuery(query, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                RevenueReportPOJO  data = new RevenueReportPOJO();
                data.setRevenue(cursor.getString(cursor.getColumnIndex("revenue")));
                Log.d("***","Day: " + " Revenue: " + cursor.getString(cursor.getColumnIndex("revenue")));
                result.add(data);
                cursor.moveToNext();
            }

            cursor.close();
        }
        db.close();
        return result;
    }

    /**
     * Sums the sale totals for the single date given in startDate and returns a one-element list.
     * The revenue is null when that date has no sales.
     */
    public static List<RevenueReportPOJO> getMonthlySale(Context context, String startDate){
        db = context.openOrCreateDatabase("DailySalesReportAppDB", Context.MODE_PRIVATE, null);
        List<RevenueReportPOJO> result = new ArrayList<>();
        Cursor cursor = null;
        // The aggregate always yields exactly one row, so the loop below runs once.
        String query = "select sum(total) AS revenue from sale WHERE meetingdate = ?;";
        Log.i("Query=======> ", query);
        cursor = db.rawQuery(query, new String[] { String.valueOf(startDate) });
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            RevenueReportPOJO data = new RevenueReportPOJO();
            // Column 0 is the only column, revenue, so reading by position returns the same value
            // as a lookup by name.
            data.setRevenue(cursor.getString(0));
            Log.d("***","Revenue: " + cursor.getString(0));
            cursor.getString(cursor.getColumnIndex("revenue"));
            result.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }
}
