/*
 * Reacts to a tap in one meeting's action dialog. It closes that dialog, then picks a branch by
 * comparing the tapped item's text with the delete label, "Cancel" and "Change Status". Deleting
 * goes through MeetingDAO and then reloads the day's list on the owning MeetingHomeActivity. The
 * status branch opens a second list dialog whose StatusSelectListener reads this object's home and
 * meeting fields.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;

/***
 * A class that is notified when an item in the action dialog is clicked
 */
class ItemActionListener implements AdapterView.OnItemClickListener {
  final MeetingHomeActivity home;
  final Dialog dialog;
  /**
   * Label the delete branch is matched against with equals, so it must be the exact text shown in
   * the action list.
   */
  final String delete;
  final Meeting meeting;
  ItemActionListener(MeetingHomeActivity home, Dialog dialog, String delete, Meeting meeting) {
    this.home = home;
    this.dialog = dialog;
    this.delete = delete;
    this.meeting = meeting;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String item = parent.getItemAtPosition(position).toString();
    dialog.dismiss();
    // Delete record
    if (item.equals(delete)) {
      int delFlag = MeetingDAO.deleteMeeting(home.getActivity(), meeting);
      // A result of 0 from deleteMeeting is taken as nothing deleted and only shows a toast; the
      // list is reloaded either way.
      if (delFlag == 0) {
        Toast.makeText(home.getActivity(), R.string.toast_meeting_notdelete,
            Toast.LENGTH_SHORT).show();
      }
      home.setMeetingList();
    } else if (item.equals("Cancel")) {
      int flag = MeetingDAO.changeMeetingStatus(home.getActivity(), meeting, "Cancelled");
      // Only a nonzero result from changeMeetingStatus shows the confirmation toast.
      if (flag != 0) {
        Toast.makeText(home.getActivity(), "Meeting Cancelled",
            Toast.LENGTH_LONG).show();
      }
    } else if (item.equals("Change Status")) {
      // These three texts are the statuses offered; StatusSelectListener stores the tapped one
      // verbatim.
      final String[] listContent =
          {"Pending","Closed","Postponed"};
      final Dialog d_stat = new Dialog(home.getActivity());
      d_stat.setContentView(R.layout.dialog_setting_list);
      d_stat.setTitle("Select Status");
      ListView dialog_ListView = (ListView) d_stat.findViewById(R.id.settingList);
      final ArrayAdapter<String> adapter = new ArrayAdapter<>(home.getActivity(),
          android.R.layout.simple_list_item_1, listContent);
      dialog_ListView.setAdapter(adapter);
      // ListView Item Click Listener
      dialog_ListView.setOnItemClickListener(new StatusSelectListener(this, d_stat));
      d_stat.show();
    }
  }
}
