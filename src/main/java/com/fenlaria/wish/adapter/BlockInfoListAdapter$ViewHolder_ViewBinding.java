/*
 * Binds and unbinds the three text views of a BlockInfoListAdapter row holder against a row view,
 * looking each one up by resource id. The constructor fills the holder's fields, and unbind clears
 * them and drops the target, so a second unbind call throws.
 */
package com.fenlaria.wish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;

public class BlockInfoListAdapter$ViewHolder_ViewBinding<T extends BlockInfoListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BlockInfoListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right away if the row view lacks the id or the view is not a
    // TextView. The quoted field name goes into that failure message.
    target.mTvHeightBlockInfo = Utils.findRequiredViewAsType(source, R.id.tv_height_block_info, "field 'mTvHeightBlockInfo'", TextView.class);
    target.mTvTimeBlockInfo = Utils.findRequiredViewAsType(source, R.id.tv_time_block_info, "field 'mTvTimeBlockInfo'", TextView.class);
    target.mTvCountBlockInfo = Utils.findRequiredViewAsType(source, R.id.tv_count_block_info, "field 'mTvCountBlockInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails loudly instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeightBlockInfo = null;
    target.mTvTimeBlockInfo = null;
    target.mTvCountBlockInfo = null;

    this.target = null;
  }
}
