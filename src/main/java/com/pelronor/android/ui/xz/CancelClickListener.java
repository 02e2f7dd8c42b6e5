package com.pelronor.android.ui.xz;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener
  implements View.OnClickListener
{
  final DeleteClickListener parent;
  private final PopupWindow popupWindow;

  CancelClickListener(DeleteClickListener paramDeleteClickListener, PopupWindow paramPopupWindow)
  {
    this.parent = paramDeleteClickListener;
    this.popupWindow = paramPopupWindow;
  }

  @Override
  public void onClick(View paramView)
  {
    // Closes the popup only. The activity's selection and list stay as they were.
    this.popupWindow.dismiss();
  }
}
