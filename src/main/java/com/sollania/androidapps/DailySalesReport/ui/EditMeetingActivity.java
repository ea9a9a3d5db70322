/*
 * Edits a stored meeting. onCreate loads the meeting named by the "id" intent extra through
 * MeetingDAO and fills the form. The date and time icons open picker dialogs that write formatted
 * text into date_text and time_text. The save icon validates the form, writes a rebuilt Meeting
 * through saveMeeting and then calls setAlarm with those same two strings. setAlarm schedules two
 * broadcasts: one to AlertReceiver thirty minutes before the meeting and one to LocationReceiver
 * at the meeting time. The shared dateTime calendar carries picked values between the two dialogs.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.AndroidDbHelper;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Client;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.CurrentLocationDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Opportunity;
import com.sollania.androidapps.DailySalesReport.services.AlertReceiver;
import com.sollania.androidapps.DailySalesReport.services.LocationReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class EditMeetingActivity extends FragmentActivity {
	ImageView save;
	ImageView cancel;
	EditText objective;
	EditText conclusion;
	EditText interest;
	EditText client_name;
	EditText setlocation;
	EditText meetingInfo;
	EditText clientInfo;
	EditText title;
	ImageView date_button;
	TextView date_text;
	TextView time_text;
	TextView nextMonth, previousMonth;
	ArrayAdapter<Client> adapter;
	String meetingId;
	/**
	 * Status and creation stamp are read from the stored meeting on load and written back as they
	 * are on save, because the form has no field for either.
	 */
	String meetingStatus;
	String created;
	Dialog d;
	private Meeting meeting;
	ImageView time_button;

	/**
	 * Shared by both picker dialogs: it starts at the current moment and then holds each value the
	 * user picks, so a time picked after a date lands on that date.
	 */
	Calendar dateTime = Calendar.getInstance();

	/**
	 * These patterns produce the "-" and ":" separated strings that setAlarm later splits, so
	 * changing them changes what setAlarm must parse.
	 */
	SimpleDateFormat dateFormatter = new SimpleDateFormat(
			"yyyy-MM-dd");
	SimpleDateFormat timeFormatter = new SimpleDateFormat(
			"HH:mm");

	private int year;
	private int month;
	private int day;
	private String date;
	private String time;

	private final String[] months = { "Jan", "Feb", "March", "April", "May",
			"June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };
	List<String> list;
	ArrayAdapter<Opportunity> opportunity_adapter;

	/**
	 * Keys passed to showDialog and matched in onCreateDialog; each id yields one kind of dialog.
	 */
	private static final int DIALOG_DATE = 1;
	private static final int DIALOG_TIME = 2;


	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_meetin);
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Configuration config = LanguageUtil
				.getSelectedLocale(EditMeetingActivity.this);
		getBaseContext()
				.getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());

		// The same id is reused to save over this record and to key both alarms, so every later
		// step refers to the meeting loaded here.
		meetingId = getIntent().getStringExtra("id");
		meeting = MeetingDAO.getMeetingDetails(getApplicationContext(),
				meetingId);
		meetingStatus = meeting.getMeetingStatus();
		created = meeting.getCreated();

		setlocation = (EditText) findViewById(R.id.set_location);
		title = (EditText) findViewById(R.id.title);
		conclusion = (EditText) findViewById(R.id.conclusion);
		date_text = (TextView) findViewById(R.id.date_text);
		time_text = (TextView) findViewById(R.id.time_text);
		date_button = (ImageView) findViewById(R.id.date);
		time_button = (ImageView) findViewById(R.id.time);
		client_name = (EditText) findViewById(R.id.clients);
		clientInfo = (EditText) findViewById(R.id.clientinfo);
		interest = (EditText) findViewById(R.id.intrest);
		cancel = (ImageView) findViewById(R.id.cancel);
		save = (ImageView) findViewById(R.id.save);
		meetingInfo = (EditText) findViewById(R.id.meetdesc);

		title.setWidth(150);
		title.setText(meeting.getMeetingtitle());
		setlocation.setText(meeting.getMeetingLoc());
		conclusion.setText(meeting.getConclusion());
		date_text.setText(meeting.getMeetingDate());
		time_text.setText(meeting.getMeetingTime());
		interest.setText(meeting.getInterest());
		client_name.setText(meeting.getClientname());
		clientInfo.setText(meeting.getClientinfo());
		interest.setText(meeting.getInterest());
		meetingInfo.setText(meeting.getMeetingDesc());

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				getSupportFragmentManager().popBackStack();
			}
		});
		time_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_TIME);
			}
		});

		date_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(DIALOG_DATE);
			}
		});

		// The order is validate, write, schedule alarms, leave; nothing is written unless
		// validateSave returns true.
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateSave()) {
					// A fresh Meeting is filled from the form rather than editing the loaded
					// object, so every field the form lacks must be copied over explicitly, as
					// status and created are below.
					meeting = new Meeting();
					meeting.setId(meetingId);
					meeting.setEmpid(LoginActivity.empid);
					meeting.setClientname(client_name.getText().toString());
					meeting.setClientinfo(clientInfo.getText().toString());
					meeting.setInterest(interest.getText().toString());
					meeting.setMeetingtitle(title.getText().toString());
					meeting.setMeetingDesc(meetingInfo.getText().toString());
					meeting.setConclusion(conclusion.getText().toString());
					// The record is saved with del set to "0", keeping it in the not-deleted
					// state.
					meeting.setDel("0");
					meeting.setMeetingLoc(setlocation.getText().toString());
					meeting.setMeetingDate(date_text.getText().toString());
					meeting.setMeetingTime(time_text.getText().toString());
					meeting.setMeetingStatus(meetingStatus);
					meeting.setCreated(created);
					meeting.setUpdated(AndroidDbHelper.getCurrentDateTime());

					// The count returned by editMeeting is only logged; scheduling and navigation
					// go ahead whatever it is.
					long num = saveMeeting(meeting);
					Log.i("=======> updated  ", num + "");
					// Alarms are taken from the text on screen, so a date or time picked in this
					// session moves both alarms.
					setAlarm(meetingId, date_text.getText().toString(),
							time_text.getText().toString());
					finish();
					startActivity(new Intent(getApplicationContext(),
							HomeActivity.class));
				}
			}
		});
	}

	/**
	 * Writes the meeting built from the form over the stored one.
	 */
	protected long saveMeeting(Meeting meeting) {
		return MeetingDAO.editMeeting(getApplicationContext(), meeting);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returned as null for any id other than the two above.
		Dialog dialog = null;

		switch (id) {
		case DIALOG_DATE:

			// The picker opens at dateTime. showDialog keeps the dialog it first created for each
			// id, so these starting values are read only the first time.
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

							// monthOfYear is zero-based like Calendar.MONTH, so it goes straight
							// into set. The formatted text is yyyy-MM-dd with a one-based month.
							dateTime.set(year, monthOfYear, dayOfMonth);
							date_text.setText(dateFormatter.format(dateTime
									.getTime()));

						}
					}, dateTime.get(Calendar.YEAR),
					dateTime.get(Calendar.MONTH),
					dateTime.get(Calendar.DAY_OF_MONTH));
			break;

		case DIALOG_TIME:

			// The last argument, false, shows a 12-hour clock in the picker, but the text written
			// back is still 24-hour HH:mm, which setAlarm expects.
			dialog = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {

							dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
							dateTime.set(Calendar.MINUTE, minute);
							time_text.setText(timeFormatter.format(dateTime.getTime()));
						}
					}, dateTime.get(Calendar.HOUR_OF_DAY),
					dateTime.get(Calendar.MINUTE), false);
			break;

		}

		return dialog;
	}

	/**
	 * Needs meetingDate as yyyy-MM-dd and meetingTime as HH:mm. Integer.valueOf throws on a
	 * non-numeric token, and a string with too few separators leaves a token index out of range.
	 */
	public void setAlarm(String meetingId, String meetingDate,
			String meetingTime) {
		// set alarm
		CurrentLocationDAO.deleteMeetingInfo(getApplicationContext(), meetingId);
		// For a date string, the three tokens are year, one-based month and day. For a time
		// string, the two tokens are hour and minute.
		String[] dateToken = meetingDate.split("-");
		String[] timeToken = meetingTime.split(":");
		AlarmManager alarmMgr = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(this, AlertReceiver.class);
		intent.putExtra("id", meetingId);

		// Create a PendingIntent to be triggered when the alarm goes off

		int meet_row_id = MeetingDAO.getMeetingRowId(getApplicationContext(),
				meetingId);
		// The request code is the meeting's row id, so each meeting has its own PendingIntent.
		// Saving the same meeting again matches that PendingIntent, and AlarmManager then replaces
		// the earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
				meet_row_id, intent, 0);

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, Integer.valueOf(dateToken[0]));
		// Calendar months are zero-based, so a month token of "03" becomes Calendar.MONTH 2.
		calendar.set(Calendar.MONTH, Integer.valueOf(dateToken[1]) - 1);
		calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateToken[2]));
		calendar.set(Calendar.HOUR_OF_DAY,
				Integer.valueOf(timeToken[0]));
		calendar.set(Calendar.MINUTE, Integer.valueOf(timeToken[1]));
		calendar.set(Calendar.SECOND, 00);

		// set alarm 30 min before the meeting time
		calendar.add(Calendar.MINUTE, -30);
		// For a meeting time of "09:15", the calendar holds 09:15:00 before the add and 08:45:00
		// after it. That later value is when the AlertReceiver broadcast fires.
		alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				pendingIntent);
		Log.i("Time", "Time = " + calendar.toString());

		AlarmManager alarmMgr1 = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent1 = new Intent(this, LocationReceiver.class);
		intent1.putExtra("id", meetingId);

		// Create a PendingIntent to be triggered when the alarm goes off

		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this,
				meet_row_id, intent1, 0);

		// Capture the location at the meeting time itself
		calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, Integer.valueOf(dateToken[0]));
		calendar.set(Calendar.MONTH, Integer.valueOf(dateToken[1]) - 1);
		calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateToken[2]));
		calendar.set(Calendar.HOUR_OF_DAY,
				Integer.valueOf(timeToken[0]));
		calendar.set(Calendar.MINUTE, Integer.valueOf(timeToken[1]));
		calendar.set(Calendar.SECOND, 00);

		alarmMgr1.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				pendingIntent1);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items to the menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.action_settings:
			startActivity(new Intent(getApplicationContext(),
					SettingsActivity.class));
			break;

		case R.id.action_home:
			finish();
			startActivity(new Intent(getApplicationContext(),
					HomeActivity.class));
			break;

		case R.id.action_logout:
			finish();
			startActivity(new Intent(getApplicationContext(),
					LoginActivity.class));
			break;

		default:
			break;
		}

		// Returns true for every item, including ids that match no case above.
		return true;
	}

	protected boolean validateSave() {
		boolean valid = false;

		String clientNameMessage = getResources().getString(
				R.string.validation_clientname);
		String locationMessage = getResources().getString(
				R.string.validation_location);
		String titleMessage = getResources().getString(
				R.string.validation_meetingtitle);

		// Fields are checked in order: client name, then location, then title. Only the first
		// empty one gets an error mark, and the rest are not checked until that one is filled.
		if (Validator.isEmpty(client_name.getText().toString())) {
			client_name.setError(clientNameMessage);
		} else if (Validator.isEmpty(setlocation.getText().toString())) {
			setlocation.setError(locationMessage);
		} else if (Validator.isEmpty(title.getText().toString())) {
			title.setError(titleMessage);
		}

		else {
			valid = true;
		}

		return valid;
	}

	@Override
	public void onBackPressed() {
		// Back goes to SaleActivity for this meeting's id rather than to the previous screen, and
		// this screen is then finished.
		Intent intent = new Intent(getApplicationContext(), SaleActivity.class);
		intent.putExtra("id", meeting.getId());
		startActivity(intent);
		finish();
	}

}
