package com.sollania.androidapps.DailySalesReport.util;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Converts a JDBC ResultSet object to string arrays.
 */
public interface ResultSetHelper {

	/**
	 * Method to get the Column Names of a ResultSet as String array.
	 * 
	 * @param rs is the ResultSet object for which a String array of Column names are required.
	 * @return String[] of Column names.
	 * @throws SQLException if an error occurs fetching the column names.
	 */
	public String[] getColumnNames(ResultSet rs) throws SQLException;

	/**
	 * Method to get the Column Values of a ResultSet as String array.
	 * 
	 * @param rs is the ResultSet object for which a String array of Column values are required.
	 * @return String[] of Column values.
	 * @throws SQLException if an error occurs fetching the column values.
	 * @throws IOException if an error occurs when converting the column values.
	 */
	public String[] getColumnValues(ResultSet rs)throws SQLException, IOException;
	
}
