/*
 * Fills rows of a list of the user's prediction entries. Each row shows an image, a title prefixed
 * by type, a reveal time, the points placed on each answer, a status block and an end-of-list
 * marker. getView reuses rows with a ViewHolder stored in the row tag, and bindItem sets the
 * varying views from the entry at that position. Because rows are recycled, each branch sets
 * visibility and text explicitly for the views it controls. lastPosition is fixed at construction
 * and decides which row shows the marker; setAdverts replaces the list but keeps lastPosition.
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
import com.fenlaria.wish.bean.MyAdvertListBean;
import com.fenlaria.wish.utils.AppUtils;

import java.util.List;

public class ClosedListAdapter extends BaseAdapter {
    /**
     * Replaced by setAdverts; a null list gives zero rows.
     */
    List<MyAdvertListBean.DataBean.ListBean> adverts;
    private Context context;
    private LayoutInflater inflater;
    //最后一个活动的位置（“你触到了我的底线”应该放到之前活动的最后）
    private int lastPosition;

    /**
     * lastPosition counts from 1, so a value of 3 puts the marker on the row at index 2.
     */
    public ClosedListAdapter(Context context, List<MyAdvertListBean.DataBean.ListBean> adverts, int lastPosition) {
        this.adverts = adverts;
        this.context = context;
        this.lastPosition = lastPosition;
        this.inflater = LayoutInflater.from(context);
    }

    public void setAdverts(List<MyAdvertListBean.DataBean.ListBean> adverts) {
        this.adverts = adverts;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so bindItem is never asked for a row.
        return adverts != null ? adverts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_guessing_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(position, holder);
        return convertView;
    }

    private void bindItem(final int position, final ViewHolder holder) {
        if (adverts != null && adverts.size() > 0) {
            // The URL last loaded into this image view is stored in a tag keyed by the view's own
            // id. A recycled row already showing the same URL skips the Glide load, so rebinding
            // the same entry does not start another request.
            if (!adverts.get(position).getListImgUrl().equals(holder.mIvMyGuessing.getTag(holder.mIvMyGuessing.getId()))) {
                // AppUtils.buildImageOptions gets the context and 6, and the options it returns
                // are applied to the load.
                Glide.with(context).load(adverts.get(position).getListImgUrl()).apply(AppUtils.buildImageOptions(context, 6)).into(holder.mIvMyGuessing);
                holder.mIvMyGuessing.setTag(holder.mIvMyGuessing.getId(), adverts.get(position).getListImgUrl());
            }
            // Type 3 gets the PK prefix, and every other type gets the prediction prefix,
            // including types 0 and 2.
            if (adverts.get(position).getType() == 3) {
                holder.mTvMyGuessingName.setText("【PK】" + adverts.get(position).getQuestion());
            } else {
                holder.mTvMyGuessingName.setText("【预测】" + adverts.get(position).getQuestion());
            }
            holder.mTvMyGuessingTime.setText(AppUtils.formatDate(adverts.get(position).getExpectCompleteDate(), "MM-dd HH:mm") + "揭晓");
            // Zero points on answer A hides its line. Otherwise, with answer "Yes" and 20 points,
            // the parts are "· 我向", "“Yes”" and "投了20分", and the quoted answer is the middle
            // argument. The context must be an Activity, or the cast throws ClassCastException.
            if (adverts.get(position).getAnswer1TotalGuess() != 0) {
                SpannableStringBuilder sb = AppUtils.buildTitleColoredText((Activity) context, "· 我向", "“" + adverts.get(position).getAnswerA() + "”", "投了" + adverts.get(position).getAnswer1TotalGuess() + "分");
                holder.mTvMyAnswerA.setText(sb);
                holder.mTvMyAnswerA.setVisibility(View.VISIBLE);
            } else {
                holder.mTvMyAnswerA.setVisibility(View.GONE);
            }
            if (adverts.get(position).getAnswer2TotalGuess() != 0) {
                SpannableStringBuilder sb = AppUtils.buildTitleColoredText((Activity) context, "· 我向", "“" + adverts.get(position).getAnswerB() + "”", "投了" + adverts.get(position).getAnswer2TotalGuess() + "分");
                holder.mTvMyAnswerB.setText(sb);
                holder.mTvMyAnswerB.setVisibility(View.VISIBLE);
            } else {
                holder.mTvMyAnswerB.setVisibility(View.GONE);
            }
            // Both values are read once here and used only in the revealed branch.
            boolean isWin = adverts.get(position).isWin();
            int myWins = adverts.get(position).getWinTotalBonusCoin();
            // Status 0 shows no status and no result, also on a row recycled from another status.
            if (adverts.get(position).getStatus() != 0) {
                // Statuses 1 and 2 differ only in their status and button text. Both hide the win
                // block and the money text and set rl_yijiexiao INVISIBLE, so it keeps its space.
                if (adverts.get(position).getStatus() == 1) {
                    //进行中
                    holder.mTvAdvStatus.setVisibility(View.VISIBLE);
                    holder.mTvAdvStatus.setText("进行中");
                    holder.mRlMyWin.setVisibility(View.GONE);
                    holder.mRlYiJieXiao.setVisibility(View.INVISIBLE);
                    holder.mTvMyGetMoneys.setVisibility(View.GONE);
                    holder.mTvGuessingGo.setText("去预测");

                } else if (adverts.get(position).getStatus() == 2) {
                    //待揭晓
                    holder.mTvAdvStatus.setVisibility(View.VISIBLE);
                    holder.mTvAdvStatus.setText("待揭晓");
                    holder.mRlMyWin.setVisibility(View.GONE);
                    holder.mRlYiJieXiao.setVisibility(View.INVISIBLE);
                    holder.mTvMyGetMoneys.setVisibility(View.GONE);
                    holder.mTvGuessingGo.setText("查看详情");
                } else {
                    holder.mTvAdvStatus.setVisibility(View.VISIBLE);
                    holder.mTvAdvStatus.setText("已揭晓");
                    holder.mRlMyWin.setVisibility(View.VISIBLE);
                    holder.mRlYiJieXiao.setVisibility(View.INVISIBLE);
                    holder.mTvMyGetMoneys.setVisibility(View.VISIBLE);
                    if (isWin) {
                        holder.mTvMyGetMoneys.setText("赢了" + myWins + "先知分");
                        holder.mTvMyGetMoneys.setTextColor(context.getResources().getColor(R.color.color_FF8A8A));
                        holder.mRlMyWin.setBackgroundResource(R.drawable.bg_btn_pink_big_corner);
                    } else {
                        holder.mTvMyGetMoneys.setText("输了" + adverts.get(position).getTotalBetCoin() + "先知分");
                        holder.mTvMyGetMoneys.setTextColor(context.getResources().getColor(R.color.color_8EAFFF));
                        holder.mRlMyWin.setBackgroundResource(R.drawable.bg_btn_light_blue_corner);
                    }
                    holder.mTvGuessingGo.setText("查看详情");
                }
            } else {
                // Status 0 empties the status text instead of hiding its view, and it sets the win
                // block GONE.
                holder.mTvAdvStatus.setText("");
                holder.mRlMyWin.setVisibility(View.GONE);
                holder.mTvGuessingGo.setText("查看详情");
            }

            // Every handled type keeps rl_jikai gone and rl_guanggao_item visible. Type 0 shows
            // the ad label, and types 1 and 3 set it INVISIBLE so it still takes space. Type 2
            // also overwrites both the status text and the reveal time with "即时揭晓", replacing what
            // was set above. Any other type changes none of these views, so they keep what a
            // recycled row last showed.
            if (adverts.get(position).getType() == 0) {
                //广告
                holder.mTvGuanggao.setVisibility(View.VISIBLE);
                holder.mRlJiKai.setVisibility(View.GONE);
                holder.mRlGuangaoItem.setVisibility(View.VISIBLE);
            } else if (adverts.get(position).getType() == 1 || adverts.get(position).getType() == 3) {
                holder.mTvGuanggao.setVisibility(View.INVISIBLE);
                holder.mRlGuangaoItem.setVisibility(View.VISIBLE);
                holder.mRlJiKai.setVisibility(View.GONE);
            } else if (adverts.get(position).getType() == 2) {
                holder.mTvGuanggao.setVisibility(View.INVISIBLE);
                holder.mRlJiKai.setVisibility(View.GONE);
                holder.mRlGuangaoItem.setVisibility(View.VISIBLE);
                holder.mTvAdvStatus.setText("即时揭晓");
                holder.mTvMyGuessingTime.setText("即时揭晓");
            }
            // With lastPosition 3, only position 2 shows the marker. A value of 0, or one above
            // the row count, shows it on no row.
            if (lastPosition == position + 1) {
                holder.mTvDixian.setVisibility(View.VISIBLE);
            } else {
                holder.mTvDixian.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds one row's sixteen views, which ButterKnife.bind fills from the annotated ids; the
     * field names match those the binding class assigns.
     */
    static class ViewHolder {
        @BindView(R.id.tv_jiexiao_text)
        TextView mTvJiexiaoText;
        @BindView(R.id.iv_my_guessing_item)
        ImageView mIvMyGuessing;
        @BindView(R.id.tv_my_guessing_name_item)
        TextView mTvMyGuessingName;
        @BindView(R.id.tv_my_guessing_time_item)
        TextView mTvMyGuessingTime;
        @BindView(R.id.rl_guanggao_item)
        RelativeLayout mRlGuangaoItem;
        @BindView(R.id.tv_adv_status)
        TextView mTvAdvStatus;
        @BindView(R.id.tv_my_answerA)
        TextView mTvMyAnswerA;
        @BindView(R.id.tv_my_answerB)
        TextView mTvMyAnswerB;
        @BindView(R.id.tv_my_get_moneys)
        TextView mTvMyGetMoneys;
        @BindView(R.id.tv_guangao)
        TextView mTvGuanggao;
        @BindView(R.id.rl_my_win)
        RelativeLayout mRlMyWin;
        @BindView(R.id.rl_yijiexiao)
        RelativeLayout mRlYiJieXiao;
        @BindView(R.id.rl_jikai)
        RelativeLayout mRlJiKai;
        @BindView(R.id.iv_bg_text)
        ImageView mIvBgText;
        @BindView(R.id.tv_my_guessing_dixian)
        TextView mTvDixian;
        @BindView(R.id.tv_my_guessing_go)
        TextView mTvGuessingGo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
