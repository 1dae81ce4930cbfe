/*
 * Lists one row per bet placed on an advertisement, showing when it was placed and a sentence
 * naming the chosen answer, with that answer highlighted. Row data comes from items, while the
 * answer texts come from the shared detailBean. getView recycles row views through a tagged
 * ViewHolder and hands each one to bindView to fill. setItems swaps the list and triggers a
 * redraw.
 */
package com.fenlaria.wish.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlaria.wish.R;
import com.fenlaria.wish.bean.AdvertisementDetailBean;
import com.fenlaria.wish.utils.AppUtils;

import java.util.List;

public class AdvertisementDetailListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Supplies the answer A and B texts for every row; it must be non-null with its advertisement
     * set, since bindView reads it for answers 1 and 2.
     */
    private AdvertisementDetailBean detailBean;
    private List<AdvertisementDetailBean.DataBean.UserAdvertisementListBean> items;
    private LayoutInflater inflater;

    public AdvertisementDetailListAdapter(Context context, List<AdvertisementDetailBean.DataBean.UserAdvertisementListBean> items,AdvertisementDetailBean detailBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.detailBean = detailBean;
    }


    public void setItems(List<AdvertisementDetailBean.DataBean.UserAdvertisementListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the row's bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound once by ButterKnife; a recycled row reuses the holder
        // stored in its tag, so view and holder always stay paired.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_advertisement_detail_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, ViewHolder holder) {
        holder.mTvMyJoinTime.setText(AppUtils.formatDate(items.get(position).getCreatedAt(), "MM-dd HH:mm"));
        if (items.get(position).getAnswer() == 1){
            SpannableStringBuilder style = new SpannableStringBuilder("我向“"+ detailBean.getData().getAdvertisement().getAnswerA()+"”投注了" + items.get(position).getGuessCoin() + "先知分");
            // The span starts at index 2, the opening quote after the two-character prefix, and
            // ends before 4 + answer length; for an answer "Yes" that is [2, 7), covering the
            // opening quote, the three letters and the closing quote.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FE4B4A)),2, 2+2+ detailBean.getData().getAdvertisement().getAnswerA().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置的文字颜色
            holder.mTvMyJoinedCoins.setText(style);
        }else if(items.get(position).getAnswer() == 2){
            SpannableStringBuilder style = new SpannableStringBuilder("我向“"+ detailBean.getData().getAdvertisement().getAnswerB()+"”投注了" + items.get(position).getGuessCoin() + "先知分");
            // Answer 2 builds the same sentence from answer B with a different color, so the same
            // span arithmetic applies.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)),2, 2+2+ detailBean.getData().getAdvertisement().getAnswerB().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置的文字颜色
            holder.mTvMyJoinedCoins.setText(style);
        }

    }

    static class ViewHolder {
        @BindView(R.id.tv_my_joined_coins)
        TextView mTvMyJoinedCoins;
        @BindView(R.id.tv_my_join_time)
        TextView mTvMyJoinTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
