/*
 * Builds one row of the meeting manage list, choosing its layout from the activity's currentTab.
 * On tab 1 it fills the meeting fields, sets the download label from the stored record for the
 * meeting and wires a DownloadToggleListener; on any other tab it shows a selection tick from
 * selectedList and wires a SelectDownloadListener. Both branches offer a show-more control when
 * the remark is estimated to be long.
 */
package com.pelronor.android.ui.xz;

import android.content.Context;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.core.exception.DbException;
import com.pelronor.core.db.sql.QueryCondition;
import com.pelronor.android.ui.xz.model.MeetInfo;

import java.util.List;

class MeetManageItemView extends LinearLayout{
    /**
     * The listeners built here reach the activity through this field, as in DownloadToggleListener
     * calling owner.owner.downloadMeet.
     */
    final MeetManageActivity owner;

	public MeetManageItemView(final MeetManageActivity activity,
			int position, Context context, MeetInfo info) {
		super(context);
		this.owner = activity;
		// Inflating with this as the root attaches the row layout as this LinearLayout's child, so
		// view is this view itself.
		LayoutInflater vi = LayoutInflater.from(context);
        View view;
		if (activity.currentTab == 1) {
			view = vi.inflate(R.layout.xz_lv_manage_item_new, this);
			TextView title = (TextView) view.findViewById(R.id.manage_lv_item_title);
			title.setText(info.getMeetName());
			TextView address = (TextView) view.findViewById(R.id.manage_lv_item_address);
			address.setText(info.getAddress());
			TextView time = (TextView) view.findViewById(R.id.manage_lv_item_time);
			time.setText(info.getCreateTime());
			TextView beizhu = (TextView) view.findViewById(R.id.manage_lv_item_beizhu);
			beizhu.setText("　　"+info.getRemark());
			
			LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.manage_lv_item_showmore);
			
			// offer "show more" when the remark spans more than two screen widths
			if((activity.textWidth(beizhu)+activity.otherTab*40)/activity.windowManager.getDefaultDisplay().getWidth()>2){
			    moreLayout.setVisibility(View.VISIBLE);
			}
			moreLayout.setOnClickListener(new ExpandRemarkListener(this, beizhu, info, moreLayout));
			
			LinearLayout downloadLayout = (LinearLayout) view.findViewById(R.id.manage_lv_item_download);
			
			TextView downloadStatus = (TextView) view.findViewById(R.id.manage_lv_item_download_tv);
			// The query goes into the activity's shared field, so each row replaces the one the
			// previous row left there.
			activity.query = new QueryCondition();
			activity.query.setWhere(" b0201 = " + DatabaseUtils.sqlEscapeString(String.valueOf(info.getMeetId())));
			try {
               List<MeetInfo> list=activity.dbManager.queryList(MeetInfo.class, activity.query);
               // No stored row gives "下载"; a stored row gives "取消" when its download state is "1"
               // and "更新" otherwise. Only the first match is read.
               if(list.size()>0){
            	   if(list.get(0).getDownloadState().equals("1")){
            	       downloadStatus.setText("取消");
            	   }else{
            		   downloadStatus.setText("更新");
            	   }
               }else{
            	   downloadStatus.setText("下载");
               }
            }
            catch (DbException e) {
               // On failure no label is set here, yet the click listener below is still attached.
               e.printStackTrace();
            }

			final TextView downloadCount = (TextView) view.findViewById(R.id.manage_lv_item_download_num);
			// These labels are the states DownloadToggleListener reads, so the texts set here must
			// match the ones it compares.
			downloadLayout.setOnClickListener(new DownloadToggleListener(this, downloadStatus, info, downloadLayout, downloadCount));
		}else{
			view=vi.inflate(R.layout.xz_lv_manage_item_downing, this);
			TextView title = (TextView) view.findViewById(R.id.manage_lv_item_title);
			title.setText(info.getMeetName());
			TextView address = (TextView) view.findViewById(R.id.manage_lv_item_address);
			address.setText(info.getAddress());
			TextView time = (TextView) view.findViewById(R.id.manage_lv_item_time);
			time.setText(info.getCreateTime());
			TextView beizhu = (TextView) view.findViewById(R.id.manage_lv_item_beizhu);
			beizhu.setText("　　"+info.getRemark());
			
			LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.manage_lv_item_showmore);
			
            if((activity.textWidth(beizhu)+activity.otherTab*40)/activity.windowManager.getDefaultDisplay().getWidth()>2){
                moreLayout.setVisibility(View.VISIBLE);
            }
			moreLayout.setOnClickListener(new ExpandRemarkDownloadingListener(this, beizhu, info, moreLayout));
			
			ImageView download = (ImageView) view.findViewById(R.id.manage_lv_item_download_tv);
			// contains compares with MeetInfo.equals, so the tick follows the selection even when
			// the row is rebuilt with new views.
			if(activity.selectedList.contains(info)){
	           download.setImageResource(R.drawable.green_ok);
			}else{
			   download.setImageResource(R.drawable.grey_ok);
			}
			
			// The tap goes through SelectDownloadListener to the activity's toggleSelection with
			// this meeting and icon.
			download.setOnClickListener(new SelectDownloadListener(this, info, download));
		}
	}
}
