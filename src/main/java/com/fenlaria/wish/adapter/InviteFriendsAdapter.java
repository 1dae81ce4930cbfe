/*
 * Lists invited friends in a ListView: each row shows the invitee's avatar, a name and, in colored
 * text, the bonus coins the inviter earned from that invitee, while the coin count view stays
 * hidden. getView recycles rows through a ViewHolder kept in the view's tag and calls bindHolder
 * with the row position. setList replaces the list and refreshes the ListView; a null list shows
 * no rows.
 */
package com.fenlaria.wish.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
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
import com.fenlaria.wish.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteFriendsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<InviteFriendBean.DataBean.ListBean> list;


    public InviteFriendsAdapter(Context context, List<InviteFriendBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
            convertView = inflater.inflate(R.layout.item_invite_list, parent, false);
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
            // A null or empty invitee URL loads the bundled user icon instead, so recycled rows do
            // not show a stale picture.
            if (list.get(position).getInviteeHeadImgUrl() != null && !TextUtils.isEmpty(list.get(position).getInviteeHeadImgUrl())) {
                Glide.with(context).load(list.get(position).getInviteeHeadImgUrl())
                        .into(holder.mIvParticiantPic);
            } else {
                Glide.with(context).load(R.drawable.icon_user).into(holder.mIvParticiantPic);
            }
            // Only a null nickname falls back to the phone number; an empty nickname is shown as
            // an empty name.
            holder.mTvParticiantName.setText(list.get(position).getInviteeNickname() != null ? list.get(position).getInviteeNickname() : list.get(position).getInviteePhone());
            holder.mTvCoinCount.setVisibility(View.GONE);
            // The time view is reused to carry the bonus text, and the cast requires the Context
            // given to the constructor to be an Activity.
            SpannableStringBuilder builder = AppUtils.buildColoredText((Activity) context
                    , "已为我赚得", list.get(position).getInviterBonusCoin() + "", "先知分");
            holder.mTvJoinTime.setText(builder);
        }
    }

    /**
     * Stores the given list reference as is and redraws via notifyDataSetChanged; passing null
     * empties the list.
     */
    public void setList(List<InviteFriendBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
