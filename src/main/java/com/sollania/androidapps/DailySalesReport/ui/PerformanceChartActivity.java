/*
 * Shows per-product revenue as a bar chart for either the daily or the monthly performance report,
 * chosen by the "performanceType" intent extra. onCreate calls getIntentValues, which records an
 * analytics event, sets isMonth for the monthly case and loads the report rows into list. addData
 * then turns list into the x-axis labels in xVals and a single coloured BarDataSet in dataSets.
 * onCreate builds the chart only when xVals was filled. Tapping a bar shows a toast with that
 * row's product, quantity, revenue and stored currency. Bar i, label i and list entry i always
 * describe the same row, which is how a selection maps back to its row.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.RevenueReportPOJO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.SalesDAO;
import com.sollania.androidapps.DailySalesReport.util.AnalyticsManager;
import com.sollania.androidapps.DailySalesReport.util.SessionManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PerformanceChartActivity extends Activity {

    /**
     * Holds the one data set built by addData and stays null until addData runs on a non-empty
     * list.
     */
    private ArrayList <BarDataSet> dataSets=null;
    /**
     * Product names in list order, used as x-axis labels; it stays null when no row was loaded,
     * and onCreate uses that to show the no-product toast instead of a chart.
     */
    private ArrayList<String> xVals;
    private String monthly;
    private String daily;
    /**
     * Report rows from SalesDAO; the row at index i is drawn as the bar with x-index i.
     */
    private List <RevenueReportPOJO> list;
    /**
     * Picks the monthly or daily title for the data set; only the monthly branch of
     * getIntentValues sets it to true.
     */
    private boolean isMonth=false;
    BarChart chart;
    /**
     * These labels are compared with the intent extra ignoring case, so "daily" or "MONTHLY" also
     * match.
     */
    public PerformanceChartActivity(){
        monthly="Monthly";
        daily="Daily";
        isMonth=false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        BarChart chart=(BarChart) findViewById(R.id.chart);
        getIntentValues();
        addData();
        // addData fills xVals only when list has rows, so an empty report ends here with a toast.
        if (xVals == null) {
            Toast.makeText(this,getResources().getString(R.string.no_product),Toast.LENGTH_SHORT).show();
        } else {
            // BarData pairs each label in xVals with the entry of the same x-index in the data
            // set.
            BarData data = new BarData(xVals, dataSets);
            chart.setData(data); // set the data and list of lables into chart
            chart.setDrawValueAboveBar(true);
            chart.setDescription("");  // set the description

            chart.setDrawMarkerViews(false);
            chart.setPinchZoom(true);
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                    // The entry's x-index is the loop index i given in addData, so it is the list
                    // position of the tapped row.
                    RevenueReportPOJO rev = list.get(e.getXIndex());
                    showToast(rev);

                }

                @Override
                public void onNothingSelected() {
                }
            });
            /* **********X-axis **********/
            XAxis xaxis=chart.getXAxis();
            xaxis.setDrawGridLines(true);
            xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            /* **********Y-axis **********/
            YAxis yaxis = chart.getAxisRight();
            yaxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            chart.getAxisLeft().setDrawGridLines(true);
            // The left axis only draws grid lines, and values are read off the right axis, whose
            // labels sit outside the chart.
            chart.getAxisLeft().setDrawLabels(false);
            chart.getAxisLeft().setDrawAxisLine(false);
            chart.getAxisRight().setDrawGridLines(true);
            chart.invalidate(); // refresh

        }
    }
    /**
     * The currency code is read from the session preferences under "currencypref" and falls back
     * to "INR" when unset. For example, a row with product Pen, quantity 3 and revenue 45.0 shows
     * the product line, a "3 <unit>" line and a "<revenue> 45.0 INR" line.
     */
    private void showToast(RevenueReportPOJO rev){
        SharedPreferences pref = getApplicationContext().getSharedPreferences(SessionManager.PREF_NAME, SessionManager.PRIVATE_MODE);
        Toast.makeText(PerformanceChartActivity.this,getResources().getString(R.string.toast_product)+" : "+rev.getPname()+"\n"+
                        rev.getQuantity()+" "+getResources().getString(R.string.toast_unit)+"\n"+getResources().getString(R.string.toast_revenue_new)+" "+rev.getRevenue()+" "+pref.getString("currencypref","INR")
                ,Toast.LENGTH_SHORT).show();
    }
    private void getIntentValues(){
        String performanceTypeString = getIntent().getStringExtra("performanceType");

        // The daily label is checked first, and an extra matching neither label leaves list unset.
        if(performanceTypeString.equalsIgnoreCase(daily)) {
            AnalyticsManager analyticsManager = new AnalyticsManager(this);
            analyticsManager.trackEvent(AnalyticsManager.CATEGORY_USER_INTERACTION,
                    AnalyticsManager.ACTION_REPORT,
                    AnalyticsManager.LABEL_REPORT_PERF_DAILY
            );
            list = SalesDAO.getDailyPerformanceReport(getApplicationContext());
            addData();
        }
        else if(performanceTypeString.equalsIgnoreCase(monthly)){
            AnalyticsManager analyticsManager = new AnalyticsManager(this);
            analyticsManager.trackEvent(AnalyticsManager.CATEGORY_USER_INTERACTION,
                    AnalyticsManager.ACTION_REPORT,
                    AnalyticsManager.LABEL_REPORT_PERF_MONTHLY
            );
            // isMonth is set before addData runs so the data set gets the monthly title.
            isMonth=true;
            list= SalesDAO.getMonthlyPerformanceReport(getApplicationContext());
            addData();
        }
    }
    private void addData()
    {
        ArrayList <BarEntry> yVals1;
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // On an empty list only a toast is shown, and xVals and dataSets keep their earlier
        // values, which are null on first use.
        if (list.isEmpty()){
            Toast.makeText(this,"No data to show",Toast.LENGTH_SHORT).show();
        }else {
            yVals1 = new ArrayList<BarEntry>();
            for(int i=0;i<list.size();i++){
                RevenueReportPOJO rev=list.get(i);
                // Revenue is held as a string, so a non-numeric value makes Float.parseFloat throw
                // NumberFormatException.
                yVals1.add(new BarEntry(Float.parseFloat(rev.getRevenue()),i));
            }
            xVals=new ArrayList<String>();
            for(int i=0;i<list.size();i++){
                RevenueReportPOJO rev=list.get(i);
                xVals.add(rev.getPname());
                // Each bar gets a random opaque colour whose channels run from 0 to 254
                // (nextInt(255) excludes 255), so colours change every time the chart is built.
                Random rnd = new Random();
                int color = Color.argb(255, rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
                colors.add(color);
            }
            if(isMonth){
                BarDataSet barDataSet_month = new BarDataSet(yVals1, getResources().getString(R.string.monthly_performace_report_title));
                dataSets = new ArrayList <BarDataSet> ();
                // Plain BarEntry values have stack size 1, and for them 70% of each bar's slot is
                // left as gap.
                if (barDataSet_month.getStackSize() == 1) {
                    barDataSet_month.setBarSpacePercent(70f);
                }
                barDataSet_month.setDrawValues(false); //don't show the text on each bar
                barDataSet_month.setColors(colors);
                dataSets.add(barDataSet_month);
            }
            else{
                BarDataSet barDataSet_day = new BarDataSet(yVals1, getResources().getString(R.string.daily_performance_report_title));
                dataSets = new ArrayList <BarDataSet> ();
                barDataSet_day.setDrawValues(false); //don't show the text on each bar
                if (barDataSet_day.getStackSize() == 1) {
                    barDataSet_day.setBarSpacePercent(70f);
                }
                barDataSet_day.setColors(colors);
                dataSets.add(barDataSet_day);
            }
        }

    }

}
