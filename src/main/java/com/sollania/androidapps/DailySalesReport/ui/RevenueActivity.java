/*
 * Reads the sales figures for the period named by the revenueType launch extra (last 7 days,
 * monthly, or daily for anything else) and turns them into rows of a CSV report. The file is
 * written to external storage and offered through an e-mail chooser, and the activity then closes.
 * onCreate does all the work in one pass: it reads mail and currency settings from the session
 * preferences, asks SalesDAO for records made of comma-separated name:value pairs, and parses each
 * record into bar labels, revenue values and report rows. Summary rows go straight into
 * csventries, while per-meeting rows are gathered in tempcsventries and appended later under their
 * own heading, followed by a month-by-month projection block. The revenue values also set bar
 * heights scaled to the screen, which bsAdapter reads along with the labels. The shared calendar
 * field is moved while week records are parsed, and its month is read again when the file is
 * named.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/*
 * Builds the revenue report as CSV and sends it by e-mail; also sizes the revenue bar graph
 */
public class RevenueActivity extends FragmentActivity {
	private Intent intent;
	/**
	 * Report kind from the launch extra, compared without regard to case; any value other than the
	 * last-7-days and monthly strings takes the daily branch in onCreate.
	 */
	private String revenueTypeString;
	/**
	 * Raw records from SalesDAO, one string per graph entry. Its length sets the size of datelabel
	 * and, with a floor of three, the size of netSal.
	 */
	private String[] revenueReport = new String[3];
	/**
	 * Revenue per record index, null where a record had no revenue field. It stays null when the
	 * report is empty, which also skips bar sizing.
	 */
	private Double[] netSal;
	/**
	 * Bar height in pixels for each netSal slot, filled by updateSizeInfo and read by bsAdapter at
	 * the same position.
	 */
	private int[] netheight;
	private double highest;
	/**
	 * Bar label per record: a month or week value, a formatted meeting date, or a meeting title,
	 * depending on which keys the record holds.
	 */
	private String[] datelabel;
	/**
	 * Shared calendar set to now. Week parsing in onCreate and in bsAdapter moves it, so its month
	 * can differ from the real month afterwards.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Current month index, 0 for January, captured before calendar is moved and used as the fixed
	 * reference for week labels.
	 */
	int month =0;
	private String headerTitle;
	private String last7days = "Last 7 Days";
	private String daily = "Daily";
	private String monthly = "Monthly";

	/**
	 * Mail settings and salesperson name from the session preferences; name fills the Sales Person
	 * column and currency fills the Currency column of every row.
	 */
	public String  msg,subject,name,currency ;
	/**
	 * Static, so all instances share it; onCreate sets it per report kind, and sendThroughEmail or
	 * the send action may replace it just before writing.
	 */
	public static String fileName = "1.csv";

