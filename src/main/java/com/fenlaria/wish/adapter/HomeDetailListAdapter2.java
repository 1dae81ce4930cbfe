/*
 * Shows a list of plain strings, one per row, using the item_home_detail_list layout, whose single
 * text view receives the string at that position. getView inflates a new row only when no recycled
 * view is offered and stores a ViewHolder in the view's tag. Later calls reuse that holder, so
 * bindView writes into the views of the row being returned.
 */
package com.fenlaria.wish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.advertisement.AdvertisementActivity2;

import java.util.ArrayList;

/**
 * 广告信息下面对应的广告列表2
 */

public class HomeDetailListAdapter2 extends BaseAdapter{
    private LayoutInflater inflater;
    Context context;
    ArrayList<String> items;

    public HomeDetailListAdapter2(AdvertisementActivity2 context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view requests no rows and bindView's null
        // check is the only other guard.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index boxed as an object, not the string, so callers wanting the
        // text must index items themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_home_detail_list,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindView(position,viewHolder);
        return convertView;
    }

    private void bindView(int position, ViewHolder viewHolder) {
        if (items != null){

            viewHolder.nameText.setText(items.get(position));
        }
    }
    static class ViewHolder{
        TextView nameText;

        ViewHolder(View view){
            nameText=  (TextView) view.findViewById(R.id.tv_particiant_name);
        }
    }
}
