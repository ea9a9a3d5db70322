/*
 * Shows per-product performance rows. Each RevenueReportPOJO supplies product name, company name,
 * quantity and revenue to a performance_report_item view, which is inflated only when no recycled
 * view is supplied and is otherwise reused through its ViewHolder tag.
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

public class PerformanceReportAdapter extends ArrayAdapter<RevenueReportPOJO>{

	private Activity context;
	/**
	 * Same list object passed to the superclass, so items added or removed through the adapter are
	 * seen here when getView reads by position.
	 */
	private List<RevenueReportPOJO> productList;
	
	public PerformanceReportAdapter(Activity context, int textViewResourceId, 
			List<RevenueReportPOJO> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		productList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View rowView = convertView;
		if(rowView == null){
			
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.performance_report_item,	null);
			
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.productname = (TextView) rowView.findViewById(R.id.pname);
			viewHolder.companyname = (TextView) rowView.findViewById(R.id.pcname);
			viewHolder.quantity = (TextView) rowView.findViewById(R.id.pquantity);
			viewHolder.revenue = (TextView) rowView.findViewById(R.id.prevenue);
			
			rowView.setTag(viewHolder);
		}

		ViewHolder holder = (ViewHolder) rowView.getTag();
		// Every call rebinds all four fields, so a recycled view never keeps text from the row it
		// showed before; position must be below the list's size.
		product = productList.get(position);
		holder.productname.setText(product.getPname());
		holder.companyname.setText(product.getCname());
		holder.quantity.setText(product.getQuantity());
		holder.revenue.setText(product.getRevenue());

		return rowView;
	}
	
	private RevenueReportPOJO product;

	static class ViewHolder	{
		public TextView productname;
		public TextView companyname;
		public TextView quantity;
		public TextView revenue;
	}

}
