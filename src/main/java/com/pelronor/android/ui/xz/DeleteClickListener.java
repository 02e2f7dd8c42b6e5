/*
 * Opens a delete confirmation popup on each click. Every click inflates a new popup view and one
 * PopupWindow. That window goes to CancelClickListener on the left button and
 * ConfirmDeleteListener on the right button, so either button can dismiss it.
 */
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

  DeleteClickListener(MeetManageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The confirmation popup covers the whole display and is centered. It is
    // focusable so it takes key input such as back.
    View popupView = LayoutInflater.from(MeetManageActivity.appContext).inflate(R.layout.xz_popu_delete, null);
    WindowManager windowManager = (WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE);
    // Width and height are the default display's pixel size.
    PopupWindow popupWindow = new PopupWindow(popupView, windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
    popupWindow.setFocusable(true);
    // The transparent background drawable lets the popup's own layout show, including any
    // see-through parts.
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    popupWindow.update();
    popupWindow.setOnDismissListener(new PopupDismissListener(this));
    popupView.findViewById(R.id.popu_delete_left).setOnClickListener(new CancelClickListener(this, popupWindow));
    // The buttons are wired after showAtLocation. Clicks are handled on the same UI thread, so no
    // click can arrive before this method returns.
    popupView.findViewById(R.id.popu_delete_right).setOnClickListener(new ConfirmDeleteListener(this, popupWindow));
  }
}
