/*
 * Handles each start on a worker thread. It emails the report through a new DailyReportGen, then
 * calls SettingsActivity.setSyncAlarm. If emailReport throws, the alarm call is skipped.
 */
package com.sollania.androidapps.DailySalesReport.services;

import android.app.IntentService;
import android.content.Intent;

import com.sollania.androidapps.DailySalesReport.salesCompanionDL.DailyReportGen;
import com.sollania.androidapps.DailySalesReport.ui.SettingsActivity;

public class SynchronizationService extends IntentService 
{
	
	private DailyReportGen dailyReportGen;

	public SynchronizationService() 
	{
		super("Synchronization Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{
		dailyReportGen = new DailyReportGen();
		
		dailyReportGen.emailReport();
		
		SettingsActivity.setSyncAlarm();
	}
	

}