	/**
	 * Rows of the final CSV in output order, one array per line; rows may have different lengths.
	 */
	List<String[]> csventries = new ArrayList<String[]>();
	/**
	 * Short month names indexed by Calendar.MONTH, 0 to 11.
	 */
	private final String[] months = {"Jan","Feb","March","April","May","June","July","Aug","Sept","Oct","Nov","Dec"};
	/**
	 * Single recipient from the email_to preference, empty when unset, passed as the EXTRA_EMAIL
	 * array.
	 */
	public String[] to = new String[1];
	Calendar  sevenDaysPrior;
	/**
	 * Builds the whole report during creation and ends with sendThroughEmail, which finishes the
	 * activity, so no layout is set here. Callers must pass the revenueType extra because every
	 * branch dereferences it first.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the locale chosen in the app to the base resources before any string resource is
		// read.
		Configuration config = LanguageUtil.getSelectedLocale(this); 
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		
		intent = getIntent();
		revenueTypeString = intent.getStringExtra("revenueType");//get revenue type and build the report according to it.
		
		month = calendar.get(Calendar.MONTH);//get current month

		// Each default below applies only when its key is absent from the preferences.
		SharedPreferences pref = getApplicationContext().getSharedPreferences(SessionManager.PREF_NAME, SessionManager.PRIVATE_MODE);
		to[0] = pref.getString("email_to", "");
		subject = pref.getString("email_subject1", "Sales report Attached.");
		msg = pref.getString("message_body1", "Hello, \n\n\tPlease find attached the Sales Report. \n\nRegards");
		name = pref.getString("email_subject", "Sales Person");
		currency = pref.getString("currencypref", "INR");
		getResources().getString(R.string.currency_title);
		sevenDaysPrior = addDays(-7);
		// Names the span from seven days back to yesterday as day-month pairs; if seven days ago
		// was the 3rd of January, this gives '3-Jan to 9-Jan'.
		headerTitle = sevenDaysPrior.get(Calendar.DAY_OF_MONTH)+"-"+ months[sevenDaysPrior.get(Calendar.MONTH)]+" to "+ addDays(-1).get(Calendar.DAY_OF_MONTH)+"-"+ months[addDays(-1).get(Calendar.MONTH)];
		fileName = "RevenueReportfor"+headerTitle+ ".csv";
		if(revenueTypeString.equalsIgnoreCase(last7days)){//if revenue type is last 7 days

			revenueReport = SalesDAO.getLast7DaysRevenueReport(getApplicationContext());
			getResources().getString(R.string.revenue_report_title);
			String[] header  = new String[1];
			header[0] = "Revenue Report for"+headerTitle;
			csventries.add(header);
			fileName = "RevenueReportfor"+headerTitle+ ".csv";
			// title1 is a field initialised when the instance is constructed, so it is already
			// filled here even though it is declared further down. The per-day rows from
			// generateCSVEntries land under it.
			csventries.add(title1);
		}


		else if(revenueTypeString.equalsIgnoreCase(monthly)){//if revenue type is monthly

			// These records feed the graph; the month's CSV summary row is built separately from
			// the sequence columns below.
			revenueReport = SalesDAO.getMonthRevenueReport(getApplicationContext());


			getResources().getString(R.string.revenueTitle);
			String[] header  = new String[1];
			header[0] = "Revenue Report for "+months[calendar.get(Calendar.MONTH)];
			csventries.add(header);
			csventries.add(sequence);
			// One summary row aligned with sequence: column 1 is the salesperson, 2 the month's
			// meeting count, 3 to 8 the count for the status named in the same sequence column,
			// and column 9 the month's total revenue.
			String[] entries = new String[sequence.length];
			entries[0]	= "";
			entries [1] = name;
			entries[2]	= SalesDAO.getMonthlyMeetingCount(getApplicationContext());
			for(int i =3;i<sequence.length;i++){
				if(i == sequence.length-1){
					entries[i] = SalesDAO.getMonthlyRevenue(getApplicationContext());
				}else{
					entries[i] = SalesDAO.getMonthlyStatusCount(getApplicationContext(), sequence[i]);
				}
			}

			csventries.add(entries);

			// Per-meeting records for the month, parsed field by field into detail rows that wait
			// in tempcsventries.
			String[] revenueReport1 = SalesDAO.getMonthRevenueReport1(getApplicationContext());

			for(int r1=0;r1<revenueReport1.length;r1++){
				{//parsing each for line 1
					RevenueReportPOJO revenue = new RevenueReportPOJO();
					String[] fieldArr1 = revenueReport1[r1].split(",");		  
					Double[] netSal = new Double[revenueReport1.length];
					for(String fieldarr1 : fieldArr1)
					{		  	
						try
						{
							String[] NameValueArr1 = fieldarr1.split(":");
							// Any exception in this try, from a lookup or a bad number, is logged
							// and skips only the current field, so the row keeps the columns
							// already parsed.
							if(NameValueArr1[0].equals("meetingid")) 
							{
								String meetingId = NameValueArr1[1];
								Meeting meeting =  MeetingDAO.getMeetingDetails(getApplicationContext(), meetingId);
								revenue.setMeetdate(meeting.getMeetingDate());
								revenue.setMeetName(meeting.getMeetingtitle());
								revenue.setClient(meeting.getClientname());
								revenue.setMeetingtime(meeting.getMeetingTime());
								revenue.setMeetinginfo(meeting.getMeetingDesc());
								revenue.setMdiscussion(meeting.getConclusion());
								revenue.setMaction(meeting.getInterest());
								revenue.setMlocation(meeting.getMeetingLoc());
								revenue.setMstatus(meeting.getMeetingStatus());

							}		
							else if(NameValueArr1[0].equals("revenue"))
							{  
								netSal[r1] = Double.parseDouble(NameValueArr1[1]);
								revenue.setRevenue(netSal[r1]+"");

							}

							else if(NameValueArr1[0].equalsIgnoreCase("currentlocation")){
								revenue.setClocation((NameValueArr1[1].replace(',', ' ')));
								Log.i("Comma separation========= ", revenue.getClocation()+"     "+NameValueArr1[1]);
							}

						}
						catch(Exception e)
						{
							Log.i("Exception.... ",""+e);
							e.printStackTrace();
						}


					}//end of each for line--1		
					//adding every entry to csv

					String[] entries1 = new String[] {"",revenue.getMeetdate(),name,revenue.getClient(),revenue.getMlocation(),revenue.getClocation(), revenue.getMdiscussion(),revenue.getMstatus(),revenue.getRevenue(),currency} ;
					// Detail rows are held back so that they can be appended after the summary
					// rows, under the detail title written at the end of onCreate.
					tempcsventries.add(entries1);
				}//end of line-1 parsing
			}//end of r1 for loop

			// Replaced by the MonthlySalesReport name in sendThroughEmail before the file is
			// written.
			fileName = months[calendar.get(Calendar.MONTH)]+"RevenueReport.csv";
		}
		else {

			// Daily reports keep this day-and-month name. sendThroughEmail only renames the
			// last-7-days and monthly files. Today's summary row is read like a day of the last 7.
			revenueReport = SalesDAO.getDailyRevenueReport1(getApplicationContext());
			// Day of month followed by the short month name, so the 5th of March gives
			// '5March.csv'.
			fileName = calendar.get(Calendar.DAY_OF_MONTH)+months[calendar.get(Calendar.MONTH)]+".csv";

		}
		datelabel = new String[revenueReport.length];

		for(String r : revenueReport)
		{
			Log.i("RESULT===========>",""+r);
		}

		int i,j;

		//checking the actual count object size of first array
		if(revenueReport.length != 0)
		{


			// Gives netSal, and so netheight, at least three slots; slots with no record stay null
			// and are skipped when bars are sized.
			if(revenueReport.length < 3) netSal = new Double[3];
			else netSal = new Double[revenueReport.length];
			for(i=0;i<revenueReport.length;i++)
			{


				// Each record is split on commas, then each part on colons; only the text between
				// the first and second colon is used as the value.
				String[] fieldArr = revenueReport[i].split(",");		  

				RevenueReportPOJO reportPOJO = new RevenueReportPOJO();

				//for loop1 for each record EX: sales person, totalcalls, pending calls,...
				for(String fieldarr : fieldArr)
				{		  	
					try
					{		
						Log.i("FIELD ARR",fieldarr);
						String[] NameValueArr = fieldarr.split(":");

						// A record may hold several keys; a later key overwrites the datelabel[i]
						// set by an earlier one, and unknown keys are ignored.
						if(NameValueArr[0].equals("month")) 
						{
							datelabel[i]  = NameValueArr[1];

						}
						else if(NameValueArr[0].equals("meetingdate")) 
						{
							Log.i("============33==============>", NameValueArr[1]);	
							
							// The day's summary row is added at once, so summary rows follow the
							// order in which dates occur in revenueReport.
							csventries.add(generateCSVEntries(NameValueArr[1]));

							String[] revenueReport1 = SalesDAO.getDayRevenueReport1(getApplicationContext(),NameValueArr[1]);

							for(int r1=0;r1<revenueReport1.length;r1++){

								{//parsing each for line 1
									RevenueReportPOJO revenue = new RevenueReportPOJO();
									String[] fieldArr1 = revenueReport1[r1].split(",");		  
									Double[] netSal = new Double[revenueReport1.length];
									for(String fieldarr1 : fieldArr1)
									{		  	
										try
										{
											String[] NameValueArr1 = fieldarr1.split(":");
											if(NameValueArr1[0].equals("meetingid")) 
											{
												String meetingId = NameValueArr1[1];
												Meeting meeting =  MeetingDAO.getMeetingDetails(getApplicationContext(), meetingId);
												revenue.setMeetdate(meeting.getMeetingDate());
												revenue.setMeetName(meeting.getMeetingtitle());
												revenue.setClient(meeting.getClientname());
												revenue.setMeetingtime(meeting.getMeetingTime());
												revenue.setMeetinginfo(meeting.getMeetingDesc());
												revenue.setMdiscussion(meeting.getConclusion());
												revenue.setMaction(meeting.getInterest());
												revenue.setMlocation(meeting.getMeetingLoc());
												revenue.setMstatus(meeting.getMeetingStatus());

											}		
											else if(NameValueArr1[0].equals("revenue"))
											{  
												netSal[r1] = Double.parseDouble(NameValueArr1[1]);
												revenue.setRevenue(netSal[r1]+"");
											}
											else if(NameValueArr1[0].equalsIgnoreCase("currentlocation")){
												revenue.setClocation((NameValueArr1[1].replace(',', ' ')));
												Log.i("Comma separation========= ", revenue.getClocation()+"     "+NameValueArr1[1]);
											}

										}
										catch(Exception e)
										{
											Log.i("Exception.... ",""+e);
											e.printStackTrace();
										}


									}//end of each for line--1		
									//adding every entry to csv

									String[] entries = new String[] {"",revenue.getMeetdate(),name,revenue.getClient(),revenue.getMlocation(),revenue.getClocation(), revenue.getMdiscussion(),revenue.getMstatus(),revenue.getRevenue(),currency} ;
									tempcsventries.add(entries);
								}//end of line-1 parsing

							}//end of r1 for loop


							int count =  MeetingDAO.getMeetingCount(getApplicationContext(),NameValueArr[1]);
							reportPOJO.setMeetdate(NameValueArr[1]);
							reportPOJO.setTotalmeetings("" + count);
							// The second part is taken as a month number counted from 1, so a date
							// whose second and third parts are 03 and 15 becomes 'March 15'.
							String[] splitarr = NameValueArr[1].split("-");
							datelabel[i] = months[Integer.parseInt(splitarr[1])-1]+" " + splitarr[2];
							Log.i("Meeting date=========>", datelabel[i]);

						}
						else if(NameValueArr[0].equals("meetingid")) 
						{
							String meetingId = NameValueArr[1];
							Meeting meeting =  MeetingDAO.getMeetingDetails(getApplicationContext(), meetingId);
							Log.i("Meeting name=========>", meeting.getMeetingtitle());
							datelabel[i] = meeting.getMeetingtitle();


						}
						else if(NameValueArr[0].equals("week")) 
						{
							datelabel[i]  =NameValueArr[1];

							// Moves the shared calendar to the week after the reported one in the
							// current year. A week falling in an earlier month becomes week 1, one
							// in a later month becomes the current month's last week, and
							// otherwise the calendar's own week of month is used.
							calendar.set(Calendar.WEEK_OF_YEAR,Integer.parseInt(NameValueArr[1])+1);	  

							String monthWeek;
							if(calendar.get(Calendar.MONTH) < month) monthWeek = 1+"";
							else if(calendar.get(Calendar.MONTH) > month){
								// Setting the month back keeps the calendar inside the current
								// month, so getActualMaximum counts that month's weeks.
								calendar.set(Calendar.MONTH, month);
								monthWeek = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)+"";
							}
							else monthWeek = (calendar.get(Calendar.WEEK_OF_MONTH))+"";
							reportPOJO.setMeetdate("Week "+monthWeek);

						}	
						else if(NameValueArr[0].equals("cnt")) reportPOJO.setTotalmeetings((""+NameValueArr[1]));						
						else if(NameValueArr[0].equals("revenue"))
						{  
							Log.i("netSal----------- ", ""+NameValueArr[1]);
							// The record index picks the slot, so bar i and label i describe the
							// same record.
							netSal[i] = Double.parseDouble(NameValueArr[1]);
							reportPOJO.setRevenue(netSal[i]+"");


						}				

					}
					catch(Exception e)
					{
						Log.i("Exception.... ",""+e);
						e.printStackTrace();
					}


				}//end of each for loop





			}//end of i for loop


			//=======generate csv entry for revenue analysis
			String[] dailySalesCallReport = new String[] {"Daily Sales Call Details"};
			
			csventries.add(new String[] {"'--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------"});
			csventries.add(dailySalesCallReport);

			// Column titles for the detail rows; their order matches the arrays built for
			// tempcsventries.
			String[] title = new String[]  {"" , "Date" , "Sales Person" , "Client Name" ,  "Meeting Location" , "Location during call",
					"Summary & Notes" , "Sales Status" , " Total Sales Amount" , "Currency"};
			csventries.add(title);
			// Detail rows from every parsed day or month are appended here in the order they were
			// collected.
			csventries.addAll(tempcsventries);
			csventries.add(new String[] {"'------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------"});
			//--month wise report
			String[] monthlyReportTitle = new String[] {"Month wise Revenue projection for current year: "};
			String[] monthlyReportNote = new String[] {"(*) Only those months with revenue >0 will be displayed"};
			String[] titleMonthly = new String[] {"","Month" , "Projected Revenue" };
			// Each record fills a three-column row: an empty first cell, then the values of its
			// name:value pairs in order, so the first value goes under Month and the second under
			// Projected Revenue.
			String[] revenueMonthlyReport = SalesDAO.getMonthlyRevenueReport1(getApplicationContext());
			csventries.add(monthlyReportTitle);
			csventries.add(monthlyReportNote);
			csventries.add(titleMonthly);

			for(i = 0;i<revenueMonthlyReport.length;i++){


				Log.i("============33======sadkfj========>", revenueMonthlyReport[i]+"Length ->"+ revenueMonthlyReport.length);

				String[] entry = new String[titleMonthly.length];
				entry[0] = "";
				j = 1;
				String[] fieldArr = revenueMonthlyReport[i].split(",");
				System.out.println("--------field array---"+  Arrays.toString(fieldArr));
				//each name:value pair fills the next column of the month row
				for(String fieldarr : fieldArr)
				{	
					System.out.println("fieldarr -----------------kim->"+fieldarr);
					try
					{		


						String[] NameValueArr = fieldarr.split(":");
						System.out.println("j --->"+j+"----"+"------sdf->"+ Arrays.toString(NameValueArr));
						Log.i("============3355==============>", fieldarr);
						// entry has three cells, so any pair after the second overflows; the catch
						// logs it and the row keeps its first two values.
						entry[j] = NameValueArr[1];
					}
					catch(Exception e)
					{
						Log.i("Exception.... ",""+e);
						e.printStackTrace();
					}
					// j advances even after a failed pair, so later values keep their column
					// positions.
					j++;

				}	
				csventries.add(entry);

			}//I-END
			csventries.add(new String[] {"'--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------"});

		}
		// Bars are sized only when records were parsed; netheight must exist before bsAdapter
		// reads it.
		if(netSal!=null){netheight=new int[netSal.length];updateSizeInfo();}//scale bar heights to the screen size

		// Writing and sending happen before onCreate returns.
		sendThroughEmail();
	}//end of create

	/**
	 * Column titles for the per-day summary rows; entries 4 to 9 are also passed to SalesDAO as
	 * status names, and the last column holds the day's revenue.
	 */
	private String[] title1 = new String[]  {"" , "Date" , "Sales Person" , "Total Number of Calls" , "Pending" , "Sales Done" ,
			"Projected" , "Postponed" , "Cancelled" , "Customer not interested" , "Todays Sales"};

