/*
 * Copies the "id" extra from an incoming broadcast onto a new intent and starts LocationService,
 * which records the device's location for that meeting id.
 */
package com.sollania.androidapps.DailySalesReport.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LocationReceiver extends BroadcastReceiver 
{
	
	private Intent locationIntent;
	
	public static final String MEETING_ID = "";
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.i(AlertReceiver.class.getName(), "In Location Broadcast Receiver.....");
				
		locationIntent = new Intent(context,LocationService.class);
		locationIntent.putExtra("id", intent.getStringExtra("id"));

		context.startService(locationIntent);

	}

}
