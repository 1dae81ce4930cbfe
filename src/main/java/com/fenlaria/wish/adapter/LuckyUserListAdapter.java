/*
 * Shows the winner list as rows with a name, winning ticket, coin total and round avatar. getView
 * inflates item_lv_lucky_user only when no recycled row is given and keeps a ButterKnife-bound
 * ViewHolder in the row's tag. bindView then rewrites every field for the current position.
 * setWinners swaps the list reference and triggers a redraw.
 */
package com.fenlaria.wish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.bean.WinnerListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LuckyUserListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<WinnerListBean.DataBean.ListBean> winners;

    public LuckyUserListAdapter(Context context, List<WinnerListBean.DataBean.ListBean> winners) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.winners = winners;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return winners!=null?winners.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the winner bean; callers must index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_lucky_user, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder on the row lets a recycled convertView skip the view lookups.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position, ViewHolder holder) {
        // Falls back to the phone only when the nickname is null; an empty nickname is shown as
        // is.
        holder.mTvAwardPersonName.setText((winners.get(position).getNickname() != null ? winners.get(position).getNickname() : winners.get(position).getPhone()));
        // Concatenating with an empty string turns the value into text before setText.
        holder.mTvAwardName.setText("" + winners.get(position).getWinTicket());
        holder.mTvLuckyCoins.setText("" + winners.get(position).getTotalCoin());
        // Together the checks mean a non-empty URL; otherwise icon_user is loaded so a recycled
        // row does not keep the previous winner's picture.
        if(winners.get(position).getHead_img_url()!= null && !TextUtils.isEmpty(winners.get(position).getHead_img_url())) {
            Glide.with(context).load(winners.get(position).getHead_img_url())
                    .into(holder.mCivLuckyUser);
            holder.mCivLuckyUser.setTag(holder.mCivLuckyUser.getId(), winners.get(position).getHead_img_url());
        }else {
            Glide.with(context).load(R.drawable.icon_user)
                    .into(holder.mCivLuckyUser);
            // The URL is stored under the view's id in both branches, so in this branch the stored
            // value is the null or empty one.
            holder.mCivLuckyUser.setTag(holder.mCivLuckyUser.getId(), winners.get(position).getHead_img_url());
        }
    }

    public void setWinners(List<WinnerListBean.DataBean.ListBean> winners) {
        this.winners = winners;
        // Makes the list re-query getCount and rebind the visible rows.
        notifyDataSetChanged();
    }

    /**
     * Fields are package-private so the binding class in the same package can assign and clear
     * them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_lucky_person_name)TextView mTvAwardPersonName;
        @BindView(R.id.tv_award_name)TextView mTvAwardName;
        @BindView(R.id.tv_total_lucky_coins)TextView mTvLuckyCoins;
        @BindView(R.id.civ_lucky_user)CircleImageView mCivLuckyUser;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
