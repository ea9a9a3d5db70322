/*
 * Wraps one private SharedPreferences file, named by SP_ID, behind a single shared instance that
 * stores and reads string values by key; callers pass a Context on each call.
 */
package com.sollania.androidapps.DailySalesReport.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
	private static final String SP_ID = "dsr_sp";
	
	//analytics
	public static final String SP_FIRST_RUN = "first run";
	public static final String SP_DEF_VAL = "default";

	private static SharedPreferenceManager instance = new SharedPreferenceManager();
	
	public static SharedPreferenceManager getInstance()	{
		return instance;		
	}
	
	public void saveValue(Context con, String key, String value){
		SharedPreferences sp = con.getSharedPreferences(SP_ID, Context.MODE_PRIVATE); 
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(key, value);
		// commit writes synchronously before returning.
		ed.commit();
	}
	
	public String getValue(Context con, String key){
		SharedPreferences sp = con.getSharedPreferences(SP_ID, Context.MODE_PRIVATE); 
		// Missing keys yield SP_DEF_VAL, "default", rather than null.
		return sp.getString(key,SP_DEF_VAL);
	}
}
