/*
 * Binds GainCoinFragment's pager and tab indicator fields to their views by id, and nulls them on
 * unbind.
 */
package com.fenlaria.wish.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaek.android.widget.CaterpillarIndicator;
import com.fenlaria.wish.R;

public class GainCoinFragment_ViewBinding<T extends GainCoinFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GainCoinFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or wrong view type throws at bind time, with the quoted field name in the
    // message.
    target.mGainCoinViewpager = Utils.findRequiredViewAsType(source, R.id.gaincoin_viewPager, "field 'mGainCoinViewpager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CaterpillarIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGainCoinViewpager = null;
    target.titleBar = null;

    this.target = null;
  }
}
