package com.sollania.androidapps.DailySalesReport.util;

/**
 * Number parsing for fields that are read on every key press, while the text may still be empty
 * or half typed.
 */
public class UtilityManager {

	/**
	 * The number in the text, or 0 when the text is empty or not a number.
	 */
	public static double toDouble(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The whole number in the text, or 0 when the text is empty or not a whole number.
	 */
	public static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
