/*
 * Feeds a list of guessing entries into an AdapterView, one row per entry, each built from
 * item_guessing_layout. getView reuses a recycled row when one is offered and keeps its ViewHolder
 * in the row's tag. It then hands both to bindView, which fills the image, question, answer scores
 * and chart. bindView next sets the status texts, and last the visibilities that depend on the
 * entry's type, so the type step can overwrite what the status step wrote. Because rows are
 * recycled, any view a branch does not touch keeps whatever the previous entry put there.
 */
package com.fenlaria.wish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.bean.AdvertListBean;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.PercentChartView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ConstantConditions", "unused"})
public class GuessingListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    // Starts empty, but the constructor overwrites it with the caller's list reference. The
    // caller's own instance is therefore what getCount and bindView read.
    private List<AdvertListBean.DataBean.ListBean> items = new ArrayList<>();
    // The row at position lastPosition - 1 is the one that shows mTvDixian.
    private int lastPosition;

    public GuessingListAdapter(Context context, List<AdvertListBean.DataBean.ListBean> items, int lastPosition) {
        this.items = items;
        this.context = context;
        this.lastPosition = lastPosition;

        this.inflater = LayoutInflater.from(context);
    }


    // Replaces the list reference without copying, then asks the view to rebind, which calls
    // getView again for each visible row.
    public void setItems(List<AdvertListBean.DataBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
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

        // A null convertView means no recycled row is available. A new row is inflated with
        // attachToRoot false, because the AdapterView adds it itself, and its holder is stored as
        // the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guessing_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder created with it, so the view lookups are
            // skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindView(position, viewHolder);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private void bindView(int position, ViewHolder viewHolder) {
        if (items == null || items.size() <= 0) {
            return;
        }
        // only reload the image when the bound URL changed
        if (!items.get(position).getListImgUrl().equals(viewHolder.mIvGuessing.getTag(viewHolder.mIvGuessing.getId()))) {
            Glide.with(context).load(items.get(position).getListImgUrl()).apply(AppUtils.buildImageOptions(context, 6)).into(viewHolder.mIvGuessing);
            viewHolder.mIvGuessing.setTag(viewHolder.mIvGuessing.getId(), items.get(position).getListImgUrl());
        }
        // The chart gets the two answer labels and their counts. The same counts are printed below
        // with the 分 suffix, so a count of 12 shows "12分".
        viewHolder.mPcvGUessing.setLeftText(items.get(position).getAnswerA());
        viewHolder.mPcvGUessing.setRightText(items.get(position).getAnswerB());

        viewHolder.mPcvGUessing.setLeftCount(items.get(position).getAnswerACount());
        viewHolder.mPcvGUessing.setRightCount(items.get(position).getAnswerBCount());

        viewHolder.mTvAnswerA.setText(items.get(position).getAnswerACount() + "分");

        viewHolder.mTvAnswerB.setText(items.get(position).getAnswerBCount() + "分");


        //判断是否是pk
        if (items.get(position).getType().equals("3")) {
            viewHolder.mTvGuessingName.setText("【PK】" + items.get(position).getQuestion());
        } else {
            viewHolder.mTvGuessingName.setText("【预测】" + items.get(position).getQuestion());
        }


        //时间的开奖状态切换
        viewHolder.mTvGuessingTime.setText(AppUtils.formatDate(items.get(position).getExpectCompleteDate(), "MM-dd HH:mm") + "揭晓");

        //        根据状态切换：1进行中 2待揭晓 其他已揭晓
        if (items.get(position).getStatus() != 0) {

            if (items.get(position).getStatus() == 1) {
                viewHolder.mTvAdvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvAdvStatus.setText("进行中");
                viewHolder.mRlYiJieXiao.setVisibility(View.INVISIBLE);
                viewHolder.mTvGuessingGo.setText("去预测");
                // While an entry is in progress the reward line is always visible. Unwatched
                // entries show what viewing earns and watched ones that it was collected; with
                // perCoin 5, both texts carry 5.
                if (!items.get(position).getIsWatched()) {
                    viewHolder.mTvIsGetReward.setVisibility(View.VISIBLE);
                    viewHolder.mTvIsGetReward.setText("浏览可得" + items.get(position).getPerCoin() + "先知分奖励");
                } else {
                    viewHolder.mTvIsGetReward.setVisibility(View.VISIBLE);
                    viewHolder.mTvIsGetReward.setText("已领取" + items.get(position).getPerCoin() + "先知分奖励");
                }

            } else if (items.get(position).getStatus() == 2) {
                viewHolder.mTvAdvStatus.setText("待揭晓");
                viewHolder.mTvAdvStatus.setVisibility(View.VISIBLE);
                viewHolder.mRlYiJieXiao.setVisibility(View.INVISIBLE);
                viewHolder.mTvGuessingGo.setText("查看详情");
                // For pending and revealed entries the reward line appears only once the entry has
                // been watched.
                if (!items.get(position).getIsWatched()) {
                    viewHolder.mTvIsGetReward.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mTvIsGetReward.setVisibility(View.VISIBLE);
                    viewHolder.mTvIsGetReward.setText("已领取" + items.get(position).getPerCoin() + "先知分奖励");
                }


            } else {
                viewHolder.mTvAdvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvAdvStatus.setText("已揭晓");
                viewHolder.mRlYiJieXiao.setVisibility(View.INVISIBLE);
                viewHolder.mTvGuessingGo.setText("查看详情");
                if (!items.get(position).getIsWatched()) {
                    viewHolder.mTvIsGetReward.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mTvIsGetReward.setVisibility(View.VISIBLE);
                    viewHolder.mTvIsGetReward.setText("已领取" + items.get(position).getPerCoin() + "先知分奖励");
                }

            }
        } else {
            viewHolder.mTvAdvStatus.setText("");
            viewHolder.mTvIsGetReward.setVisibility(View.INVISIBLE);
            viewHolder.mTvGuessingGo.setText("查看详情");
        }

        // From here the type decides visibility. Types "0", "1" and "2", and type "3" outside
        // status 1, show the chart and both scores and hide the total. Only type "0" also shows
        // mTvGuanggao. A type outside "0" to "3" changes none of these visibilities.
        if (items.get(position).getType().equals("0")) {//一般广告

            viewHolder.mTvGuanggao.setVisibility(View.VISIBLE);
            viewHolder.mRlGuangaoItem.setVisibility(View.VISIBLE);
            viewHolder.mRlJiKai.setVisibility(View.INVISIBLE);
            viewHolder.mPcvGUessing.setVisibility(View.VISIBLE);
            viewHolder.mTvAnswerA.setVisibility(View.VISIBLE);
            viewHolder.mTvAnswerB.setVisibility(View.VISIBLE);
            viewHolder.mTvTotalGuessCoin.setVisibility(View.INVISIBLE);

        } else if (items.get(position).getType().equals("1")) {

            viewHolder.mTvGuanggao.setVisibility(View.INVISIBLE);
            viewHolder.mRlGuangaoItem.setVisibility(View.VISIBLE);
            viewHolder.mRlJiKai.setVisibility(View.INVISIBLE);
            viewHolder.mPcvGUessing.setVisibility(View.VISIBLE);
            viewHolder.mTvAnswerA.setVisibility(View.VISIBLE);
            viewHolder.mTvAnswerB.setVisibility(View.VISIBLE);
            viewHolder.mTvTotalGuessCoin.setVisibility(View.INVISIBLE);

        } else if (items.get(position).getType().equals("2")) {//即时揭晓

            // Overwrites both the status text and the formatted reveal time set above with the
            // instant-reveal label.
            viewHolder.mTvAdvStatus.setText("即时揭晓");
            viewHolder.mTvGuessingTime.setText("即时揭晓");
            viewHolder.mTvGuanggao.setVisibility(View.INVISIBLE);
            viewHolder.mRlGuangaoItem.setVisibility(View.VISIBLE);
            viewHolder.mRlJiKai.setVisibility(View.INVISIBLE);
            viewHolder.mPcvGUessing.setVisibility(View.VISIBLE);
            viewHolder.mTvAnswerA.setVisibility(View.VISIBLE);
            viewHolder.mTvAnswerB.setVisibility(View.VISIBLE);
            viewHolder.mTvTotalGuessCoin.setVisibility(View.INVISIBLE);

        } else if (items.get(position).getType().equals("3")) {//pk

            viewHolder.mTvGuanggao.setVisibility(View.INVISIBLE);
            viewHolder.mRlGuangaoItem.setVisibility(View.VISIBLE);
            viewHolder.mRlJiKai.setVisibility(View.INVISIBLE);
            // An in-progress PK hides the real split. The chart is reset to 50 against 50,
            // overriding the counts set at the top, the score texts are emptied, and the total
            // score is shown instead.
            if (items.get(position).getStatus() == 1) {
                viewHolder.mPcvGUessing.setVisibility(View.VISIBLE);
                viewHolder.mPcvGUessing.setLeftCount(50);
                viewHolder.mPcvGUessing.setRightCount(50);
                viewHolder.mTvAnswerA.setVisibility(View.VISIBLE);
                viewHolder.mTvAnswerB.setVisibility(View.VISIBLE);
                viewHolder.mTvAnswerA.setText("");
                viewHolder.mTvAnswerB.setText("");
                viewHolder.mTvTotalGuessCoin.setVisibility(View.VISIBLE);
                viewHolder.mTvTotalGuessCoin.setText("总分：" + items.get(position).getTotalGuessCoin());
            } else {
                viewHolder.mPcvGUessing.setVisibility(View.VISIBLE);
                viewHolder.mTvAnswerA.setVisibility(View.VISIBLE);
                viewHolder.mTvAnswerB.setVisibility(View.VISIBLE);
                viewHolder.mTvTotalGuessCoin.setVisibility(View.INVISIBLE);
            }

        }
        //列表的最后一个Item
        if (position + 1 == lastPosition) {
            viewHolder.mTvDixian.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvDixian.setVisibility(View.GONE);
        }
    }

    // Rebinds the visible rows without swapping the list, for example after entries were changed
    // in place.
    public void refresh() {
        notifyDataSetChanged();
    }

    // Row view references, filled from the @BindView ids when the holder is created, then reused
    // for every entry the row shows.
    static class ViewHolder {
        @BindView(R.id.ll_item_view)
        RelativeLayout mItemView;
        @BindView(R.id.iv_guessing_item)
        ImageView mIvGuessing;
        @BindView(R.id.tv_guessing_name_item)
        TextView mTvGuessingName;
        @BindView(R.id.tv_guessing_time_item)
        TextView mTvGuessingTime;
        @BindView(R.id.pcv_guessing)
        PercentChartView mPcvGUessing;
        @BindView(R.id.tv_answerA)
        TextView mTvAnswerA;
        @BindView(R.id.tv_answerB)
        TextView mTvAnswerB;
        @BindView(R.id.tv_guangao)
        TextView mTvGuanggao;
        @BindView(R.id.rl_jikai)
        RelativeLayout mRlJiKai;
        @BindView(R.id.rl_yijiexiao)
        RelativeLayout mRlYiJieXiao;
        @BindView(R.id.tv_adv_status)
        TextView mTvAdvStatus;
        @BindView(R.id.tv_jiexiao_text)
        TextView mTvJiexiaoText;
        @BindView(R.id.rl_guanggao_item)
        RelativeLayout mRlGuangaoItem;
        @BindView(R.id.iv_bg_text)
        ImageView mIvBgText;
        @BindView(R.id.tv_guessing_dixian)
        TextView mTvDixian;
        @BindView(R.id.tv_guessing_go)
        TextView mTvGuessingGo;
        @BindView(R.id.tv_is_get_reward)
        TextView mTvIsGetReward;
        @BindView(R.id.tv_total_guess_coin)
        TextView mTvTotalGuessCoin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
