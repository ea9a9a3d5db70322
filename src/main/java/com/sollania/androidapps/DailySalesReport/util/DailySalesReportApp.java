/*
 * Stores the Application in a static field at onCreate so that code lacking a Context can fetch
 * the application context statically.
 */
package com.sollania.androidapps.DailySalesReport.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class DailySalesReportApp extends Application {
	private final static String CLASSNAME = DailySalesReportApp.class.getSimpleName();
	  
	private static DailySalesReportApp instance;
	
    public void onCreate() {
    	super.onCreate();
    	Log.i(CLASSNAME, CLASSNAME + " onCreate() was called");
        instance = this;
    }
 
    /**
     * Valid only after onCreate has set instance.
     */
    public static Context getContext(){
        return instance.getApplicationContext();
    }   
}
