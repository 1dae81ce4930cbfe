/*
 * Fills the two text fields of an AdvertisementDetailListAdapter.ViewHolder from a row view and
 * clears them again in unbind; ButterKnife.bind in the holder's constructor finds this class by
 * the holder's binary name plus the _ViewBinding suffix and calls its (target, View) constructor.
 */
package com.fenlaria.wish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class AdvertisementDetailListAdapter$ViewHolder_ViewBinding<T extends AdvertisementDetailListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AdvertisementDetailListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvMyJoinedCoins = Utils.findRequiredViewAsType(source, R.id.tv_my_joined_coins, "field 'mTvMyJoinedCoins'", TextView.class);
    target.mTvMyJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_my_join_time, "field 'mTvMyJoinTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMyJoinedCoins = null;
    target.mTvMyJoinTime = null;

    this.target = null;
  }
}
