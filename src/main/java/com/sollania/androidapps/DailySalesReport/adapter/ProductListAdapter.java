/*
 * Binds each Product's name and cost price to a product_item_list row, inflating a row and caching
 * its two text views in a ViewHolder tag only when no recycled view is supplied.
 */
package com.sollania.androidapps.DailySalesReport.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Product;

import java.util.List;

public class ProductListAdapter extends ArrayAdapter<Product>{

	private Activity context;
	private List<Product> productList;
	
	public ProductListAdapter(Activity context, int textViewResourceId, 
			List<Product> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		productList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View rowView = convertView;
		if(rowView == null){
			
			LayoutInflater inflater = context.getLayoutInflater();
			// Inflating with a null parent means the layout_ attributes on the row's root element
			// are not applied.
			rowView = inflater.inflate(R.layout.product_item_list,	null);
			
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.prodname = (TextView) rowView.findViewById(R.id.product_name);
			viewHolder.costprice = (TextView) rowView.findViewById(R.id.product_cost);
			
			rowView.setTag(viewHolder);
		}

		ViewHolder holder = (ViewHolder) rowView.getTag();
		product = productList.get(position);
		holder.prodname.setText(product.getName());
		holder.costprice.setText(product.getCostprice());

		return rowView;
	}
	
	/**
	 * Scratch reference reassigned on each getView call; it holds no state between calls.
	 */
	private Product product;

	static class ViewHolder	{
		public TextView prodname;
		public TextView costprice;
	}

}
