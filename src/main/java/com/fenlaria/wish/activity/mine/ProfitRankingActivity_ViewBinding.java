/*
 * Binds ProfitRankingActivity's list and title fields, and routes taps on the back button to its
 * onClick through a debouncing listener. The back view is kept only so unbind can detach its
 * listener. unbind nulls both fields and the target, and throws if it runs twice.
 */
package com.fenlaria.wish.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class ProfitRankingActivity_ViewBinding<T extends ProfitRankingActivity> implements Unbinder {
  protected T target;

  private View viewBtnBack;

  @UiThread
  public ProfitRankingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, with the field description, if the id is missing or the view has another type.
    target.mLvProfitRanking = Utils.findRequiredViewAsType(source, R.id.ll_profit_ranking, "field 'mLvProfitRanking'", ListView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvProfitRanking = null;
    target.mTvTitle = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
