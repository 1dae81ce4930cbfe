/*
 * Binds BlockInfoActivity's title and block list by id and routes back-button taps through a
 * debouncing listener to the activity's onClick; unbind clears both fields and the listener, and
 * throws if called a second time.
 */
package com.fenlaria.wish.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

public class BlockInfoActivity_ViewBinding<T extends BlockInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View backView;

  @UiThread
  public BlockInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The layout's view with this id must be an XListView, or binding fails here.
    target.mLvBlockInfo = Utils.findRequiredViewAsType(source, R.id.lv_block_info, "field 'mLvBlockInfo'", XListView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLvBlockInfo = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
