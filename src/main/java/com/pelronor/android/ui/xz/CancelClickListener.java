/*
 * Click handler for the cancel button of the delete confirmation popup. It only dismisses the
 * popup and leaves the selection as it is.
 */
package com.pelronor.android.ui.xz;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener
  implements View.OnClickListener
{
  final DeleteClickListener parent;
  private final PopupWindow popupWindow;

  CancelClickListener(DeleteClickListener parent, PopupWindow popupWindow)
  {
    this.parent = parent;
    this.popupWindow = popupWindow;
  }

  @Override
  public void onClick(View view)
  {
    this.popupWindow.dismiss();
  }
}
