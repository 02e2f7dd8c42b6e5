/*
 * Toggles one meeting's download from its row; the status view's label text is the only state, and
 * it is read on each click to decide whether to start a download or to flag cancellation through
 * the shared AppState.cancelDownload switch.
 */
package com.pelronor.android.ui.xz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.android.ui.xz.model.MeetInfo;
import com.pelronor.android.ui.xz.util.AppState;

class DownloadToggleListener implements View.OnClickListener{
    final MeetManageItemView owner;
    private final TextView statusView;
    private final MeetInfo info;
    private final LinearLayout downloadLayout;
    private final TextView countView;

    DownloadToggleListener(MeetManageItemView owner, TextView statusView,
            MeetInfo info, LinearLayout downloadLayout, TextView countView) {
        this.owner=owner;
        this.statusView=statusView;
        this.info=info;
        this.downloadLayout=downloadLayout;
        this.countView=countView;
    }

    public void onClick(View v) {
           String status = statusView.getText().toString();
           // Both "下载" and "更新" start a download; any label other than these and "取消" is ignored.
           if(status.equals("下载")||status.equals("更新")){
                // Cleared before downloadMeet is called, so a true left by an earlier cancel is
                // not in place when the new download starts.
                AppState.cancelDownload = false;
                owner.owner.downloadMeet(info, downloadLayout, statusView, countView);
                statusView.setText("取消");
           }else if(status.equals("取消")){
               statusView.setText("下载");
               // Cancelling only sets the shared flag; nothing in this listener stops work
               // directly.
               AppState.cancelDownload = true;
           }
    }
}
