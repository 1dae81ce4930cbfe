/*
 * Binds HomeFragment's five view fields (the loading overlay and image, pager, unclaimed-prize dot
 * and tab indicator) to their views by id, and clears them on unbind.
 */
package com.fenlaria.wish.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaek.android.widget.CaterpillarIndicator;
import com.fenlaria.wish.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if its id is absent from the inflated layout
    // or the view has another type, so the home layout must contain all five ids.
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mViewPagerHome = Utils.findRequiredViewAsType(source, R.id.view_pager_home, "field 'mViewPagerHome'", ViewPager.class);
    target.mIvUncliamCount = Utils.findRequiredViewAsType(source, R.id.iv_dot_unclaim_count, "field 'mIvUncliamCount'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CaterpillarIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding: it nulls every field and then the target, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlLoading = null;
    target.mIvLoading = null;
    target.mViewPagerHome = null;
    target.mIvUncliamCount = null;
    target.titleBar = null;

    this.target = null;
  }
}
