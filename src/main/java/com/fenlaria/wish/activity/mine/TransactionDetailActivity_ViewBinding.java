/*
 * Wires TransactionDetailActivity's eight TextViews and its back button to the activity. The
 * constructor assigns each field from the source view tree and routes back-button clicks to
 * onClick. unbind nulls all eight fields and detaches the listener, after which the activity's
 * response callbacks must not touch those views. The back button is the one click binding, so it
 * is the one view kept in a field here.
 */
package com.fenlaria.wish.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class TransactionDetailActivity_ViewBinding<T extends TransactionDetailActivity> implements Unbinder {
  protected T target;

  private View viewBtnBack;

  @UiThread
  public TransactionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_title_transaction_detail, "field 'mTvTransactionId'", TextView.class);
    target.mTvSenderTransactionDetail = Utils.findRequiredViewAsType(source, R.id.tv_sender_transaction_detail, "field 'mTvSenderTransactionDetail'", TextView.class);
    target.mTvReceiverTransactionDetail = Utils.findRequiredViewAsType(source, R.id.tv_receiver_transaction_detail, "field 'mTvReceiverTransactionDetail'", TextView.class);
    target.mTvCountTransactionDetail = Utils.findRequiredViewAsType(source, R.id.tv_count_transaction_detail, "field 'mTvCountTransactionDetail'", TextView.class);
    target.mTvHeightTransactionDetail = Utils.findRequiredViewAsType(source, R.id.tv_height_transaction_detail, "field 'mTvHeightTransactionDetail'", TextView.class);
    target.mTvCreateTimeTransactionDetail = Utils.findRequiredViewAsType(source, R.id.tv_creat_time_transaction_detail, "field 'mTvCreateTimeTransactionDetail'", TextView.class);
    // This view is bound like the rest, so the layout must contain
    // tv_sure_count_transaction_detail or binding throws.
    target.mTvSureCountTransactionDetail = Utils.findRequiredViewAsType(source, R.id.tv_sure_count_transaction_detail, "field 'mTvSureCountTransactionDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // Debouncing drops repeat clicks until its re-enable is posted back on the main thread, so a
    // double tap calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the target is cleared at the end, so any later call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvTransactionId = null;
    target.mTvSenderTransactionDetail = null;
    target.mTvReceiverTransactionDetail = null;
    target.mTvCountTransactionDetail = null;
    target.mTvHeightTransactionDetail = null;
    target.mTvCreateTimeTransactionDetail = null;
    target.mTvSureCountTransactionDetail = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
