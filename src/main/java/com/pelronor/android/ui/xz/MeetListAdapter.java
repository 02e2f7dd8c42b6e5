/*
 * Supplies the rows of the download manager's list from a raw List whose elements are cast to
 * MeetInfo. It builds a new MeetManageItemView for each position and ignores convertView. setData
 * only swaps the list reference, so the caller has to call notifyDataSetChanged afterwards.
 */
package com.pelronor.android.ui.xz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelronor.android.ui.xz.model.MeetInfo;

import java.util.List;

/**
 * Adapter for the download manager's list. Each row is a new MeetManageItemView, since its layout
 * follows the activity's current tab.
 */
class MeetListAdapter extends BaseAdapter {
    final MeetManageActivity activity;
    private Context context;
    private List items;

    MeetListAdapter(MeetManageActivity activity, Context context, List items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    void setData(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null, because the count and every lookup read it directly.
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
        // Each row receives the activity and its position along with the item.
        return new MeetManageItemView(activity, pos, context, (MeetInfo) items.get(pos));
    }
}
