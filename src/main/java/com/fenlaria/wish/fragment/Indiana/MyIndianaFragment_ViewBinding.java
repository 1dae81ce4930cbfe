/*
 * Binds MyIndianaFragment's list, loading overlay and loading image fields to views found by id
 * and type in the given layout. unbind sets those fields and target back to null, and because
 * target is cleared, a second unbind throws IllegalStateException.
 */
package com.fenlaria.wish.fragment.Indiana;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

public class MyIndianaFragment_ViewBinding<T extends MyIndianaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyIndianaFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a view of the wrong type fails here.
    target.mLvMyIndiana = Utils.findRequiredViewAsType(source, R.id.lv_my_indiana_fragment, "field 'mLvMyIndiana'", XListView.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvMyIndiana = null;
    target.mRlLoading = null;
    target.mIvLoading = null;

    this.target = null;
  }
}
