/*
 * Receives a broadcast carrying a meeting id in the "id" extra and forwards that id, under the
 * same key, to AlertService, which posts the meeting notification.
 */
package com.sollania.androidapps.DailySalesReport.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlertReceiver extends BroadcastReceiver 
{
	
	private Intent alertIntent;
	
	public static final String MEETING_ID = "";
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.i(AlertReceiver.class.getName(), "In Alert Broadcast Receiver.....");
		
		// The key "id" must match the extra that the broadcast's sender puts and that AlertService
		// reads.
		String meetingId = intent.getStringExtra("id");
		
		alertIntent = new Intent(context,AlertService.class);
		
		Log.i(AlertReceiver.class.getName()+"==============>", meetingId);

		alertIntent.putExtra("id", meetingId);
		
		context.startService(alertIntent);

	}

}
