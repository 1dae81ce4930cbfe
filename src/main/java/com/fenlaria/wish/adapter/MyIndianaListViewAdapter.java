/*
 * Lists the user's draw entries, one row per record, with the prize image, name and price,
 * participant and coin totals, and a state text chosen from the prize status. getView recycles
 * rows through a tagged ViewHolder, and bindView rewrites the views for the position. The three
 * SimpleDateFormat fields are shared by all rows. prizeCount, fixed at construction, picks the row
 * that shows the tv_dixian footer.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlaria.wish.R;
import com.fenlaria.wish.bean.MyIndianaRecordBean;
import com.fenlaria.wish.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyIndianaListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyIndianaRecordBean.DataBean.PrizeRecordListBean> records;
    /**
     * Compared with position + 1 in bindView; setRecords leaves it unchanged.
     */
    private int prizeCount;
    /**
     * Short form for end times in the current year; dateFormat covers other years, and yearFormat
     * gives the year text compared against.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    public MyIndianaListViewAdapter(Context context, List<MyIndianaRecordBean.DataBean.PrizeRecordListBean> records, int prizeCount) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.records = records;
        this.prizeCount = prizeCount;
    }

    /**
     * Replaces only the list reference; prizeCount stays as constructed, so the footer row does
     * not follow the new size.
     */
    public void setRecords(List<MyIndianaRecordBean.DataBean.PrizeRecordListBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (records!=null?records.size():0);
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
        ViewHolder viewHolder;
        if(convertView == null) {
            // attachToRoot is false because the list view attaches the row itself; parent only
            // supplies layout params.
            convertView = inflater.inflate(R.layout.item_my_indiana_list_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position, ViewHolder mholder) {
        // With a null or empty list nothing is bound, in line with getCount returning 0.
        if(records!=null && records.size()>0){
            // Glide is called only when the URL differs from the one kept in the image's tag, so a
            // recycled row showing the same prize keeps its image without reloading.
            if (!records.get(position).getPrize().getImgUrl().equals(mholder.mIvMyIndiana.getTag(mholder.mIvMyIndiana.getId()))) {
                Glide.with(context).load(records.get(position).getPrize().getImgUrl())
                        .apply(AppUtils.buildImageOptions(context, 6))
                        .into(mholder.mIvMyIndiana);
                mholder.mIvMyIndiana.setTag(mholder.mIvMyIndiana.getId(), records.get(position).getPrize().getImgUrl());
            }

            // One winner shows "name/price"; more winners insert " xN". For example, name Phone, 3
            // winners and price 99 give "Phone x3/99". Type 2 adds 分 after the price.
            if (records.get(position).getPrize().getWinnerCount() == 1) {
                if (records.get(position).getPrize().getType() != 2) {
                    mholder.mTvNameMyIndiana.setText(records.get(position).getPrize().getName() + "/"
                            + records.get(position).getPrize().getPrice());
                } else {
                    mholder.mTvNameMyIndiana.setText(records.get(position).getPrize().getName() + "/"
                            + records.get(position).getPrize().getPrice()+"分");
                }
            } else {

                if (records.get(position).getPrize().getType() != 2) {
                    mholder.mTvNameMyIndiana.setText(records.get(position).getPrize().getName() + " x"+records.get(position).getPrize().getWinnerCount() + "/"
                            + records.get(position).getPrize().getPrice());
                } else {
                    mholder.mTvNameMyIndiana.setText(records.get(position).getPrize().getName() + " x"+records.get(position).getPrize().getWinnerCount() + "/"
                            + records.get(position).getPrize().getPrice()+"分");
                }
            }

            int totalUser = records.get(position).getPrize().getTotalUser();
            // The cast requires the adapter to be built with an Activity context; any other
            // Context fails here with ClassCastException. The count is passed as the middle text,
            // e.g. totalUser 12 becomes "12".
            SpannableStringBuilder spannableStringBuilder = AppUtils.buildColoredText((Activity) context, "共有", "" + totalUser, "人次参加，");
            mholder.mTvPersonCountMyIndiana.setText(spannableStringBuilder);

            int totalCoin = records.get(position).getPrize().getTotalCoin();
            SpannableStringBuilder totalCoinsBuilder = AppUtils.buildColoredText((Activity) context, "共投入", "" + totalCoin, "分");
            mholder.mTvTotalCoinsMyIndiana.setText(totalCoinsBuilder);
            // position is zero-based, so with prizeCount 5 only position 4 shows the footer; the
            // else branch hides it again on recycled rows.
            if (position + 1 == prizeCount) {
                mholder.mTvDiXian.setVisibility(View.VISIBLE);
            } else {
                mholder.mTvDiXian.setVisibility(View.GONE);
            }

            //1 未开奖, 2 开奖中,3 已结束 ,4已失效
            switch (records.get(position).getPrize().getStatus()) {
                case 1:
                    // Date(long) reads the end time as milliseconds since the epoch.
                    Date endTime = new Date(records.get(position).getPrize().getEndTime());
                    // If the current year's digits appear anywhere in the yyyy-MM-dd text, the
                    // shorter month-day-time form is used; otherwise the full date is shown, each
                    // followed by 开奖.
                    if (dateFormat.format(endTime).contains(yearFormat.format(new Date()))) {
                        mholder.mTvTimeMyIndiana.setText(timeFormat.format(endTime) + "开奖");
                    } else {
                        mholder.mTvTimeMyIndiana.setText(dateFormat.format(endTime) + "开奖");
                    }
                    mholder.mTvTimeMyIndiana.setVisibility(View.VISIBLE);
                    mholder.mGrayHierarchy.setVisibility(View.GONE);
                    break;
                case 2:
                    mholder.mTvTimeMyIndiana.setText("开奖中");
                    mholder.mTvTimeMyIndiana.setVisibility(View.VISIBLE);
                    mholder.mGrayHierarchy.setVisibility(View.GONE);
                    break;
                case 3:
                    //0-未中奖
                    if (records.get(position).getUserPrizeStatus() == 0) {
                        mholder.mTvTimeMyIndiana.setVisibility(View.VISIBLE);
                        mholder.mTvTimeMyIndiana.setText("已结束");
                        mholder.mGrayHierarchy.setVisibility(View.VISIBLE);
                        mholder.mIvWinOrLose.setBackgroundResource(R.drawable.lose);
                    } else {
                        mholder.mTvTimeMyIndiana.setVisibility(View.VISIBLE);
                        mholder.mTvTimeMyIndiana.setText("已结束");
                        mholder.mGrayHierarchy.setVisibility(View.VISIBLE);
                        mholder.mIvWinOrLose.setBackgroundResource(R.drawable.win);
                    }

                    break;
                case 4:
                    mholder.mTvTimeMyIndiana.setText("已失效");
                    mholder.mTvTimeMyIndiana.setVisibility(View.VISIBLE);
                    mholder.mGrayHierarchy.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Fields are package-private so the binding class in the same package can assign and clear
     * them.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item_my_indiana_list)
        ImageView mIvMyIndiana;
        @BindView(R.id.tv_name_item_my_indiana_list)
        TextView mTvNameMyIndiana;
        @BindView(R.id.tv_price_item_my_indiana_list)
        TextView mTvPriceMyIndiana;
        @BindView(R.id.tv_personcount_item_my_indiana_list)
        TextView mTvPersonCountMyIndiana;
        @BindView(R.id.tv_time_item_my_indiana_list)
        TextView mTvTimeMyIndiana;
        @BindView(R.id.tv_total_coins_item_my_indiana_list)
        TextView mTvTotalCoinsMyIndiana;
        @BindView(R.id.tv_dixian)
        TextView mTvDiXian;
        @BindView(R.id.view_gray_hierarchy)
        RelativeLayout mGrayHierarchy;
        @BindView(R.id.iv_win_or_lose)
        ImageView mIvWinOrLose;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
