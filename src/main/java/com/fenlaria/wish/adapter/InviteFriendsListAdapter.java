/*
 * Shows invited friends as compact rows in a ListView, with avatar, name and the inviter's bonus
 * as a plus-prefixed number. Rows use the same layout as the home detail list, so the same four
 * view ids are bound and the coin count view is hidden. The list is fixed at construction with no
 * setter, and a null list gives zero rows.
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
import com.fenlaria.wish.bean.InviteFriendBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteFriendsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<InviteFriendBean.DataBean.ListBean> list;


    public InviteFriendsListAdapter(Context context, List<InviteFriendBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Reuses item_home_detail_list, whose ids match the ViewHolder's bindings; a layout
            // without them would make ButterKnife.bind throw.
            convertView = inflater.inflate(R.layout.item_home_detail_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindHolder(position, holder);
        return convertView;
    }

    private void bindHolder(int position, ViewHolder holder) {
        if (list != null && list.size() > 0) {
            // A null or empty URL shows the default icon.
            if (!TextUtils.isEmpty(list.get(position).getInviteeHeadImgUrl())) {
                Glide.with(context).load(list.get(position).getInviteeHeadImgUrl())
                        .into(holder.mIvParticiantPic);
            } else {
                Glide.with(context).load(R.drawable.icon_user).into(holder.mIvParticiantPic);
            }
            // A null nickname falls back to the phone number; an empty string is displayed as it
            // is.
            holder.mTvParticiantName.setText(list.get(position).getInviteeNickname() != null ? list.get(position).getInviteeNickname() : list.get(position).getInviteePhone());
            // The coin count view is hidden on every bind, since this row only uses the time view
            // for the bonus.
            holder.mTvCoinCount.setVisibility(View.GONE);
            // The bonus is shown with a leading plus; for example, a bonus of 20 becomes "+20".
            holder.mTvJoinTime.setText("+" + list.get(position).getInviterBonusCoin());
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_particiant_pic)
        CircleImageView mIvParticiantPic;
        @BindView(R.id.tv_particiant_name)
        TextView mTvParticiantName;
        @BindView(R.id.tv_coin_count)
        TextView mTvCoinCount;
        @BindView(R.id.tv_join_time)
        TextView mTvJoinTime;


        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
