package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

/**
 * The signed-in sales person for this run of the app. id is the device id that LoginActivity
 * reads.
 */
public class SalesSession 
{
	public static String id;
}
