/*
 * Binds eighteen views of one guessing-list row to the fields of a GuessingListAdapter.ViewHolder,
 * and later releases them. The constructor looks up each view by id inside the row's root view and
 * writes it into the holder. This is how the holder's @BindView fields get filled when its
 * constructor calls ButterKnife.bind. unbind nulls the same eighteen fields and then its own
 * target reference, so a binding can be cleared once, and a second call throws.
 */
package com.fenlaria.wish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.PercentChartView;

public class GuessingListAdapter$ViewHolder_ViewBinding<T extends GuessingListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields get filled. It is set in the constructor and becomes null after unbind,
   * which is the state the repeat-call check tests.
   */
  protected T target;

  @UiThread
  public GuessingListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // class. The quoted field name only feeds that error message, so a layout mismatch surfaces as
    // soon as the first row's holder is created.
    target.mIvGuessing = Utils.findRequiredViewAsType(source, R.id.iv_guessing_item, "field 'mIvGuessing'", ImageView.class);
    target.mTvGuessingName = Utils.findRequiredViewAsType(source, R.id.tv_guessing_name_item, "field 'mTvGuessingName'", TextView.class);
    target.mTvGuessingTime = Utils.findRequiredViewAsType(source, R.id.tv_guessing_time_item, "field 'mTvGuessingTime'", TextView.class);
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.ll_item_view, "field 'mItemView'", RelativeLayout.class);
    target.mPcvGUessing = Utils.findRequiredViewAsType(source, R.id.pcv_guessing, "field 'mPcvGUessing'", PercentChartView.class);
    target.mTvAnswerA = Utils.findRequiredViewAsType(source, R.id.tv_answerA, "field 'mTvAnswerA'", TextView.class);
    target.mTvAnswerB = Utils.findRequiredViewAsType(source, R.id.tv_answerB, "field 'mTvAnswerB'", TextView.class);
    target.mTvGuanggao = Utils.findRequiredViewAsType(source, R.id.tv_guangao, "field 'mTvGuanggao'", TextView.class);
    target.mRlJiKai = Utils.findRequiredViewAsType(source, R.id.rl_jikai, "field 'mRlJiKai'", RelativeLayout.class);
    target.mRlYiJieXiao = Utils.findRequiredViewAsType(source, R.id.rl_yijiexiao, "field 'mRlYiJieXiao'", RelativeLayout.class);
    target.mTvAdvStatus = Utils.findRequiredViewAsType(source, R.id.tv_adv_status, "field 'mTvAdvStatus'", TextView.class);
    target.mTvJiexiaoText = Utils.findRequiredViewAsType(source, R.id.tv_jiexiao_text, "field 'mTvJiexiaoText'", TextView.class);
    target.mRlGuangaoItem = Utils.findRequiredViewAsType(source, R.id.rl_guanggao_item, "field 'mRlGuangaoItem'", RelativeLayout.class);
    target.mIvBgText = Utils.findRequiredViewAsType(source, R.id.iv_bg_text, "field 'mIvBgText'", ImageView.class);
    target.mTvDixian = Utils.findRequiredViewAsType(source, R.id.tv_guessing_dixian, "field 'mTvDixian'", TextView.class);
    target.mTvGuessingGo = Utils.findRequiredViewAsType(source, R.id.tv_guessing_go, "field 'mTvGuessingGo'", TextView.class);
    target.mTvIsGetReward = Utils.findRequiredViewAsType(source, R.id.tv_is_get_reward, "field 'mTvIsGetReward'", TextView.class);
    target.mTvTotalGuessCoin = Utils.findRequiredViewAsType(source, R.id.tv_total_guess_coin, "field 'mTvTotalGuessCoin'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: after the first call target is null, so a second call raises
    // this exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to the row views, so the holder no longer
    // keeps them reachable.
    target.mIvGuessing = null;
    target.mTvGuessingName = null;
    target.mTvGuessingTime = null;
    target.mItemView = null;
    target.mPcvGUessing = null;
    target.mTvAnswerA = null;
    target.mTvAnswerB = null;
    target.mTvGuanggao = null;
    target.mRlJiKai = null;
    target.mRlYiJieXiao = null;
    target.mTvAdvStatus = null;
    target.mTvJiexiaoText = null;
    target.mRlGuangaoItem = null;
    target.mIvBgText = null;
    target.mTvDixian = null;
    target.mTvGuessingGo = null;
    target.mTvIsGetReward = null;
    target.mTvTotalGuessCoin = null;

    // Cleared after the fields, which marks the binding as released for the null check above.
    this.target = null;
  }
}
