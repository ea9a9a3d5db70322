/*
 * Turns SalesDAO's text report for today into RevenueReportPOJO rows, one per entry, and lists
 * them through DailyRevenueListAdapter. For each meetingid pair the meeting is read again from
 * MeetingDAO to fill title, client and status. The report menu item opens DailyReportActivity;
 * other items go to the default handling.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.adapter.DailyRevenueListAdapter;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.RevenueReportPOJO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.SalesDAO;
import com.sollania.androidapps.DailySalesReport.util.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's meetings with the revenue of each. The report menu sends today's report.
 */
public class DailyChartActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_chart);

		AnalyticsManager analyticsManager = new AnalyticsManager(this);
		analyticsManager.trackEvent(AnalyticsManager.CATEGORY_USER_INTERACTION,
				AnalyticsManager.ACTION_REPORT, AnalyticsManager.LABEL_REPORT_REVENUE_DAILY_REVENUE);

		// Each entry is "name:value" pairs joined by commas; only the meeting and its revenue are
		// shown. A meeting with no sales has no revenue pair.
		List<RevenueReportPOJO> list = new ArrayList<RevenueReportPOJO>();
		for (String entry : SalesDAO.getDailyRevenueReport(getApplicationContext())) {
			RevenueReportPOJO revenue = new RevenueReportPOJO();
			for (String fieldAndValue : entry.split(",")) {
				// Example: "meetingid:abc,revenue:250" gives pairs [meetingid, abc] and [revenue,
				// 250]; the first fills the meeting fields, the second sets revenue to "250".
				// Names other than these two are ignored.
				String[] nameValue = fieldAndValue.split(":");
				if (nameValue[0].equals("meetingid")) {
					// One database read per entry, in report order.
					Meeting meeting = MeetingDAO.getMeetingDetails(getApplicationContext(), nameValue[1]);
					revenue.setMeetName(meeting.getMeetingtitle());
					revenue.setClient(meeting.getClientname());
					revenue.setMstatus(meeting.getMeetingStatus());
				} else if (nameValue[0].equals("revenue")) {
					revenue.setRevenue(nameValue[1]);
				}
			}
			// Added even when no pair matched, so such a row shows with its fields unset.
			list.add(revenue);
		}
		ListView revenueList = (ListView) findViewById(R.id.dailyRevenueList);
		// The adapter draws each entry with the dailyrevenuerow layout.
		revenueList.setAdapter(new DailyRevenueListAdapter(this, R.layout.dailyrevenuerow, list));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.report, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the send item is handled here; returning true marks it consumed.
		if (item.getItemId() == R.id.action_sendReport) {
			startActivity(new Intent(this, DailyReportActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
