/*
 * Fills meeting_list_item rows with a meeting's client name, location and time. A row is inflated
 * and its views cached in a ViewHolder only when no recycled view is passed in, and the Meeting at
 * the given position is bound again on every getView call.
 */
package com.sollania.androidapps.DailySalesReport.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;

import java.util.List;

public class MeetingListAdapter extends ArrayAdapter<Meeting> {

	private Activity context;

	/**
	 * Overwritten with the meeting for the current position in each getView call and read only
	 * within that call.
	 */
	private Meeting meeting;
	
	private List<Meeting> meetingList;

	public MeetingListAdapter(Activity context, int textViewResourceId,
			List<Meeting> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		meetingList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		if (rowView == null) {

			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.meeting_list_item, null);

			ViewHolder viewHolder = new ViewHolder();
			viewHolder.client_name = (TextView) rowView.findViewById(R.id.client_name_details);
			viewHolder.location = (TextView) rowView.findViewById(R.id.location_details);
			viewHolder.time = (TextView) rowView.findViewById(R.id.time_details);
			

			rowView.setTag(viewHolder);
		}

		// New and recycled views both carry a ViewHolder tag at this point, so the cast holds for
		// any view this adapter produced.
		ViewHolder holder = (ViewHolder) rowView.getTag();
		meeting = meetingList.get(position);
		holder.client_name.setText(meeting.getClientname());
		holder.location.setText(meeting.getMeetingLoc());
		holder.time.setText(meeting.getMeetingTime());
		

		return rowView;
	}

	static class ViewHolder {
		public TextView client_name;
		public TextView date;
		public TextView location;
		public TextView time;
	}
}
