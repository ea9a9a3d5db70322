/*
 * Draws a bar chart of daily revenue for either the current month to date or the last seven days,
 * chosen by the "revenueType" string extra. onCreate finds the chart, then getIntentValues loads
 * one RevenueReportPOJO per day from SalesDAO into revenueList. addData turns that list into bar
 * entries, date labels and colours, and showChart hands them to the chart. revenueList stays as
 * the shared state that the tap listener indexes to toast a bar's revenue with the stored
 * currency. An interstitial ad is requested and shown once it loads, and the menu action opens
 * RevenueActivity with the same report type.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class RevenueChartActivity extends AppCompatActivity {

    BarChart chart ;
    private ArrayList<BarDataSet> dataSets;
    private ArrayList<String> xVals;
    /**
     * Holds one report per bar, in bar order; the tap handler reads a bar's revenue from here by
     * its x index.
     */
    ArrayList<RevenueReportPOJO> revenueList;
    private InterstitialAd mInterstitialAd;
    /**
     * These two strings are compared, ignoring case, with the "revenueType" extra and are sent on
     * again by the menu action; RevenueFragmentActivity sends the same values.
     */
    private String monthly="Monthly";
    private String last7days="Last 7 Days";
    /**
     * Set only by the monthly branch; it picks the label offset and dataset title in addData and
     * the report type the menu forwards.
     */
    boolean isMonth=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_chart);

        // Assigned before getIntentValues because that call ends in showChart, which draws on this
        // chart.
        chart = (BarChart) findViewById(R.id.chart);

        getIntentValues();

        String adID = getResources().getString(R.string.advt_id);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adID);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // The ad is shown from the load callback, so it appears over the chart whenever loading
        // finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded () {
                Log.d("***", "Ad loaded and showing in listener in RevenueChartActivity");
                mInterstitialAd.show();
            }
        });

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                // The bar's x index equals its position in revenueList, because addData creates one
                // entry per list item in list order.
                int index = entry.getXIndex();
                showToast(index);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Needs xVals and dataSets from addData first. The left axis only supplies grid lines, with
     * its labels and axis line hidden, while the right axis draws its labels inside the chart
     * area; invalidate makes the chart redraw with the new data.
     */
    private void showChart(){
            BarData data = new BarData(xVals, dataSets);
            chart.setData(data);
            chart.setDrawValueAboveBar(false);
            chart.setDescription("");
            chart.setDrawMarkerViews(false);
            chart.setPinchZoom(true);

            XAxis xaxis = chart.getXAxis();
            xaxis.setDrawGridLines(true);
            xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            YAxis yaxis = chart.getAxisRight();
            yaxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            chart.getAxisLeft().setDrawGridLines(true);
            chart.getAxisLeft().setDrawLabels(false);
            chart.getAxisLeft().setDrawAxisLine(false);
            chart.getAxisRight().setDrawGridLines(true);

            chart.invalidate();
    }

    /**
     * Revenue is read as a decimal, the form sale totals are stored in ("50.0"). A day with no
     * sales has a null revenue, drawn as a zero-height bar, and shows 0.0. Without a stored
     * currency preference the suffix is "INR".
     */
    private void showToast(int index){
        // The currency suffix comes from the session's preferences file under the key
        // "currencypref".
        SharedPreferences pref = getApplicationContext().getSharedPreferences(SessionManager.PREF_NAME, SessionManager.PRIVATE_MODE);
        // A revenue that isn't a number, or a null list or entry, is swallowed and no toast
        // appears.
        try {
            String revenue = revenueList.get(index).getRevenue();
            double sale = revenue == null ? 0 : Double.parseDouble(revenue);
            Toast.makeText(this, sale + " " + pref.getString("currencypref", "INR"), Toast.LENGTH_SHORT).show();
        }catch(NumberFormatException | NullPointerException ex){
        }
    }

    private void getIntentValues(){
        // If the extra matches neither string, no branch runs, revenueList stays null and nothing
        // is charted.
        String revenueTypeString = getIntent().getStringExtra("revenueType");
        if(revenueTypeString.equalsIgnoreCase(monthly)){
            AnalyticsManager analyticsManager = new AnalyticsManager(RevenueChartActivity.this);
            analyticsManager.trackEvent(AnalyticsManager.CATEGORY_USER_INTERACTION,
            AnalyticsManager.ACTION_REPORT,
            AnalyticsManager.LABEL_REPORT_REVENUE_MONTHLY);
            isMonth=true;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar d = Calendar.getInstance();
            // d is tomorrow at the current time of day, the exclusive end of the walk; endDate is
            // used only in the log.
            d.add(Calendar.DAY_OF_MONTH, 1);
            String endDate = sdf.format(d.getTime());
            revenueList = new ArrayList<>();
            List<RevenueReportPOJO> list = null;
            // walk from the first day of the current month up to today
            int i = 1;
            // c starts on the 1st at the current time of day, so the before-d test counts today
            // but not tomorrow. On the 3rd, c takes the 1st, 2nd and 3rd, giving three entries. On
            // the last day of a month, the day number past the end rolls into the next month's
            // 1st, which is not before d, so the loop stops.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, i);
            while(c.getTime().before(d.getTime())){
                String startDate = sdf.format(c.getTime());
                Log.d("***", "Start date: " + startDate + " **End date "+ endDate);
                // Each day's query must return at least one row, since only the first is kept; an
                // empty result throws here.
                list = SalesDAO.getMonthlySale(getApplicationContext(),startDate);
                revenueList.add(list.get(0));
                i++;
                c.set(Calendar.DAY_OF_MONTH, i);
            }
            // This is the size of the last day's query, not of revenueList.
            Log.d("***", "Monthly List size: " + list.size());

            addData(revenueList);
            showChart();
        }else if(revenueTypeString.equalsIgnoreCase(last7days)){
            AnalyticsManager analyticsManager = new AnalyticsManager(RevenueChartActivity.this);
            analyticsManager.trackEvent(AnalyticsManager.CATEGORY_USER_INTERACTION,
                    AnalyticsManager.ACTION_REPORT,
                    AnalyticsManager.LABEL_REPORT_REVENUE_WEEKLY);
            // The cast needs getWeeklySale to return an ArrayList; its rows are charted in the
            // order returned.
            revenueList = (ArrayList<RevenueReportPOJO>) SalesDAO.getWeeklySale(getApplicationContext());
            Log.d("***", "Weekly List size: " + revenueList.size());
            addData(revenueList);
            showChart();
        }
    }

    private void addData(ArrayList<RevenueReportPOJO> list){

        ArrayList<Integer> colors = new ArrayList<>();

        // With an empty list only the toast is shown, and xVals and dataSets are left as they
        // were.
        if(list.isEmpty()){
            Toast.makeText(this,"No data to show", Toast.LENGTH_SHORT).show();
        }else {
            ArrayList<BarEntry> yVals1 = new ArrayList<>();

            // A null revenue becomes a zero-height bar; the x index i ties each bar to its
            // revenueList item and to its label.
            for (int i = 0; i < list.size(); i++) {
                RevenueReportPOJO rev = list.get(i);
                Float value = 0f;
                if (rev.getRevenue() == null) {
                    value = 0f;
                } else {
                    value = Float.parseFloat(rev.getRevenue());
                }
                yVals1.add(new BarEntry(value, i));
            }

            xVals = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                RevenueReportPOJO pojo = list.get(i);
                Calendar c = Calendar.getInstance();
                Date d = new Date();
                // Labels count back one day per entry from the last day: today for the month,
                // yesterday for the last seven days, whose windows run from a week ago to
                // yesterday. With 7 entries, i = 0 is labelled seven days ago.
                c.add(Calendar.DAY_OF_MONTH, -(list.size() - (i + 1)) - (isMonth ? 0 : 1));
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
                xVals.add(sdf.format(c.getTime()));
                Log.d("***", sdf.format(c.getTime()));

                // Each bar gets a fresh random opaque colour with each channel from 0 to 254, so
                // colours change on every load; colours, like labels, hold one item per entry.
                Random rnd = new Random();
                int color = Color.argb(255, rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
                colors.add(color);

            }
            // Only the dataset title differs between the branches; each replaces dataSets with a
            // list holding just this set, with the value text hidden on the bars.
            BarDataSet barDataSet_month ;
            BarDataSet barDataSet_week;
            if(isMonth) {
                barDataSet_month = new BarDataSet(yVals1, getResources().getString(R.string.monthly_revenue_report_title));
                for(int i =0 ; i<yVals1.size();i++){
                    if(yVals1.get(i).getVal()==0.0f){
                        yVals1.get(i).setVal(0.0f);
                    }
                }
                dataSets = new ArrayList<>();
                barDataSet_month.setDrawValues(false);
                barDataSet_month.setColors(colors);
                dataSets.add(barDataSet_month);
            }else {
                barDataSet_week = new BarDataSet(yVals1, getResources().getString(R.string.daily_revenue_report_title));
                dataSets = new ArrayList<>();
                barDataSet_week.setDrawValues(false);
                barDataSet_week.setColors(colors);
                dataSets.add(barDataSet_week);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The report screen receives the same type string this chart was opened with, chosen by
        // isMonth.
        if (id == R.id.action_sendReport) {
            if(isMonth){
                Intent intent = new Intent(this, RevenueActivity.class);
                intent.putExtra("revenueType",monthly);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, RevenueActivity.class);
                intent.putExtra("revenueType",last7days);
                startActivity(intent);
            }

        }

        // Every item is reported as handled, including ones other than the send action.
        return true;
    }
}
