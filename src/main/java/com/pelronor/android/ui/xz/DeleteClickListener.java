package com.pelronor.android.ui.xz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

class DeleteClickListener
  implements View.OnClickListener
{
  final MeetManageActivity activity;

  DeleteClickListener(MeetManageActivity paramMeetManageActivity)
  {
    this.activity = paramMeetManageActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // The confirmation popup covers the whole display and is centered. It is
    // focusable so it takes key input such as back.
    View localView = LayoutInflater.from(MeetManageActivity.appContext).inflate(R.layout.xz_popu_delete, null);
    WindowManager localWindowManager = (WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE);
    PopupWindow localPopupWindow = new PopupWindow(localView, localWindowManager.getDefaultDisplay().getWidth(), localWindowManager.getDefaultDisplay().getHeight());
    localPopupWindow.setFocusable(true);
    // A non-null background lets older Android versions dismiss the popup on back or on an outside
    // touch.
    localPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    localPopupWindow.showAtLocation(paramView, Gravity.CENTER, 0, 0);
    localPopupWindow.update();
    localPopupWindow.setOnDismissListener(new PopupDismissListener(this));
    // The left button only closes the popup. The right button deletes the selection, then closes
    // it.
    localView.findViewById(R.id.popu_delete_left).setOnClickListener(new CancelClickListener(this, localPopupWindow));
    localView.findViewById(R.id.popu_delete_right).setOnClickListener(new ConfirmDeleteListener(this, localPopupWindow));
  }
}
