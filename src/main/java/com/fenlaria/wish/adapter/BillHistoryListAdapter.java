/*
 * Shows one row per bill record: description, time, an icon chosen by type, the signed coin amount
 * colored by its sign, the type category and a block height. getView recycles rows through a
 * tagged ViewHolder, and bindView sets every field from items, so nothing from a recycled row
 * remains. setItems swaps the list and redraws.
 */
package com.fenlaria.wish.adapter;

import android.content.Context;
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
import com.fenlaria.wish.bean.BillHistoryBean;
import com.fenlaria.wish.utils.AppUtils;

import java.util.List;

public class BillHistoryListAdapter extends BaseAdapter {

    private Context context;
    private List<BillHistoryBean.DataBean.ListBean> items;
    private LayoutInflater inflater;
    // icon for each bill type, indexed by type - 1; types above 11 use the last entry
    private int[] typeIcons = new int[]{
            R.drawable.bill_history_register,
            R.drawable.bill_history_gussing,
            R.drawable.bill_history_invite,
            R.drawable.bill_history_indiana,
            R.drawable.bill_history_indiana,
            R.drawable.bill_history_gussing,
            R.drawable.bill_history_gussing,
            R.drawable.bill_history_indiana,
            R.drawable.bill_history_indiana,
            R.drawable.bill_history_indiana,
            R.drawable.bill_history_invite,
            R.drawable.bill_history_indiana
    };

    public BillHistoryListAdapter(Context context, List<BillHistoryBean.DataBean.ListBean> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position; callers expecting the record get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and binds a holder only for a new row; recycled rows reuse the holder kept in
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, ViewHolder holder) {
        holder.mTvBillHistoryTitle.setText(items.get(position).getRefDescription());
        holder.mTvBillHistoryTime.setText(AppUtils.formatDate(items.get(position).getCreatedAt(), "MM-dd HH:mm"));
        // Traced: type 3 loads typeIcons[2]; type 12 and above all load typeIcons[11]; a type of 0
        // or below gives a negative index and throws ArrayIndexOutOfBoundsException, so types must
        // start at 1.
        if (items.get(position).getType() > 11) {
            // Glide loads the drawable resource id into the image view, replacing whatever icon a
            // recycled row showed.
            Glide.with(context)
                    .load(typeIcons[11])
                    .into(holder.mIvBillHistory);
        } else {
            Glide.with(context)
                    .load(typeIcons[items.get(position).getType() - 1])
                    .into(holder.mIvBillHistory);
        }

        // A negative amount already carries its minus sign, so -50 prints as "-50" in the green
        // color; zero and positive amounts get a plus, so 0 prints "+0".
        if (items.get(position).getCoin() < 0) {
            // Concatenating with an empty string matters, because TextView.setText(int) would
            // treat the number as a string resource id.
            holder.mTvBillHistoryCoins.setText(items.get(position).getCoin() + "");
            holder.mTvBillHistoryCoins.setTextColor(context.getResources().getColor(R.color.color_04CD68));
        } else {
            holder.mTvBillHistoryCoins.setText("+" + items.get(position).getCoin());
            holder.mTvBillHistoryCoins.setTextColor(context.getResources().getColor(R.color.home_text_color));
        }

        holder.mTvBillHistoryType.setText(items.get(position).getTypeCategory());
        holder.mTvHistoryBlock.setText("区块 #" + items.get(position).getBlockHeight());
    }

    public void setItems(List<BillHistoryBean.DataBean.ListBean> items) {
        // Replaces the list reference without copying it and redraws through notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.iv_bill_history)
        ImageView mIvBillHistory;
        @BindView(R.id.tv_bill_history_type)
        TextView mTvBillHistoryType;
        @BindView(R.id.tv_bill_history_title)
        TextView mTvBillHistoryTitle;
        @BindView(R.id.tv_bill_history_time)
        TextView mTvBillHistoryTime;
        @BindView(R.id.tv_bill_history_coins)
        TextView mTvBillHistoryCoins;
        @BindView(R.id.tv_history_block)
        TextView mTvHistoryBlock;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
