/*
 * Binds IndianaRecordFragment's four view fields to views in the given layout, and clears them
 * again. The constructor looks up each required view by id and type. unbind sets those fields and
 * target to null, so a second unbind throws IllegalStateException.
 */
package com.fenlaria.wish.fragment.Indiana;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

public class IndianaRecordFragment_ViewBinding<T extends IndianaRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IndianaRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvIndianaRecord = Utils.findRequiredViewAsType(source, R.id.lv_indiana_record_fragment, "field 'mLvIndianaRecord'", XListView.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvIndianaRecord = null;
    target.mRlLoading = null;
    target.mIvLoading = null;
    target.mLlRoot = null;

    this.target = null;
  }
}
