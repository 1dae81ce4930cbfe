/*
 * Connects MyGuessingFragment's three view fields to the views in an inflated layout and clears
 * them again on unbind.
 */
package com.fenlaria.wish.fragment.gaincoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

public class MyGuessingFragment_ViewBinding<T extends MyGuessingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyGuessingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type.
    target.mLvClosed = Utils.findRequiredViewAsType(source, R.id.lv_closed, "field 'mLvClosed'", XListView.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvClosed = null;
    target.mRlLoading = null;
    target.mIvLoading = null;

    this.target = null;
  }
}
