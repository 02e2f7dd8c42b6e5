/*
 * Click listener that dismisses the PopupWindow it was given; BaseActivity attaches it to its
 * toast so a tap closes it.
 */
package com.pelronor.android.base;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {

final BaseActivity activity;

private final PopupWindow window;

DismissPopupListener(BaseActivity activity,PopupWindow window) {
	this.activity = activity;
	this.window = window;
}

@Override
public void onClick(View v) {
	window.dismiss();
}

}
