package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Values every table needs: the created and updated times and the text primary keys.
 */
public class AndroidDbHelper 
{
	/**
	 * The current time as "yyyy-MM-dd HH:mm:ss", the form the created and updated columns hold.
	 */
	public static String getCurrentDateTime() 
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * A new key that no other row has, even when several are made in the same millisecond.
	 */
	public static String generatePrimaryKey() 
	{
		return UUID.randomUUID().toString();
	}
}
