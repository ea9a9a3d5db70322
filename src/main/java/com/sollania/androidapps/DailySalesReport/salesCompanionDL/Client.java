package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

/**
 * A client of the sales person. Meetings hold the client's name and details as text, so nothing
 * is kept here yet.
 */
public class Client 
{
}
