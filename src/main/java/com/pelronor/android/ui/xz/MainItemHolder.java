/*
 * Caches the four text views of a main list row for reuse.
 */
package com.pelronor.android.ui.xz;

import android.widget.TextView;

class MainItemHolder {
    public TextView titleView; 
    public TextView addressView; 
    public TextView timeView;
    public TextView imgView;
}
