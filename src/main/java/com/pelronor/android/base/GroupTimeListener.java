/*
 * Time-set callback for BaseGroupActivity's time dialog; it keeps the activity but ignores the
 * picked hour and minute.
 */
package com.pelronor.android.base;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class GroupTimeListener implements
        TimePickerDialog.OnTimeSetListener {
    final BaseGroupActivity activity;

    GroupTimeListener(BaseGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    }

}