	/**
	 * Scales each revenue to a bar height: the largest gets 55 percent of the screen height in
	 * portrait or 30 percent in landscape, falling back to 270 or 135 pixels when that is zero,
	 * and the others are proportional. On a 1920-pixel-high portrait screen the height is 1056, so
	 * revenue 5000 against a largest value of 10000 becomes 528 pixels.
	 */
	private void updateSizeInfo() {


		int h=0;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			h = (int) (metrics.heightPixels * 0.55);
			if(0==h) h=270;

		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			h = (int) (metrics.heightPixels * 0.30);
			if(0==h) h=135;

		}


		int i;
		// Starts from the first slot when it is set, then keeps the larger value; null slots are
		// skipped, and if slot 0 is null the field's earlier value, 0 on first use, is the
		// starting point.
		for( i=0;i<netSal.length;i++)
			if(netSal[i]!=null)
			{	
				if(i==0)highest=netSal[i];
				else
					highest=(highest>netSal[i]?highest:netSal[i]);
			}


		for( i=0;i<netSal.length;i++)
			if(netSal[i]!=null)
			{	
				// The int cast truncates toward zero.
				netheight[i] = (int) (h*netSal[i] / highest);
				System.out.println("net width[i] "+netheight[i]);
			}


	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/*
	 * Action bar actions.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Repeats the write-and-send steps of sendThroughEmail for the send action, but leaves the
		// activity open and returns true whether or not the write worked.
		switch (item.getItemId()) {

		case R.id.action_sendReport:
			if(revenueTypeString.equalsIgnoreCase(last7days)){
				fileName = "Last7Days_SalesReport_"+headerTitle+".csv";

			}else if(revenueTypeString.equalsIgnoreCase(monthly)){

				fileName = "MonthlySalesReport_"+months[calendar.get(Calendar.MONTH)]+ calendar.get(Calendar.YEAR) + ".csv";

			}

			// The file goes at the root of external storage under the current static fileName.
			String filePath = Environment.getExternalStorageDirectory()+"/"+ fileName;
			try {

				CSVWriter writer = new CSVWriter(new FileWriter(filePath),',');
				for(String[] strings : csventries)
					writer.writeNext(strings);

				writer.close();
			} catch (IOException e) {
				Toast.makeText(this, R.string.toast_report_notwritten, Toast.LENGTH_SHORT).show();
				return true;
			}


			Intent sendEmail = new Intent(Intent.ACTION_SEND);
			sendEmail.setType("text/csv");
			sendEmail.putExtra(Intent.EXTRA_EMAIL, to);
			sendEmail.putExtra(Intent.EXTRA_SUBJECT,subject);
			sendEmail.putExtra(Intent.EXTRA_TEXT,msg);
			sendEmail.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(filePath)));
			startActivity(Intent.createChooser(sendEmail,"Email:"));

			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Draws one bar row per element of the array it is given, reading netheight, netSal, datelabel
	 * and revenueTypeString at the same position, so that array must not be longer than those
	 * arrays.
	 */
	public class bsAdapter extends BaseAdapter
	{ 

