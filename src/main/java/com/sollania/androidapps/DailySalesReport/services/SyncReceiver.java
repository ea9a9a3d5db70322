/*
 * Starts SynchronizationService each time its broadcast arrives; the new intent carries no extras,
 * and the log tag reuses AlertReceiver's class name.
 */
package com.sollania.androidapps.DailySalesReport.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SyncReceiver extends BroadcastReceiver 
{
	
	private Intent syncIntent;
	
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.i(AlertReceiver.class.getName(), "In Sync Broadcast Receiver.....");
				
		syncIntent = new Intent(context,SynchronizationService.class);
		
		context.startService(syncIntent);

	}

}
