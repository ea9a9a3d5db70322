package com.sollania.androidapps.DailySalesReport.util;

import java.io.Writer;

/**
 * opencsv's CSVWriter under the name the reports use.
 */
public class CSVWriter extends au.com.bytecode.opencsv.CSVWriter {

	public CSVWriter(Writer writer, char separator) {
		super(writer, separator);
	}
}
