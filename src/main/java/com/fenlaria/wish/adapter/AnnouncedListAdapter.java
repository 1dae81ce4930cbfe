/*
 * Shows a user's announced guesses as list rows: an image, the question with a type prefix, the
 * reveal time, the points placed on each answer, a win or loss box driven by status, and
 * mTvAnnouncedDixian on the last row of the full result set. getView recycles rows through a
 * tagged ViewHolder, and bindView rewrites each part so recycled rows show the current item.
 * setItems replaces the list and redraws; totalCount is fixed at construction.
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
import com.fenlaria.wish.bean.AdvertListMyWinBean;
import com.fenlaria.wish.utils.AppUtils;

import java.util.List;

/**
 * 已公布
 */
public class AnnouncedListAdapter extends BaseAdapter {
    private Context context;
    private List<AdvertListMyWinBean.DataBean.PageInfoBean.ListBean> items;
    private LayoutInflater inflater;
    /**
     * Size of the whole result set, which can exceed items; bindView compares it with position to
     * pick the one row that shows mTvAnnouncedDixian.
     */
    private int totalCount;

    public AnnouncedListAdapter(Context context, List<AdvertListMyWinBean.DataBean.PageInfoBean.ListBean> items, int totalCount) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.totalCount = totalCount;
        this.items = items;

    }

    public void setItems(List<AdvertListMyWinBean.DataBean.PageInfoBean.ListBean> items)  {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_announced_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, ViewHolder holder) {
        if (items != null && items.size() > 0) {
            // The loaded URL is kept as a tag on the image view, keyed by the view's own id, and
            // Glide reloads only when it differs, so rebinding the same row does not restart the
            // load; getListImgUrl must not be null since equals is called on it.
            if (!items.get(position).getListImgUrl().equals(holder.mIvMyGuessing.getTag(holder.mIvMyGuessing.getId()))) {
                Glide.with(context).load(items.get(position).getListImgUrl())
                        .apply(AppUtils.buildImageOptions(context, 6))
                        .into(holder.mIvMyGuessing);
                holder.mIvMyGuessing.setTag(holder.mIvMyGuessing.getId(), items.get(position).getListImgUrl());
            }
            // Type 3 rows get the PK prefix; every other type gets the other prefix.
            if (items.get(position).getType() == 3) {
                holder.mTvMyGuessingName.setText("【PK】" + items.get(position).getQuestion());
            } else {
                holder.mTvMyGuessingName.setText("【预测】" + items.get(position).getQuestion());
            }

            holder.mTvMyGuessingTime.setText((AppUtils.formatDate(items.get(position).getExpectCompleteDate(), "MM-dd HH:mm")) + "揭晓");
            if (items.get(position).getAnswer1TotalGuess() != 0) {
                // The cast requires the adapter to be built with an Activity context; any other
                // Context throws ClassCastException here.
                SpannableStringBuilder style = AppUtils.buildTitleColoredText((Activity) context, "· 我向", "“" + items.get(position).getAnswerA() + "”", "投了" + items.get(position).getAnswer1TotalGuess() + "分");
                holder.mTvMyAnswerA.setText(style);
                holder.mTvMyAnswerA.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than empty text, so a recycled row never shows a stake line for an
                // answer with zero points.
                holder.mTvMyAnswerA.setVisibility(View.GONE);
            }


            if (items.get(position).getAnswer2TotalGuess() != 0) {
                SpannableStringBuilder style = AppUtils.buildTitleColoredText((Activity) context, "· 我向", "“" + items.get(position).getAnswerB() + "”", "投了" + items.get(position).getAnswer2TotalGuess() + "分");
                holder.mTvMyAnswerB.setText(style);
                holder.mTvMyAnswerB.setVisibility(View.VISIBLE);
            } else {
                holder.mTvMyAnswerB.setVisibility(View.GONE);
            }

            boolean win = items.get(position).isWin();
            int totalBet = items.get(position).getWinTotalBetCoin();
            int totalReward = items.get(position).getWinTotalBonusCoin();
            int status = items.get(position).getStatus();
            // Status 0 shows no result, also on a row recycled from a settled one.
            if (status != 0) {
                // Statuses 1 and 2 both hide the status label and the win box; any other non-zero
                // status, for example 3, shows the win box.
                if (status == 1) {
                    holder.mTvAdvStatus.setVisibility(View.INVISIBLE);
                    holder.mRlMyWin.setVisibility(View.GONE);
                }else if(status == 2){
                    holder.mTvAdvStatus.setVisibility(View.INVISIBLE);
                    holder.mRlMyWin.setVisibility(View.GONE);
                }else {
                    holder.mTvAdvStatus.setVisibility(View.INVISIBLE);
                    holder.mRlMyWin.setVisibility(View.VISIBLE);
                    // A win shows the bonus coins on the pink background; a loss shows the bet
                    // coins on the light blue one. Text, color and background are set in both
                    // branches, so a recycled box never mixes the two.
                    if (win){
                        holder.mTvMyGetMoneys.setText("赢了"+totalReward+"先知分");
                        holder.mTvMyGetMoneys.setTextColor(context.getResources().getColor(R.color.color_FF8A8A));
                        holder.mRlMyWin.setBackgroundResource(R.drawable.bg_btn_pink_big_corner);
                    }else {
                        holder.mTvMyGetMoneys.setText("输了" + items.get(position).getWinTotalBetCoin() + "先知分");
                        holder.mTvMyGetMoneys.setTextColor(context.getResources().getColor(R.color.color_8EAFFF));
                        holder.mRlMyWin.setBackgroundResource(R.drawable.bg_btn_light_blue_corner);
                    }
                }
            } else {
                holder.mRlMyWin.setVisibility(View.GONE);
            }
            // Type 0 shows both the label text and the item block; types 1 and 3 hide the label.
            if (items.get(position).getType() == 0) {
                holder.mTvGuanggao.setVisibility(View.VISIBLE);
                holder.mRlGuangaoItem.setVisibility(View.VISIBLE);
            } else if (items.get(position).getType() == 1 || items.get(position).getType() == 3) {
                holder.mTvGuanggao.setVisibility(View.GONE);
                holder.mRlGuangaoItem.setVisibility(View.VISIBLE);
            } else if (items.get(position).getType() == 2) {
                holder.mTvGuanggao.setVisibility(View.GONE);
                holder.mRlGuangaoItem.setVisibility(View.VISIBLE);
                // Runs after the reveal time was set above and replaces it with fixed text for
                // type 2; moving the time line below this block would undo that.
                holder.mTvMyGuessingTime.setText("即时揭晓");
            }

            // Example: with totalCount 25, only the row at position 24 shows mTvAnnouncedDixian;
            // it stays hidden on every other row, including the last loaded row when items holds
            // only part of the 25.
            if (position + 1 == totalCount) {
                holder.mTvAnnouncedDixian.setVisibility(View.VISIBLE);
            } else {
                holder.mTvAnnouncedDixian.setVisibility(View.GONE);
            }

        }

    }


    static class ViewHolder {
        @BindView(R.id.iv_my_guessing_item)
        ImageView mIvMyGuessing;
        @BindView(R.id.tv_my_guessing_name_item)
        TextView mTvMyGuessingName;
        @BindView(R.id.tv_my_guessing_time_item)
        TextView mTvMyGuessingTime;
        @BindView(R.id.tv_guangao)
        TextView mTvGuanggao;
        @BindView(R.id.tv_adv_status)
        TextView mTvAdvStatus;
        @BindView(R.id.rl_guanggao_item)
        RelativeLayout mRlGuangaoItem;
        @BindView(R.id.tv_my_answerA)
        TextView mTvMyAnswerA;
        @BindView(R.id.tv_my_answerB)
        TextView mTvMyAnswerB;
        @BindView(R.id.tv_my_get_moneys)
        TextView mTvMyGetMoneys;
        @BindView(R.id.rl_my_win)
        RelativeLayout mRlMyWin;
        @BindView(R.id.tv_announced_dixian)
        TextView mTvAnnouncedDixian;
        @BindView(R.id.tv_announced_go)
        TextView mTvAnnouncedGo;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
