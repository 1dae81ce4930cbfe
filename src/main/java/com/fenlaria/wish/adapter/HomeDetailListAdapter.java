/*
 * Feeds a ListView with the recent participants of one home detail record: each row shows an
 * avatar, a display name, a coin amount with a fixed unit suffix and a relative join time. getView
 * inflates a row only when no recycled view is offered, keeps the ViewHolder in the view's tag,
 * and hands both to bindHolder, which reads the participant at that position. The participant list
 * is taken once in the constructor and never replaced.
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
import com.fenlaria.wish.bean.HomeDetailBeanNew;
import com.fenlaria.wish.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeDetailListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private HomeDetailBeanNew data;
    private Context context;
    private final List<HomeDetailBeanNew.DataBean.RecentParticipantBean> participants;

    public HomeDetailListAdapter(Context context, HomeDetailBeanNew data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        // data and its getData() must be non-null here; a null participant list is allowed and
        // makes getCount return 0, so no rows are drawn.
        participants = this.data.getData().getRecentParticipant();
    }

    @Override
    public int getCount() {
        return participants==null?0:participants.size();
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
        // A null convertView means the ListView has no row to recycle; otherwise the holder stored
        // in its tag is reused, which avoids repeated view lookups.
        if (convertView == null) {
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
        if (data != null && data.getData().getRecentParticipant().size() > 0) {
            // A null or empty avatar URL loads the bundled default icon, so a recycled row never
            // keeps the previous participant's picture.
            if (data.getData().getRecentParticipant().get(position).getHeadImgUrl() != null && !TextUtils.isEmpty(data.getData().getRecentParticipant().get(position).getHeadImgUrl())) {
                Glide.with(context).load(data.getData().getRecentParticipant().get(position).getHeadImgUrl())
                        .into(holder.mIvParticiantPic);
            } else {
                Glide.with(context).load(R.drawable.icon_user).into(holder.mIvParticiantPic);
            }
            // Fall back to the phone number when no nickname is set
            holder.mTvParticiantName.setText(data.getData().getRecentParticipant().get(position).getNickName() != null && !TextUtils.isEmpty(data.getData().getRecentParticipant().get(position).getNickName())
                    ? data.getData().getRecentParticipant().get(position).getNickName() : data.getData().getRecentParticipant().get(position).getPhone());
            holder.mTvCoinCount.setText(data.getData().getRecentParticipant().get(position).getCoin() + "先知分");
            // The current time and the participant's creation time go to AppUtils.formatTimeAgo,
            // which produces the text shown as the join time.
            String joinTime = AppUtils.formatTimeAgo(System.currentTimeMillis(), data.getData().getRecentParticipant().get(position).getCreatedAt());
            holder.mTvJoinTime.setText(joinTime);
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
