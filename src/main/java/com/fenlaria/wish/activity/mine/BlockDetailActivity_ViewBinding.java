/*
 * Connects BlockDetailActivity to its layout. The constructor looks up each view by id in the
 * source view, casts it to the field's type and stores it in the activity, then wires the back
 * button and the two neighbour links to the activity's onClick. unbind reverses this by clearing
 * every field and listener. It must run once, after the constructor, before the views are dropped.
 */
package com.fenlaria.wish.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.MyListView;

public class BlockDetailActivity_ViewBinding<T extends BlockDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View backView;

  private View lastIdView;

  private View nextIdView;

  @UiThread
  public BlockDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the layout lacks that id
    // or the view has another type, so a layout change shows up at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvBlockId = Utils.findRequiredViewAsType(source, R.id.tv_id_block_detail, "field 'mTvBlockId'", TextView.class);
    target.mTvBlockHeight = Utils.findRequiredViewAsType(source, R.id.tv_height_block_detail, "field 'mTvBlockHeight'", TextView.class);
    target.mTvBlockTime = Utils.findRequiredViewAsType(source, R.id.tv_time_block_detail, "field 'mTvBlockTime'", TextView.class);
    target.mTvBlockCount = Utils.findRequiredViewAsType(source, R.id.tv_count_block_detail, "field 'mTvBlockCount'", TextView.class);
    target.mTvBlockPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_block_detail, "field 'mTvBlockPrice'", TextView.class);
    // The previous link is both a field and a click target: found once, cast into mTvBlockLastId,
    // and given a debouncing listener that forwards to target.onClick, which switches on the view
    // id.
    view = Utils.findRequiredView(source, R.id.tv_last_id_block_detail, "field 'mTvBlockLastId' and method 'onClick'");
    target.mTvBlockLastId = Utils.castView(view, R.id.tv_last_id_block_detail, "field 'mTvBlockLastId'", TextView.class);
    lastIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBlockLastHash = Utils.findRequiredViewAsType(source, R.id.tv_last_hash_block_detail, "field 'mTvBlockLastHash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_id_block_detail, "field 'mTvBlockNextId' and method 'onClick'");
    target.mTvBlockNextId = Utils.castView(view, R.id.tv_next_id_block_detail, "field 'mTvBlockNextId'", TextView.class);
    nextIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLvTransaction = Utils.findRequiredViewAsType(source, R.id.lv_transaction, "field 'mLvTransaction'", MyListView.class);
    target.mRlTransactionEmpty = Utils.findRequiredViewAsType(source, R.id.rl_transaction_empty, "field 'mRlTransactionEmpty'", RelativeLayout.class);
    target.mSvRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'mSvRoot'", ScrollView.class);
    // The back button gets only the click binding, with no field.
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
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvBlockId = null;
    target.mTvBlockHeight = null;
    target.mTvBlockTime = null;
    target.mTvBlockCount = null;
    target.mTvBlockPrice = null;
    target.mTvBlockLastId = null;
    target.mTvBlockLastHash = null;
    target.mTvBlockNextId = null;
    target.mLvTransaction = null;
    target.mRlTransactionEmpty = null;
    target.mSvRoot = null;

    // Listeners are removed before the references are cleared, so the views no longer call into
    // the activity.
    lastIdView.setOnClickListener(null);
    lastIdView = null;
    nextIdView.setOnClickListener(null);
    nextIdView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
