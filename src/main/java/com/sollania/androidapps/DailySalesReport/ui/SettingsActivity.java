package com.sollania.androidapps.DailySalesReport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.services.SyncReceiver;
import com.sollania.androidapps.DailySalesReport.util.DailySalesReportApp;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Settings for language, email recipient, email subject, user details and currency. While this
 * screen is in front, any stored preference change reapplies the language and restarts the home
 * screen.
 */
public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Determines whether to always show the simplified settings UI, where
	 * settings are presented in a single list. When false, settings are shown
	 * as a master/detail two-pane view on tablets. When true, a single pane is
	 * shown on tablets.
	 */
	private static final boolean ALWAYS_SIMPLE_PREFS = false;

	/**
	 * Last language code read in onSharedPreferenceChanged, or "en" when none is stored.
	 */
	private static String sPref = null;
	/**
	 * Application context captured when the class loads. setLangPref updates its resources so the
	 * language applies beyond this activity.
	 */
	private static Context context = DailySalesReportApp.getContext();
	/**
	 * A preference value change listener that accepts every new value without
	 * changing the preference's summary.
	 */
	private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();
			return true;
		}
	};

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		setupSimplePreferencesScreen();

		String availableLocales = Arrays.toString(Locale.getAvailableLocales());

		Log.i("Available Locale", availableLocales);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so preference changes trigger the restart only
		// while this screen is visible.
		this.setTitle(R.string.title_settings);
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Shows the simplified settings UI if the device configuration dictates
	 * that a simplified, single-pane UI should be shown.
	 */
	private void setupSimplePreferencesScreen() {
		// In the two-pane case the headers come from onBuildHeaders and the fragments below
		// instead.
		if (!isSimplePreferences(this)) {
			// Each page's defaults are stored here, before onResume registers the listener, so
			// that a page's first showing is not taken for a change.
			for (int page : new int[] { R.xml.pref_language_setting, R.xml.pref_email_to,
					R.xml.pref_email_subject, R.xml.pref_currency }) {
				PreferenceManager.setDefaultValues(this, page, true);
			}
			return;
		}

		// In the simplified UI, fragments are not used at all and we instead
		// use the older PreferenceActivity APIs.

		// Add 'general' preferences.
		addPreferencesFromResource(R.xml.preferences);

		PreferenceCategory preference = new PreferenceCategory(this);

		PreferenceCategory fakeHeader = new PreferenceCategory(this);
		fakeHeader.setTitle(R.string.language_seting_title);
		// Each category is added before its XML is loaded, so the preferences loaded next appear
		// under it.
		getPreferenceScreen().addPreference(fakeHeader);
		addPreferencesFromResource(R.xml.pref_language_setting);

		PreferenceCategory fakeHeader1 = new PreferenceCategory(this);
		fakeHeader1.setTitle(R.string.email_seting_title);
		getPreferenceScreen().addPreference(fakeHeader1);
		addPreferencesFromResource(R.xml.pref_email_to);

		PreferenceCategory fakeHeader2 = new PreferenceCategory(this);
		fakeHeader2.setTitle(R.string.user_setting_title);
		getPreferenceScreen().addPreference(fakeHeader2);
		addPreferencesFromResource(R.xml.pref_email_subject);

		PreferenceCategory fakeHeader3 = new PreferenceCategory(this);
		fakeHeader3.setTitle(R.string.currency_seting_title);
		getPreferenceScreen().addPreference(fakeHeader3);
		addPreferencesFromResource(R.xml.pref_currency);

		// Attach the change listener to these preferences and log their
		// current values.

		bindPreferenceSummaryToValue(findPreference("email_to"));
		// Each bound key must exist in one of the resources loaded above. Otherwise findPreference
		// returns null and binding fails.
		bindPreferenceSummaryToValue(findPreference("email_subject1"));
		bindPreferenceSummaryToValue(findPreference("message_body1"));

		bindPreferenceSummaryToValue(findPreference("email_subject"));

		bindPreferenceSummaryToValue(findPreference("currencypref"));

	}

	/** {@inheritDoc} */
	@Override
	public boolean onIsMultiPane() {
		// Two panes are used only on an extra-large screen with API 11 or later. Because
		// ALWAYS_SIMPLE_PREFS is false, the choice is left to the device.
		return isXLargeTablet(this) && !isSimplePreferences(this);
	}

	/**
	 * Helper method to determine if the device has an extra-large screen. For
	 * example, 10" tablets are extra-large.
	 */
	@SuppressLint("InlinedApi")
	private static boolean isXLargeTablet(Context context) {
		// The masked size bucket is compared with >=, so XLARGE and any larger size both count.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Determines whether the simplified settings UI should be shown. This is
	 * true if the device doesn't have newer APIs like {@link PreferenceFragment}
	 * , or the device doesn't have an extra-large screen. In these cases,
	 * a single-pane "simplified" settings UI should be shown.
	 */
	private static boolean isSimplePreferences(Context context) {
		return ALWAYS_SIMPLE_PREFS || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
				|| !isXLargeTablet(context);
	}

	/** Only the fragments that pref_headers.xml names may be shown. */
	@Override
	protected boolean isValidFragment(String fragmentName) {
		return Arrays.asList(MessageChangePreferenceFragment.class.getName(),
				EmailToChangePreferenceFragment.class.getName(),
				UserInformationPreferenceFragment.class.getName(),
				CurrencyChangePreferenceFragment.class.getName()).contains(fragmentName);
	}

	/** {@inheritDoc} */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onBuildHeaders(List<Header> target) {
		// In the simple layout the preferences are added directly, so no headers are loaded.
		if (!isSimplePreferences(this)) {
			loadHeadersFromResource(R.xml.pref_headers, target);
		}
	}

	/**
	 * Sets the shared change listener on a preference, triggers it at once
	 * with the preference's current value and logs that value.
	 * 
	 * @see #sBindPreferenceSummaryToValueListener
	 */
	private static void bindPreferenceSummaryToValue(Preference preference) {
		// Set the listener to watch for value changes.
		preference
				.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

		// Trigger the listener immediately with the preference's
		// current value.
		sBindPreferenceSummaryToValueListener.onPreferenceChange(
				preference,
				PreferenceManager.getDefaultSharedPreferences(
						preference.getContext()).getString(
						preference.getKey(), ""));

		// Like the read above, getString throws if a bound preference stores a non-string value. A
		// missing key reads as an empty string.
		Log.i("Preference... ======>",
				PreferenceManager.getDefaultSharedPreferences(
						preference.getContext()).getString(
						preference.getKey(), ""));

	}

	/**
	 * This fragment shows preferences for language setting
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class MessageChangePreferenceFragment extends
			PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_language_setting);

			bindPreferenceSummaryToValue(findPreference("langpref"));
		}
	}

	/**
	 * This fragment shows preferences for Currency setting
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class CurrencyChangePreferenceFragment extends
			PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_currency);

			bindPreferenceSummaryToValue(findPreference("currencypref"));
		}
	}

	/**
	 * This fragment shows preferences for email to
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class EmailToChangePreferenceFragment extends
			PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_email_to);

			bindPreferenceSummaryToValue(findPreference("email_to"));
		}
	}

	/**
	 * This fragment shows preferences for user information
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class UserInformationPreferenceFragment extends
			PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_email_subject);

			bindPreferenceSummaryToValue(findPreference("email_subject"));
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// Runs for any key, not only "langpref". Every change reapplies the language, opens the
		// home screen and closes this one.
		sPref = PreferenceManager.getDefaultSharedPreferences(this).getString(
				"langpref", "en");

		setLangPref(sPref);

		startActivity(new Intent(getApplicationContext(), HomeActivity.class));
		finish();
	}

	/**
	 * Locale.setDefault changes the default for the whole process, so formatting elsewhere in the
	 * app follows the chosen language too.
	 */
	public static void setLangPref(String sPref) {

		Locale locale = new Locale(sPref);
		Locale.setDefault(locale);

		Configuration config = new Configuration();

		Log.i("Available Locale", Arrays.toString(Locale.getAvailableLocales()));

		config.locale = locale;

		context.getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Arms a single alarm a day from now that SyncReceiver receives; the sync it starts arms the
	 * next one. Setting it again replaces the alarm already set.
	 */
	public static void setSyncAlarm() {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, SyncReceiver.class), 0);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				pendingIntent);
	}
}
