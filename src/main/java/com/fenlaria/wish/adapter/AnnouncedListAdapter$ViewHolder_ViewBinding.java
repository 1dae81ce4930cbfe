/*
 * Binds the twelve views of an AnnouncedListAdapter.ViewHolder (one image, nine text fields and
 * two relative layouts) from a row view and releases them in unbind. ButterKnife.bind in the
 * holder's constructor reaches this class by the holder's binary name plus the _ViewBinding
 * suffix.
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

public class AnnouncedListAdapter$ViewHolder_ViewBinding<T extends AnnouncedListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AnnouncedListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws
    // IllegalStateException whose message includes the quoted field description, so layout and
    // holder must match.
    target.mIvMyGuessing = Utils.findRequiredViewAsType(source, R.id.iv_my_guessing_item, "field 'mIvMyGuessing'", ImageView.class);
    target.mTvMyGuessingName = Utils.findRequiredViewAsType(source, R.id.tv_my_guessing_name_item, "field 'mTvMyGuessingName'", TextView.class);
    target.mTvMyGuessingTime = Utils.findRequiredViewAsType(source, R.id.tv_my_guessing_time_item, "field 'mTvMyGuessingTime'", TextView.class);
    target.mTvGuanggao = Utils.findRequiredViewAsType(source, R.id.tv_guangao, "field 'mTvGuanggao'", TextView.class);
    target.mTvAdvStatus = Utils.findRequiredViewAsType(source, R.id.tv_adv_status, "field 'mTvAdvStatus'", TextView.class);
    target.mRlGuangaoItem = Utils.findRequiredViewAsType(source, R.id.rl_guanggao_item, "field 'mRlGuangaoItem'", RelativeLayout.class);
    target.mTvMyAnswerA = Utils.findRequiredViewAsType(source, R.id.tv_my_answerA, "field 'mTvMyAnswerA'", TextView.class);
    target.mTvMyAnswerB = Utils.findRequiredViewAsType(source, R.id.tv_my_answerB, "field 'mTvMyAnswerB'", TextView.class);
    target.mTvMyGetMoneys = Utils.findRequiredViewAsType(source, R.id.tv_my_get_moneys, "field 'mTvMyGetMoneys'", TextView.class);
    target.mRlMyWin = Utils.findRequiredViewAsType(source, R.id.rl_my_win, "field 'mRlMyWin'", RelativeLayout.class);
    target.mTvAnnouncedDixian = Utils.findRequiredViewAsType(source, R.id.tv_announced_dixian, "field 'mTvAnnouncedDixian'", TextView.class);
    target.mTvAnnouncedGo = Utils.findRequiredViewAsType(source, R.id.tv_announced_go, "field 'mTvAnnouncedGo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing twice throws, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views.
    target.mIvMyGuessing = null;
    target.mTvMyGuessingName = null;
    target.mTvMyGuessingTime = null;
    target.mTvGuanggao = null;
    target.mTvAdvStatus = null;
    target.mRlGuangaoItem = null;
    target.mTvMyAnswerA = null;
    target.mTvMyAnswerB = null;
    target.mTvMyGetMoneys = null;
    target.mRlMyWin = null;
    target.mTvAnnouncedDixian = null;
    target.mTvAnnouncedGo = null;

    this.target = null;
  }
}
