package com.sollania.androidapps.DailySalesReport;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An interface for objects that know how to convert ResultSets
 * into useful arrays of column names or column values.
 */
public interface ResultSetHelper {
    /**
     * Get an array of column names for the given Resultset's metadata
     * @param rs the ResultSet whose metadata is to be examined
     * @return the column names from the given ResultSet
     * @throws SQLException in case of a database error
     */
    public abstract String[] getColumnNames(ResultSet rs) throws SQLException;

    /**
     * Get an array of column values for the current row of the given Resultset
     * @param rs the ResultSet whose values are to be converted
     * @return the values from the current row of the given ResultSet
     * @throws SQLException in case of a database error
     * @throws IOException in case of an I/O error
     */
    public abstract String[] getColumnValues(ResultSet rs) throws SQLException, IOException;
    
}
