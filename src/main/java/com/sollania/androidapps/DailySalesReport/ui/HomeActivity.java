/*
 * On create, checks the stored login flag first; without it the screen hands over to LoginActivity
 * and stops. Otherwise it builds a three-page pager, starts BackgroundService and, on the first
 * open only, tracks the open and arms the daily sync alarm. The options menu opens settings, the
 * two performance screens in daily or monthly form, or logs out; session is kept so logout can
 * clear the same flag.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.services.BackgroundService;
import com.sollania.androidapps.DailySalesReport.util.AnalyticsManager;
import com.sollania.androidapps.DailySalesReport.util.SessionManager;
import com.sollania.androidapps.DailySalesReport.util.SharedPreferenceManager;

/**
 * The main screen: the day's meetings, the products and the revenue reports as three pages. A
 * user who is not logged in is sent to LoginActivity first.
 */
public class HomeActivity extends FragmentActivity {

	/**
	 * Set in onCreate and used again by the logout item.
	 */
	private SessionManager session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new SessionManager(getApplicationContext());
		if (!session.isLoggedIn()) {
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			finish();
			// finish alone does not end onCreate; the return stops the layout, pager and service
			// from being set up for a screen that is closing.
			return;
		}
		setContentView(R.layout.activity_home);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0 is meetings and 1 is products; any other position falls through to
				// the revenue page.
				if (position == 0) {
					return MeetingHomeActivity.newInstance(HomeActivity.this);
				} else if (position == 1) {
					return ProductListActivity.newInstance(HomeActivity.this);
				}
				return new RevenueFragmentActivity();
			}

			@Override
			public int getCount() {
				// Must stay equal to the titles array length in getPageTitle and to the pages
				// getItem can build, or a title lookup runs past the array.
				return 3;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				int[] titles = { R.string.page_meetings, R.string.page_products, R.string.page_revenue };
				return getString(titles[position]);
			}
		});

		// Started on every logged-in create, not only the first.
		startService(new Intent(this, BackgroundService.class));

		// The first open is reported once and arms the daily sync, which SynchronizationService
		// re-arms after each run; the stored value then stops being the default.
		SharedPreferenceManager preferences = SharedPreferenceManager.getInstance();
		if (preferences.getValue(this, SharedPreferenceManager.SP_FIRST_RUN)
				.equals(SharedPreferenceManager.SP_DEF_VAL)) {
			AnalyticsManager analyticsManager = new AnalyticsManager(this);
			analyticsManager.trackEvent(AnalyticsManager.CATEGORY_APP_LIFECYCLE,
					AnalyticsManager.ACTION_APP_OPEN, AnalyticsManager.LABEL_APP_OPEN_EVENT);
			SettingsActivity.setSyncAlarm();
			preferences.saveValue(this, SharedPreferenceManager.SP_FIRST_RUN, "done");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			break;
		case R.id.action_daily_performance_chart:
			showPerformance(PerformanceChartActivity.class, "Daily");
			break;
		case R.id.action_monthly_performance_chart:
			showPerformance(PerformanceChartActivity.class, "Monthly");
			break;
		case R.id.action_daily_performance_list:
			showPerformance(PerformanceReportActivity.class, "Daily");
			break;
		case R.id.action_monthly_performance_list:
			showPerformance(PerformanceReportActivity.class, "Monthly");
			break;
		case R.id.action_logout:
			session.logoutUser();
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			// Closing home after logout keeps back from returning to it without a login.
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Both performance screens share the "performanceType" extra, set to "Daily" or "Monthly" by
	 * the menu cases above.
	 */
	private void showPerformance(Class<?> screen, String performanceType) {
		Intent intent = new Intent(getApplicationContext(), screen);
		intent.putExtra("performanceType", performanceType);
		startActivity(intent);
	}
}
