/*
 * Robolectric tests for the settings screen opened from Home's menu. Values typed into its
 * preferences must reach the mail and CSV that DailyReportActivity builds. Changing the language
 * must set the default locale, finish Settings and start Home in that language. On an xlarge
 * landscape screen the headers and their pages show in two panes, and changing the currency also
 * returns to Home. openSettingsFromHome creates the database, logs in, opens Home and clicks the
 * settings item.
 */
package com.sollania.androidapps.DailySalesReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.sollania.androidapps.DailySalesReport.salesCompanionDL.DatabaseCreationDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.sollania.androidapps.DailySalesReport.ui.DailyReportActivity;
import com.sollania.androidapps.DailySalesReport.ui.HomeActivity;
import com.sollania.androidapps.DailySalesReport.util.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Job 17: the settings screen stores what the reports read, and a language change restarts Home in it; an
 * extra-large screen shows the same pages in two panes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Logs in and opens Settings from Home's menu. */
	private PreferenceActivity openSettingsFromHome() throws Exception {
		DatabaseCreationDAO.createDbIfNotExists(app);
		new SessionManager(app).createLoginSession("device", "1234");
		Activity home = AppRunner.open(new Intent(app, HomeActivity.class));
		shadowOf(home).clickMenuItem(R.id.action_settings);
		// The settings screen is the activity that Home's menu click started.
		return (PreferenceActivity) AppRunner.next(home);
	}

	@Test
	public void settingsReachTheDailyReportAndALanguageChangeRestartsHome() throws Exception {
		PreferenceActivity settings = openSettingsFromHome();
		// The value under "email_subject" is expected in the CSV, before the client's name, while
		// "email_subject1" is the mail's subject.
		String[][] texts = { { "email_to", "boss@example.com" }, { "email_subject1", "Day report" },
				{ "message_body1", "See the CSV" }, { "email_subject", "Ann Lee" } };
		for (String[] text : texts) {
			((EditTextPreference) settings.findPreference(text[0])).setText(text[1]);
		}
		((ListPreference) settings.findPreference("currencypref")).setValue("USD");

		// Setting the language changes the JVM-wide default locale, which would leak into later
		// tests, so it is restored in the finally block.
		Locale before = Locale.getDefault();
		try {
			// Earlier starts are cleared, so the next started activity is the restarted Home.
			shadowOf(app).clearNextStartedActivities();
			((ListPreference) settings.findPreference("langpref")).setValue("fr");
			assertEquals("fr", Locale.getDefault().getLanguage());
			assertTrue(settings.isFinishing());
			Activity restarted = AppRunner.next(settings);
			assertEquals(HomeActivity.class, restarted.getClass());
			assertEquals("fr", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
		} finally {
			Locale.setDefault(before);
		}

		Meeting meeting = new Meeting();
		meeting.setId("m1");
		meeting.setClientname("Bob");
		// The date is formatted in the US locale after the default locale has been restored, so
		// its digits match what the report reads for today.
		meeting.setMeetingDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		MeetingDAO.insert(meeting, app);
		Activity report = AppRunner.open(new Intent(app, DailyReportActivity.class));
		// The mail is the ACTION_SEND intent inside the chooser's EXTRA_INTENT.
		Intent mail = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(texts[0][1], mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(texts[1][1], mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(texts[2][1], mail.getStringExtra(Intent.EXTRA_TEXT));
		// The file is decoded with the platform's default charset.
		String csv = new String(Files.readAllBytes(Paths.get(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())));
		// (?s) lets "." match newlines. The user name and client must sit side by side, and the
		// currency must close a line.
		assertTrue(csv, csv.matches("(?s).*\"Ann Lee\",\"Bob\",.*\"USD\"\n.*"));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void anExtraLargeScreenShowsEachHeadersPageAndAChangeReturnsHome() throws Exception {
		PreferenceActivity settings = openSettingsFromHome();
		// The xlarge-land qualifier makes Settings show its headers and pages side by side.
		assertTrue(settings.onIsMultiPane());
		String[] keys = { "langpref", "email_to", "email_subject", "currencypref" };
		List<CharSequence> titles = new ArrayList<>();
		PreferenceFragment page = null;
		shadowOf(app).clearNextStartedActivities();
		for (int position = 0; position < keys.length; position++) {
			PreferenceActivity.Header header = (PreferenceActivity.Header) settings.getListAdapter().getItem(position);
			titles.add(header.getTitle(settings.getResources()));
			// Idling the main looper lets the header click's fragment transaction commit before
			// the page is read.
			shadowOf(settings.getListView()).performItemClick(position);
			ShadowLooper.idleMainLooper();
			page = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
			// Each header must show its page in place, with Settings still open.
			assertTrue(keys[position], page.findPreference(keys[position]) != null && !settings.isFinishing());
		}
		assertEquals("[Language, E-mail, User information, Currency]", titles.toString());

		((ListPreference) page.findPreference("currencypref")).setValue("GBP");
		assertEquals("GBP", PreferenceManager.getDefaultSharedPreferences(app).getString("currencypref", null));
		// A currency change, like a language change, finishes Settings and starts Home.
		assertTrue(settings.isFinishing());
		assertEquals(HomeActivity.class, AppRunner.next(settings).getClass());
	}
}
