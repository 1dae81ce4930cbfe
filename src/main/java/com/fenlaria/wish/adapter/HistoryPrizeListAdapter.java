/*
 * Shows past prizes as list rows and opens further screens from two texts in each row. The
 * constructor pulls the entry list out of the response bean once. getView recycles rows through a
 * tagged ViewHolder, and bindView fills the image, name, price and draw time. bindView then
 * attaches click listeners that start the participants screen or the details screen with the
 * entry's id. The context must be an Activity, because both the image options and the screen jumps
 * cast it.
 */
package com.fenlaria.wish.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.home.HomeDetailsActivity;
import com.fenlaria.wish.activity.home.ParticipantsListActivity;
import com.fenlaria.wish.bean.HistoryPrizeBean;
import com.fenlaria.wish.utils.AppUtils;

import java.util.List;

@SuppressWarnings("SameParameterValue")
public class HistoryPrizeListAdapter extends BaseAdapter {
    /**
     * Fixed at construction, and no method here swaps it, so new data needs a new adapter.
     */
    private final List<HistoryPrizeBean.DataBean.ListBean> items;
    private Context context;

    private LayoutInflater inflater;
    private HistoryPrizeBean prizeBean;

    /**
     * prizeBean and its getData() must be non-null, or reading the list throws; a null list itself
     * is allowed.
     */
    public HistoryPrizeListAdapter(Context context, HistoryPrizeBean prizeBean) {
        this.context = context;
        this.prizeBean = prizeBean;
        this.inflater = LayoutInflater.from(context);
        items = this.prizeBean.getData().getList();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Only a null convertView inflates a new row; recycled rows keep their holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_history_prize, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(final int position, ViewHolder viewHolder) {
        if (items == null || items.size() <= 0) {
            return;
        }

        // The image is loaded on every bind with no URL check, and the cast requires an Activity
        // context.
        Glide.with(context).load(items.get(position).getImgUrl()).apply(AppUtils.buildImageOptions((Activity) context, 0)).into(viewHolder.mIvHistoryPrize);
        viewHolder.mTvNameHistoryPrize.setText(items.get(position).getName());
        viewHolder.mTvLuckyNameHistoryPrize.setText("中奖人：");
        viewHolder.mTvPriceHistoryPrize.setText("￥" + items.get(position).getPrice());
        String endTimeText = AppUtils.formatDate(items.get(position).getEndTime(), "MM-dd HH:mm");

        viewHolder.mTvTimeHistoryPrize.setText("开奖时间：" + endTimeText);
        // Each bind replaces the row's previous listener with one capturing this position, so a
        // recycled row opens the entry it currently shows.
        viewHolder.mTvParticipantsHistoryPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The participants screen gets the id as an int under "prizeId". The details
                // listener below puts it as a long under the same key.
                bundle.putInt("prizeId", items.get(position).getId());
                AppUtils.jumpToActivity((Activity) context, ParticipantsListActivity.class, bundle, false);
            }
        });

        viewHolder.mTvAwardInfoHistoryPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("prizeId", items.get(position).getId());
                AppUtils.jumpToActivity((Activity) context, HomeDetailsActivity.class, bundle, false);

            }
        });
    }

    /**
     * View references for one row, filled by ButterKnife.bind when the row is first inflated.
     */
    static class ViewHolder {
        @BindView(R.id.iv_history_prize)
        ImageView mIvHistoryPrize;
        @BindView(R.id.tv_name_history_prize)
        TextView mTvNameHistoryPrize;
        @BindView(R.id.tv_lucky_name_history_prize)
        TextView mTvLuckyNameHistoryPrize;
        @BindView(R.id.tv_price_history_prize)
        TextView mTvPriceHistoryPrize;
        @BindView(R.id.tv_time_history_prize)
        TextView mTvTimeHistoryPrize;
        @BindView(R.id.tv_participants_lists)
        TextView mTvParticipantsHistoryPrize;
        @BindView(R.id.tv_award_info_history_prize)
        TextView mTvAwardInfoHistoryPrize;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
