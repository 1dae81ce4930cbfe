/*
 * Lists the user's won prizes with each record's image, name and price, totals and claim state,
 * plus a button whose clicks go to an outside listener. getView reuses rows through a tagged
 * ViewHolder, and bindView rewrites the shown views for the position. Each bind installs whatever
 * claimListener is current at that moment. prizeCount, fixed at construction, picks the footer
 * row.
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
import com.fenlaria.wish.bean.MyWinRecordBean;
import com.fenlaria.wish.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyWinRecordListViewAdapter extends BaseAdapter {

    SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm");
    private Context context;
    private LayoutInflater inflater;
    private List<MyWinRecordBean.DataBean.PrizeRecordListBean> records;
    /**
     * Compared with position + 1 in bindView; setRecords does not change it.
     */
    private int prizeCount;
    /**
     * Set by the fragment: the click of tv_lingqu, whose tag holds the row's position.
     */
    private View.OnClickListener claimListener;

    public MyWinRecordListViewAdapter(Context context, List<MyWinRecordBean.DataBean.PrizeRecordListBean> records, int prizeCount) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.records = records;
        this.prizeCount = prizeCount;
    }

    /**
     * Rows bound before this call keep the earlier listener, possibly null, until they are
     * rebound.
     */
    public void setClaimListener(View.OnClickListener claimListener) {
        this.claimListener = claimListener;
    }

    /**
     * Replaces only the list reference; prizeCount stays as constructed.
     */
    public void setRecords(List<MyWinRecordBean.DataBean.PrizeRecordListBean> records) {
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
            // attachToRoot is false because the list view attaches the row itself.
            convertView = inflater.inflate(R.layout.item_my_indiana_record_list_layout, parent, false);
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
            // recycled row showing the same prize is not reloaded.
            if (!records.get(position).getPrize().getImgUrl().equals(mholder.mIvMyIndiana.getTag(mholder.mIvMyIndiana.getId()))) {
                Glide.with(context).load(records.get(position).getPrize().getImgUrl())
                        .apply(AppUtils.buildImageOptions(context, 6))
                        .into(mholder.mIvMyIndiana);
                mholder.mIvMyIndiana.setTag(mholder.mIvMyIndiana.getId(), records.get(position).getPrize().getImgUrl());
            }

            // Prizes whose type is not 2 get ￥ before the price, and type 2 gets 分 after it. For
            // example, name Phone, 2 winners, type 1 and price 99 give "Phone x2/￥99".
            if (records.get(position).getPrize().getWinnerCount() == 1) {
                if (records.get(position).getPrize().getType() != 2) {
                    mholder.mTvNameMyIndiana.setText(records.get(position).getPrize().getName() + "/￥"
                            + records.get(position).getPrize().getPrice());
                } else {
                    mholder.mTvNameMyIndiana.setText(records.get(position).getPrize().getName() + "/"
                            + records.get(position).getPrize().getPrice()+"分");
                }
            } else {

                if (records.get(position).getPrize().getType() != 2) {
                    mholder.mTvNameMyIndiana.setText(records.get(position).getPrize().getName() + " x"+records.get(position).getPrize().getWinnerCount() + "/￥"
                            + records.get(position).getPrize().getPrice());
                } else {
                    mholder.mTvNameMyIndiana.setText(records.get(position).getPrize().getName() + " x"+records.get(position).getPrize().getWinnerCount() + "/"
                            + records.get(position).getPrize().getPrice()+"分");
                }
            }

            int totalUser = records.get(position).getPrize().getTotalUser();
            // The cast requires an Activity context; any other Context throws ClassCastException
            // here.
            SpannableStringBuilder spannableStringBuilder = AppUtils.buildColoredText((Activity) context, "共有", "" + totalUser, "人次参加，");
            mholder.mTvPersonCountMyIndiana.setText(spannableStringBuilder);

            int totalCoin = records.get(position).getPrize().getTotalCoin();
            SpannableStringBuilder totalCoinsBuilder = AppUtils.buildColoredText((Activity) context, "共投入", "" + totalCoin, "分");
            mholder.mTvTotalCoinsMyIndiana.setText(totalCoinsBuilder);
            // Zero-based position: with prizeCount 5 only position 4 shows the footer; the else
            // branch re-hides it on recycled rows.
            if (position + 1 == prizeCount) {
                mholder.mTvDiXian.setVisibility(View.VISIBLE);
            } else {
                mholder.mTvDiXian.setVisibility(View.GONE);
            }

            // The overlay is hidden on every bind, so a recycled row never carries it over.
            mholder.mGrayHierarchy.setVisibility(View.GONE);

            // Only userPrizeStatus 3 counts as claimed, showing 已领取 and a 查看 button; every other
            // value shows 待领取 and 领取. Both branches set the same background.
            if (records.get(position).getUserPrizeStatus() != 3) {
                mholder.mTvTimeMyIndiana.setText("待领取");
                mholder.mTvLingqu.setBackgroundResource(R.drawable.bg_btn_chankan);
                mholder.mTvLingqu.setText("领取");
            } else {
                mholder.mTvTimeMyIndiana.setText("已领取");
                mholder.mTvLingqu.setBackgroundResource(R.drawable.bg_btn_chankan);
                mholder.mTvLingqu.setText("查看");
            }
            // Setting the tag and listener on every bind keeps a recycled button pointing at its
            // new position, which the listener reads back as an Integer.
            mholder.mTvLingqu.setTag(position);
            mholder.mTvLingqu.setOnClickListener(claimListener);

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
        @BindView(R.id.tv_lingqu)
        TextView mTvLingqu;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
