package com.sollania.androidapps.DailySalesReport.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Reads the language chosen on the settings screen.
 */
public class LanguageUtil {

	/**
	 * The current configuration with the locale of the "langpref" setting, "en" when none is set.
	 */
	public static Configuration getSelectedLocale(Context context) {
		String language = PreferenceManager.getDefaultSharedPreferences(context).getString(
				"langpref", "en");
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.locale = new Locale(language);
		return config;
	}
}
