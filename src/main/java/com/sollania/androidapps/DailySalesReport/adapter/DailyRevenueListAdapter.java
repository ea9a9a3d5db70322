/*
 * Renders revenue rows in a list. The adapter inflates a dailyrevenuerow view only when the list
 * has no recycled view to offer, caches that view's four text views in a ViewHolder stored as the
 * view's tag, and fills them from the RevenueReportPOJO at the requested position on every call.
 */
package com.sollania.androidapps.DailySalesReport.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.RevenueReportPOJO;

import java.util.List;

/**
 * Binds each RevenueReportPOJO to a dailyrevenuerow layout. revenueList is the same list given to
 * the superclass, so changes made through either are seen by both.
 */
public class DailyRevenueListAdapter extends ArrayAdapter<RevenueReportPOJO>{

	private Activity context;
	private List<RevenueReportPOJO> revenueList;
	
	public DailyRevenueListAdapter(Activity context, int textViewResourceId, 
			List<RevenueReportPOJO> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		revenueList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View rowView = convertView;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// view lookups are done once; recycled rows reuse the tag set here.
		if(rowView == null){
			
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.dailyrevenuerow,	null);
			
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.meettitle = (TextView) rowView.findViewById(R.id.meetTitle);
			viewHolder.client = (TextView) rowView.findViewById(R.id.client);
			viewHolder.revenue = (TextView) rowView.findViewById(R.id.revenue);
			viewHolder.status = (TextView) rowView.findViewById(R.id.status);
			
			rowView.setTag(viewHolder);
		}

		ViewHolder holder = (ViewHolder) rowView.getTag();
		revenueRow = revenueList.get(position);
		holder.meettitle.setText(revenueRow.getMeetName());
		holder.client.setText(revenueRow.getClient());
		holder.revenue.setText(revenueRow.getRevenue());
		holder.status.setText(revenueRow.getMstatus());

		return rowView;
	}
	
	/**
	 * Holds the row bound by the latest getView call; every call overwrites it, so it carries
	 * nothing from one call to the next.
	 */
	private RevenueReportPOJO revenueRow;

	static class ViewHolder	{
		public TextView meettitle;
		public TextView client;
		public TextView revenue;
		public TextView status;
	}

}
