/*
 * Expands a meeting row's remark on the downloading tab: it lifts the line limit, rewrites the
 * remark behind two full-width spaces and hides the show-more control so it cannot be tapped
 * again.
 */
package com.pelronor.android.ui.xz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.android.ui.xz.model.MeetInfo;

class ExpandRemarkDownloadingListener implements View.OnClickListener{
    final MeetManageItemView owner;
    private final TextView remarkView;
    private final MeetInfo info;
    private final LinearLayout moreLayout;

    ExpandRemarkDownloadingListener(MeetManageItemView owner,
            TextView remarkView, MeetInfo info, LinearLayout moreLayout) {
        this.owner=owner;
        this.remarkView=remarkView;
        this.info=info;
        this.moreLayout=moreLayout;
    }

    public void onClick(View view) {
           // 100 lines serves as a practical no-limit for the remark.
           remarkView.setMaxLines(100);
           remarkView.setText("　　"+info.getRemark());
           moreLayout.setVisibility(View.GONE);
    }
}
