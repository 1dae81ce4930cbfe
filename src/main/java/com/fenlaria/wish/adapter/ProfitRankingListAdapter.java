/*
 * Shows the earnings ranking, one row per DataBean in list order, with the inviter's phone as
 * title, the invite count and the earned coins. Each row is recycled through a ButterKnife-bound
 * ViewHolder kept in the view tag. bindRow chooses the rank badge from the position and hides the
 * divider on the last row. A recycled view keeps its earlier visibilities, so every branch sets
 * both the badge image and the rank number explicitly.
 */
package com.fenlaria.wish.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlaria.wish.R;
import com.fenlaria.wish.bean.ProfitRankingBean;
import com.fenlaria.wish.utils.AppUtils;

import java.util.List;

/**
 * 彩金排行
 */
public class ProfitRankingListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Kept for the Activity cast in bindRow, so the adapter must be built with an Activity and not
     * some other Context.
     */
    private Context context;

    private List<ProfitRankingBean.DataBean> rankings;

    public ProfitRankingListAdapter(Context context, List<ProfitRankingBean.DataBean> rankings) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rankings = rankings;
    }

    @Override
    public int getCount() {
        return rankings != null ? rankings.size() : 0;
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
            convertView = inflater.inflate(R.layout.item_profit_ranking, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindRow(position, viewHolder);
        return convertView;
    }

    private void bindRow(int position, ViewHolder viewHolder) {

        // Positions 0 to 2 show the ranking1 to ranking3 drawables in place of a number. From
        // position 3 on, the image is hidden and the text shows position + 1, so position 3
        // displays 4.
        switch (position) {
            case 0:
                viewHolder.mIvProfitRanking.setVisibility(View.VISIBLE);
                viewHolder.mTvProfitRanking.setVisibility(View.INVISIBLE);
                viewHolder.mIvProfitRanking.setBackgroundResource(R.drawable.ranking1);
                break;

            case 1:
                viewHolder.mIvProfitRanking.setVisibility(View.VISIBLE);
                viewHolder.mTvProfitRanking.setVisibility(View.INVISIBLE);
                viewHolder.mIvProfitRanking.setBackgroundResource(R.drawable.ranking2);
                break;

            case 2:
                viewHolder.mIvProfitRanking.setVisibility(View.VISIBLE);
                viewHolder.mTvProfitRanking.setVisibility(View.INVISIBLE);
                viewHolder.mIvProfitRanking.setBackgroundResource(R.drawable.ranking3);
                break;

            default:
                viewHolder.mIvProfitRanking.setVisibility(View.INVISIBLE);
                viewHolder.mTvProfitRanking.setVisibility(View.VISIBLE);
                viewHolder.mTvProfitRanking.setText("" + (position + 1));
                break;
        }

        // rankings is read here without the null check that getCount makes; this line is only
        // reached for positions below rankings.size().
        viewHolder.mTvProfitRankingTitle.setText(rankings.get(position).getInviterPhone());
        viewHolder.mTvProfitRankingCounts.setText("昨日邀请" + rankings.get(position).getInviteeCount() + "人");
        // Passes a space, the coin value turned into a string by concatenating it with "", and a
        // unit suffix to buildColoredText, which returns the spannable shown in the coin view.
        SpannableStringBuilder textbuilder = AppUtils.buildColoredText((Activity) context, " ", rankings.get(position).getEarnCoins() + "", "分");
        viewHolder.mTvProfitRankingCoins.setText(textbuilder);

        // Only the last row hides its divider. With 5 rankings, position 4 gets GONE and positions
        // 0 to 3 get VISIBLE; the VISIBLE branch is needed because a recycled last row would
        // otherwise keep GONE.
        if (position == (rankings.size() - 1)) {
            viewHolder.mViewLIne.setVisibility(View.GONE);
        } else {
            viewHolder.mViewLIne.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_profit_ranking)
        ImageView mIvProfitRanking;
        @BindView(R.id.tv_profit_ranking)
        TextView mTvProfitRanking;
        @BindView(R.id.tv_profit_ranking_title)
        TextView mTvProfitRankingTitle;
        @BindView(R.id.tv_profit_ranking_counts)
        TextView mTvProfitRankingCounts;
        @BindView(R.id.tv_profit_ranking_coins)
        TextView mTvProfitRankingCoins;
        @BindView(R.id.view_line)
        View mViewLIne;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
