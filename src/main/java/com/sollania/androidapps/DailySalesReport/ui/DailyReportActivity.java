/*
 * Builds a daily sales report in memory as rows of strings when the activity is created. It then
 * writes the rows to a CSV file on external storage and offers the file through an email chooser.
 * onCreate takes three sets of comma-separated "name:value" records from SalesDAO: daily totals,
 * per-meeting details and monthly projections. It also reads the recipient, subject, body,
 * salesperson name and currency from the session preferences, then fills csventries section by
 * section. sendThroughMail runs at the end of onCreate, writes those rows and finishes the
 * activity; the send-report menu item repeats the same write and share without finishing.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.RevenueReportPOJO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.SalesDAO;
import com.sollania.androidapps.DailySalesReport.util.CSVWriter;
import com.sollania.androidapps.DailySalesReport.util.SessionManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DailyReportActivity extends FragmentActivity {

	List<RevenueReportPOJO> data;
	/**
	 * Report rows in output order; each array becomes one CSV line. Only onCreate fills it, and
	 * both export paths read it.
	 */
	List<String[]> csventries = new ArrayList<String[]>();
	String[] revenueReport, revenueReport1,revenueMonthlyReport;
	public String[] to = new String[1];
	public String subject, msg;
	public String name, currency;

	/**
	 * Indexed directly by Calendar.MONTH, which is zero-based, so index 0 is January.
	 */
	private final String months[] = { "Jan", "Feb", "March", "April", "May",
			"June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };
	/**
	 * Captured when the activity is created, so the report title and the file name use this moment
	 * even when the export runs later from the menu.
	 */
	Calendar calendar = GregorianCalendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the selected locale to the base resources before any strings are read, so later
		// lookups such as the title in onResume use it.
		Configuration config = LanguageUtil.getSelectedLocale(this);
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		sharedPrefs.getString("langpref", "en");
		getResources().getString(R.string.daily);
		revenueReport1 = SalesDAO.getDailyRevenueReport1(getApplicationContext());
		revenueReport = SalesDAO.getDailyRevenueReport(getApplicationContext());		
		revenueMonthlyReport= SalesDAO.getMonthlyRevenueReport1(getApplicationContext());
		List<RevenueReportPOJO> data1 = new ArrayList<RevenueReportPOJO>();
		
		
		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				SessionManager.PREF_NAME, SessionManager.PRIVATE_MODE);
		// Single-element array because EXTRA_EMAIL takes an array of addresses; with no stored
		// preference it holds an empty string.
		to[0] = pref.getString("email_to", "");
		subject = pref.getString("email_subject1", "Sales report Attached.");
		msg = pref.getString("message_body1",
				"Hello, \n\n" + "\tPlease find attached the Sales Report. \n\n"
						+ "Regards");
		name = pref.getString("email_subject", "Sales Person");
		currency = pref.getString("currencypref", "INR");
		getResources().getString(R.string.currency_title);
		
		// The title cell shows day and month name, e.g. day 5 with month index 2 gives "Daily
		// Sales Report : 5-March".
		String[] reportTitle1={"Daily Sales Report : "+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)+"-"+months[calendar.get(Calendar.MONTH)])};  
		csventries.add(reportTitle1);
		// A cell starting with "=" can be read as a formula by a spreadsheet; the leading
		// apostrophe makes the cell begin with that character instead.
		String[] dudline = { "'==========================================================================================================================" };
		csventries.add(dudline);
		String[] title1 = { "" ,"Date" , "Sales Person" , "Total Number of Calls" , "Pending" ,"Sales Done" , "Projected" , "Postponed" , "Cancelled" , "Customer not interested" , "Todays Sales","Currency"};
		csventries.add(title1);
		
		for (int i = 0; i < revenueReport1.length; i++) {
			Log.i("============33==============>", revenueReport1[i]);
			// j is the output column; it starts at 1 because column 0 is an empty indent cell.
			int j=1;
			String[] entry = new String[title1.length];
			entry[0] = "";
			String[] fieldArr = revenueReport1[i].split(",");
			// Fields are placed in arrival order, skipping column 2, e.g. "a:4,b:7,c:1" puts 4 in
			// column 1, the name in column 2, 7 in column 3 and 1 in column 4.
			for (String fieldarr : fieldArr) 
			{
				// Column 2 is reserved for the sales person name
				if(j==2)
				{
					entry[2] = name;	
					j++;
				}
				Log.i("Entry Lenght", j+"");
				
				try {
					
						// A field without ':' throws here. The catch leaves that column null, but
						// j still advances, so later fields keep their positions. A value
						// containing another ':' is cut at it.
						String NameValueArr[] = fieldarr.split(":");
						Log.i("============33==============>", NameValueArr[1]);
						entry[j] = NameValueArr[1];
					
									
				} catch (Exception e) {
					Log.i("Exception.... ", e + "");
					e.printStackTrace();
				}
				j++;
			}
			
			
			// Set after the loop, so column 11 always holds the currency, replacing a tenth field
			// placed there; an eleventh field would index past the row and be caught.
			entry[11] = currency;
			csventries.add(entry);
			String[] dudline2 = { "'--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" };
			csventries.add(dudline2);
			
			}
		
		String[] title2 = { "Daily Sales Call Details" };
		csventries.add(title2);
		
		
		String[] title = { "" ,"Date" , "Sales Person" , "Client Name" , "Meeting Location" ,"Location during call" , "Summary & Notes" , "Sales Status" , " Total Sales Amount" , "Currency"};
		csventries.add(title);
		// Each record's fields may come in any order; only meetingid, revenue and currentlocation
		// are used, and other names are ignored.
		for (int i = 0; i < revenueReport.length; i++) {
			RevenueReportPOJO p = new RevenueReportPOJO();
			
			String[] fieldArr = revenueReport[i].split(",");
			Double[] netSal = new Double[revenueReport.length];
			
			for (String fieldarr : fieldArr) {
				try {
										
					String NameValueArr[] = fieldarr.split(":");
					
					if (NameValueArr[0].equals("meetingid")) 
					{
						String meetingId = NameValueArr[1];
						// The meeting is looked up per record; if the lookup throws or returns
						// null, the catch logs it and the record's remaining fields still apply.
						Meeting meet = MeetingDAO.getMeetingDetails(
								getApplicationContext(), meetingId);
						p.setMeetdate(meet.getMeetingDate());
						p.setMeetName(meet.getMeetingtitle());
						p.setClient(meet.getClientname());
						p.setMeetingtime(meet.getMeetingTime());
						p.setMeetinginfo(meet.getMeetingDesc());
						p.setMdiscussion(meet.getConclusion());
						p.setMaction(meet.getInterest());
						p.setMlocation(meet.getMeetingLoc());
						p.setMstatus(meet.getMeetingStatus());
						
						
					}

					else if (NameValueArr[0].equals("revenue")) 
					{
						
						// Parsed through Double, so "1500" becomes "1500.0"; a non-numeric value
						// throws and revenue is not set for that record.
						netSal[i] = Double.parseDouble(NameValueArr[1]);
						p.setRevenue(netSal[i] + "");
						
					}					
					else if (NameValueArr[0].equalsIgnoreCase("currentlocation")) 
					{			
						
						p.setClocation(NameValueArr[1].replace(',', ' '));
						Log.i("Comma separation========= ", p.getClocation() + "     " + NameValueArr[1] );
					}
										
					
				} catch (Exception e) {
					Log.i("Exception.... ", e + "");
					e.printStackTrace();
				}
			}
			
			// Ten cells, one for each column of the header row above.
			String[]  entries ={"",p.getMeetdate(), name, p.getClient(),p.getMlocation(),p.getClocation(),p.getMdiscussion(),p.getMstatus(),p.getRevenue(), currency};
			csventries.add(entries);
			
			data1.add(p);
		}	
		String[] dudline4 = { "'------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" };
		csventries.add(dudline4);
		
		String[] title5 = { "Month wise Revenue projection for current year: " };
		csventries.add(title5);
		
		String[] title6 = { "(*) Only those months with revenue >0 will be displayed" };
		csventries.add(title6);
		
		String[] title51 = { "" , "Month" , "Projected Revenue"  };
		csventries.add(title51);
		
		// Each monthly record fills columns 1 and 2 from its first two values, e.g. "x:Jan,y:2000"
		// gives {"", "Jan", "2000"}; a third field would index past the three-column row and is
		// caught and dropped.
		for (int i = 0; i < revenueMonthlyReport.length; i++) {
			Log.i("============33======sadkfj========>", revenueMonthlyReport[i]+"Length ->"+revenueMonthlyReport.length);
		int j= 1;
			String[] entry = new String[title51.length];
			entry[0] = "";
			String[] fieldArr = revenueMonthlyReport[i].split(",");
			System.out.println("--------field array---"+Arrays.toString(fieldArr));
			for (String fieldarr : fieldArr) {
				System.out.println("fidelarr -----------------alex->"+fieldarr);
				try {
						
						String NameValueArr[] = fieldarr.split(":");
						System.out.println("j --->"+j+"----"+"------sdf->"+ Arrays.toString(NameValueArr));
						Log.i("============3355==============>", fieldarr);
						entry[j] = NameValueArr[1];
					
										
				} catch (Exception e) {
					Log.i("Exception.... ", e + "");
					e.printStackTrace();
				}
				j++;
			}
			csventries.add(entry);
		}
		
		String[] dudline5 = { "'--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" };
		csventries.add(dudline5);
		
	
		// The export starts as soon as the rows are built, so opening this activity sends the
		// report without waiting for the menu.
		sendThroughMail();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.report, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Pops any pending fragment entry before closing the activity.
		getSupportFragmentManager().popBackStack();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CSVWriter write = null;
		int id = item.getItemId();
		switch (id) {
		case R.id.action_sendReport: {
			// The name joins day, month name and year with no separators, e.g.
			// "DailySalesReport_5March" followed by the year and ".csv". It is stored in
			// RevenueActivity's static field, which is shared with that class.
			RevenueActivity.fileName = "DailySalesReport_"
					+ calendar.get(Calendar.DAY_OF_MONTH)
					+ months[calendar.get(Calendar.MONTH)]
					+ calendar.get(Calendar.YEAR) + ".csv";
			String filePath = Environment.getExternalStorageDirectory() + "/"
					+ RevenueActivity.fileName;
			try {
				// FileWriter truncates an existing file, so a repeat export on the same day
				// replaces the earlier report in the storage root.
				write = new CSVWriter(new FileWriter(filePath), ',');
				for (String[] strings : csventries) {
					for (String string : strings)
						Log.i("Entries===List======>", string + "");
					// Writes the rows as onCreate built them; this path does not rebuild or
					// refresh them.
					write.writeNext(strings);
				}
				// Closing flushes the rows to disk before the file is attached to the share
				// intent.
				write.close();
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/csv");
				send.putExtra(Intent.EXTRA_EMAIL, to);
				send.putExtra(Intent.EXTRA_SUBJECT, subject);
				send.putExtra(Intent.EXTRA_TEXT, msg);

				send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
				startActivity(Intent.createChooser(send, "Email:"));
				break;

			} catch (IOException e) {
				Toast.makeText(this, R.string.toast_report_notwritten, Toast.LENGTH_SHORT).show();
				break;
			}
		}
		default:
			break;
		}
		// Returns true for every item, including items this switch does not handle.
		return true;
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();	
		// Set on every resume, so the title resolves against the configuration applied in
		// onCreate.
		setTitle(R.string.title_activity_daily_report);
	}


	/**
	 * Same write-and-share as the menu action, but opening and writing the file are handled in
	 * separate tries, and the activity finishes on success.
	 */
	private void sendThroughMail() {
		CSVWriter write = null;
		RevenueActivity.fileName = "DailySalesReport_"
				+ calendar.get(Calendar.DAY_OF_MONTH)
				+ months[calendar.get(Calendar.MONTH)] + calendar.get(Calendar.YEAR)
				+ ".csv";
		String filePath = Environment.getExternalStorageDirectory() + "/"
				+ RevenueActivity.fileName;
		// If the file cannot be opened, a toast says so, nothing is sent and the activity stays
		// open; the menu action can retry.
		try {
			write = new CSVWriter(new FileWriter(filePath), ',');
		} catch (IOException e) {
			Toast.makeText(this, R.string.toast_report_notwritten, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			for (String[] strings : csventries) {
				for (String string : strings)
					Log.i("Entries===List======>", string + "");
				write.writeNext(strings);
			}
			// Flushes the file before sharing; attaching it before the close could send an
			// incomplete report.
			write.close();
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/csv");
			send.putExtra(Intent.EXTRA_EMAIL, to);
			send.putExtra(Intent.EXTRA_SUBJECT, subject);
			send.putExtra(Intent.EXTRA_TEXT, msg);

			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
			startActivity(Intent.createChooser(send, "Email:"));
			// Finishes only after the chooser is started; if writing fails, the activity stays
			// open after the toast.
			finish();

		} catch (IOException e) {
			Toast.makeText(this, R.string.toast_report_notwritten, Toast.LENGTH_SHORT).show();
		}
	}
}
