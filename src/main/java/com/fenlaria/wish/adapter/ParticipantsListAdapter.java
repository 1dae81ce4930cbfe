/*
 * Lists bet participants, each row showing an avatar, a display name and the coins that
 * participant put in. Rows are recycled through a ViewHolder kept in the view tag, and ButterKnife
 * binds its three views in its constructor. setParticipants swaps the whole list and calls
 * notifyDataSetChanged, so the list view re-queries getCount and rebinds the visible rows.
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
import com.fenlaria.wish.bean.ParticipantsListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 参与者列表的adapter
 */
public class ParticipantsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ParticipantsListBean.DataBean.BetInfosBean.ListBean> participants;

    public ParticipantsListAdapter(Context context, List<ParticipantsListBean.DataBean.BetInfosBean.ListBean> participants) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.participants = participants;
    }

    @Override
    public int getCount() {
        return participants != null ? participants.size() : 0;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_participant_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindHolder(position, viewHolder);
        return convertView;
    }

    private void bindHolder(int position, ViewHolder viewHolder) {
        if (participants != null && participants.size() > 0) {
            // A null or empty avatar URL falls back to the bundled icon_user drawable. Loading it
            // through Glide as well means Glide replaces any earlier request on this recycled
            // image view, so an old URL cannot later overwrite the placeholder.
            if (participants.get(position).getHeadImgUrl() != null && !TextUtils.isEmpty(participants.get(position).getHeadImgUrl())) {
                Glide.with(context).load(participants.get(position).getHeadImgUrl()).into(viewHolder.mIvParticiantPic);
            } else {
                Glide.with(context).load(R.drawable.icon_user).into(viewHolder.mIvParticiantPic);
            }

            // The nickname is shown when it is non-empty; otherwise the phone number is shown, so
            // a participant whose nickName is null or "" still gets a label.
            viewHolder.mTvParticiantName.setText(participants.get(position).getNickName() != null && !TextUtils.isEmpty(participants.get(position).getNickName())
                    ? participants.get(position).getNickName() : participants.get(position).getPhone());
            // The coin value is concatenated between fixed prefix and suffix text, so coin 50
            // gives 投入了50先知分.
            viewHolder.mTvCoinCount.setText("投入了" + participants.get(position).getCoin() + "先知分");
        }
    }

    /**
     * Replaces the list reference and triggers a rebind of the visible rows. Passing null empties
     * the list, because getCount then returns 0.
     */
    public void setParticipants(List<ParticipantsListBean.DataBean.BetInfosBean.ListBean> participants) {
        this.participants = participants;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.iv_particiant_pic)
        CircleImageView mIvParticiantPic;
        @BindView(R.id.tv_particiant_name)
        TextView mTvParticiantName;
        @BindView(R.id.tv_coin_count)
        TextView mTvCoinCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
