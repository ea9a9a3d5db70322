package com.sollania.androidapps.DailySalesReport.ui;

/**
 * Checks on the text typed into the forms.
 */
public class Validator {

	/**
	 * True for null, empty or only blank text.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
