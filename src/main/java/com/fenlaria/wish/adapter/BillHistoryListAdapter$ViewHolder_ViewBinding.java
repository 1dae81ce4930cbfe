/*
 * Binds the six views of a BillHistoryListAdapter.ViewHolder (one image and five text fields) from
 * a row view and releases them in unbind; ButterKnife.bind in the holder's constructor reaches
 * this class by the holder's binary name plus the _ViewBinding suffix.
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

public class BillHistoryListAdapter$ViewHolder_ViewBinding<T extends BillHistoryListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillHistoryListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws IllegalStateException naming the field, so the row
    // layout must contain all six ids.
    target.mIvBillHistory = Utils.findRequiredViewAsType(source, R.id.iv_bill_history, "field 'mIvBillHistory'", ImageView.class);
    target.mTvBillHistoryType = Utils.findRequiredViewAsType(source, R.id.tv_bill_history_type, "field 'mTvBillHistoryType'", TextView.class);
    target.mTvBillHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_bill_history_title, "field 'mTvBillHistoryTitle'", TextView.class);
    target.mTvBillHistoryTime = Utils.findRequiredViewAsType(source, R.id.tv_bill_history_time, "field 'mTvBillHistoryTime'", TextView.class);
    target.mTvBillHistoryCoins = Utils.findRequiredViewAsType(source, R.id.tv_bill_history_coins, "field 'mTvBillHistoryCoins'", TextView.class);
    target.mTvHistoryBlock = Utils.findRequiredViewAsType(source, R.id.tv_history_block, "field 'mTvHistoryBlock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBillHistory = null;
    target.mTvBillHistoryType = null;
    target.mTvBillHistoryTitle = null;
    target.mTvBillHistoryTime = null;
    target.mTvBillHistoryCoins = null;
    target.mTvHistoryBlock = null;

    this.target = null;
  }
}
