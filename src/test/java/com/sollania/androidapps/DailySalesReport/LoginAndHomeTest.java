/*
 * Drives sign-in, logout, the home screen's pager and menu, the background service and the
 * first-open log, all under Robolectric. signIn types a pin on a login screen and follows the
 * click. home skips the login screen by creating the tables and a session with pin 1234 itself,
 * then opening HomeActivity directly. After each UI step the tests read back the session
 * preferences, the static LoginActivity.empid, the started intents and the log to see what the
 * action left behind.
 */
package com.sollania.androidapps.DailySalesReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.sollania.androidapps.DailySalesReport.salesCompanionDL.DatabaseCreationDAO;
import com.sollania.androidapps.DailySalesReport.services.BackgroundService;
import com.sollania.androidapps.DailySalesReport.ui.HomeActivity;
import com.sollania.androidapps.DailySalesReport.ui.LoginActivity;
import com.sollania.androidapps.DailySalesReport.ui.MeetingHomeActivity;
import com.sollania.androidapps.DailySalesReport.ui.PerformanceChartActivity;
import com.sollania.androidapps.DailySalesReport.ui.PerformanceReportActivity;
import com.sollania.androidapps.DailySalesReport.ui.ProductListActivity;
import com.sollania.androidapps.DailySalesReport.ui.RevenueFragmentActivity;
import com.sollania.androidapps.DailySalesReport.util.SessionManager;
import com.sollania.androidapps.DailySalesReport.util.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 21, 23 and the home screen: sign-in with the pin, log out, pages, menu, service, analytics. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndHomeTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns what AppRunner.follow gives after the click. The tests treat a result equal to login
	 * itself as staying on the login screen.
	 */
	private Activity signIn(Activity login, String pin) throws Exception {
		((EditText) login.findViewById(R.id.password)).setText(pin);
		login.findViewById(R.id.sign_in_button).performClick();
		return AppRunner.follow(login);
	}

	/**
	 * Tables come first and the session second, so HomeActivity opens for a logged-in user instead
	 * of redirecting to login.
	 */
	private Activity home() throws Exception {
		DatabaseCreationDAO.createDbIfNotExists(app);
		new SessionManager(app).createLoginSession("device", "1234");
		return AppRunner.open(new Intent(app, HomeActivity.class));
	}

	@Test
	public void firstSignInStoresThePinAndLaterSignInsMustMatchIt() throws Exception {
		// The phone gives no device id, as on current Android versions; ANDROID_ID stands for it.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// On this fresh install no pin is stored yet, so the first pin typed is accepted and
		// becomes the one later sign-ins must match.
		Activity home = signIn(AppRunner.launch(), "1234");
		assertEquals(HomeActivity.class, home.getClass());
		assertEquals("Welcome to Sales Tracker", ShadowToast.getTextOfLatestToast());
		// The device id ends up both in the static empid and in the session preferences under
		// deviceId.
		assertEquals("9774d56d682e549c", LoginActivity.empid);
		assertEquals("9774d56d682e549c", app.getSharedPreferences(SessionManager.PREF_NAME, 0).getString("deviceId", null));

		// After logout the stored pin remains. A wrong pin (9999) therefore leaves the same login
		// activity unfinished and the session logged out, while 1234 reaches home again.
		new SessionManager(app).logoutUser();
		Activity login = AppRunner.open(new Intent(app, LoginActivity.class));
		assertEquals(login, signIn(login, "9999"));
		assertFalse(login.isFinishing());
		assertFalse(new SessionManager(app).isLoggedIn());
		assertEquals(HomeActivity.class, signIn(login, "1234").getClass());
		assertTrue(new SessionManager(app).isLoggedIn());
	}

	@Test
	public void logoutEndsTheSessionKeepsThePinAndShowsLogin() throws Exception {
		Activity home = home();
		shadowOf(home).clickMenuItem(R.id.action_logout);
		assertEquals(LoginActivity.class, AppRunner.follow(home).getClass());
		assertFalse(new SessionManager(app).isLoggedIn());
		// The pin outlives the session, which is what lets the next sign-in be checked against it.
		assertEquals("1234", app.getSharedPreferences(SessionManager.PREF_NAME, 0).getString("pin", null));
		// Home sends a user who is not logged in to the login screen.
		assertEquals(LoginActivity.class, AppRunner.follow(AppRunner.open(new Intent(app, HomeActivity.class))).getClass());
	}

	@Test
	public void homeShowsThreePagesAndItsMenuOpensThePerformanceScreens() throws Exception {
		FragmentActivity home = (FragmentActivity) home();
		// Each page is looked up by the tag FragmentPagerAdapter gives its fragments:
		// android:switcher:<pager id>:<position>.
		ViewPager pager = home.findViewById(R.id.pager);
		Class<?>[] pages = { MeetingHomeActivity.class, ProductListActivity.class, RevenueFragmentActivity.class };
		assertEquals(3, pager.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i, false);
			// Idling lets the pager's fragment transaction commit before the lookup; without it
			// the fragment could still be absent.
			ShadowLooper.idleMainLooper();
			assertEquals(pages[i], home.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getClass());
		}
		// Items alternate daily and monthly, so even i expects Daily and odd i Monthly. For
		// example, i = 2 is the daily list and must start PerformanceReportActivity with
		// performanceType Daily.
		int[] items = { R.id.action_daily_performance_chart, R.id.action_monthly_performance_chart,
				R.id.action_daily_performance_list, R.id.action_monthly_performance_list };
		Class<?>[] screens = { PerformanceChartActivity.class, PerformanceChartActivity.class,
				PerformanceReportActivity.class, PerformanceReportActivity.class };
		for (int i = 0; i < 4; i++) {
			shadowOf(home).clickMenuItem(items[i]);
			// getNextStartedActivity removes the intent from the queue, so each click is checked
			// against its own intent.
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(i % 2 == 0 ? "Daily" : "Monthly", started.getStringExtra("performanceType"));
		}
	}

	@Test
	public void homeStartsTheStickyBackgroundService() throws Exception {
		home();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
		// The service is built from the very intent home started. onStartCommand is then called
		// directly with startId 1 to read its return value.
		BackgroundService service = Robolectric.buildService(BackgroundService.class, started).create().get();
		assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
	}

	@Test
	public void homeSendsTheFirstOpenEventOnce() throws Exception {
		home();
		// Home is opened a second time; the log must still hold exactly one first-open line, and
		// the first-run preference must have left its default.
		AppRunner.open(new Intent(app, HomeActivity.class));
		assertNotEquals(SharedPreferenceManager.SP_DEF_VAL,
				SharedPreferenceManager.getInstance().getValue(app, SharedPreferenceManager.SP_FIRST_RUN));
		assertEquals(1, ShadowLog.getLogsForTag("%%%").stream()
				.filter(log -> log.msg.endsWith(" - App first opened")).count());
	}
}
