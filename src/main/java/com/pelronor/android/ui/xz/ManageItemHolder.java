/*
 * Caches a manage row's four text views so getView skips repeated lookups.
 */
package com.pelronor.android.ui.xz;

import android.widget.TextView;

class ManageItemHolder {
    public TextView titleView; 
    public TextView downloadTimeView; 
    public TextView sizeView;
    public TextView statusView; 
}
