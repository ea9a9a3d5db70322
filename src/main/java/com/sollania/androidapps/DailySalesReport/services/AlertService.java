/*
 * Builds and posts a notification for one meeting. The meeting id comes from the intent's "id"
 * extra, and MeetingDAO loads that meeting so its client name can go into the title. A pending
 * intent opens EditMeetingActivity with the same id. As an IntentService, it handles start
 * requests one at a time on a worker thread. Every notification is posted with id 0, so a new
 * alert replaces one still showing instead of adding another.
 */
package com.sollania.androidapps.DailySalesReport.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.sollania.androidapps.DailySalesReport.ui.EditMeetingActivity;

import java.util.Random;

public class AlertService extends IntentService 
{
	
	private Notification notification;
	private NotificationManager notificationManager;
	Random random;
	String clientName;

	public AlertService() 
	{
		super("Alert Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{
			
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.icon_sales3, "New Notification",System.currentTimeMillis());
		 		 
		Context context = getApplicationContext();
		
		
		String meetingId = intent.getStringExtra("id");
		
		// The title reads getClientname() from this lookup, so the meeting must be loadable from
		// the local database when the alert fires.
		Meeting meetingObj = MeetingDAO.getMeetingDetails(getApplicationContext(), meetingId);
		
		CharSequence contentTitle =  "Meeting with Client "+meetingObj.getClientname();
		CharSequence contentText =  "See details about meeting...";
		
		Intent notifyIntent = new Intent(context,EditMeetingActivity.class);
        Log.i(AlertService.class.getName()+"==============>", intent.getStringExtra("id"));
        notifyIntent.putExtra("id", intent.getStringExtra("id"));
		// FLAG_ONE_SHOT lets this pending intent be sent only once. The request code is always 0, so
		// FLAG_UPDATE_CURRENT puts this meeting's id into a pending intent still unsent.
		PendingIntent pendingintent = PendingIntent.getActivity(context, 0,notifyIntent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
	 
		
		// setAutoCancel removes the notification once tapped, setWhen(0) sets its timestamp to the
		// epoch, and BigTextStyle lets contentText expand when the notification is opened.
		notification = new NotificationCompat.Builder(context)
			    .setSmallIcon(R.drawable.icon_sales3)
			    .setTicker(contentTitle)
			    .setWhen(0)
			    .setAutoCancel(true)
			    .setContentTitle(contentTitle)
			    .setStyle(new NotificationCompat.BigTextStyle()
			    .bigText(contentText))
			    .setContentIntent(pendingintent)
			    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
			    .setContentText(contentText).build();
		
	    NotificationManager notificationManager = (NotificationManager)context.getSystemService(android.content.Context.NOTIFICATION_SERVICE); 
        notificationManager.notify(0, notification);
		
	}

}
