/*
 * On a picked date, restarts HomeActivity with a "Date" extra made of year, zero-based month and
 * day joined by "-". It then finishes the fragment's current activity, so the new
 * MeetingHomeActivity reads the chosen day from its Intent rather than this fragment being updated
 * in place.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Called when a date has been picked in the date picker dialog
 */
class SelectedDateListener implements DatePickerDialog.OnDateSetListener {
  final MeetingHomeActivity home;
  SelectedDateListener(MeetingHomeActivity home) {
    this.home = home;
  }
  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    Calendar dateTime = Calendar.getInstance();
    dateTime.set(year, monthOfYear, dayOfMonth);
    String selectedGridDate = year + "-" + monthOfYear + "-"
        + dayOfMonth;
    Intent intent = new Intent(home.getActivity(), HomeActivity.class);
    intent.putExtra("Date", selectedGridDate);
    home.startActivity(intent);
    home.getActivity().finish();
  }
}
