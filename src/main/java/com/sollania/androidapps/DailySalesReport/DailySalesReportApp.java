/*
 * Keeps the running Application in a static field during onCreate, so code without a Context of
 * its own can get the application Context through getContext.
 */
package com.sollania.androidapps.DailySalesReport;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class DailySalesReportApp extends Application{
	
	private static DailySalesReportApp instance;
	
	private static final String CLASSNAME = DailySalesReportApp.class.getSimpleName();
	
	@Override
	public void onCreate() {

		super.onCreate();
		Log.i(CLASSNAME, CLASSNAME + " onCreate() was called");
		instance = this;
	}
	
	public static Context getContext() {
		return instance.getApplicationContext();
	}
}
