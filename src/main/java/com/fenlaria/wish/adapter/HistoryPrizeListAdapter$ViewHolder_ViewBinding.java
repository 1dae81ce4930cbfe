/*
 * Binds the seven views of one history-prize row to a HistoryPrizeListAdapter.ViewHolder and
 * releases them again. The constructor fills each field by id from the row's root view. unbind
 * nulls the fields and then the target, and a second unbind throws.
 */
package com.fenlaria.wish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class HistoryPrizeListAdapter$ViewHolder_ViewBinding<T extends HistoryPrizeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryPrizeListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has another type.
    target.mIvHistoryPrize = Utils.findRequiredViewAsType(source, R.id.iv_history_prize, "field 'mIvHistoryPrize'", ImageView.class);
    target.mTvNameHistoryPrize = Utils.findRequiredViewAsType(source, R.id.tv_name_history_prize, "field 'mTvNameHistoryPrize'", TextView.class);
    target.mTvLuckyNameHistoryPrize = Utils.findRequiredViewAsType(source, R.id.tv_lucky_name_history_prize, "field 'mTvLuckyNameHistoryPrize'", TextView.class);
    target.mTvPriceHistoryPrize = Utils.findRequiredViewAsType(source, R.id.tv_price_history_prize, "field 'mTvPriceHistoryPrize'", TextView.class);
    target.mTvTimeHistoryPrize = Utils.findRequiredViewAsType(source, R.id.tv_time_history_prize, "field 'mTvTimeHistoryPrize'", TextView.class);
    target.mTvParticipantsHistoryPrize = Utils.findRequiredViewAsType(source, R.id.tv_participants_lists, "field 'mTvParticipantsHistoryPrize'", TextView.class);
    target.mTvAwardInfoHistoryPrize = Utils.findRequiredViewAsType(source, R.id.tv_award_info_history_prize, "field 'mTvAwardInfoHistoryPrize'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHistoryPrize = null;
    target.mTvNameHistoryPrize = null;
    target.mTvLuckyNameHistoryPrize = null;
    target.mTvPriceHistoryPrize = null;
    target.mTvTimeHistoryPrize = null;
    target.mTvParticipantsHistoryPrize = null;
    target.mTvAwardInfoHistoryPrize = null;

    // Setting this last marks the binding as cleared for the check above.
    this.target = null;
  }
}
