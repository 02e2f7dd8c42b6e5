/*
 * Writes the date picked in BaseActivity's date dialog into one of the activity's views. The
 * Bundle supplies the view id, the date pattern for DateFormatter and a simple class name that
 * selects the cast.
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

class ActivityDateListener implements DatePickerDialog.OnDateSetListener {
	final BaseActivity activity;
	private final Bundle args;

	ActivityDateListener(BaseActivity activity, Bundle args) {
		this.activity = activity;
		this.args = args;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		
			String format = args.getString("format");
			// Bundle.getInt returns 0 when "resIndex" is absent.
			int resIndex = args.getInt("resIndex"); 
			String className = args.getString("class"); 
			Calendar c = Calendar.getInstance();
			// Calendar months are zero-based like DatePicker's monthOfYear, so the value passes
			// through unchanged; the hour and minute keep the current time.
			c.set(year, monthOfYear, dayOfMonth);
			String value = DateFormatter.format(c.getTime(), format);
			// A null or empty class name, or one other than "EditText", "TextView" or "Button",
			// leaves every view unchanged.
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
