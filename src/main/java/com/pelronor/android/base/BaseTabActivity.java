/*
 * TabActivity base that keeps its TabHost in a public field, which is null until onCreate has
 * called super.
 */
package com.pelronor.android.base;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;

public class BaseTabActivity extends TabActivity{

	public TabHost tabHost;
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabHost = getTabHost();
		
	}
	
	
}
