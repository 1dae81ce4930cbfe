/*
 * Shows a list of prizes in a ListView row by row: name with winner count and price, participant
 * and coin totals as colored text, an image, and a time line and button label chosen from the
 * prize's status. getView reuses a recycled row or inflates a new one with its ViewHolder, then
 * bindHolder fills it from prizeList at that position. setPrizeList swaps the list and triggers a
 * redraw. The Context must be an Activity, because bindHolder casts it for
 * AppUtils.buildColoredText.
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

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.bean.HomeIndexBean;
import com.fenlaria.wish.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeFragmentListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<HomeIndexBean.DataBean.PrizeListInfoBean.PrizeListBean> prizeList;
    /**
     * Row count at which the extra marker view is shown: the row at position lastIndex - 1 gets
     * it, for example position 4 when lastIndex is 5.
     */
    private int lastIndex;
    /**
     * The three formatters are shared by every bindHolder call and use the default locale and time
     * zone.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    public HomeFragmentListViewAdapter(Context context, List<HomeIndexBean.DataBean.PrizeListInfoBean.PrizeListBean> prizeList, int lastIndex) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.prizeList = prizeList;
        this.lastIndex = lastIndex;
    }

    public void setPrizeList(List<HomeIndexBean.DataBean.PrizeListInfoBean.PrizeListBean> prizeList
    ) {
        this.prizeList = prizeList;
        // Notifying makes the ListView call getCount and getView again, so the new list is drawn.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return prizeList == null ? 0 : prizeList.size();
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
            convertView = inflater.inflate(R.layout.item_home_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindHolder(position, holder);
        return convertView;
    }

    private void bindHolder(int position, ViewHolder holder) {
        if (prizeList != null && prizeList.size() > 0) {


            // Only reload the image when the recycled view shows a different URL
            if (!prizeList.get(position).getImgUrl().equals(holder.mIv.getTag(holder.mIv.getId()))) {
                Glide.with(context).load(prizeList.get(position).getImgUrl())
                        .apply(AppUtils.buildImageOptions(context, 6))
                        .into(holder.mIv);
                // The URL is stored under the view's id as tag key and compared on the next bind
                // of this recycled view; if the same URL comes back, Glide is not asked to load it
                // again.
                holder.mIv.setTag(holder.mIv.getId(), prizeList.get(position).getImgUrl());
            }

            // With one winner the name reads name/price; with more, the count is added after an x.
            // For example, name A, 3 winners, price 99 and type 1 give "Ax3/￥99 ". Type 2 swaps
            // the currency sign for a score suffix.
            if (prizeList.get(position).getWinnerCount() == 1) {
                if (prizeList.get(position).getType() != 2) {
                    holder.mTvName.setText(prizeList.get(position).getName() + "/￥" + prizeList.get(position).getPrice() + " ");
                } else {
                    holder.mTvName.setText(prizeList.get(position).getName() + "/" + prizeList.get(position).getPrice() + "分");
                }
            } else {
                if (prizeList.get(position).getType() != 2) {
                    holder.mTvName.setText(prizeList.get(position).getName() + "x" + prizeList.get(position).getWinnerCount() + "/￥" + prizeList.get(position).getPrice() + " ");

                } else {
                    holder.mTvName.setText(prizeList.get(position).getName() + "x" + prizeList.get(position).getWinnerCount() + "/" + prizeList.get(position).getPrice() + "分");
                }
            }
            int totalUser = prizeList.get(position).getTotalUser();
            // The cast fails with ClassCastException when the adapter was built with a
            // non-Activity Context.
            SpannableStringBuilder builder = AppUtils.buildColoredText((Activity) context
                , "共有", totalUser + "", "人次参加，");
            holder.mTvPersonCount.setText(builder);
            SpannableStringBuilder totalCoinsBuilder = AppUtils.buildColoredText((Activity) context
                    , "共投入", prizeList.get(position).getTotalCoin() + "", "分");
            holder.mTvTotalCoins.setText(totalCoinsBuilder);

            // Visibility is set in both branches because rows are recycled, so a reused row cannot
            // keep the marker from an earlier position.
            if (position+1 == lastIndex){
                holder.mTvDixian.setVisibility(View.VISIBLE);
            }else{
                holder.mTvDixian.setVisibility(View.GONE);
            }

            // Statuses 0 and 1 show the end time and a join label, 2 shows a fixed in-progress
            // text, and 3 also shows the gray layer. Any other value leaves the time, layer and
            // button as the recycled row last had them.
            switch (prizeList.get(position).getStatus()) {
                case 0:
                case 1:
                    // new Date reads getEndTime as milliseconds since the epoch.
                    Date date = new Date(prizeList.get(position).getEndTime());

                    // Dates in the current year are shown without the year
                    if (dateFormat.format(date).contains(yearFormat.format(new Date()))) {
                        holder.mTvTime.setText(timeFormat.format(date) + "开奖");
                    } else {
                        holder.mTvTime.setText(dateFormat.format(date) + "开奖");
                    }
                    holder.mTvGrayLayer.setVisibility(View.GONE);
                    holder.mTvTime.setVisibility(View.VISIBLE);
                    holder.mTvButton.setText("立即参与");
                    break;
                case 2:
                    holder.mTvTime.setText("开奖中");
                    holder.mTvGrayLayer.setVisibility(View.GONE);
                    holder.mTvTime.setVisibility(View.VISIBLE);
                    holder.mTvButton.setText("查看详情");
                    break;
                case 3:
                    holder.mTvTime.setText("已结束");
                    holder.mTvGrayLayer.setVisibility(View.VISIBLE);
                    holder.mTvTime.setVisibility(View.VISIBLE);
                    holder.mTvButton.setText("查看详情");
                    break;
            }
        }
    }

    /**
     * Holds the nine row views so bindHolder can set them without searching the view tree;
     * ButterKnife.bind fills the annotated fields in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item_home_list)
        ImageView mIv;
        @BindView(R.id.tv_name_item_home_list)
        TextView mTvName;
        @BindView(R.id.tv_price_item_home_list)
        TextView mTvPrice;
        @BindView(R.id.tv_personcount_item_home_list)
        TextView mTvPersonCount;
        @BindView(R.id.tv_time_item_home_list)
        TextView mTvTime;
        @BindView(R.id.tv_total_coins_item_home_list)
        TextView mTvTotalCoins;
        @BindView(R.id.btn_item_home_list)
        TextView mTvButton;
        @BindView(R.id.tv_gray_layer)
        TextView mTvGrayLayer;
        @BindView(R.id.tv_dixian)
        TextView mTvDixian;


        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
