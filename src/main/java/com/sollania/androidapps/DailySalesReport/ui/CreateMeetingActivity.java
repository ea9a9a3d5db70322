package com.sollania.androidapps.DailySalesReport.ui;

import android.content.Intent;
import android.os.Bundle;

import com.sollania.androidapps.DailySalesReport.salesCompanionDL.AndroidDbHelper;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.sollania.androidapps.DailySalesReport.util.AnalyticsManager;

import java.util.Calendar;

/**
 * The meeting form for a new meeting on the day the day view shows: "processYear", the zero-based
 * "processMonth" and "processDate". The checks, pickers and alarms are the edit screen's; only
 * the save inserts instead of updating.
 */
public class CreateMeetingActivity extends EditMeetingActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A new meeting starts Pending under a key of its own.
		meetingId = AndroidDbHelper.generatePrimaryKey();
		meetingStatus = "Pending";
		created = AndroidDbHelper.getCurrentDateTime();

		// The day comes from the day view; the time starts at the current time.
		Intent intent = getIntent();
		dateTime.set(intent.getIntExtra("processYear", dateTime.get(Calendar.YEAR)),
				intent.getIntExtra("processMonth", dateTime.get(Calendar.MONTH)),
				intent.getIntExtra("processDate", dateTime.get(Calendar.DAY_OF_MONTH)));
		date_text.setText(dateFormatter.format(dateTime.getTime()));
		time_text.setText(timeFormatter.format(dateTime.getTime()));
	}

	@Override
	protected long saveMeeting(Meeting meeting) {
		AnalyticsManager analyticsManager = new AnalyticsManager(this);
		analyticsManager.trackEvent(AnalyticsManager.CATEGORY_USER_INTERACTION,
				AnalyticsManager.ACTION_MEETING, AnalyticsManager.LABEL_MEETING_CREATE);
		return MeetingDAO.insert(meeting, getApplicationContext());
	}

	/**
	 * Nothing is saved yet, so back just leaves the form.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
