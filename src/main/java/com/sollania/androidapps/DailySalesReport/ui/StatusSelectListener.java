/*
 * Applies a tapped status from the "Change Status" dialog to the meeting held by the owning
 * ItemActionListener. It reaches the context and the meeting through the owner's home and meeting
 * fields. The item text is passed to MeetingDAO exactly as shown, and a toast appends it to the
 * status_toast string. Only after that is the status dialog dismissed.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;

/***
 * A class that is notified when a status item is selected
 */
class StatusSelectListener implements AdapterView.OnItemClickListener {
  final ItemActionListener owner;
  final Dialog dialog;
  StatusSelectListener(ItemActionListener owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }
  @Override
  public void onItemClick(AdapterView<?> parent_status, View view_status, int
      position_status, long id_status) {
    MeetingDAO.changeMeetingStatus(owner.home.getActivity(),
        owner.meeting, parent_status.getItemAtPosition(position_status).toString());
    Toast.makeText(owner.home.getActivity(), owner.home.getString(R.string.status_toast) +
            parent_status.getItemAtPosition(position_status).toString(),
        Toast.LENGTH_LONG).show();
    dialog.dismiss();
  }
}
