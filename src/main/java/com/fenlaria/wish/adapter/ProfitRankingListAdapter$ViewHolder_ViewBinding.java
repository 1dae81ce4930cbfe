/*
 * Wires the six views of a ProfitRankingListAdapter.ViewHolder from a row layout: a rank image, a
 * rank number, title, invite-count and coin text views, and a divider. The constructor resolves
 * each id in source and throws if a required id is absent or, for the typed lookups, belongs to a
 * view of another class. mViewLIne is fetched as a plain View, so any view type is accepted there.
 * unbind clears every field and the target, and calling it twice throws IllegalStateException.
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

public class ProfitRankingListAdapter$ViewHolder_ViewBinding<T extends ProfitRankingListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProfitRankingListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvProfitRanking = Utils.findRequiredViewAsType(source, R.id.iv_profit_ranking, "field 'mIvProfitRanking'", ImageView.class);
    target.mTvProfitRanking = Utils.findRequiredViewAsType(source, R.id.tv_profit_ranking, "field 'mTvProfitRanking'", TextView.class);
    target.mTvProfitRankingTitle = Utils.findRequiredViewAsType(source, R.id.tv_profit_ranking_title, "field 'mTvProfitRankingTitle'", TextView.class);
    target.mTvProfitRankingCounts = Utils.findRequiredViewAsType(source, R.id.tv_profit_ranking_counts, "field 'mTvProfitRankingCounts'", TextView.class);
    target.mTvProfitRankingCoins = Utils.findRequiredViewAsType(source, R.id.tv_profit_ranking_coins, "field 'mTvProfitRankingCoins'", TextView.class);
    target.mViewLIne = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLIne'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvProfitRanking = null;
    target.mTvProfitRanking = null;
    target.mTvProfitRankingTitle = null;
    target.mTvProfitRankingCounts = null;
    target.mTvProfitRankingCoins = null;
    target.mViewLIne = null;

    this.target = null;
  }
}
