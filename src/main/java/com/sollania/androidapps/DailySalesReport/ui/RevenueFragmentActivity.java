/*
 * Shows the revenue report choices as a list with a banner ad and opens a chart screen for the
 * tapped row: row 0 opens DailyChartActivity, row 1 opens RevenueChartActivity for the last seven
 * days and row 2 opens it for the month. Before that, the locale configuration from LanguageUtil
 * is applied to the activity's base resources.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollania.androidapps.DailySalesReport.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RevenueFragmentActivity extends Fragment{

    ListView revenueType;

    /**
     * These must equal, ignoring case, the strings RevenueChartActivity compares its "revenueType"
     * extra with.
     */
    private String last7days="Last 7 Days";
    private String monthly="Monthly";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_revenue_fragment,null);

        revenueType = (ListView) root.findViewById(R.id.revenue_fragment_listview);
        Context context =  getActivity();
        Configuration config = LanguageUtil.getSelectedLocale(context);
        getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

        AdView adView = (AdView) root.findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        revenueType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The intent is kept between clicks and is only replaced for rows 0 to 2, so any other
            // row starts whatever the last click set.
            Intent intent = null;
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                if(position==0){
                    intent = new Intent(getActivity(), DailyChartActivity.class);
                }else if(position==1){
                    intent = new Intent(getActivity(), RevenueChartActivity.class);
                    intent.putExtra("revenueType", last7days);
                }else if(position==2){
                    intent = new Intent(getActivity(), RevenueChartActivity.class);
                    intent.putExtra("revenueType", monthly);
                }
                startActivity(intent);

            }
        });

        return root;
    }
}