		String[] array;
		Context cntx;
		public bsAdapter(Activity context, String[] arr) {

			cntx=context;
			array=arr;

		}

		public bsAdapter(Context context, String[] arr) {

			cntx=context;
			array=arr;

		}

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return array.length;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row=null;


			// A new row is inflated on every call; convertView is not reused.
			LayoutInflater inflater=(LayoutInflater)cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row=inflater.inflate(R.layout.simplerow,null);
			DecimalFormat df = new DecimalFormat("#.##");
			final TextView title,nt;

			title=(TextView)row.findViewById(R.id.title);
			final TextView tvcol2=(TextView)row.findViewById(R.id.colortext02);       
			nt=(TextView)row.findViewById(R.id.text02);


			tvcol2.setHeight(netheight[position]);//new height
			Log.i("tvcol2", tvcol2.getText().toString());
			try{
				if(revenueTypeString.equalsIgnoreCase(daily)){
					// Daily labels show their first five characters plus '..'; a shorter label
					// throws, and the empty catch leaves the layout's text.
					title.setText(datelabel[position].substring(0, 5)+"..");
				}
				if(revenueTypeString.equalsIgnoreCase(last7days)){
					title.setText(datelabel[position]);
				}
				if(revenueTypeString.equalsIgnoreCase(monthly)){
					// Same week conversion as in onCreate but without the later-month case, and it
					// moves the shared calendar again.
					calendar.set(Calendar.WEEK_OF_YEAR,Integer.parseInt(datelabel[position])+1);	  

					String monthWeek;
					if(calendar.get(Calendar.MONTH) < month) monthWeek = 1+"";
					else monthWeek = (calendar.get(Calendar.WEEK_OF_MONTH))+"";
					title.setText("Week "+monthWeek);	
				}
			}catch(Exception e){

			}

