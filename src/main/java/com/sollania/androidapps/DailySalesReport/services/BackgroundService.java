/*
 * A Service that does no work of its own: onStartCommand returns START_STICKY, so the system
 * recreates it after killing it, and onDestroy shows a short toast reporting the stop.
 */
package com.sollania.androidapps.DailySalesReport.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

public class BackgroundService extends Service 
{
	public final IBinder mBinder = new localBinder() ;
	
	
	@Override
	public void onCreate() 
	{
	}

	@Override
	public IBinder onBind(Intent arg0) 
	{
		return null;
	}
	
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		return Service.START_STICKY;
	}
	
	/**
	 * Binder subclass whose getService returns the enclosing service instance.
	 */
	public class localBinder extends Binder
	{
		BackgroundService getService()
		{
			return BackgroundService.this;
		}
	}

	
	@Override
	public void onDestroy() 
	{

		Toast.makeText(getApplicationContext(), "Fidel Background Service Stoped" , Toast.LENGTH_SHORT).show();
		stopSelf();
	}
	
	public void onStop() 
	{
	
	}
}
