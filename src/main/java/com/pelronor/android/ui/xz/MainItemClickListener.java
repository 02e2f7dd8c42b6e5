/*
 * On a tap in the main meeting list, marks that meeting as read by setting its new flag to "2" and
 * writing it back to the database, then opens the meeting detail screen with its id and name.
 */
package com.pelronor.android.ui.xz;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelronor.core.exception.DbException;
import com.pelronor.core.db.sql.QueryCondition;
import com.pelronor.android.ui.xz.model.MeetInfo;

class MainItemClickListener implements AdapterView.OnItemClickListener{
    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity=activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           MeetInfo meetinfo = (MeetInfo) parent.getItemAtPosition(position);
           meetinfo.setNewFlag("2");
           QueryCondition query = new QueryCondition();
            // The id is quoted with sqlEscapeString so it enters the where clause as one SQL
            // string literal.
            query.setWhere(" b0201 = " + DatabaseUtils.sqlEscapeString(String.valueOf(meetinfo.getMeetId())) + " ");
            try {
               activity.db.update(meetinfo,query);
            }
            catch (DbException e) {
               // A failed update is only logged; the detail screen still opens.
               e.printStackTrace();
            }
           Intent intent = new Intent(activity,MeetInfomationActivity.class);
           intent.putExtra("b0201", meetinfo.getMeetId());
           intent.putExtra("b0202", meetinfo.getMeetName());
           activity.startActivity(intent);
    }
}
