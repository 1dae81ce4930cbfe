/*
 * Looks up the two text views of a CheckNumbersGridAdapter row holder by id in the row view and
 * stores them on the holder. unbind nulls both fields and the target, so it can be called only
 * once.
 */
package com.fenlaria.wish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class CheckNumbersGridAdapter$ViewHolder_ViewBinding<T extends CheckNumbersGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CheckNumbersGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the holder is bound if the row layout lacks the id or the view is not
    // a TextView.
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item1, "field 'mTvItem1'", TextView.class);
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item2, "field 'mTvItem2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvItem1 = null;
    target.mTvItem2 = null;

    this.target = null;
  }
}
