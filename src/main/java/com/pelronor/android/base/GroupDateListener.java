/*
 * Date-set callback for BaseGroupActivity's date dialog, which formats the picked date and writes
 * it into a view of the group activity. The Bundle provides the "format" pattern, the "resIndex"
 * view id and a "class" name that selects the cast.
 */
package com.pelronor.android.base;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.pelronor.android.config.DateFormatter;

import java.util.Calendar;

class GroupDateListener implements DatePickerDialog.OnDateSetListener {
    final BaseGroupActivity activity;
    private final Bundle args;

    GroupDateListener(BaseGroupActivity activity,Bundle args) {
        this.activity = activity;
        this.args = args;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
    		int dayOfMonth) {
    	String format = args.getString("format");
    	int resIndex = args.getInt("resIndex"); 
    	String className = args.getString("class");
    	Calendar c = Calendar.getInstance();
    	// Months are zero-based in both DatePicker and Calendar, so monthOfYear is used as is; the
    	// time-of-day fields keep the current time.
    	c.set(year, monthOfYear, dayOfMonth);
    	String value = DateFormatter.format(c.getTime(),format);
    	// Only "EditText", "TextView" and "Button" change a view; any other name, null or empty,
    	// is ignored.
    	if (className != null && !"".equals(className)) {
    		if (className.equals("EditText")) {
    			((EditText) activity.findViewById(resIndex)).setText(value);
    		}else if(className.equals("TextView")){
    			((TextView) activity.findViewById(resIndex)).setText(value);
    		}else if(className.equals("Button")){
    			((Button) activity.findViewById(resIndex)).setText(value);
    		}
    	}
    }
}
