/*
 * Connects a HomeFragmentListViewAdapter.ViewHolder to its row view. The constructor looks up nine
 * views by id in the source view and assigns them to the holder's fields, and unbind sets those
 * fields and the stored target back to null. The views are looked up once per row view, so later
 * binds only touch the cached fields.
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

public class HomeFragmentListViewAdapter$ViewHolder_ViewBinding<T extends HomeFragmentListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragmentListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is not of the
    // given type, and the message names the field.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_item_home_list, "field 'mIv'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_item_home_list, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_item_home_list, "field 'mTvPrice'", TextView.class);
    target.mTvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_personcount_item_home_list, "field 'mTvPersonCount'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_item_home_list, "field 'mTvTime'", TextView.class);
    target.mTvTotalCoins = Utils.findRequiredViewAsType(source, R.id.tv_total_coins_item_home_list, "field 'mTvTotalCoins'", TextView.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.btn_item_home_list, "field 'mTvButton'", TextView.class);
    target.mTvGrayLayer = Utils.findRequiredViewAsType(source, R.id.tv_gray_layer, "field 'mTvGrayLayer'", TextView.class);
    target.mTvDixian = Utils.findRequiredViewAsType(source, R.id.tv_dixian, "field 'mTvDixian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvPersonCount = null;
    target.mTvTime = null;
    target.mTvTotalCoins = null;
    target.mTvButton = null;
    target.mTvGrayLayer = null;
    target.mTvDixian = null;

    this.target = null;
  }
}
