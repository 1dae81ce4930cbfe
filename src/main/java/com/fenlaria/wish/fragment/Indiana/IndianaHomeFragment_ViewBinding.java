/*
 * Ties the fragment's three bound view fields to views in its inflated layout and later clears
 * them. The constructor looks up each id as a required view of the stated type. unbind sets the
 * fields and the target to null, so a second unbind throws IllegalStateException.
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

public class IndianaHomeFragment_ViewBinding<T extends IndianaHomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IndianaHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails when the id is missing or has a different type, and the quoted field
    // description goes into that error.
    target.mLvIndianaHome = Utils.findRequiredViewAsType(source, R.id.lv_indiana_home_fragment, "field 'mLvIndianaHome'", XListView.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvIndianaHome = null;
    target.mRlLoading = null;
    target.mIvLoading = null;

    this.target = null;
  }
}
