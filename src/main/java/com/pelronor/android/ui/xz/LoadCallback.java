/*
 * Handles the meeting list request. onStart shows the activity's dialog. onResult parses the JSON
 * string into meetList and shows either the list or the empty layout. onError hides the dialog and
 * shows the error text as a toast. Progress reports are ignored.
 */
package com.pelronor.android.ui.xz;

import android.view.View;
import android.widget.Toast;

import com.pelronor.android.ui.xz.util.ResponseParser;
import com.pelronor.callback.TransferCallback;

class LoadCallback extends TransferCallback
{
  final MeetManageActivity activity;

  LoadCallback(MeetManageActivity activity)
  {
    this.activity = activity;
  }

  public void bindData(String json)
  {
    // The parsed list replaces meetList. The adapter is built only when it has items; otherwise
    // the empty layout is shown.
    this.activity.meetList = ResponseParser.parseItemList(json);
    if (this.activity.meetList.size() > 0)
    {
      this.activity.emptyLayout.setVisibility(View.GONE);
      this.activity.initAdapter();
    }
    else
    {
      this.activity.emptyLayout.setVisibility(View.VISIBLE);
    }
    // The dialog closes on both branches, after meetList has been replaced.
    this.activity.dialog.cancel();
  }

  @Override
  public void onError(Throwable error, String errorMsg)
  {
    this.activity.dialog.cancel();
    Toast.makeText(MeetManageActivity.appContext, errorMsg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onProgress(long current, long count)
  {
  }

  @Override
  public void onResult(Object obj)
  {
    // The result must be a String, or the cast throws.
    bindData((String)obj);
  }

  @Override
  public void onStart()
  {
    this.activity.dialog.setCancelable(false);
    this.activity.dialog.setCanceledOnTouchOutside(true);
    this.activity.dialog.show();
  }
}
