/*
 * Adapts a list of MeetFile objects, reusing the main list's row layout and view ids in different
 * roles. getView creates or recycles a row and its holder, trims the getFileSize value to its last
 * slash-separated piece for the title, prefixes getFilePath and getFileType with labels, and shows
 * the status marker only for new flag "1".
 */
package com.pelronor.android.ui.xz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronor.android.ui.xz.model.MeetFile;

import java.util.List;

class ManageListAdapter extends BaseAdapter {
    private Context context = null; 
    public List items = null; 
      
    public ManageListAdapter(Context context, List items) 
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
      
     MeetFile s = (MeetFile) items.get(pos);  
      
     ManageItemHolder holder; 
      
     if (convertView == null) { 
        convertView = LayoutInflater.from(context).inflate(R.layout.xz_lv_main_item, null); 
        holder = new ManageItemHolder();
        holder.titleView = (TextView) convertView.findViewById(R.id.main_lv_item_title);
        // The main layout's marker view serves as the status view, and its address and time views
        // hold the download time and the size.
        holder.statusView = (TextView) convertView.findViewById(R.id.main_lv_item_img);
        holder.downloadTimeView = (TextView) convertView.findViewById(R.id.main_lv_item_add);
        holder.sizeView = (TextView) convertView.findViewById(R.id.main_lv_item_time);
        convertView.setTag(holder);
     } else { 
      holder = (ManageItemHolder) convertView.getTag();
     } 
     // show only the file name part of the path
     String fname = s.getFileSize();
     if(fname.contains("/")){
         String[] strs = fname.split("/");
         // For "m1/docs/a.pdf" the pieces are m1, docs and a.pdf and the last is kept; split drops
         // trailing empty pieces, so "a/b/" shows "b".
         fname = strs[strs.length-1];
     }
     holder.titleView.setText(fname);
     holder.downloadTimeView.setText("下载时间:"+s.getFilePath());
     holder.sizeView.setText("文件大小:"+s.getFileType());
     // Only "1" shows the marker; "2", written when a file is opened from the detail list, hides
     // it.
     if(s.getNewFlag().equals("1")){
        holder.statusView.setVisibility(View.VISIBLE);
     }else{
        holder.statusView.setVisibility(View.GONE);
     }

     return convertView;
    } 
}
