/*
 * On launch, stores the package name in a static field, makes sure the database exists, then opens
 * HomeActivity and finishes so this screen does not stay on the back stack.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.DatabaseCreationDAO;

public class DatabaseCreateActivity extends Activity {
	/**
	 * Static, so other classes can read it after this activity has finished.
	 */
	public static String packageName ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageName = getPackageName();
		DatabaseCreationDAO.createDbIfNotExists(getApplicationContext());
		Intent i = new Intent(getApplicationContext(), HomeActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.database_create, menu);
		return true;
	}

}
