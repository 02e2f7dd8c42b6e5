/*
 * Expands a meeting row's remark on the new-meetings tab: the remark view loses its line cap and
 * is refilled with the remark behind two full-width spaces.
 */
package com.pelronor.android.ui.xz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.android.ui.xz.model.MeetInfo;

class ExpandRemarkListener implements View.OnClickListener{
    final MeetManageItemView owner;
    private final TextView remarkView;
    private final MeetInfo info;
    private final LinearLayout moreLayout;

    ExpandRemarkListener(MeetManageItemView owner, TextView remarkView,
            MeetInfo info, LinearLayout moreLayout) {
        this.owner=owner;
        this.remarkView=remarkView;
        this.info=info;
        this.moreLayout=moreLayout;
    }

    public void onClick(View v) {
           remarkView.setMaxLines(100);
           // The indent matches the one MeetManageItemView uses when it first fills the view.
           remarkView.setText("　　"+info.getRemark());
           // Hiding the control keeps a second tap from repeating the expansion.
           moreLayout.setVisibility(View.GONE);
    }
}
