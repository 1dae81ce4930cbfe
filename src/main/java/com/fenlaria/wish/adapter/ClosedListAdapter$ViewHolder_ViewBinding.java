/*
 * Wires the sixteen views of a ClosedListAdapter row holder to a row view. Each one is an image
 * view, text view or relative layout, found by resource id and checked against its expected class.
 * unbind sets all sixteen fields and the target back to null, and a second unbind throws
 * IllegalStateException.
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

public class ClosedListAdapter$ViewHolder_ViewBinding<T extends ClosedListAdapter.ViewHolder> implements Unbinder {
  /**
   * Kept so that unbind can reach the holder; it is null after unbind.
   */
  protected T target;

  @UiThread
  public ClosedListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is missing from the row layout or the
    // view's class does not match. Ids such as tv_guangao and rl_guanggao_item must match the
    // layout spelling exactly.
    target.mIvMyGuessing = Utils.findRequiredViewAsType(source, R.id.iv_my_guessing_item, "field 'mIvMyGuessing'", ImageView.class);
    target.mTvMyGuessingName = Utils.findRequiredViewAsType(source, R.id.tv_my_guessing_name_item, "field 'mTvMyGuessingName'", TextView.class);
    target.mTvMyGuessingTime = Utils.findRequiredViewAsType(source, R.id.tv_my_guessing_time_item, "field 'mTvMyGuessingTime'", TextView.class);
    target.mTvGuanggao = Utils.findRequiredViewAsType(source, R.id.tv_guangao, "field 'mTvGuanggao'", TextView.class);
    target.mRlJiKai = Utils.findRequiredViewAsType(source, R.id.rl_jikai, "field 'mRlJiKai'", RelativeLayout.class);
    target.mRlYiJieXiao = Utils.findRequiredViewAsType(source, R.id.rl_yijiexiao, "field 'mRlYiJieXiao'", RelativeLayout.class);
    target.mTvAdvStatus = Utils.findRequiredViewAsType(source, R.id.tv_adv_status, "field 'mTvAdvStatus'", TextView.class);
    target.mTvJiexiaoText = Utils.findRequiredViewAsType(source, R.id.tv_jiexiao_text, "field 'mTvJiexiaoText'", TextView.class);
    target.mRlGuangaoItem = Utils.findRequiredViewAsType(source, R.id.rl_guanggao_item, "field 'mRlGuangaoItem'", RelativeLayout.class);
    target.mTvMyAnswerA = Utils.findRequiredViewAsType(source, R.id.tv_my_answerA, "field 'mTvMyAnswerA'", TextView.class);
    target.mTvMyAnswerB = Utils.findRequiredViewAsType(source, R.id.tv_my_answerB, "field 'mTvMyAnswerB'", TextView.class);
    target.mTvMyGetMoneys = Utils.findRequiredViewAsType(source, R.id.tv_my_get_moneys, "field 'mTvMyGetMoneys'", TextView.class);
    target.mRlMyWin = Utils.findRequiredViewAsType(source, R.id.rl_my_win, "field 'mRlMyWin'", RelativeLayout.class);
    target.mIvBgText = Utils.findRequiredViewAsType(source, R.id.iv_bg_text, "field 'mIvBgText'", ImageView.class);
    target.mTvDixian = Utils.findRequiredViewAsType(source, R.id.tv_my_guessing_dixian, "field 'mTvDixian'", TextView.class);
    target.mTvGuessingGo = Utils.findRequiredViewAsType(source, R.id.tv_my_guessing_go, "field 'mTvGuessingGo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the holder's references to the row's views.
    target.mIvMyGuessing = null;
    target.mTvMyGuessingName = null;
    target.mTvMyGuessingTime = null;
    target.mTvGuanggao = null;
    target.mRlJiKai = null;
    target.mRlYiJieXiao = null;
    target.mTvAdvStatus = null;
    target.mTvJiexiaoText = null;
    target.mRlGuangaoItem = null;
    target.mTvMyAnswerA = null;
    target.mTvMyAnswerB = null;
    target.mTvMyGetMoneys = null;
    target.mRlMyWin = null;
    target.mIvBgText = null;
    target.mTvDixian = null;
    target.mTvGuessingGo = null;

    // Nulling target makes any later unbind hit the check at the top.
    this.target = null;
  }
}