			// Shows revenue in thousands with up to two decimals, so 2500 becomes '2.5 k'; null
			// slots keep the layout's text.
			if(netSal[position]!=null)nt.setText(df.format((netSal[position]/1000))+" k");//display part of total revenue in the respective bar
			Log.i("nt.getText()", nt.getText().toString());


			tvcol2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try{
						if(revenueTypeString.equalsIgnoreCase(daily)){
							String datestr = datelabel[position];

						}

						if(revenueTypeString.equalsIgnoreCase(last7days)){
							String datestr = datelabel[position];

						}
						if(revenueTypeString.equalsIgnoreCase(monthly)){
							String datestr = title.getText().toString();

						}
					}catch(Exception e)
					{

					}
				}
			});



			return row;
		}

	}//adapter class

	/*
	 * Set title for activity
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume so that the title follows the current locale's string.
		setTitle(R.string.title_activity_revenue);
	}  

	/**
	 * Returns a fresh calendar set to now and moved by the given number of days, negative for the
	 * past; month and year boundaries roll over.
	 */
	public static Calendar addDays (int days) 
	{
		Calendar c = Calendar.getInstance();
		c.add (Calendar.DAY_OF_MONTH, days); 
		return c;
	}


	/**
	 * Column titles for the monthly summary row; entries 3 to 8 double as status names for
	 * SalesDAO, and the last column takes the month's revenue.
	 */
	private String[] sequence = new String[] {"" , "Sales Person" , "Total Number of Calls" , "Pending" , "Sales Done" ,
			"Projected" , "Postponed" , "Cancelled" , "Customer not interested" , "Total Revenue"};

	/**
	 * Detail rows collected during parsing and appended to csventries after the detail title.
	 */
	private List<String[]> tempcsventries = new ArrayList<String[]>();

	/**
	 * Builds one summary row for a date, aligned with title1: the date, the salesperson, the day's
	 * meeting count, one count per status title, and the day's revenue last. For the column titled
	 * Pending, the value is SalesDAO's count for that status on that date.
	 */
	private String[] generateCSVEntries(String date){
		String[] entry = new String[title1.length];
		entry[0] = "";
		entry[1] = date;
		entry[2] = name;
		entry[3] = SalesDAO.getDayMeetingCount(getApplicationContext(),date);
		for(int i =4;i<title1.length;i++){
			if(i == (title1.length-1)){
				entry[i] = SalesDAO.getDayRevenue(getApplicationContext(),date);
			}else{
				Log.i("=================================>", title1[i]);
				entry[i] = SalesDAO.getDayStatusCount(getApplicationContext(), title1[i],date);
			}
		}
		return entry;
	}//end-generateCSVEntries

	/**
	 * Writes every collected row to a CSV file at the top of external storage, then hands it to an
	 * e-mail chooser. The activity finishes right after, so onCreate never leaves it on screen. If
	 * the file cannot be written, a toast says so and nothing is sent.
	 */
	private void sendThroughEmail() 
	{
		if(revenueTypeString.equalsIgnoreCase(last7days)){
			fileName = "Last7Days_SalesReport_"+headerTitle+".csv";

		}else if(revenueTypeString.equalsIgnoreCase(monthly)){

			// Month and year come from the shared calendar, so the name reflects any move made
			// while week records were parsed.
			fileName = "MonthlySalesReport_"+months[calendar.get(Calendar.MONTH)]+ calendar.get(Calendar.YEAR) + ".csv";

		}
		String filePath = Environment.getExternalStorageDirectory()+"/"+ fileName;
		try {

			// A failure to open the file lands in the catch, which closes the activity without
			// sending anything.
			CSVWriter writer = new CSVWriter(new FileWriter(filePath),',');
			for(String[] strings : csventries)
				writer.writeNext(strings);

			writer.close();
		} catch (IOException e) {
			Toast.makeText(this, R.string.toast_report_notwritten, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		Intent sendEmail = new Intent(Intent.ACTION_SEND);
		sendEmail.setType("text/csv");
		sendEmail.putExtra(Intent.EXTRA_EMAIL, to);
		sendEmail.putExtra(Intent.EXTRA_SUBJECT,subject);
		sendEmail.putExtra(Intent.EXTRA_TEXT,msg);
		sendEmail.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(filePath)));
		startActivity(Intent.createChooser(sendEmail,"Email:"));
		// Finishing right after starting the chooser leaves the mail app in front.
		finish();
	}
}
