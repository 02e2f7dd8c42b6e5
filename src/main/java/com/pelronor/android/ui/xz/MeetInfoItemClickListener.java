/*
 * Handles a tap on a file in the meeting detail list: it marks the file as read with new flag "2"
 * and saves that row, then opens it through an intent from createOpenIntent when isOfficeInstalled
 * reports true, or calls openOffice otherwise.
 */
package com.pelronor.android.ui.xz;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelronor.core.exception.DbException;
import com.pelronor.core.db.sql.QueryCondition;
import com.pelronor.android.ui.xz.model.MeetFile;

class MeetInfoItemClickListener implements AdapterView.OnItemClickListener{
    final MeetInfomationActivity activity;

    MeetInfoItemClickListener(MeetInfomationActivity activity) {
        this.activity=activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           MeetFile mf=(MeetFile)parent.getItemAtPosition(position);
           mf.setNewFlag("2");
           QueryCondition query = new QueryCondition();
            // Only the tapped file's row: its meeting id and its name within the meeting.
            query.setWhere(" b0201 = " + DatabaseUtils.sqlEscapeString(String.valueOf(mf.getMeetId())) + " and fileSize = ? ");
            // Bound as a parameter, so the value reaches the database as is, without quoting.
            query.setWhereArgs(mf.getFileSize());
            try {
               activity.db.update(mf,query);
            }
            catch (DbException e) {
               // A failed save is only logged; the file is still opened.
               e.printStackTrace();
            }
           if(activity.isOfficeInstalled()){
              Intent openintent=MeetInfomationActivity.createOpenIntent(mf);
              // A null intent gets a toast and nothing is started.
              if(openintent==null){
                  Toast.makeText(MeetInfomationActivity.appContext, "暂不支持此类文件", Toast.LENGTH_SHORT).show();
              }else{
                  Toast.makeText(MeetInfomationActivity.appContext, "正在打开文件请稍候...", Toast.LENGTH_LONG).show();
                  activity.startActivity(openintent);
              }
           }else{
              activity.openOffice();
           }
    }
}
