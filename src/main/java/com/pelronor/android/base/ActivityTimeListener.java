/*
 * Time-set callback for BaseActivity's time dialog; the picked hour and minute are not used.
 */
package com.pelronor.android.base;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class ActivityTimeListener implements
		TimePickerDialog.OnTimeSetListener {
	final BaseActivity activity;

	ActivityTimeListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		
		
	}

}
