/*
 * Connects the activity's title and history list fields to its layout and routes the back button
 * to the activity's onClick. The constructor fails when a required id is missing or has another
 * type. unbind nulls both fields, removes the click listener and clears the target, and throws if
 * called again.
 */
package com.fenlaria.wish.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

public class HistoryPrizeListActivity_ViewBinding<T extends HistoryPrizeListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View viewBtnBack;

  @UiThread
  public HistoryPrizeListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLvHistoryPrize = Utils.findRequiredViewAsType(source, R.id.lv_history_prize, "field 'mLvHistoryPrize'", XListView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // Quick repeated clicks are ignored, so a double tap does not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvTitle = null;
    target.mLvHistoryPrize = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
