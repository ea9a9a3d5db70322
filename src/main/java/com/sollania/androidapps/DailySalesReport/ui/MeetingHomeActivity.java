/*
 * Shows the meetings stored for one day and lets the user step between days, add or open a
 * meeting, and delete or re-status it. The day lives in processYear, processMonth (zero-based, as
 * in Calendar) and processDate. setDate turns these into the padded currMonth and currDate strings
 * and the heading, then setMeetingList queries MeetingDAO with a year-MM-dd key, so every date
 * change must pass through setDate. The start day comes from the host activity's "Date" extra or
 * from today. Picking a date in SelectDateFragment restarts HomeActivity with a new extra instead
 * of updating this fragment in place.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.adapter.MeetingListAdapter;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MeetingHomeActivity extends Fragment{

	/**
	 * Captured when the fragment is built; onCreateView reads today's date from it when no "Date"
	 * extra is present.
	 */
	Calendar calendar = Calendar.getInstance();
	Date date = new Date();

	AdView ads;
	/**
	 * Indexed directly by processMonth in setDate, so processMonth must stay within 0 to 11.
	 */
	private final String[] months = { "Jan", "Feb", "March", "April", "May",
			"June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };

	TextView day;
	ImageView prev,next,addMeet;
	LinearLayout lowestLayout, mainLayout;

	Dialog d;

    private List<Meeting> meetingList;
    ListView meetinglistview;
	/**
	 * The displayed day: processMonth uses Calendar's zero-based months and processDate is the day
	 * of the month.
	 */
	int processDate,
	processMonth,
	processYear;
	/**
	 * Zero-padded two-digit forms written by setDate and read by setMeetingList to build the query
	 * key.
	 */
	String currDate,currMonth;

	String selectDate;
	int dp_date, dp_month, dp_year;
	Intent intent;

    public static Fragment newInstance(Context context) {
        return new MeetingHomeActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_meeting_home, null);
		/** Added code for the language Selection **/
		Context context = getActivity();
		Configuration config;
		// Applies the locale chosen through LanguageUtil to the activity's base resources before
		// any text on this screen is looked up.
		config = LanguageUtil.getSelectedLocale(context);
		getActivity().getBaseContext().getResources().updateConfiguration(config,
				getActivity().getBaseContext().getResources().getDisplayMetrics());

		/** Code added for ads **/
		ads = (AdView) root.findViewById(R.id.ad);
		ads.loadAd(new AdRequest.Builder().build());


        day = (TextView)root.findViewById(R.id.month_day);
        prev = (ImageView)root.findViewById(R.id.prev);
        next = (ImageView)root.findViewById(R.id.next);

        mainLayout = (LinearLayout)root.findViewById(R.id.mainMeetingLayout);
        meetinglistview = (ListView)root.findViewById(R.id.meetingList);
        addMeet = (ImageView)root.findViewById(R.id.addMeeting);



		// The date comes from the host activity's Intent, which SelectDateFragment fills in when
		// it restarts HomeActivity.
		intent = getActivity().getIntent();

		String selectedDate = intent.getStringExtra("Date");
		try {

			// With no extra, today is shown; otherwise the text is split on "-" into year,
			// zero-based month and day, e.g. a part list ending in 2 and 5 gives processMonth 2
			// and processDate 5.
			if (selectedDate == null) {
				processDate = calendar.get(calendar.DATE);
				processMonth = calendar.get(calendar.MONTH);
				processYear = calendar.get(calendar.YEAR);
			} else {
				String[] selDate = selectedDate.split("-");
				processDate = Integer.parseInt(selDate[2]);
				processMonth = Integer.parseInt(selDate[1]);
				processYear = Integer.parseInt(selDate[0]);
			}

		} catch (Exception e) {
			// A malformed extra is only logged; the fields keep whatever was assigned before the
			// failing parse, and any not yet assigned stay at 0.
			Log.i("Exception =====>", e.toString());
		}
        // Builds the heading and loads the first list before any listener can change the day.
        setDate();



        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
				setPrevDate(1);

            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
				setNextDate(1);

            }
        });

        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        addMeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(),CreateMeetingActivity.class);
				// The new-meeting screen receives the displayed day with its month still
				// zero-based.
				intent.putExtra("processYear",processYear);
                intent.putExtra("processMonth",processMonth);
                intent.putExtra("processDate",processDate);
                startActivity(intent);

            }
        });

        /**
         * ListView Item Click Listener
         */
        meetinglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // Adapter items are Meeting objects; only the meeting's id is handed to
                // SaleActivity.
                final Meeting meeting = (Meeting) meetinglistview.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SaleActivity.class);

                intent.putExtra("id", meeting.getId());
                startActivity(intent);

            }
        });
        /**
         * ListView Item LongClick Listener
         */
        meetinglistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                           int position, long l) {

                final Meeting meeting = (Meeting) meetinglistview.getItemAtPosition(position);

                // Resolved from resources and later compared with equals, so the label shown and
                // the label matched come from the same string in the current locale.
                String delete = getResources().getString(R.string.title_delete);
                // The action list built here holds only the delete label.
                String[] listContent = {delete};
                final Dialog d = new Dialog(getActivity());
                d.setContentView(R.layout.dialog_setting_list);
                d.setTitle(R.string.title_select_action);

                ListView dialog_ListView = (ListView) d
                        .findViewById(R.id.settingList);

                final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_list_item_1, listContent);
                dialog_ListView.setAdapter(adapter);
                /**
                 * ListView Item Click Listener
                 */
                dialog_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        String item = parent.getItemAtPosition(position).toString();
                        // The action dialog is dismissed before the chosen action runs, including
                        // when a second dialog follows.
                        d.dismiss();
                        // Delete record
                        if (item.equals(delete)) {
                            int delFlag = MeetingDAO.deleteMeeting(getActivity(), meeting);

                            // deleteMeeting returning 0 counts as nothing deleted and only
                            // produces a toast.
                            if (delFlag == 0) {
                                Toast.makeText(getActivity(), R.string.toast_meeting_notdelete,
                                        Toast.LENGTH_SHORT).show();
                            }

                            // Reloads the day's list whatever the delete result, so the rows match
                            // what MeetingDAO now returns.
                            setMeetingList();
                        }
                        else if(item.equals("Cancel")){
                            int flag = MeetingDAO.changeMeetingStatus(getActivity(),meeting,"Cancelled");
                            if (flag!=0){
                                Toast.makeText(getActivity(), "Meeting Cancelled",
                                        Toast.LENGTH_LONG).show();
                            }

                        }
                        else if(item.equals("Change Status")){
                            String[] listContent = {"Pending","Closed","Postponed"};
                            final Dialog d_stat = new Dialog(getActivity());
                            d_stat.setContentView(R.layout.dialog_setting_list);

                            d_stat.setTitle("Select Status");

                            ListView dialog_ListView = (ListView) d_stat
                                    .findViewById(R.id.settingList);

                            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                    android.R.layout.simple_list_item_1, listContent);
                            dialog_ListView.setAdapter(adapter);
                            /**
                             * ListView Item Click Listener
                             */
                            dialog_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent_status, View view_status,
                                                        int position_status, long id_status) {
                                    // The tapped status text is stored exactly as shown in the
                                    // list; the list view is not reloaded here.
                                    MeetingDAO.changeMeetingStatus(getActivity(),meeting,parent_status.getItemAtPosition(position_status).toString() );
                                    Toast.makeText(getActivity(), getString(R.string.status_toast)+parent_status.getItemAtPosition(position_status).toString(),
                                            Toast.LENGTH_LONG).show();
                                    d_stat.dismiss();

                                }
                            });

                            d_stat.show();
                        }

                    }
                });
                d.show();

                // Returning true consumes the long press, so the item's normal click listener does
                // not also open SaleActivity.
                return true;
            }
        });

		return root;
    }

	/**
	 * method that gets the selected date from the calender
	 */
	private void getDate() {

		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
									  int dayOfMonth) {

				Calendar dateTime = Calendar.getInstance();
				dateTime.set(year, monthOfYear, dayOfMonth);

				// Same year-month-day text as SelectDateFragment, with the zero-based month left
				// unchanged so onCreateView can parse it back.
				String selectedGridDate = year + "-" + monthOfYear + "-"
						+ dayOfMonth;

				Intent intent = new Intent(getActivity(), HomeActivity.class);
				intent.putExtra("Date", selectedGridDate);

				startActivity(intent);
				getActivity().finish();

			}

		};
		DatePickerDialog datePicker = new DatePickerDialog(getActivity(), dateListener,
				dp_year, dp_month, dp_date);

	}

	/**
	 * Setting the date in the home activity
	 */
	private void setDate() {

		// Month indexes 0 to 8 are months 1 to 9 and need a leading zero, e.g. index 2 gives "03"
		// while index 9 gives "10".
		if (processMonth < 9) {
			currMonth = "0" + (processMonth + 1);
		} else {
			currMonth = "" + (processMonth + 1);
		}
		// Days 1 to 9 get a leading zero, e.g. 5 becomes "05".
		if (processDate < 10) {
			currDate = "0" + processDate;
		} else {
			currDate = "" + processDate;
		}
		day.setText(months[processMonth] + " " + processDate);
		// Loaded last because the query key uses the currMonth and currDate just written.
		setMeetingList();
	}

	/**
	 * Event to go to the next day
	 */
	public void setNextDate(int offset) {

		// These are the 31-day months. February rolls over after its last day (28, or 29 in a
		// leap year) and the others after day 30. The offset is applied only when the day is not the last of its month, and
		// a rollover always lands on day 1.
		if (processMonth == Calendar.JANUARY || processMonth == Calendar.MARCH || processMonth == Calendar.MAY
				|| processMonth == Calendar.JULY || processMonth == Calendar.AUGUST || processMonth == Calendar.OCTOBER
				|| processMonth == Calendar.DECEMBER) {
			if (processDate == 31) {
				processDate = 1;
				// The month change, including the step from December into the next year, is left
				// to setNextMonth.
				setNextMonth();
			} else {
				processDate += offset;
			}

		} else if (processMonth == Calendar.FEBRUARY) {

			// getActualMaximum for that year's February is 28 or 29, so day 28 rolls over to the
			// first of March only in a common year and moves on to 29 in a leap year.
			if (processDate == new GregorianCalendar(processYear, Calendar.FEBRUARY, 1).getActualMaximum(Calendar.DAY_OF_MONTH)) {
				processDate = 1;
				setNextMonth();
			} else {
				processDate += offset;
			}
		} else {

			if (processDate == 30) {
				processDate = 1;
				setNextMonth();
			} else {
				processDate += offset;
			}

		}

		// Every path ends here so the padded strings, heading and list all follow the new day.
		setDate();
	}

	/**
	 * Event to go to the previous day
	 */
	public void setPrevDate(int offset) {
		// This tests the month being left: if the previous month has 31 days (Dec, Jan, Mar, May,
		// Jul, Aug, Oct), the day is set before setPrevMonth moves back. Leaving March gives
		// February's last day and any other month gives 30.
		if (processMonth == Calendar.FEBRUARY || processMonth == Calendar.APRIL || processMonth == Calendar.JUNE
				|| processMonth == Calendar.AUGUST || processMonth == Calendar.SEPTEMBER || processMonth == Calendar.NOVEMBER
				|| processMonth == Calendar.JANUARY) {
			if (processDate == 1) {
				// Example: day 1 of January becomes 31, and setPrevMonth then moves to December of
				// the previous year.
				processDate = 31;
				setPrevMonth();
			} else {
				processDate -= offset;
			}

		} else if (processMonth == Calendar.MARCH) {

			if (processDate == 1) {
				// Leaving the first of March lands on February 28 or 29, whichever
				// getActualMaximum reports for processYear.
				processDate = new GregorianCalendar(processYear, Calendar.FEBRUARY, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
				setPrevMonth();
			} else {
				processDate -= offset;
			}
		} else {

			if (processDate == 1) {
				processDate = 30;
				setPrevMonth();
			} else {
				processDate -= offset;
			}

		}
		setDate();
	}

	/**
	 * Go to the previous month
	 */
	private void setPrevMonth() {
		// January wraps to December and the year drops by one; other months just step back one
		// index.
		if (processMonth == Calendar.JANUARY) {
			processMonth = Calendar.DECEMBER;
			processYear--;
		} else {
			processMonth -= 1;
		}
	}

	/**
	 * Go to the next month
	 */
	private void setNextMonth() {
		// December wraps to January and the year grows by one.
		if (processMonth == Calendar.DECEMBER) {
			processMonth = Calendar.JANUARY;
			processYear += 1;
		} else {
			processMonth += 1;
		}

	}

    /**
     * Method to set meeting list for this particular date
     */
    public void setMeetingList(){
        // Key is the year, two-digit month and two-digit day joined by "-", e.g. month index 2 and
        // day 5 give year-03-05; currMonth and currDate must already be set by setDate.
        meetingList = MeetingDAO.getMeetingList(getActivity(), processYear+"-"+currMonth+"-"+currDate);
        // A null result keeps the previous adapter, so the rows already on screen stay visible.
        if(meetingList!=null){
            ListAdapter listAdapter = new MeetingListAdapter(getActivity(), R.layout.list_meeting, meetingList);
            meetinglistview.setAdapter(listAdapter);
        }
    }

    /**
     * Dialog fragment that lets the user pick a date
     */
	public static class SelectDateFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar calendar = Calendar.getInstance();
			// The picker opens on today's date, not on the day this fragment is showing.
			int yy = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH);
			int dd = calendar.get(Calendar.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			populateSetDate(yy, mm, dd);
		}

		public void populateSetDate(int year, int month, int day) {

			// Month stays zero-based and unpadded, matching the split and parseInt in
			// onCreateView.
			String selectedGridDate = year + "-" + month + "-" + day;
			Intent intent = new Intent(getActivity(), HomeActivity.class);
			intent.putExtra("Date", selectedGridDate);

			startActivity(intent);
			// Finishing the current activity lets the restarted HomeActivity replace it instead of
			// stacking on top.
			getActivity().finish();

		}
	}

	/**
	 * Alternative to restarting: writes the picked date straight into the fields and refreshes
	 * through setDate.
	 */
	class DateListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			processYear = year;
			processMonth = monthOfYear;
			processDate = dayOfMonth;
			setDate();
		}
	}

}
