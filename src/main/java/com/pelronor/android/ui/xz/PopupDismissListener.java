/*
 * Dismiss listener for the delete popup. onDismiss is empty, so dismissing changes no state.
 */
package com.pelronor.android.ui.xz;

import android.widget.PopupWindow;

class PopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final DeleteClickListener parent;

  PopupDismissListener(DeleteClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onDismiss()
  {
  }
}
