/*
 * Robolectric tests for the revenue, daily-report and performance screens. Each test seeds
 * meetings that carry one sale apiece, then opens a list, chart or report screen and checks what
 * it shows, toasts or mails. day() gives dates relative to today in the stored format, and sold()
 * writes the meeting and its sale. home() logs in, launches Home and stores product p1. tap() and
 * labels() read a chart through its touch handling and its drawText calls. sent() follows the mail
 * chooser to the CSV file it attaches, and ServiceJobsTest also calls sold, day and sent.
 */
package com.sollania.androidapps.DailySalesReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Product;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.ProductDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Sale;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.SalesDAO;
import com.sollania.androidapps.DailySalesReport.ui.DailyChartActivity;
import com.sollania.androidapps.DailySalesReport.ui.RevenueActivity;
import com.sollania.androidapps.DailySalesReport.ui.RevenueChartActivity;
import com.sollania.androidapps.DailySalesReport.util.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 12 to 16: revenue charts, revenue and daily reports by e-mail, performance charts and lists. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

	final Context app = RuntimeEnvironment.getApplication();

	/** The date {@code days} from today, as meetings store it. */
	static String day(int days) {
		// Calendar.add rolls over month and year ends, so on the 2nd of a month day(-3) falls in
		// the previous month; the charts' slot dates are built the same way.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** A meeting "T"+id with client "C"+id on that date and status, with one sale. */
	static void sold(String id, String date, String status, String product, String units, String total) {
		// The meeting and its sale get the same date, so reports that filter either the meetings
		// or the sales by day see the same rows.
		Meeting m = new Meeting();
		m.setId(id);
		m.setMeetingDate(date);
		m.setMeetingTime("10:00");
		m.setMeetingStatus(status);
		m.setMeetingtitle("T" + id);
		m.setClientname("C" + id);
		MeetingDAO.insert(m, RuntimeEnvironment.getApplication());
		Sale s = new Sale();
		// The sale id is "s" plus the meeting id, so each meeting id has to be unique within a
		// test.
		s.setId("s" + id);
		s.setMeetingid(id);
		s.setMeetingdate(date);
		s.setProductid(product);
		s.setQuantity(units);
		s.setTotal(total);
		s.setDel("0");
		// Quantity and total are stored as strings; the screens show "20.0" as "20" in lists and
		// as "20.0 INR" in chart toasts.
		SalesDAO.insert(RuntimeEnvironment.getApplication(), Collections.singletonList(s), id);
	}

	/** Home, logged in, with the product "Pen" of "Acme" in stock. */
	Activity home() throws Exception {
		// The session is created before the launch, so Home starts logged in.
		new SessionManager(app).createLoginSession("device", "1234");
		Activity home = AppRunner.launch();
		Product p = new Product();
		p.setId("p1");
		p.setName("Pen");
		p.setCompanyname("Acme");
		p.setDel("0");
		// The product is stored after the launch; sales reach its name "Pen" and company "Acme"
		// only through product id "p1".
		ProductDAO.insert(app, p);
		return home;
	}

	/** Taps the middle of a bar's slot; returns the toast it showed, or null. */
	static String tap(View chart, int slot, int slots) {
		// The toast count is taken before the tap, so an older toast is never returned as this
		// tap's result.
		int shown = ShadowToast.shownToastCount();
		// x is the centre of the slot: slot 4 of 7 on a chart W pixels wide gives x = 4.5 * W / 7.
		float x = (slot + 0.5f) * chart.getWidth() / slots;
		// Only an ACTION_UP is sent, and it goes through dispatchTouchEvent so the chart's own
		// touch handling runs.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
		return ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null;
	}

	/** The x labels the chart draws. */
	static List<String> labels(View chart) {
		final List<String> drawn = new ArrayList<>();
		// The canvas subclass records every string passed to drawText(String, float, float, Paint)
		// in drawing order; other drawText overloads are not recorded. The chart must already be
		// laid out, because createBitmap rejects a zero width or height.
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		return drawn;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The report screen opened the e-mail chooser with a CSV on external storage: its text. */
	static String sent(Activity report) throws Exception {
		// getNextStartedActivity removes the intent it returns, so calling it again yields the
		// next activity started.
		Intent chooser = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The attachment is read as a file path taken from the stream Uri, and it must sit
		// directly in external storage.
		File csv = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(Environment.getExternalStorageDirectory(), csv.getParentFile());
		return new String(Files.readAllBytes(csv.toPath()), "UTF-8");
	}

	@Test
	public void revenuePageOpensTheChartsAndABarShowsItsAmount() throws Exception {
		Activity home = home();
		// Today's sale is 20 and the sale three days back is 50, so each screen below can show
		// only one of the two.
		sold("1", day(0), "Sales Done", "p1", "2", "20.0");
		sold("2", day(-3), "Sales Done", "p1", "5", "50.0");
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
		// Idling the main looper lets the pager build the revenue page and fill its list.
		ShadowLooper.idleMainLooper();
		ListView types = home.findViewById(R.id.revenue_fragment_listview);

		// Row 0 opens the daily list, which holds only today's meeting, T1 with 20.
		types.performItemClick(types.getChildAt(0), 0, 0);
		ListView today = AppRunner.next(home).findViewById(R.id.dailyRevenueList);
		assertEquals(1, today.getCount());
		assertEquals("T1", text(today.getChildAt(0), R.id.meetTitle));
		assertEquals("20", text(today.getChildAt(0), R.id.revenue));

		types.performItemClick(types.getChildAt(1), 1, 1);
		Intent week = shadowOf(home).getNextStartedActivity();
		assertEquals("Last 7 Days", week.getStringExtra("revenueType"));
		// The weekly chart runs from 7 days ago (slot 0) to yesterday (slot 6), so the sale from 3
		// days ago is in slot 4: -7 + 4 = -3.
		assertEquals("50.0 INR", tap(AppRunner.open(week).findViewById(R.id.chart), 4, 7));

		types.performItemClick(types.getChildAt(2), 2, 2);
		Intent month = shadowOf(home).getNextStartedActivity();
		assertEquals(RevenueChartActivity.class.getName(), month.getComponent().getClassName());
		assertEquals("Monthly", month.getStringExtra("revenueType"));
	}

	@Test
	public void revenueChartsCoverTheLastSevenDaysAndThisMonth() throws Exception {
		home();
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// today, 3 and 8 days ago, the 1st of this month and the last day of the one before
		int[] offsets = { 0, -3, -8, 1 - today, -today };
		Map<String, Double> sales = new HashMap<>();
		for (int i = 0; i < offsets.length; i++) {
			double amount = Math.pow(10, i);
			sold("" + i, day(offsets[i]), "Sales Done", "p1", "1", amount + "");
			Double before = sales.get(day(offsets[i]));
			sales.put(day(offsets[i]), before == null ? amount : before + amount);
		}
		SimpleDateFormat label = new SimpleDateFormat("dd MMM");
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		// Each chart type is opened in a fresh activity from its own intent.
		for (String type : new String[] { "Last 7 Days", "Monthly" }) {
			View chart = AppRunner.open(new Intent(app, RevenueChartActivity.class).putExtra("revenueType", type))
					.findViewById(R.id.chart);
			// last 7 days: 7 days ago .. yesterday; monthly: the 1st .. today
			Calendar c = Calendar.getInstance();
			if (type.equals("Monthly")) {
				c.set(Calendar.DAY_OF_MONTH, 1);
			} else {
				c.add(Calendar.DAY_OF_MONTH, -7);
			}
			// The monthly chart has one slot per day from the 1st to today. The weekly chart has 7
			// slots and stops at yesterday, so today's 1.0 never appears in it.
			int slots = type.equals("Monthly") ? today : 7;
			List<String> labels = labels(chart);
			assertEquals(type, slots, labels.size());
			for (int i = 0; i < slots; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
				Double amount = sales.get(date.format(c.getTime()));
				// A slot with no sale must toast "0.0 INR". Other slots use the amount's
				// Double.toString form, such as "10.0 INR".
				assertEquals(type + " " + i, (amount == null ? 0.0 : amount) + " INR", tap(chart, i, slots));
				// Labels are compared in "dd MMM" form in the default locale, one per slot and in
				// slot order.
				assertEquals(type + " " + i, label.format(c.getTime()), labels.get(i));
			}
		}
	}

	@Test
	public void revenueReportMenuMailsTheCsvOfTheChartShown() throws Exception {
		home();
		sold("1", day(0), "Sales Done", "p1", "2", "20.0");
		sold("2", day(-1), "Sales Done", "p1", "5", "50.0");
		// The weekly chart ends yesterday, so its CSV must hold C2 and 50.0. The monthly CSV need
		// only contain C1 and 20.0, because on the 1st yesterday lies in the previous month.
		String[][] expect = { { "Last 7 Days", "C2", "50.0" }, { "Monthly", "C1", "20.0" } };
		for (String[] e : expect) {
			Activity chart = AppRunner.open(new Intent(app, RevenueChartActivity.class).putExtra("revenueType", e[0]));
			// The chart's menu item starts the report screen with the same revenueType.
			shadowOf(chart).clickMenuItem(R.id.action_sendReport);
			Intent report = shadowOf(chart).getNextStartedActivity();
			assertEquals(e[0], report.getStringExtra("revenueType"));
			String csv = sent(AppRunner.open(report));
			assertTrue(csv, csv.contains(e[1]) && csv.contains(e[2]));
		}
		String daily = sent(AppRunner.open(new Intent(app, RevenueActivity.class).putExtra("revenueType", "Daily")));
		// CSV fields are quoted. The Daily report must hold today's C1 and leave out yesterday's
		// C2.
		assertTrue(daily, daily.contains("\"C1\"") && daily.contains("\"20.0\"") && !daily.contains("\"C2\""));
	}

	@Test
	public void revenueQueriesCoverTheQuarterTheDaysSalesDoneAndThisMonthsWeeks() throws Exception {
		home();
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// day(-today) is the last day of the previous month.
		sold("q", day(-today), "Sales Done", "p1", "1", "5.5");
		// Characters 5 to 7 of "yyyy-MM-dd" are the two-digit month.
		String lastMonth = day(-today).substring(5, 7);
		// This month has no sale yet, and the expected array holds only the previous month's
		// entry.
		assertEquals(Arrays.asList("month:" + lastMonth + ",revenue:5.5"), Arrays.asList(SalesDAO.getQuaterlyRevenueReport(app)));
		// The day report's first entry counts that day's meetings marked Sales Done: here one.
		assertTrue(SalesDAO.getDayRevenueReport(app, day(-today))[0].contains("SaleDone:1"));

		// The report's calendar was made last month, as in a process that outlived the month.
		Field stale = SalesDAO.class.getDeclaredField("calendar");
		stale.setAccessible(true);
		GregorianCalendar made = new GregorianCalendar();
		made.add(Calendar.MONTH, -1);
		stale.set(null, made);
		// A sale of d on each day d of this month; the weeks run Sunday to Saturday.
		Calendar c = Calendar.getInstance();
		// The number of weeks and each day's week come from the default Calendar, so the expected
		// buckets follow its first day of the week.
		double[] weeks = new double[c.getActualMaximum(Calendar.WEEK_OF_MONTH)];
		for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			c.set(Calendar.DAY_OF_MONTH, d);
			// Each sale is marked Pending, so the monthly report must sum sales whatever their
			// meeting status. Day d gets d.0; if the 1st is a Friday, the first week holds days 1
			// and 2 and must show 3.0.
			sold("d" + d, day(d - today), "Pending", "p1", "1", d + ".0");
			weeks[c.get(Calendar.WEEK_OF_MONTH) - 1] += d;
		}
		String[] report = SalesDAO.getMonthRevenueReport(app);
		assertEquals(weeks.length, report.length);
		for (int w = 0; w < weeks.length; w++) {
			// The revenue value sits between "revenue:" and the next comma and must match exactly.
			// The previous month's 5.5 must be in no week.
			assertEquals(report[w], weeks[w], Double.parseDouble(report[w].split("revenue:")[1].split(",")[0]), 0);
		}
	}

	@Test
	public void dailyReportMenuMailsTodaysCsv() throws Exception {
		home();
		// Today's sale belongs to C0 and yesterday's to C1, so the CSV must name only C0.
		sold("0", day(0), "Sales Done", "p1", "1", "20.0");
		sold("1", day(-1), "Sales Done", "p1", "1", "30.0");
		Activity chart = AppRunner.open(new Intent(app, DailyChartActivity.class));
		shadowOf(chart).clickMenuItem(R.id.action_sendReport);
		// The report screen is the activity the chart's menu item started.
		String csv = sent(AppRunner.next(chart));
		assertTrue(csv, csv.contains("\"C0\"") && csv.contains("\"20.0\"") && !csv.contains("\"C1\""));
	}

	@Test
	public void performanceChartsShowOneBarPerProductSold() throws Exception {
		Activity home = home();
		sold("1", day(0), "Sales Done", "p1", "2", "50.0");
		for (int menu : new int[] { R.id.action_daily_performance_chart, R.id.action_monthly_performance_chart }) {
			shadowOf(home).clickMenuItem(menu);
			View chart = AppRunner.next(home).findViewById(R.id.chart);
			// With one product sold, each chart draws exactly one label, taken from the product's
			// name.
			assertEquals(Arrays.asList("Pen"), labels(chart));
			// One slot fills the whole width. The toast gives the units and the revenue without a
			// decimal part: "50.0" shows as 50.
			assertEquals("Product : Pen\n2 units\nRevenue 50 INR", tap(chart, 0, 1));
		}
	}

	@Test
	public void performanceListsCountOnlyMeetingsMarkedSalesDone() throws Exception {
		Activity home = home();
		// Only the second status is "Sales Done"; each meeting here sells 1 unit for 1.0.
		String[] statuses = { "Pending", "Sales Done", "Projected", "Postponed", "Cancelled", "Customer not interested" };
		for (int i = 0; i < statuses.length; i++) {
			sold("" + i, day(0), statuses[i], "p1", "1", "1.0");
		}
		sold("9", day(0), "Sales Done", "p1", "3", "30.0");
		for (int menu : new int[] { R.id.action_daily_performance_list, R.id.action_monthly_performance_list }) {
			shadowOf(home).clickMenuItem(menu);
			ListView list = AppRunner.next(home).findViewById(R.id.Performance);
			assertEquals(1, list.getCount());
			View row = list.getChildAt(0);
			assertEquals("Pen", text(row, R.id.pname));
			assertEquals("Acme", text(row, R.id.pcname));
			// Only meeting 1 and meeting 9 count: 1 + 3 = 4 units and 1.0 + 30.0 = 31 revenue, in
			// a single row because every sale is of p1.
			assertEquals("4", text(row, R.id.pquantity));
			assertEquals("31", text(row, R.id.prevenue));
		}
	}
}
