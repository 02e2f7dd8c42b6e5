/*
 * Selects every meeting. selectedList becomes a new list holding all of meetList, the adapter
 * redraws, and the bottom-right label shows the count in parentheses, e.g. five meetings give
 * "(5)".
 */
package com.pelronor.android.ui.xz;

import android.view.View;

import java.util.ArrayList;

class SelectAllListener
  implements View.OnClickListener
{
  final MeetManageActivity activity;

  SelectAllListener(MeetManageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.selectedList = new ArrayList();
    this.activity.selectedList.addAll(this.activity.meetList);
    this.activity.adapter.notifyDataSetChanged();
    this.activity.bottomRight.setText("删除(" + this.activity.selectedList.size() + ")");
  }
}
