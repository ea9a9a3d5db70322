package com.sollania.androidapps.DailySalesReport.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sign-in state and pin of the device's user. They live in the default preferences file,
 * beside the settings the reports read through PREF_NAME.
 */
public class SessionManager {
	public static final String PREF_NAME = "com.sollania.androidapps.DailySalesReport_preferences";
	public static final int PRIVATE_MODE = Context.MODE_PRIVATE;

	private static final String KEY_DEVICE_ID = "deviceId";
	private static final String KEY_PIN = "pin";
	private static final String IS_LOGGED_IN = "isLoggedIn";

	private SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
	}

	/**
	 * First sign-in: keeps the device id and the pin that later sign-ins must match.
	 */
	public void createLoginSession(String deviceId, String pin) {
		pref.edit().putString(KEY_DEVICE_ID, deviceId).putString(KEY_PIN, pin)
				.putBoolean(IS_LOGGED_IN, true).commit();
	}

	public void activateLogin() {
		pref.edit().putBoolean(IS_LOGGED_IN, true).commit();
	}

	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGGED_IN, false);
	}

	/**
	 * Ends the session; the pin stays for the next sign-in.
	 */
	public void logoutUser() {
		pref.edit().putBoolean(IS_LOGGED_IN, false).commit();
	}
}
