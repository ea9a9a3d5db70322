package com.sollania.androidapps.DailySalesReport.util;

import android.content.Context;
import android.util.Log;

import com.sollania.androidapps.DailySalesReport.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Each instance builds its own tracker from the shared GoogleAnalytics singleton, so the settings
 * below apply to this instance only.
 */
public class AnalyticsManager {
	private Context con;
	public GoogleAnalytics analytics;
	public Tracker tracker;
	
	//Analytics Categories	
	public static String CATEGORY_APP_LIFECYCLE = "Application lifecycle";
	//Analytics Action
	public static String ACTION_APP_OPEN = "App first open";
	//Analytics Event
	public static String LABEL_APP_OPEN_EVENT = "App first opened";

	//Analytics Categories	
	public static String CATEGORY_USER_INTERACTION = "User Interaction";
	//Analytics Actions
	public static String ACTION_MEETING = "Meeting";
	public static String LABEL_MEETING_CREATE = "Meeting created";
	public static String LABEL_MEETING_DETAILS = "Sale entered";
	
	public static String ACTION_PRODUCT = "Product";
	public static String LABEL_PRODUCT_CREATE = "Product added";
	public static String LABEL_PRODUCT_EDIT = "Product edited";
	
	public static String ACTION_REPORT = "Report";
	public static String LABEL_REPORT_REVENUE_DAILY_PRODUCT = "Revenue Report - Daily - By Product";
	public static String LABEL_REPORT_REVENUE_DAILY_REVENUE = "Revenue Report - Daily - By Revenue";
	public static String LABEL_REPORT_REVENUE_WEEKLY = "Revenue Reoprt - Weekly";
	public static String LABEL_REPORT_REVENUE_MONTHLY = "Revenue Report - Monthly";

	public static String LABEL_REPORT_PERF_DAILY = "Performance Report - Daily";
	public static String LABEL_REPORT_PERF_MONTHLY = "Performance Report - Monthly";

	public AnalyticsManager(Context context) {
		this.con = context;
		//Global Tracker	
		analytics = GoogleAnalytics.getInstance(context);
		// dispatch analytics event set to every 30 mins, must be triggered through an event or screen view to go out
		analytics.setLocalDispatchPeriod(1800);
		//WebProperty tracker
		tracker	 =	analytics.newTracker(context.getResources().getString(R.string.google_analytics_id));	
		//Exception reporting on
		tracker.enableExceptionReporting(true);	
		//Demographics reporting on
		tracker.enableAdvertisingIdCollection(true);
		//Auto activity tracking
		tracker.enableAutoActivityTracking(true);
	}
	
	//Screen View
	public void trackScreenView(String screenName) {
		//Screen tracking
		Log.d("%%%", "Analytics: screenview - "+screenName);
		// The screen name stays set on the tracker, so later events also carry it until another
		// screen view changes it.
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		// Sends queued hits now instead of waiting up to the 1800-second (30-minute) dispatch
		// period.
		GoogleAnalytics.getInstance(con).dispatchLocalHits();
	}
	
	/**
	 * Pass a category, action and label from the constants above, e.g. CATEGORY_USER_INTERACTION,
	 * ACTION_PRODUCT, LABEL_PRODUCT_CREATE.
	 */
	public void trackEvent(String category, String action, String label) {
		Log.d("%%%", "Analytics: track event - "+label);
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory(category)
	    .setAction(action)
	    .setLabel(label)
	    .build());
		//dispatch event hits
		GoogleAnalytics.getInstance(con).dispatchLocalHits();
	}
	//send a screen view tagged with the premium user custom dimension
	public void tracking(){
		// Uses custom dimension index 1. No dispatch follows, so this hit waits for the next
		// dispatch period or dispatchLocalHits call.
		tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, "premiumUser")
				.setCustomDimension(1, "premiumUser").build());
	}
}
