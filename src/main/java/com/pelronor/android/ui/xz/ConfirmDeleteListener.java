/*
 * Click handler for the confirm button of the delete popup. It calls the activity's deleteSelected
 * and then dismisses the popup, so the popup closes once that call returns.
 */
package com.pelronor.android.ui.xz;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmDeleteListener
  implements View.OnClickListener
{
  final DeleteClickListener parent;
  private final PopupWindow popupWindow;

  ConfirmDeleteListener(DeleteClickListener parent, PopupWindow popupWindow)
  {
    this.parent = parent;
    this.popupWindow = popupWindow;
  }

  @Override
  public void onClick(View view)
  {
    this.parent.activity.deleteSelected();
    this.popupWindow.dismiss();
  }
}
