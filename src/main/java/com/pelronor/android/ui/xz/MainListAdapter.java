/*
 * Backs the main meeting list with a plain list of MeetInfo objects, using the list position as
 * the item id. getView inflates a row only when no recycled view is offered and otherwise reuses
 * the holder stored in the row's tag, then fills title, address and time and shows the new marker
 * only for flag "1".
 */
package com.pelronor.android.ui.xz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronor.android.ui.xz.model.MeetInfo;

import java.util.List;

class MainListAdapter extends BaseAdapter {
    private Context context = null; 
    /**
     * Raw and public; getView casts each element to MeetInfo, so any other element type fails when
     * shown.
     */
    public List items = null; 
      
    public MainListAdapter(Context context, List items) 
    { 
     this.items = items; 
     this.context = context; 
    } 

    @Override 
    public int getCount() { 
     return items.size(); 
    } 
      
    @Override 
    public Object getItem(int pos) { 
     return items.get(pos);   
    } 
      
    @Override 
    public long getItemId(int pos) { 
     return pos; 
    } 
      
    @Override 
    public View getView(int pos, View convertView, ViewGroup parent) {   
      
     MeetInfo s = (MeetInfo) items.get(pos);  
      
     MainItemHolder holder; 
      
     if (convertView == null) { 
      // Inflated with a null parent, so the XML root's layout parameters are not applied.
      convertView = LayoutInflater.from(context).inflate(R.layout.xz_lv_main_item, null); 
      holder = new MainItemHolder();
      holder.titleView = (TextView) convertView.findViewById(R.id.main_lv_item_title);
      holder.imgView = (TextView) convertView.findViewById(R.id.main_lv_item_img);
      holder.addressView = (TextView) convertView.findViewById(R.id.main_lv_item_add);
      holder.timeView = (TextView) convertView.findViewById(R.id.main_lv_item_time);
      // The holder travels with the recycled view, so the else branch can skip the findViewById
      // calls.
      convertView.setTag(holder);
     } else { 
      holder = (MainItemHolder) convertView.getTag();
     } 
     holder.titleView.setText(s.getMeetName());
     holder.addressView.setText(s.getAddress());
     holder.timeView.setText(s.getCreateTime());
     // Only "1" shows the marker; the "2" written by MainItemClickListener hides it.
     if(s.getNewFlag().equals("1")){
        holder.imgView.setVisibility(View.VISIBLE);
     }else{
        holder.imgView.setVisibility(View.GONE);
     }
     return convertView;
   } 
}
