/*
 * Robolectric tests for the background jobs: the meeting reminder, the location taken at meeting
 * time, and the daily sync alarm. Before each test the database is created and meeting "1", due
 * today and marked Sales Done, is stored. receive() calls a receiver's onReceive directly with an
 * "id" extra and returns the service intent it started. run() then creates that IntentService and
 * drains its worker looper, so its work is done before the assertions. The location test replaces
 * Geocoder with a shadow that returns one fixed address.
 */
package com.sollania.androidapps.DailySalesReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sollania.androidapps.DailySalesReport.salesCompanionDL.DatabaseCreationDAO;
import com.sollania.androidapps.DailySalesReport.services.AlertReceiver;
import com.sollania.androidapps.DailySalesReport.services.AlertService;
import com.sollania.androidapps.DailySalesReport.services.LocationReceiver;
import com.sollania.androidapps.DailySalesReport.services.LocationService;
import com.sollania.androidapps.DailySalesReport.services.SyncReceiver;
import com.sollania.androidapps.DailySalesReport.services.SynchronizationService;
import com.sollania.androidapps.DailySalesReport.ui.DailyReportActivity;
import com.sollania.androidapps.DailySalesReport.ui.EditMeetingActivity;
import com.sollania.androidapps.DailySalesReport.ui.HomeActivity;
import com.sollania.androidapps.DailySalesReport.ui.RevenueActivity;
import com.sollania.androidapps.DailySalesReport.ui.SettingsActivity;
import com.sollania.androidapps.DailySalesReport.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Jobs 18 to 20: meeting reminder, location at meeting time, daily sync report. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void meetingToday() {
		// The database is created before the first insert here, and no product p1 is stored in
		// these tests.
		DatabaseCreationDAO.createDbIfNotExists(app);
		ReportJobsTest.sold("1", ReportJobsTest.day(0), "Sales Done", "p1", "2", "20.0");
	}

	/** Runs the service an intent names the way Android does, on its worker thread, to the end. */
	static void run(Intent intent) throws Exception {
		// startCommand queues the intent on the IntentService's worker handler rather than
		// handling it at once.
		IntentService service = Robolectric.buildService(
				Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class), intent)
				.create().startCommand(0, 1).get();
		// The worker looper is the private mServiceLooper field. Idling it runs the queued
		// message, so onHandleIntent has finished when run returns.
		Field looper = IntentService.class.getDeclaredField("mServiceLooper");
		looper.setAccessible(true);
		shadowOf((Looper) looper.get(service)).idle();
	}

	/** A broadcast "id" to the receiver; returns the service it started. */
	Intent receive(android.content.BroadcastReceiver receiver, String id, Class<?> service) {
		// The receiver is called directly with the application context and an intent naming its
		// own class.
		receiver.onReceive(app, new Intent(app, receiver.getClass()).putExtra("id", id));
		// getNextStartedService removes the intent it returns, so each receive sees only the
		// service started by its own broadcast.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(service.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void reminderNotificationOpensTheMeetingForEditing() throws Exception {
		// Meeting 2 is Pending today, with client C2 and title T2.
		ReportJobsTest.sold("2", ReportJobsTest.day(0), "Pending", "p1", "1", "5.0");
		run(receive(new AlertReceiver(), "1", AlertService.class));
		// A second reminder rings while the first is unread: the notification shown is the second's.
		run(receive(new AlertReceiver(), "2", AlertService.class));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Meeting with Client C2", shadowOf(notification).getContentTitle());
		// Sending the content intent makes Robolectric record the activity start on the
		// application.
		notification.contentIntent.send();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(EditMeetingActivity.class.getName(), open.getComponent().getClassName());
		Activity edit = AppRunner.open(open);
		assertEquals("T2", ((TextView) edit.findViewById(R.id.title)).getText().toString());
	}

	/** A geocoder that finds one address anywhere. */
	@Implements(Geocoder.class)
	public static class OneAddressGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.US);
			address.setAddressLine(0, "1 Main St");
			address.setLocality("Pune");
			address.setCountryName("India");
			return Collections.singletonList(address);
		}
	}

	@Test
	@Config(shadows = OneAddressGeocoder.class)
	public void locationAtMeetingTimeIsStoredAndReported() throws Exception {
		ReportJobsTest.sold("2", ReportJobsTest.day(0), "Pending", "p1", "1", "5.0");
		// No location fix exists yet for meeting 1, which the CSV later reports as "Network
		// Connection Error".
		run(receive(new LocationReceiver(), "1", LocationService.class));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.5);
		fix.setLongitude(77.25);
		// The simulated GPS fix is in place before meeting 2's run, which stores its coordinates
		// and the geocoded address.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		run(receive(new LocationReceiver(), "2", LocationService.class));

		String csv = ReportJobsTest.sent(Robolectric.buildActivity(DailyReportActivity.class).setup().get());
		assertTrue(csv, csv.contains("\"C1\",,\"Network Connection Error\""));
		// The address line, locality and country are followed by the latitude and longitude in one
		// quoted field.
		assertTrue(csv, csv.contains("\"C2\",,\"1 Main St  Pune India  Lat =>12.5 - Long =>77.25\""));
	}

	@Test
	public void syncAlarmArmedOnceByHomeWritesTodaysReportAndRearms() throws Exception {
		// SettingsActivity arms the alarm through the context it kept when its class was loaded
		Field kept = SettingsActivity.class.getDeclaredField("context");
		kept.setAccessible(true);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) ((Context) kept.get(null)).getSystemService(Context.ALARM_SERVICE));
		// getNextScheduledAlarm removes what it returns, so this empty loop empties the list.
		while (alarms.getNextScheduledAlarm() != null) {
			// drop alarms earlier tests left there
		}
		new SessionManager(app).createLoginSession("device", "1234");
		AppRunner.open(new Intent(app, HomeActivity.class));
		// peekNextScheduledAlarm leaves the alarm in place.
		long first = alarms.peekNextScheduledAlarm().getTriggerAtMs();
		// The pause makes any alarm set on the second opening trigger later than the first, so the
		// equality check below would catch a re-arm.
		Thread.sleep(20);
		// Opening the app again leaves the pending sync where it was.
		AppRunner.open(new Intent(app, HomeActivity.class));
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Two openings must leave exactly one alarm.
		assertNull(alarms.getNextScheduledAlarm());
		assertEquals(first, alarm.getTriggerAtMs());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The trigger must be about one day from now, within a minute.
		assertEquals(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs(), 60000);

		// Clearing the started services ensures the next one is the one the sync receiver starts.
		shadowOf(app).clearStartedServices();
		// The receiver gets the intent saved in the alarm's PendingIntent, as it would when the
		// alarm fires.
		new SyncReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		Intent sync = shadowOf(app).getNextStartedService();
		assertEquals(SynchronizationService.class.getName(), sync.getComponent().getClassName());
		run(sync);
		File csv = new File(Environment.getExternalStorageDirectory(), RevenueActivity.fileName);
		String text = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
		// The row begins with an empty field, then title, client and total, all quoted.
		assertTrue(text, text.contains("\"\",\"T1\",\"C1\",\"20.0\""));
		// The run sets the next alarm about a day ahead.
		assertEquals(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				alarms.getNextScheduledAlarm().getTriggerAtMs(), 60000);
	}
}
