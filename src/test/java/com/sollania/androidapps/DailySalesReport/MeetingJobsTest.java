/*
 * Exercises the meeting side of the app: the home day view and its date stepping, the create and
 * edit forms with their alarms, the sale screen's product rows and statuses, long-press delete and
 * the cap on stored meetings. Fixtures are written straight into SQLite through sql(), so each
 * test starts from rows it controls. Results are read back through the DAOs or as text pulled from
 * views by names, rows and stored. The @Before step supplies tables, a logged-in session and
 * product p1 (Soap, cost 12.5), which the sale tests depend on. Dialogs are driven by pick, which
 * sets a value, presses OK and idles the main looper so the screen's callbacks run.
 */
package com.sollania.androidapps.DailySalesReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollania.androidapps.DailySalesReport.salesCompanionDL.CurrentLocationDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.DatabaseCreationDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Sale;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.SalesDAO;
import com.sollania.androidapps.DailySalesReport.services.AlertReceiver;
import com.sollania.androidapps.DailySalesReport.services.LocationReceiver;
import com.sollania.androidapps.DailySalesReport.ui.CreateMeetingActivity;
import com.sollania.androidapps.DailySalesReport.ui.EditMeetingActivity;
import com.sollania.androidapps.DailySalesReport.ui.HomeActivity;
import com.sollania.androidapps.DailySalesReport.ui.SaleActivity;
import com.sollania.androidapps.DailySalesReport.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Jobs 4-8 and 22: the day view of meetings, the meeting form, sales for a meeting, the database limit. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {
	/**
	 * Indexed by Calendar.MONTH (0 is Jan). The mixed spellings are the exact header texts the day
	 * view is expected to show.
	 */
	private static final String[] MONTHS = { "Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept",
			"Oct", "Nov", "Dec" };
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedInWithAProduct() {
		DatabaseCreationDAO.createDbIfNotExists(app);
		new SessionManager(app).createLoginSession("device", "1234");
		sql("insert into product(id, name, companyname, costprice, del) values(?, ?, ?, ?, ?)", "p1", "Soap", "Acme",
				"12.5", "0");
	}

	@Test
	public void dayViewListsTheDaysMeetingsStepsAndPicksADay() throws Exception {
		// Meetings are placed on offsets 0, 1 and 3, leaving offset 2 empty, so each shown day has
		// at most one name to compare.
		meeting("Ann", ReportJobsTest.day(0), "09:00");
		meeting("Bob", ReportJobsTest.day(1), "10:00");
		meeting("Cid", ReportJobsTest.day(3), "11:00");
		Activity home = home(null);
		assertEquals("Ann;", names(home));
		home.findViewById(R.id.next).performClick();
		assertEquals("Bob;", names(home));
		home.findViewById(R.id.prev).performClick();
		assertEquals("Ann;", names(home));

		home.findViewById(R.id.month_day).performClick();
		// The click only schedules the date picker fragment; idling shows it so the DatePicker tag
		// can be found.
		ShadowLooper.idleMainLooper();
		DialogFragment picker = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
				.findFragmentByTag("DatePicker");
		Calendar c = cal(3);
		pick((DatePickerDialog) picker.getDialog(), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		// Picking a date leads to a HomeActivity showing that day, the one holding Cid.
		Activity picked = AppRunner.follow(home);
		assertEquals(HomeActivity.class, picked.getClass());
		assertEquals("Cid;", names(picked));
	}

	@Test
	public void dayViewStepsAcrossMonthAndYearEnds() throws Exception {
		// y is chosen as a non-leap year so that it has 365 days. Then 366 steps from Dec 31 of
		// y-1 land exactly on Jan 1 of y+1.
		int y = Calendar.getInstance().get(Calendar.YEAR);
		while (new GregorianCalendar().isLeapYear(y)) {
			y++;
		}
		// Each client name equals its date, so names(home) for a day with a meeting reads
		// "<date>;", which walk checks against its own key.
		meeting((y - 1) + "-12-31", (y - 1) + "-12-31", "09:00");
		meeting((y + 1) + "-01-01", (y + 1) + "-01-01", "09:00");
		for (int m = 1; m <= 12; m++) {
			String first = String.format("%d-%02d-01", y, m);
			meeting(first, first, "09:00");
		}
		// Dec 31 before a common year, 366 days on to Jan 1 after it, and back: every month end both ways.
		assertEquals(26, walk(y - 1, 366));
		// y is not leap, so this finds the first leap year after it.
		int leap = y;
		while (!new GregorianCalendar().isLeapYear(leap)) {
			leap++;
		}
		// Feb 29 of a leap year is a day like any other: Feb 28 -> Feb 29 -> March 1, and back.
		walk(leap - 1, 61);
	}

	@Test
	public void addButtonSavesAPendingMeetingOnTheShownDayWithBothAlarms() throws Exception {
		// Stepping forward once makes day(1) the shown day, and the new meeting must be saved on
		// that day rather than the opening one.
		Activity home = home(null);
		home.findViewById(R.id.next).performClick();
		home.findViewById(R.id.addMeeting).performClick();
		Activity form = AppRunner.next(home);
		assertEquals(CreateMeetingActivity.class, form.getClass());
		fill(form, "Dan", "Pune", "Demo");
		form.findViewById(R.id.save).performClick();

		List<Meeting> saved = MeetingDAO.getMeetingList(app, ReportJobsTest.day(1));
		assertEquals(1, saved.size());
		Meeting m = saved.get(0);
		assertEquals("Dan Pune Demo Pending", m.getClientname() + " " + m.getMeetingLoc() + " "
				+ m.getMeetingtitle() + " " + m.getMeetingStatus());
		// The expected time combines the saved meeting's date with the time the form stored.
		assertAlarms(m.getId(), ReportJobsTest.day(1) + " " + m.getMeetingTime());
		assertEquals(HomeActivity.class, AppRunner.follow(form).getClass());
	}

	@Test
	public void meetingFormRefusesAnEmptyRequiredField() throws Exception {
		Activity form = AppRunner.open(new Intent(app, CreateMeetingActivity.class));
		// A client name of a single space must count as empty; the title check then shows each
		// required field is tested separately.
		fill(form, " ", "Pune", "Demo");
		form.findViewById(R.id.save).performClick();
		assertEquals("Enter the client name", ((EditText) form.findViewById(R.id.clients)).getError().toString());
		fill(form, "Dan", "Pune", "");
		form.findViewById(R.id.save).performClick();
		assertEquals("Enter the meeting title", ((EditText) form.findViewById(R.id.title)).getError().toString());
		assertFalse(form.isFinishing());
		// Both refusals leave no meeting row at all, not even a deleted-flagged one.
		assertEquals(0, MeetingDAO.getMeetingList_Server(app).size());
	}

	@Test
	public void longPressDeleteRemovesTheMeetingWithItsSalesAndLocations() throws Exception {
		// The meeting gets one sale and one location, so the delete must clear rows in all three
		// tables.
		String id = meeting("Ann", ReportJobsTest.day(0), "09:00");
		sale(id);
		location(id);
		Activity home = home(null);
		ListView list = home.findViewById(R.id.meetingList);
		// performLongClick returns true only when a listener handled it, which here opens the
		// action dialog.
		assertTrue(list.getChildAt(0).performLongClick());
		ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.settingList);
		assertEquals("Delete", actions.getItemAtPosition(0));
		actions.performItemClick(null, 0, 0);

		// The day view refreshes in place after the delete, without a new activity.
		assertEquals("", names(home));
		assertEquals(0, MeetingDAO.getMeetingList_Server(app).size());
		assertEquals(0, SalesDAO.getOrderListforMeeting(app, id).size());
		assertEquals(0, CurrentLocationDAO.getLocationList_Server(app).size());
	}

	@Test
	public void editFromTheSaleScreenSavesAndReschedulesBothAlarms() throws Exception {
		String id = meeting("Ann", ReportJobsTest.day(1), "09:00");
		Activity sale = AppRunner.open(new Intent(app, SaleActivity.class).putExtra("id", id));
		sale.findViewById(R.id.meetingDetailPanel).performClick();
		Activity form = AppRunner.follow(sale);
		assertEquals(EditMeetingActivity.class, form.getClass());
		((EditText) form.findViewById(R.id.set_location)).setText("Mumbai");
		form.findViewById(R.id.time).performClick();
		// For a time dialog pick uses only hour and minute; the third argument is ignored.
		pick((TimePickerDialog) ShadowDialog.getLatestDialog(), 11, 45, 0);
		form.findViewById(R.id.save).performClick();

		Meeting m = MeetingDAO.getMeetingDetails(app, id);
		assertEquals("Ann Mumbai 11:45 Pending", m.getClientname() + " " + m.getMeetingLoc() + " "
				+ m.getMeetingTime() + " " + m.getMeetingStatus());
		// Both alarms must move to the edited time, 11:45, and not stay at the original 09:00.
		assertAlarms(id, ReportJobsTest.day(1) + " 11:45");
	}

	@Test
	public void salesDoneSavesTheProductRowsAndAReopenedMeetingShowsThemOnce() throws Exception {
		// A second product is needed so a row can switch away from the first row's default of
		// Soap.
		sql("insert into product(id, name, companyname, costprice, del) values(?, ?, ?, ?, ?)", "p2", "Oil", "Acme",
				"40", "0");
		String id = meeting("Ann", ReportJobsTest.day(0), "09:00");
		Activity home = home(null);
		((ListView) home.findViewById(R.id.meetingList)).performItemClick(null, 0, 0);
		Activity sale = AppRunner.next(home);
		sale.findViewById(R.id.add).performClick();
		sale.findViewById(R.id.add).performClick();
		ShadowLooper.idleMainLooper();
		ViewGroup rows = sale.findViewById(R.id.container);
		assertEquals("Soap", ((Spinner) rows.getChildAt(0).findViewById(R.id.textout)).getSelectedItem().toString());
		((Spinner) rows.getChildAt(1).findViewById(R.id.textout)).setSelection(1);
		ShadowLooper.idleMainLooper();
		// Prices typed over the cost prices (12.5 and 40); the total follows price x quantity.
		String[][] typed = { { "11.5", "4" }, { "35", "2" } };
		for (int i = 0; i < 2; i++) {
			((EditText) rows.getChildAt(i).findViewById(R.id.sellingPrice)).setText(typed[i][0]);
			((EditText) rows.getChildAt(i).findViewById(R.id.quantity)).setText(typed[i][1]);
		}
		String shown = "Soap 11.5 4 46.0;Oil 35 2 70.0;";
		assertEquals(shown, rows(sale));
		assertEquals(1, ((Spinner) sale.findViewById(R.id.meetingstatus)).getSelectedItemPosition());
		sale.findViewById(R.id.submit).performClick();
		// Each stored row is product id, price, quantity, total and meeting date, in row order.
		String stored = "p1 11.5 4 46.0 " + ReportJobsTest.day(0) + ";p2 35 2 70.0 " + ReportJobsTest.day(0) + ";";
		assertEquals(stored, stored(id));
		assertEquals("Sales Done", MeetingDAO.getMeetingDetails(app, id).getMeetingStatus());

		// Reopened, each row shows its own stored price, once, also after the screen is left and shown again.
		ActivityController<SaleActivity> again = Robolectric
				.buildActivity(SaleActivity.class, new Intent(app, SaleActivity.class).putExtra("id", id)).setup();
		ShadowLooper.idleMainLooper();
		assertEquals(shown, rows(again.get()));
		// A later product change falls back to the cost price; the screen shown again is the database's.
		((Spinner) ((ViewGroup) again.get().findViewById(R.id.container)).getChildAt(1).findViewById(R.id.textout))
				.setSelection(0);
		ShadowLooper.idleMainLooper();
		assertEquals("Soap 11.5 4 46.0;Soap 12.5 2 25.0;", rows(again.get()));
		// After stop and restart the rows are rebuilt from the database: the unsaved Soap change
		// is gone and no row appears twice.
		again.pause().stop().restart().resume();
		ShadowLooper.idleMainLooper();
		assertEquals(shown, rows(again.get()));
		again.get().findViewById(R.id.submit).performClick();
		// Submitting the reopened screen must leave exactly the same two stored rows, with no
		// duplicates.
		assertEquals(stored, stored(id));
	}

	/**
	 * One "product price quantity total;" entry per row in container order; an empty container
	 * gives "".
	 */
	private static String rows(Activity sale) {
		ViewGroup rows = sale.findViewById(R.id.container);
		String text = "";
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			text += ((Spinner) row.findViewById(R.id.textout)).getSelectedItem() + " "
					+ ((TextView) row.findViewById(R.id.sellingPrice)).getText() + " "
					+ ((TextView) row.findViewById(R.id.quantity)).getText() + " "
					+ ((TextView) row.findViewById(R.id.total)).getText() + ";";
		}
		return text;
	}

	/**
	 * Same shape as rows, read from the sale table for one meeting, with the meeting date
	 * appended.
	 */
	private String stored(String meetingId) {
		String text = "";
		for (Sale s : SalesDAO.getOrderListforMeeting(app, meetingId)) {
			text += s.getProductid() + " " + s.getSaleprice() + " " + s.getQuantity() + " " + s.getTotal() + " "
					+ s.getMeetingdate() + ";";
		}
		return text;
	}

	/**
	 * Tries statuses 2 to 4 of the meeting_status array on fresh meetings that each have one
	 * stored sale. Status 2 keeps the sales, now 2 rows, while 3 and 4 drop them to 0. Statuses 2
	 * and 3 add a Pending follow-up at the picked day and 14:0pos; status 4 adds none. The running
	 * count gives 2, 4 and 5 meetings.
	 */
	@Test
	public void statusesKeepOrDropTheSalesAndAddAFollowUp() throws Exception {
		String[] status = app.getResources().getStringArray(R.array.meeting_status);
		int meetings = 0;
		for (int pos = 2; pos <= 4; pos++) {
			String id = meeting("C" + pos, ReportJobsTest.day(0), "09:00");
			sale(id);
			meetings++;
			Activity sale = AppRunner.open(new Intent(app, SaleActivity.class).putExtra("id", id));
			// The stored sale comes up as a row with its price and quantity; a second product row is
			// added, then the status is picked.
			View stored = ((ViewGroup) sale.findViewById(R.id.container)).getChildAt(0);
			// The fixture sale, 2 x 5, shows as 10.0.
			assertEquals("10.0", ((TextView) stored.findViewById(R.id.total)).getText().toString());
			sale.findViewById(R.id.add).performClick();
			ShadowLooper.idleMainLooper();
			((EditText) ((ViewGroup) sale.findViewById(R.id.container)).getChildAt(1).findViewById(R.id.quantity))
					.setText("3");
			((Spinner) sale.findViewById(R.id.meetingstatus)).setSelection(pos);
			ShadowLooper.idleMainLooper();
			Calendar c = cal(pos);
			sale.findViewById(R.id.dateview).performClick();
			pick((DatePickerDialog) ShadowDialog.getLatestDialog(), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DATE));
			sale.findViewById(R.id.timeview).performClick();
			pick((TimePickerDialog) ShadowDialog.getLatestDialog(), 14, pos, 0);
			sale.findViewById(R.id.submit).performClick();
			// Statuses above 2 ask for confirmation before saving, so the positive button must be
			// pressed.
			if (pos > 2) {
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				ShadowLooper.idleMainLooper();
			}

			assertEquals(status[pos], MeetingDAO.getMeetingDetails(app, id).getMeetingStatus());
			assertEquals(status[pos], pos == 2 ? 2 : 0, SalesDAO.getOrderListforMeeting(app, id).size());
			List<Meeting> followUp = MeetingDAO.getMeetingList(app, ReportJobsTest.day(pos));
			if (pos < 4) {
				meetings++;
				assertEquals(status[pos], 1, followUp.size());
				// "14:0" + pos only forms a valid time because pos is a single digit; pos 3 gives
				// 14:03.
				assertEquals("Pending 14:0" + pos, followUp.get(0).getMeetingStatus() + " "
						+ followUp.get(0).getMeetingTime());
			}
			assertEquals(status[pos], meetings, MeetingDAO.getMeetingList_Server(app).size());
		}
	}

	@Test
	public void insertPastThreeHundredMeetingsEmptiesMeetingSaleAndLocationFirst() {
		// A recursive CTE inserts ids m1 to m300, all on day(0).
		sql("insert into meeting(id, meetingdate, del) with recursive n(i) as (select 1 union all select i + 1"
				+ " from n where i < 300) select 'm' || i, ?, '0' from n", ReportJobsTest.day(0));
		sale("m1");
		location("m1");
		Meeting m = new Meeting();
		m.setId("301");
		m.setDel("0");
		MeetingDAO.insert(m, app);
		// With 300 rows present, inserting the 301st keeps everything, including m1's sale and
		// location.
		assertEquals(301, MeetingDAO.getMeetingList_Server(app).size());
		assertEquals(1, SalesDAO.getOrderListforMeeting(app, "m1").size());
		assertEquals(1, CurrentLocationDAO.getLocationList_Server(app).size());

		m.setId("302");
		// With 301 rows present, the next insert first empties meeting, sale and currentlocation,
		// so only 302 remains.
		MeetingDAO.insert(m, app);
		List<Meeting> left = MeetingDAO.getMeetingList_Server(app);
		assertEquals(1, left.size());
		assertEquals("302", left.get(0).getId());
		assertEquals(0, SalesDAO.getOrderListforMeeting(app, "m1").size());
		assertEquals(0, CurrentLocationDAO.getLocationList_Server(app).size());
	}

	/** Opens Home on Dec 31 of a year, steps forward and back again, checks header and list each day. */
	private int walk(int year, int steps) throws Exception {
		Calendar c = new GregorianCalendar(year, 11, 31);
		Activity home = home(year + "-11-31");
		int seen = 0;
		// The first steps clicks go forward and the same number go back, so the walk ends on the
		// day where it began.
		for (int i = 0; i < 2 * steps; i++) {
			int step = i < steps ? 1 : -1;
			home.findViewById(step > 0 ? R.id.next : R.id.prev).performClick();
			c.add(Calendar.DATE, step);
			// The key uses the same yyyy-MM-dd text as the fixture dates and client names.
			String key = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
			assertEquals(key, MONTHS[c.get(Calendar.MONTH)] + " " + c.get(Calendar.DATE),
					((TextView) home.findViewById(R.id.month_day)).getText().toString());
			String names = names(home);
			// A day may show nothing or exactly its own meeting; any other name means the list and
			// header are out of step.
			assertTrue(key + " shows " + names, names.isEmpty() || names.equals(key + ";"));
			seen += names.isEmpty() ? 0 : 1;
		}
		return seen;
	}

	/**
	 * With a null date no extra is sent, and home opens on its default day.
	 */
	private Activity home(String date) throws Exception {
		Intent intent = new Intent(app, HomeActivity.class);
		if (date != null) {
			intent.putExtra("Date", date);
		}
		return AppRunner.open(intent);
	}

	private static String names(Activity home) {
		ListView list = home.findViewById(R.id.meetingList);
		String names = "";
		for (int i = 0; i < list.getCount(); i++) {
			names += ((Meeting) list.getItemAtPosition(i)).getClientname() + ";";
		}
		return names;
	}

	private static void fill(Activity form, String client, String location, String title) {
		((EditText) form.findViewById(R.id.clients)).setText(client);
		((EditText) form.findViewById(R.id.set_location)).setText(location);
		((EditText) form.findViewById(R.id.title)).setText(title);
	}

	/**
	 * A date dialog takes (year, 0-based month, day), matching Calendar.MONTH; a time dialog takes
	 * (hour, minute). Pressing OK and idling lets the screen's listener apply the value.
	 */
	private static void pick(AlertDialog picker, int a, int b, int c) {
		if (picker instanceof DatePickerDialog) {
			((DatePickerDialog) picker).updateDate(a, b, c);
		} else {
			((TimePickerDialog) picker).updateTime(a, b);
		}
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The reminder fires 30 minutes before the meeting, the location capture at its time. */
	private void assertAlarms(String id, String when) throws Exception {
		// Parsed in the default time zone, like the alarms being compared.
		long at = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(when).getTime();
		long reminder = -1, location = -1;
		// Scans every scheduled alarm whose intent carries this meeting id and keeps the last one
		// seen per receiver. A value left at -1 makes the matching assertion fail. For example,
		// 11:45 expects the reminder at 11:15.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms()) {
			Intent fired = shadowOf(alarm.operation).getSavedIntent();
			if (id.equals(fired.getStringExtra("id"))) {
				String receiver = fired.getComponent().getClassName();
				// Drops milliseconds, because the expected time, built from whole minutes, has
				// none.
				long time = alarm.triggerAtTime / 1000 * 1000;
				reminder = receiver.equals(AlertReceiver.class.getName()) ? time : reminder;
				location = receiver.equals(LocationReceiver.class.getName()) ? time : location;
			}
		}
		assertEquals(at - 30 * 60 * 1000, reminder);
		assertEquals(at, location);
	}

	private String meeting(String client, String date, String time) {
		// The id is client, date and time joined, so each fixture meeting is unique as long as
		// those three differ.
		String id = client + date + time;
		sql("insert into meeting(id, clientname, meetingloc, meetingtitle, meetingdate, meetingtime, meetingstatus,"
				+ " del) values(?, ?, 'Pune', 'Demo', ?, ?, 'Pending', '0')", id, client, date, time);
		return id;
	}

	private void sale(String meetingId) {
		// The sale id is "s" plus the meeting id; 2 x 5 gives the 10.0 total the status test
		// checks.
		sql("insert into sale(id, meetingid, productid, quantity, saleprice, total, del)"
				+ " values(?, ?, 'p1', 2, '5', '10.0', '0')", "s" + meetingId, meetingId);
	}

	private void location(String meetingId) {
		sql("insert into currentlocation(id, meetingid, location, del) values('l1', ?, 'Pune', '0')", meetingId);
	}

	private void sql(String statement, Object... values) {
		// Each statement opens and closes the database itself and binds its values as arguments.
		SQLiteDatabase db = app.openOrCreateDatabase(DatabaseCreationDAO.DATABASENAME, 0, null);
		db.execSQL(statement, values);
		db.close();
	}

	private static Calendar cal(int daysAhead) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, daysAhead);
		return c;
	}
}
