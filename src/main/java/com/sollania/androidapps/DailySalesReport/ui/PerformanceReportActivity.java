/*
 * Shows the daily or monthly per-product revenue report as a list, chosen by the "performanceType"
 * extra. onCreate first applies the user's chosen locale. It then prefixes the layout's title with
 * the localized "Daily" label or the current month's short name, loads the rows from SalesDAO and
 * hands them to PerformanceReportAdapter.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.adapter.PerformanceReportAdapter;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.RevenueReportPOJO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.SalesDAO;

import java.util.Calendar;
import java.util.List;

public class PerformanceReportActivity extends FragmentActivity{
	
	 List <RevenueReportPOJO> list;
	 private Intent intent;
	 private String performanceTypeString;
	 TextView title;
	 ListView revenueList;
	 Calendar calendar= Calendar.getInstance();
	 private String daily="Daily",monthly="Monthly";
     /**
      * Indexed by Calendar.MONTH, which counts from 0, so January gives "Jan" and month 11 gives
      * "Dec".
      */
     private final String[]months={"Jan","Feb","March","April","May","June","July","Aug","Sept","Oct","Nov","Dec"};

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_performance_reporty);

        //Loading user set language
        Configuration config=LanguageUtil.getSelectedLocale(this);
        // The locale must be applied before getResources().getString below, so that the daily
        // label comes out in the chosen language.
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
		intent= getIntent();
		performanceTypeString = intent.getStringExtra("performanceType");
		title=(TextView)findViewById(R.id.reportTitle);
		revenueList=(ListView)findViewById(R.id.Performance);
		// The extra is matched ignoring case, and any other value leaves the title unchanged and
		// the list without an adapter.
		if (performanceTypeString.equalsIgnoreCase(daily)) {
            String daily=getResources().getString(R.string.daily);
            // The layout's own title text is kept and prefixed, giving for example "Daily
            // <title>".
            title.setText(daily + " " + title.getText().toString());
			list = SalesDAO.getDailyPerformanceReport(getApplicationContext());
			revenueList.setAdapter(new PerformanceReportAdapter(this,R.layout.performance_report_item,list));
		}
		else if(performanceTypeString.equalsIgnoreCase(monthly)){
			title.setText(months[calendar.get(Calendar.MONTH)]+ " "+title.getText().toString());
			list = SalesDAO.getMonthlyPerformanceReport(getApplicationContext());
			revenueList.setAdapter(new PerformanceReportAdapter(this,R.layout.performance_report_item,list));
		}

	}

	
}
