/*
 * Binds comment rows for a ListView and reuses each row's views through a ViewHolder kept in the
 * row's tag. The list reference is kept as given and can be swapped whole with setData, which asks
 * the ListView to redraw. getCount reports 0 for a null list, so the ListView then asks for no
 * positions.
 */
package com.fenlaria.wish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.bean.AdvertisementCommentBean;
import com.fenlaria.wish.utils.AppUtils;

import java.util.List;

/**
 * Comments on a prediction: the commenter's picture and name, when, and what was said. Serves the
 * comment screen and the first comments on the prediction detail.
 */
public class AdvertisementCommentListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AdvertisementCommentBean.DataBean.ListBean> comments;

    public AdvertisementCommentListAdapter(Context context, List<AdvertisementCommentBean.DataBean.ListBean> comments) {
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference rather than a copy, so later changes to the caller's list appear on the
     * next redraw.
     */
    public void setData(List<AdvertisementCommentBean.DataBean.ListBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the ListView has none to recycle; a recycled row gets
        // its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_advertisement_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdvertisementCommentBean.DataBean.ListBean comment = comments.get(position);
        // The default icon is loaded explicitly rather than left blank, so a recycled row never
        // keeps the previous commenter's picture.
        if (!TextUtils.isEmpty(comment.getHeadImgUrl())) {
            Glide.with(context).load(comment.getHeadImgUrl()).into(holder.head);
        } else {
            Glide.with(context).load(R.drawable.icon_user).into(holder.head);
        }
        // An empty or null nickname falls back to the phone number.
        holder.name.setText(TextUtils.isEmpty(comment.getNickName()) ? comment.getPhone() : comment.getNickName());
        holder.time.setText(AppUtils.formatDate(comment.getCreatedAt(), "MM-dd HH:mm"));
        holder.content.setText(comment.getContent());
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView name;
        TextView time;
        TextView content;

        ViewHolder(View view) {
            head = (ImageView) view.findViewById(R.id.iv_comment_head);
            name = (TextView) view.findViewById(R.id.tv_comment_name);
            time = (TextView) view.findViewById(R.id.tv_comment_time);
            content = (TextView) view.findViewById(R.id.tv_comment_content);
        }
    }
}
