/*
 * Builds a daily revenue CSV. emailReport fetches the day's sales strings from SalesDAO and turns
 * each one into a row of meeting title, client and revenue, using MeetingDAO for the meeting
 * details. It then writes a date title row, a column header row and those rows through CSVWriter
 * to a file on external storage named by RevenueActivity.fileName.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.ui.RevenueActivity;
import com.sollania.androidapps.DailySalesReport.util.CSVWriter;
import com.sollania.androidapps.DailySalesReport.util.DailySalesReportApp;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DailyReportGen {
	
	String[] revenueReport= null;//variable to store sales data from the query
	/**
	 * Only grows: calling emailReport twice on one object writes the earlier rows again before the
	 * new ones.
	 */
	List<String[]> csventries=new ArrayList<String[]>();//list of array of entries to be used for the csv files 
	private final String[] months = { "Jan", "Feb", "March",
			"April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov",
			"Dec" };
	/**
	 * Taken when the object is created, so the title shows that date rather than the time
	 * emailReport runs. Day 5 with Calendar.MONTH 2 reads "Report for Date 5-March", since months
	 * is indexed from 0 like Calendar.MONTH.
	 */
	Calendar calendar=GregorianCalendar.getInstance();
	
	
	public void emailReport(){
	
		revenueReport=SalesDAO.getDailyRevenueReport(DailySalesReportApp.getContext());
		
		//report Sub-Title
		String[] repTitle={"","Report for Date "+calendar.get(Calendar.DAY_OF_MONTH)+"-"+months[calendar.get(Calendar.MONTH)],"","" };
		
		csventries.add(repTitle);
		
		//The title of the columns
		String[] colTitles={"","Meeting Title","Client Name","Revenue"};
		
		//add column title to the list
		csventries.add(colTitles);
		
		for (int i = 0; i < revenueReport.length; i++) {
			RevenueReportPOJO rpojo = new RevenueReportPOJO();

			// Each entry is split into comma-separated field:value pairs, and only meetingid and
			// revenue are used. A pair that throws is logged and skipped, leaving that column null
			// in the row; examples are a pair with no value after the colon, a meeting lookup that
			// fails or a non-numeric revenue.
			String[] fieldArr = revenueReport[i].split(",");

			// collecting the sales info
			for (String fieldAndValue : fieldArr) {
				try{
				String[] fieldnameAndValue = fieldAndValue.split(":");

				if (fieldnameAndValue[0].equals("meetingid")) {

					String meetid = fieldnameAndValue[1];
					Meeting m = MeetingDAO.getMeetingDetails(DailySalesReportApp.getContext(), meetid);

					rpojo.setMeetName(m.getMeetingtitle());
					rpojo.setClient(m.getClientname());

				} else if (fieldnameAndValue[0].equals("revenue")) {

					// Parsing and printing again normalizes the number, so "1500" becomes
					// "1500.0".
					rpojo.setRevenue(""+Double.parseDouble(fieldnameAndValue[1]));

				}
				}
				
				catch(Exception e)
				{
					Log.i("Exception.... ", ""+e);
					e.printStackTrace();
				}

			}

			
			String[] revenueReportList={"",rpojo.getMeetName(),rpojo.getClient(),rpojo.getRevenue()};
			csventries.add(revenueReportList);
		}
		   
		
			
		Toast.makeText(DailySalesReportApp.getContext(), "Send Email", Toast.LENGTH_SHORT).show();
			
			String fileNameAndPath = Environment.getExternalStorageDirectory()
					+ "/" + RevenueActivity.fileName;

			//create file
			CSVWriter writer;
			FileWriter fileWriter;
			// If the file cannot be opened, the method says so in a toast and returns without
			// writing anything.
			try {
				fileWriter = new FileWriter(fileNameAndPath);
				
				writer = new CSVWriter(fileWriter,',');
			} catch (IOException e) {
				Toast.makeText(DailySalesReportApp.getContext(), R.string.toast_report_notwritten, Toast.LENGTH_SHORT).show();
				return;
			}

			
			try {
				
				for (String[] strings : csventries) {
					
					for(String s: strings){
					Log.i("Entries===List======>",""+s);
					}
					writer.writeNext(strings);

				}
				writer.close();

			} catch (IOException e) {
				Toast.makeText(DailySalesReportApp.getContext(), R.string.toast_report_notwritten, Toast.LENGTH_SHORT).show();
			}

}

}
