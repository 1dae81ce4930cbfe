/*
 * Looks up the nine views of a draw-record row (image, texts, gray overlay and win/lose badge),
 * stores them in MyIndianaListViewAdapter.ViewHolder, and nulls them on unbind. ButterKnife.bind
 * in that holder finds this class by the holder's class name plus "_ViewBinding", so the names
 * must stay in step.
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

public class MyIndianaListViewAdapter$ViewHolder_ViewBinding<T extends MyIndianaListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyIndianaListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every id must exist in item_my_indiana_list_layout with the listed type, else the lookup
    // throws and the row cannot be built; the quoted field name labels that error.
    target.mIvMyIndiana = Utils.findRequiredViewAsType(source, R.id.iv_item_my_indiana_list, "field 'mIvMyIndiana'", ImageView.class);
    target.mTvNameMyIndiana = Utils.findRequiredViewAsType(source, R.id.tv_name_item_my_indiana_list, "field 'mTvNameMyIndiana'", TextView.class);
    target.mTvPriceMyIndiana = Utils.findRequiredViewAsType(source, R.id.tv_price_item_my_indiana_list, "field 'mTvPriceMyIndiana'", TextView.class);
    target.mTvPersonCountMyIndiana = Utils.findRequiredViewAsType(source, R.id.tv_personcount_item_my_indiana_list, "field 'mTvPersonCountMyIndiana'", TextView.class);
    target.mTvTimeMyIndiana = Utils.findRequiredViewAsType(source, R.id.tv_time_item_my_indiana_list, "field 'mTvTimeMyIndiana'", TextView.class);
    target.mTvTotalCoinsMyIndiana = Utils.findRequiredViewAsType(source, R.id.tv_total_coins_item_my_indiana_list, "field 'mTvTotalCoinsMyIndiana'", TextView.class);
    target.mTvDiXian = Utils.findRequiredViewAsType(source, R.id.tv_dixian, "field 'mTvDiXian'", TextView.class);
    // view_gray_hierarchy is read as a RelativeLayout, so the layout must declare it as one or as
    // a subclass.
    target.mGrayHierarchy = Utils.findRequiredViewAsType(source, R.id.view_gray_hierarchy, "field 'mGrayHierarchy'", RelativeLayout.class);
    target.mIvWinOrLose = Utils.findRequiredViewAsType(source, R.id.iv_win_or_lose, "field 'mIvWinOrLose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled last, so a repeated unbind throws instead of
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvMyIndiana = null;
    target.mTvNameMyIndiana = null;
    target.mTvPriceMyIndiana = null;
    target.mTvPersonCountMyIndiana = null;
    target.mTvTimeMyIndiana = null;
    target.mTvTotalCoinsMyIndiana = null;
    target.mTvDiXian = null;
    target.mGrayHierarchy = null;
    target.mIvWinOrLose = null;

    this.target = null;
  }
}
