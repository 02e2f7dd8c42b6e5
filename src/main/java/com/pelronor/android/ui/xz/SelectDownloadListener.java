/*
 * Forwards a tap on a row's tick icon, with its meeting and icon, to the manage activity's
 * toggleSelection, reached through the row view's owner.
 */
package com.pelronor.android.ui.xz;

import android.view.View;
import android.widget.ImageView;

import com.pelronor.android.ui.xz.model.MeetInfo;

class SelectDownloadListener implements View.OnClickListener{
    final MeetManageItemView owner;
    private final MeetInfo info;
    private final ImageView iconView;

    SelectDownloadListener(MeetManageItemView owner, MeetInfo info,
            ImageView iconView) {
        this.owner=owner;
        this.info=info;
        this.iconView=iconView;
    }

    public void onClick(View v) {
           owner.owner.toggleSelection(info,iconView);
    }
}
